/*
 * Runs when a handwriting capture ends and picks one of three messages for the panel's UI handler:
 * 1 carries the cropped signature image, 4 is sent once the input has reached the commitment
 * length, and 6 is sent when distinguishing is on for both the signature object and
 * DistinguishManager.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.android.api.core.UI.DoodleView;

/**
 * 手写板就绪回调：检查输入长度后向签名面板发送对应消息
 */
final class SignReadyCallback implements DoodleView.CaptureListener {

    private SignDialogView panel;

    SignReadyCallback(SignDialogView dialogView) {
        panel = dialogView;
    }

    @Override
    public final void onFinish() {
        if (panel.signView.hasDrawn) {
            // The flag is reset here so each finished drawing sends at most one message.
            panel.signView.hasDrawn = false;
            // Both values are divided by 4 with integer division; with commitmentLength 3, a
            // content length of 11 gives 2 and passes, while 12 gives 3 and sends message 4.
            if (panel.inputEditor.getCursorIndex() / 4 < panel.commitmentLength
                    && panel.inputEditor.getContent().length() / 4 < panel.commitmentLength) {
                if (panel.signatureObj.isdistinguish && DistinguishManager.getInstance().enabled) {
                    Message message = panel.uiHandler.obtainMessage();
                    message.what = 6;
                    panel.uiHandler.sendMessage(message);
                } else {
                    // 屏幕手写
                    Bitmap signImage = panel.getCroppedSignature();    //获取裁剪后的签名图
                    Message message = panel.uiHandler.obtainMessage();
                    message.what = 1;
                    message.obj = signImage;
                    panel.uiHandler.sendMessage(message);
                }
            } else {
                Message message = panel.uiHandler.obtainMessage();
                message.what = 4;
                panel.uiHandler.sendMessage(message);
            }
        }
    }
}
