/*
 * Holds one process-wide controller for the signature input screen. The caller sets currentIndex
 * with setDialogIndex and the activity with setActivity, then calls prepare. prepare finds that
 * SignatureObj among the objects MemoryStats.publish placed in the shared AnySignMemcache, builds
 * the custom or default input view, attaches a SignConfirmListener and shows it.
 * LandConfirmListener stays non-null while the input is open, which makes MemoryStats refuse a
 * second dialog; release clears it.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.view.View;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

/**
 * Runs the signature input for the signature numbered {@link #currentIndex} in the shared
 * {@link AnySignMemcache}: builds its input view in {@link SignatureActivity} and reports the
 * result through {@link SignConfirmListener}.
 */
final class SignController {
	private static SignController instance;

	/** the kit's number of the signature being written (its index plus 200) */
	static int currentIndex = -1;

	SignatureObj signatureObj;
	ISingleInputApi signatureView;
	ConfigManager configManager;
	OnSignatureResultListener signListener;
	SignResult signResult;
	/** set while an input is open, cleared when it is confirmed, cancelled or closed */
	OnConfirmListener LandConfirmListener;
	private Activity activity;
	private View contentView;

	private SignController() {
	}

	static synchronized SignController getInstance() {
		// Lazy creation under the class lock, so concurrent first calls share one instance.
		if (instance == null) {
			instance = new SignController();
		}
		return instance;
	}

	static void setDialogIndex(int index) {
		currentIndex = index;
	}

	void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** builds the input view; 0 on success, else an error code of {@link SignatureAPI} */
	int prepare() {
		AnySignMemcache memcache = AnySignMemcache.getInstance();
		signatureObj = null;
		for (Signature signature : memcache.getSignatures()) {
			// Requiring SignatureObj keeps a comment object out even if its Cid matched.
			if (signature.Cid == currentIndex && signature instanceof SignatureObj) {
				signatureObj = (SignatureObj) signature;
				break;
			}
		}
		if (signatureObj == null) {
			return SignatureAPI.ERROR_WRONG_SIGNINDEX;
		}
		signListener = memcache.getResultListener();
		signResult = new SignResult();
		configManager = ConfigManager.getInstance(activity);
		try {
			// A custom view set on the object replaces the built-in SignDialogView.
			signatureView = signatureObj.customSignature != null ? signatureObj.customSignature
					: new SignDialogView(activity, signatureObj);
			LandConfirmListener = new SignConfirmListener(this);
			signatureView.setOnConfirmListener(LandConfirmListener);
			signatureView.showSignatureDialog();
			contentView = signatureView.getMySingleView();
		} catch (Throwable e) {
			if (e.getMessage() != null) {
				AnySignLogger.w_full(e.getMessage());
			}
			// Clearing the listener on failure keeps a failed prepare from blocking the next
			// showSignatureDialog.
			LandConfirmListener = null;
			// OutOfMemoryError maps to ERROR_OUT_OF_MEMORY; any other throwable reports
			// ERROR_API_NOT_INITED.
			return e instanceof OutOfMemoryError ? SignatureAPI.ERROR_OUT_OF_MEMORY : SignatureAPI.ERROR_API_NOT_INITED;
		}
		return SignatureAPI.SUCCESS;
	}

	View getContentView() {
		return contentView;
	}

	/** ends the input when its activity goes away */
	void release() {
		if (signatureView != null) {
			signatureView.destroy();
		}
		signatureView = null;
		signatureObj = null;
		contentView = null;
		activity = null;
		// Clearing it lets MemoryStats open a new dialog.
		LandConfirmListener = null;
	}
}
