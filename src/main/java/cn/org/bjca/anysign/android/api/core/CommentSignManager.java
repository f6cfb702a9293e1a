/*
 * Holds the process-wide state for one comment signing session as a lazily created singleton.
 * Callers call setSignId and setContext, then startSigning, which finds the matching comment,
 * shows a SignPanel and attaches a CommentSignListener that reads these package fields. reset
 * drops the singleton so the next getInstance builds a fresh manager.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

public class CommentSignManager {
    /**
     * Volatile with the double check in getInstance, so only one manager is built even if several
     * threads call it at once.
     */
    private static volatile CommentSignManager instance = null;
    private Context context;
    CommentObj comment;
    SignPanel signer;
    SignResult result;

    int signId = -1;
    OnSignatureResultListener listener;
    SparseArray<SignImageSpan[]> viewCache;
    private View view;
    private AnySignMemcache memcache;
    /**
     * This initializer runs before the constructor body, while context is still null: it takes the
     * ConfigManager that CommentActivity has bound to itself.
     */
    ConfigManager configManager = ConfigManager.getInstance(context);

    private CommentSignManager() {
        viewCache = new SparseArray<SignImageSpan[]>();
        this.memcache = AnySignMemcache.getInstance();
        configManager.clearBuffer();
        // The listener is read only once, here, so a listener stored in the memcache later takes
        // effect only after reset.
        this.listener = memcache.getResultListener();
    }

    public static CommentSignManager getInstance() {
        if (instance == null) {
            synchronized (CommentSignManager.class) {
                if (instance == null) {
                    instance = new CommentSignManager();
                }
            }
        }
        return instance;
    }

    public final void setSignId(int signId) {
        this.signId = signId;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns 31000406 when no signature has a Cid equal to signId, otherwise 0, even if showing
     * the panel threw. A signature that matches but is not a CommentObj makes the cast throw
     * ClassCastException.
     */
    public final int startSigning() {
        comment = null;
        for (Signature signature : memcache.getSignatures()) {
            if (signature.Cid == signId) {
                comment = (CommentObj) signature;
                break;
            }
        }
        // comment is cleared on entry, so a comment found by an earlier call is not kept when no
        // match turns up now.
        if (null == comment) return 31000406;
        signer = new SignPanel(comment.mass_dlg_type, context, comment, null);
        result = new SignResult();
        try {
            signer.show();
            view = SignPanel.getContainer(comment.mass_dlg_type);
        } catch (Throwable e) {
            String logTxt = e.getMessage();
            if (logTxt != null)
                AnySignLogger.w_full(logTxt);
            // Only OutOfMemoryError is reported to the listener, with code 31000404; other
            // throwables are only logged.
            if (e instanceof OutOfMemoryError) {
                if (listener != null) {
                    result.signIndex = signId - 300;
                    result.signType = SignatureType.SIGN_TYPE_COMMENT;
                    result.resultCode = 31000404;
                    listener.onSignResult(result);
                }
            }
        }
        signer.setOnConfirmListener(new CommentSignListener(this));
        return 0;
    }

    public final View getView() {
        return view;
    }

    /**
     * After this, getInstance builds a new manager, which reads the memcache, listener and
     * ConfigManager again.
     */
    public final void reset() {
        instance = null;
        view = null;
        memcache = null;
        comment = null;
        signId = -1;
        configManager = null;
        viewCache.clear();
    }
}
