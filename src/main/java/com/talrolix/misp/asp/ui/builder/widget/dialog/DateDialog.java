/*
 * Shows a DatePicker above a confirm button in a dialog that is built in code. Pressing the button
 * reads the picker's year, month and day and hands them to the listener, if one was given. The
 * dialog then always dismisses. Closing it any other way reports nothing.
 */
package com.talrolix.misp.asp.ui.builder.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * 日期选择框：按“确定”把所选的年、月（从 0 起）、日交给监听者并关闭。
 */
public class DateDialog extends Dialog {
    private final DateDialogSelecterLinstener dateDialogSelecterLinstener;

    public DateDialog(Context context, int theme, DateDialogSelecterLinstener dateDialogSelecterLinstener) {
        super(context, theme);
        this.dateDialogSelecterLinstener = dateDialogSelecterLinstener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        final DatePicker datePicker = new DatePicker(getContext());
        layout.addView(datePicker);
        Button sure = new Button(getContext());
        sure.setText("确定");
        layout.addView(sure);
        setContentView(layout);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateDialogSelecterLinstener != null) {
                    // The month comes straight from DatePicker.getMonth, so it is zero-based:
                    // March arrives as 2.
                    dateDialogSelecterLinstener.onSelecter(datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
                dismiss();
            }
        });
    }

    /**
     * Receives the confirmed date, with month in the range 0 to 11.
     */
    public interface DateDialogSelecterLinstener {
        void onSelecter(int year, int month, int day);
    }
}
