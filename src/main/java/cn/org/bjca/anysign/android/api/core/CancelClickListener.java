/*
 * Clears the owning sign panel's pen view whenever the attached view is clicked, discarding
 * whatever stroke is on it.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private SignPanel owner;

    CancelClickListener(SignPanel paramSignPanel) {
        this.owner = paramSignPanel;
    }

    public void onClick(View paramView) {
        this.owner.penView.clear();
    }
}
