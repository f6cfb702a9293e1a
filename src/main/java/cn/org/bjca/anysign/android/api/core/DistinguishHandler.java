/*
 * Main-thread handler for recognition outcomes: message 1 means a character was recognized, 2
 * means there is no network, and 3 means recognition failed. Each path cancels the owner's timeout
 * timer when one exists. A success becomes a messageHandler message that either inserts the doodle
 * bitmap or reports that input is full, while failures clear the doodle view. The owner's active
 * flag, set by InputHandler message 7, makes the next success be dropped or keeps the error toast
 * silent, and it is reset here.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * 识别结果处理器
 */
final class DistinguishHandler extends Handler {

    /**
     * 所有者
     */
    private CommentDialog owner;

    DistinguishHandler(CommentDialog owner) {
        super();
        this.owner = owner;
    }

    /*
     * 主线程回调处理数据
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 识别成功回调
            case 1:
                // A success arriving while active is set is discarded; clearing the flag lets the
                // next result through.
                if (owner.active) {
                    owner.active = false;
                    break;
                }
                if (owner.timer != null) {
                    owner.timer.cancel();
                }
                owner.doodleView.hasDrawn = false;
                int curCursor = owner.inputView.getCursorIndex() / 4;
                int realCount = owner.inputView.getContent().length() / 4;
                // This is the same slot check as in stroke capture: once the cursor or the content
                // reaches textLength entries, message 4 reports completion instead of inserting.
                if (curCursor >= owner.textLength
                        || realCount >= owner.textLength) {
                    Message cmsg = owner.messageHandler.obtainMessage();
                    cmsg.what = 4;
                    owner.messageHandler.sendMessage(cmsg);
                    break;
                }
                Bitmap bitmap = owner.getDoodleBitmap();
                Message smsg = owner.messageHandler.obtainMessage();
                smsg.what = 1;
                smsg.obj = bitmap;
                owner.messageHandler.sendMessage(smsg);
                break;
            // 无可用网络，清空画板
            case 2:
                if (owner.timer != null) {
                    owner.timer.cancel();
                }
                Toast.makeText(owner.context.getApplicationContext(),
                        "当前没有可用网络无法识别！", Toast.LENGTH_LONG).show();
                owner.doodleView.clear();
                break;
            case 3:
                if (owner.timer != null) {
                    owner.timer.cancel();
                }
                // The configured error text is shown only for a "-1" result outside the timeout
                // state, and only when that text is non-empty; every other case is logged with the
                // result code.
                if (owner.scrollyContent.equals("-1") && !owner.active) {
                    if (!owner.commentObj.distinguishErrorText.equals("")) {
                        Toast.makeText(owner.context.getApplicationContext(),
                                owner.commentObj.distinguishErrorText,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e("distinguish error code:", owner.scrollyContent);
                }
                // 清空画板
                owner.doodleView.clear();
                // Resets the timeout state so later results are handled normally.
                owner.active = false;
                break;
            default:
                break;
        }
    }
}
