/*
 * Supplies the sign view for the Scrollable input type of BaseSignPanel. It passes the layout,
 * config, the panel's scaled button-column width as padding, and the attribute up to SignGridView,
 * and it keeps a reference to the owning panel.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.SignGridView;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

final class ScrollableSignView extends SignGridView {
    private BaseSignPanel panel;

    ScrollableSignView(BaseSignPanel panel, Context context, ViewGroup.LayoutParams layoutParams, ConfigManager config, int padding, SignDialogAttribute attribute) {
        super(context, layoutParams, config, padding, attribute);
        this.panel = panel;
    }

    /**
     * Empty: this view has nothing to do when its cells are loaded.
     */
    @Override
    public final void onCellsLoaded() {
    }
}
