/*
 * Handles confirm, cancel, dismiss and camera events for a comment signature by reading and
 * writing the shared state of CommentSignManager. On confirm it renders the signature, converts
 * the layout rule and image size, encodes the image and reports a SignResult. Every path except
 * the camera callback clears the manager's signer.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

final class CommentSignListener implements OnConfirmListener {
    private CommentSignManager manager;

    CommentSignListener(CommentSignManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCameraConfirm(int status, byte[] pic) {
        manager.result.eviPic = pic;
    }

    @Override
    public final void onCancel() {
        manager.signer = null;
        if (manager.listener != null) {
            // The listener gets signId minus 300 as its index, so a signId of 301 is reported as
            // index 1.
            manager.listener.onCancel(manager.signId - 300, SignatureType.SIGN_TYPE_COMMENT);
        }
    }

    @Override
    public final void onConfirm() {
        CommentObj comment = manager.comment;
        ConfigManager config = manager.configManager;
        // Returns without notifying the listener when nothing is being signed, so no result is
        // reported.
        if (manager.signer == null ||
                comment == null) return;
        comment.signature = manager.signer.getSignatureBitmap();

        // The immutable ARGB_8888 copy is the bitmap handed to the listener, and its dimensions
        // drive both conversions below.
        Bitmap tempImage = comment.signature.copy(Bitmap.Config.ARGB_8888, false);
        manager.viewCache.put(manager.signId,
                manager.signer.getSpans());
        config.setBitmapBuffer(manager.signer.getWhiteBoardBitmap());
        SignRule rule = comment.SignRule;
        int width = tempImage.getWidth();
        int height = tempImage.getHeight();
        rule.convertXYZRule(config,
                width,
                height);
        comment.ImageSize.convertUnit(config, width, height);
        comment.encodeSignatureImage();
        if (manager.listener != null) {
            manager.result.signIndex = manager.signId - 300;
            manager.result.signType = SignatureType.SIGN_TYPE_COMMENT;
            manager.result.resultCode = 0;
            manager.result.signature = (tempImage);
            manager.listener.onSignResult(manager.result);
        }
        // Cleared after confirming so that a later confirm returns early instead of reporting the
        // same signature twice.
        manager.signer = null;

    }

    @Override
    public final void onDismiss() {
        manager.signer = null;
        if (manager.listener != null) {
            manager.listener.onDismiss(manager.signId - 300, SignatureType.SIGN_TYPE_COMMENT);
        }
    }
}
