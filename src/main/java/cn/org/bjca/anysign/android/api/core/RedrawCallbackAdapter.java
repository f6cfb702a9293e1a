/*
 * Passes each FaceEditText redraw to the owning SignPanel, which then updates its text highlight.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.UI.FaceEditText;

final class RedrawCallbackAdapter implements FaceEditText.RedrawCallback {
    private SignPanel owner;

    RedrawCallbackAdapter(SignPanel SignPanel) {
        this.owner = SignPanel;
    }

    @Override
    public final void onRedraw() {
        this.owner.updateTextHighlight();
    }
}
