/*
 * The scrollable comment input panel. It passes its construction arguments, except the SignPanel,
 * to BaseSignPanel, and does nothing on release2.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.BaseSignPanel;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

final class ScrollableInputPanel extends BaseSignPanel {
    private SignPanel owner;

    /**
     * The SignPanel argument is accepted but not passed to the base class.
     */
    ScrollableInputPanel(SignPanel SignPanel, CommentInputType commentInputType, Context context, ViewGroup.LayoutParams layoutParameters, ConfigManager configManager, SignDialogAttribute signDialogAttribute, SignatureApi.Checks checks) {
        super(commentInputType, context, layoutParameters, configManager, signDialogAttribute, checks);
    }

    @Override
    public final void release2() {
    }
}
