/*
 * Main-thread handler that drives the comment dialog's input view. It inserts recognized character
 * images as four-character spans, picks the spans on either side of a deleted position, and shows
 * prompts. It starts recognition by launching a DistinguishThread under a five-second Timer, with
 * results returning through the owner's callbackHandler. Message 7 stops a running worker and
 * marks the owner active so a late success is dropped. The owner field is also read by
 * DistinguishThread and TimeoutTask.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Toast;

import java.util.Timer;

import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;

 final class InputHandler extends Handler{

    /**
     * 所有者
     */
    CommentDialog owner;

    InputHandler(CommentDialog owner){
        this.owner = owner;
    }

    /*主线程回调处理数据*/
    @Override
    public final void handleMessage(Message msg) {
        if(msg == null){
            return;
        }
        switch (msg.what) {
            case 1://识别成功回调
                // Wraps the bitmap in a span over the four-character placeholder "face", so each
                // written character adds four characters to the input and cursor/4 is its slot
                // index.
                SignImageSpan span = new SignImageSpan(owner.context,
                        (Bitmap)msg.obj);
                SpannableString spannableString = new SpannableString("face");
                int curCursor = owner.inputView.getCursorIndex();
                int start = owner.inputView.getSelectionStart();
                Editable edit = owner.inputView.getEditableText();
                // Writing at slot textLength - 1 fills the last slot; with textLength 5 that is a
                // cursor of 16.
                if (curCursor/4 == owner.textLength - 1) {
                    owner. textView.setText("输入完成！");
                }
                // Inserts at the cursor and refreshes the hint when the selection lies inside the
                // text; a selection at or past the end appends instead.
                if (start >= 0&&start < owner.inputView.length()) {
                    span.spanIndex = curCursor/4;
                    edit.getSpans(0, edit.length(), SignImageSpan.class);
                    spannableString.setSpan(span, 0, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    owner.inputView.insertSpan(curCursor, spannableString);
                    owner.updateTextHint();
                } else {
                    span.spanIndex = curCursor/4;
                    spannableString.setSpan(span, 0, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    owner.inputView.appendSpan(spannableString);
                }
                // Resets the point log and the drawing so the next character starts from an empty
                // stroke record.
                owner.doodleView.resetPointLog();
                owner.doodleView.clear();
                break;
            case 2://删除识别标记
                int position = (Integer)msg.obj;
                Editable edits = owner.inputView.getEditableText();
                SignImageSpan[] spans = edits.getSpans(0, edits.length(), SignImageSpan.class);
                // Orders the spans by ascending spanIndex with a swap sort, so array positions
                // line up with character slots.
                for(int i = 0; i < spans.length; i++){
                    for(int j = i; j < spans.length; j++){
                        if(spans[j].spanIndex < spans[i].spanIndex){
                            SignImageSpan temp = spans[i];
                            spans[i] = spans[j];
                            spans[j] = temp;
                        }
                    }
                }
                // Chooses the spans around the deleted slot: slot 0 gives (null, first) and slot
                // spans.length gives (last, null). With three spans, position 8 gives slot 2, so
                // spans[1] and spans[2]. With no spans nothing is done.
                int preCursor = position/4;
                if(spans.length == 0){
                }else if(preCursor == 0){
                    owner.setFaceBitmaps(null, spans[0]);
                }else if(preCursor == spans.length){
                    owner.setFaceBitmaps(spans[preCursor - 1], null);
                }else{
                    owner.setFaceBitmaps(spans[preCursor - 1], spans[preCursor]);
                }
                break;
            case 3://清空画板
                owner.doodleView.clear();
                Toast.makeText(owner.context,
                        "请在输入框内输入",
                        Toast.LENGTH_LONG).show();
                break;
            case 4://输入完成
                Toast.makeText(owner.context,
                        "您已输入完毕",
                        Toast.LENGTH_LONG).show();

                owner.doodleView.clear();
                owner.backgroundText.setText("");
                break;
            case 5://输入未完成
                Toast.makeText(owner.context,
                        "请您将确认信息输入完毕",
                        Toast.LENGTH_LONG).show();
                break;
            case 6://进行单字识别
                // Appends an end marker to the StringBuilder from getPointLog before sending it,
                // and falls back to callbackHandler message 3 when it is shorter than 10
                // characters.
                int dis_pos = owner.inputView.getCursorIndex() / 4;
                StringBuilder sb = owner.doodleView.getPointLog();
                sb.append("-1,0,");
                sb.append("-1,").append("-1");
                int bytenum = sb.length();
                if (bytenum < 10){
                    InputHandler.this.owner.callbackHandler.sendEmptyMessage(3);
                    break;
                }

                DistinguishManager dismanager = DistinguishManager.getInstance();
                // Without a network connection, callbackHandler message 2 clears the board and
                // shows a toast.
                if (!DistinguishManager.isNetworkConnected(owner.context)){
                    InputHandler.this.owner.callbackHandler.sendEmptyMessage(2);
                    break;
                }

                // The expected character at the cursor's slot is taken from text. It is passed as
                // is to the worker, while its formatted label decides whether recognition runs at
                // all.
                String data = owner.text.subSequence(dis_pos, dis_pos + 1).toString();
                String label = GenUtil.format(data);
                // An empty label skips recognition and sends message 1, which inserts the drawing
                // as if it had been recognized.
                if(!label.equals("")){
                    // The timer fires TimeoutTask after 5000 ms; DistinguishHandler cancels it
                    // once a result arrives.
                    owner.timer = new Timer();
                    owner.timer.schedule(new TimeoutTask(InputHandler.this), 5000);
                    owner.worker = new DistinguishThread(InputHandler.this, sb, data);
                    owner.worker.start();
                }else{
                    InputHandler.this.owner.callbackHandler.sendEmptyMessage(1);
                }
                break;

            case 7:
                // Stops a running worker, clears the drawing and sets active, so
                // DistinguishHandler discards the next success and keeps the error toast silent.
                // The timer is cancelled either way.
                if(owner.worker != null){
                    owner.worker.interrupt();
                    owner.worker = null;
                    owner.doodleView.clear();
                    owner.active = true;
                    Toast.makeText(owner.context.getApplicationContext(), "网络超时，请重新抄写！", Toast.LENGTH_LONG).show();
                }

                owner.timer.cancel();
                break;
        }
        super.handleMessage(msg);
    }
}
