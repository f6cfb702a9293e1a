/*
 * Inflates dialog_base once in the constructor and keeps the title, message and three button
 * views. The setters fill them and return this, so calls chain before show(). setButton makes a
 * button visible and routes its click to a standard DialogInterface listener, translating the
 * array index to the platform's button constant through WHICH.
 */
package com.drarara.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.drarara.kit.R;

/**
 * The kit's message dialog: a title, a message and up to three buttons, numbered 0 (left,
 * negative), 1 (middle, neutral) and 2 (right, positive); a button without text stays hidden.
 */
public class BaseDialog extends Dialog {
    /**
     * Indexed by button number, so WHICH[0] is BUTTON_NEGATIVE and WHICH[2] is BUTTON_POSITIVE.
     */
    private static final int[] WHICH = {
            DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView[] buttons = new TextView[3];

    public BaseDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        // The content view must be set before the findViewById calls below, which look up views
        // inside it.
        setContentView(R.layout.dialog_base);
        tvTitle = findViewById(R.id.tvDialogTitle);
        tvMessage = findViewById(R.id.tvDialogMessage);
        buttons[0] = findViewById(R.id.btnDialogLeft);
        buttons[1] = findViewById(R.id.btnDialogMiddle);
        buttons[2] = findViewById(R.id.btnDialogRight);
        // All buttons start hidden. Only those passed to setButton appear.
        for (TextView button : buttons) {
            button.setVisibility(View.GONE);
        }
    }

    public BaseDialog setTitleText(int resId) {
        tvTitle.setText(resId);
        return this;
    }

    public BaseDialog setMessage(int resId) {
        tvMessage.setText(resId);
        return this;
    }

    public BaseDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    /**
     * Shows button number index with the text; a click calls the listener with this dialog and
     * the button's DialogInterface.BUTTON_ constant.
     */
    public BaseDialog setButton(final int index, int textResId, final DialogInterface.OnClickListener listener) {
        // index must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException.
        TextView button = buttons[index];
        button.setText(textResId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog is not dismissed automatically. The listener must call dismiss
                    // itself, as showPrompt does.
                    listener.onClick(BaseDialog.this, WHICH[index]);
                }
            }
        });
        return this;
    }
}
