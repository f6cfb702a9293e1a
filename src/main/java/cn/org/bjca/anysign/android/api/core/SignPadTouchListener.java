/*
 * Touch handler for the sign pad's OK, cancel and delete buttons, using pressed and normal
 * drawables from the owner's ConfigManager. OK confirms only when every character slot holds an
 * entry; otherwise it posts message 5 to messageHandler for a prompt. Cancel dismisses and
 * notifies. Delete removes an entry through the input view and clears the doodle view when
 * something was removed. Confirmation sets finished, so later OK releases do nothing.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * 签批面板触摸监听器
 */
final class SignPadTouchListener implements View.OnTouchListener {

    /**
     * 书写栏所有者
     */
    private CommentDialog owner;

    private final ImageButton okButton;

    private final ImageButton cancelButton;

    private final ImageButton deleteButton;

    SignPadTouchListener(CommentDialog owner, ImageButton pOk, ImageButton pCancel, ImageButton pDelete){
        this.owner = owner;
        okButton = pOk;
        cancelButton = pCancel;
        deleteButton = pDelete;

    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if(view.equals(okButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                view.setBackgroundDrawable(owner.configManager.getOKP());
                return true;
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                view.setBackgroundDrawable(owner.configManager.getOK());
                // Confirmation needs a non-empty input, hasDrawn cleared on the doodle view, and
                // no earlier confirmation.
                if(owner.inputView.length() != 0 && !owner.doodleView.hasDrawn && !owner.finished){
                    // Each entry is four characters, so with textLength 4 an input of 12
                    // characters counts as 3 entries and is rejected with message 5.
                    if(owner.inputView.getEditableText().length()/4 < owner.textLength){
                        Message msg = owner.messageHandler.obtainMessage();
                        msg.what = 5;
                        owner.messageHandler.sendMessage(msg);
                        return false;
                    }
                    // Set before notifying, so a repeated release cannot confirm twice.
                    owner.finished = true;
                    if(owner.confirmListener != null)
                        owner.confirmListener.onConfirm();
                    owner.dismissDialog();
                }
            }else{
                return true;
            }
        }else if(view.equals(cancelButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                view.setBackgroundDrawable(owner.configManager.getCancelP());
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                view.setBackgroundDrawable(owner.configManager.getCancel());
                // Cancel dismisses before notifying and saves nothing.
                owner.dismissDialog();
                if(owner.confirmListener != null){
                    owner.confirmListener.onCancel();
                }
            }
            return true;
        }else if(view.equals(deleteButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                view.setBackgroundDrawable(owner.configManager.getDeleteP());
                return true;
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                view.setBackgroundDrawable(owner.configManager.getDelete());
                // Whether or not the selection is at the end, deleteFace removes an entry, and a
                // true result clears the drawing.
                if(owner.inputView.getSelectionStart() == owner.inputView.length()){
                    if(owner.inputView.deleteFace())
                        owner.doodleView.clear();
                }else{
                    if(owner.inputView.deleteFace())
                        owner.doodleView.clear();
                }
            }else{
                return true;
            }
        }
        // Touches on other views, and OK or delete releases that fall through, return false.
        return false;
    }
}
