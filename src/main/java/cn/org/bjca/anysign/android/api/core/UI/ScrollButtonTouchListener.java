/*
 * Handles touches on the panel's two scroll buttons. On press it swaps in the pressed drawable and
 * consumes the event. On release or cancel it restores the normal drawable and scrolls the panel's
 * sign view up or down.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

/**
 * OnTouchListener for Scroll Buttons
 * */
final class ScrollButtonTouchListener implements View.OnTouchListener {
    private final ConfigManager config;
    private final ImageButton scrollUpButton;
    private final ImageButton scrollDownButton;
    private BaseSignPanel panel;

    ScrollButtonTouchListener(BaseSignPanel panel, ImageButton scrollUpButton, ConfigManager config, ImageButton scrollDownButton) {
        this.panel=panel;
        this.scrollUpButton = scrollUpButton;
        this.config = config;
        this.scrollDownButton = scrollDownButton;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Touches on any other view fall through to the final return false and are not consumed.
        if(v.equals(this.scrollUpButton)) {
            if(event.getActionMasked()== MotionEvent.ACTION_DOWN) {
                v.setBackgroundDrawable(this.config.getScrollUpPressed());
                return true;
            } else if(event.getActionMasked()== MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                v.setBackgroundDrawable(this.config.getScrollUp());
                this.panel.signView.scrollUp();
            } else {
                // Moves and other actions are consumed with no change, so the button keeps
                // receiving the rest of the gesture.
                return true;
            }
        } else if(v.equals(this.scrollDownButton)) {
            if(event.getActionMasked()==MotionEvent.ACTION_DOWN) {
                v.setBackgroundDrawable(this.config.getScrollDownPressed());
                return true;
            } else if(event.getActionMasked()==MotionEvent.ACTION_UP || event.getActionMasked()==MotionEvent.ACTION_CANCEL) {
                v.setBackgroundDrawable(this.config.getScrollDown());
                this.panel.signView.scrollDown();
            } else {
                return true;
            }
        }

        return false;
    }
}
