/*
 * Touch handler for the OK and cancel buttons of the board-based comment dialog. It swaps pressed
 * and normal drawables from ConfigManager and acts on release. Confirming marks the owner
 * finished, saves boardView, notifies the listener and dismisses. Cancelling dismisses and then
 * notifies. When recognition is enabled, confirmation can be held back.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

/**
 * PadButton事件处理器
 */
final class PadButtonTouchListener implements View.OnTouchListener {

    /**
     * 所有者
     */
    private CommentDialog owner;

    private final ImageButton okButton;

    private final ConfigManager configManager;

    private final ImageButton cancelButton;

    PadButtonTouchListener(CommentDialog owner, ImageButton pOk,
                           ConfigManager pConfig, ImageButton pCancel){
        this.owner = owner;
        okButton = pOk;
        configManager = pConfig;
        cancelButton = pCancel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if(view.equals(okButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                view.setBackgroundDrawable(configManager.getOKP());
                return true;
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                view.setBackgroundDrawable(configManager.getOK());
                //识别书写时，未识别通过则不提交
                if(owner.commentObj.isdistinguish && DistinguishManager.getInstance().enabled && ! owner.boardView.isEmpty()) {
                    return false;
                }
                // Otherwise confirmation runs only when isEmpty() returns true; any other release
                // falls through to return false.
                if(owner.boardView.isEmpty()){
                    owner.finished = true;
                    owner.boardView.save();
                    if(owner.confirmListener != null){
                        owner.confirmListener.onConfirm();
                    }
                    owner.dismissDialog();
                }
            }else{
                return true;
            }
        }else if(view.equals(cancelButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                view.setBackgroundDrawable(configManager.getCancelP());
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                view.setBackgroundDrawable(configManager.getCancel());
                owner.dismissDialog();
                if(owner.confirmListener != null){
                    // On cancel the board is saved only when ConfigManager holds a bitmap buffer
                    // and a listener is set.
                    if(configManager.getBitmapBuffer() != null){
                        owner.boardView.save();
                    }
                    owner.confirmListener.onCancel();
                }
            }
            return true;
        }
        // Touches on other views are left unconsumed.
        return false;
    }
}
