/*
 * Text input panel that passes its construction arguments to BaseSignPanel and adds no behavior of
 * its own.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.BaseSignPanel;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi.Checks;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

/**
 * 书写面板
 */
final class TextInputPanel extends BaseSignPanel {

	private CommentDialog signPad;
	
	/**
	 * Forwards type, context, layout params, config, dialog attributes and checks to the base
	 * constructor; the CommentDialog argument is not passed on.
	 */
	TextInputPanel(CommentDialog signPad, CommentInputType type, Context context, ViewGroup.LayoutParams params,
				   ConfigManager configManager, SignDialogAttribute signAttribute, Checks checks) {
		super(type, context, params, configManager, signAttribute, checks);
	}

	/**
	 * Empty override, so release2 does no extra work for this panel.
	 */
	@Override
	public final void release2() {

	}
}
