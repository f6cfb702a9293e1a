/*
 * Stroke-capture callback for the comment dialog's doodle view. When a stroke has been drawn, it
 * consumes the hasDrawn flag and posts one message to the owner's messageHandler. It sends 4 when
 * every character slot is filled, 6 to start single-character recognition, or 1 carrying the
 * doodle bitmap to insert directly.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.android.api.core.UI.DoodleView.CaptureListener;

/**
 * 识别确认回调
 */
final class ConfirmRecognizeCallback implements CaptureListener {

    private CommentDialog owner;

    ConfirmRecognizeCallback(CommentDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        if(owner.doodleView.hasDrawn){
            owner.doodleView.hasDrawn = false;
            // Each entered character takes four characters in the input view, so dividing by 4
            // gives a slot index; a cursor at 8 is slot 2.
            int curCursor = owner.inputView.getCursorIndex() / 4;
            int realCount = owner.inputView.getContent().length() / 4;
            if(curCursor >= owner.textLength || realCount >= owner.textLength){
                Message cmsg = owner.messageHandler.obtainMessage();
                cmsg.what = 4;
                owner.messageHandler.sendMessage(cmsg);
                return;
            }
            // Recognition is used only when both the comment settings and DistinguishManager
            // enable it.
            if(owner.commentObj.isdistinguish && DistinguishManager.getInstance().enabled){
                Message msg = owner.messageHandler.obtainMessage();
                msg.what = 6;
                owner.messageHandler.sendMessage(msg);
            }
            else {
                Bitmap  bitmap = owner.getDoodleBitmap();
                Message msg = owner.messageHandler.obtainMessage();
                msg.what = 1;
                msg.obj = bitmap;
                owner.messageHandler.sendMessage(msg);
            }
        }
    }
}
