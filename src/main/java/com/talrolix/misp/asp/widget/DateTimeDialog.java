/*
 * Shows a date picker and a 24-hour time picker, both set to the current moment, and reports the
 * chosen values through a callback. The views are inflated and wired in onCreate. The OK button
 * passes the year, month, day, hour and minute to the listener and then closes the dialog. The
 * close image closes it without a callback, and a null listener makes OK just close.
 */
package com.talrolix.misp.asp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.talrolix.misp.asp.R;

import java.util.Calendar;

public class DateTimeDialog extends Dialog {
    private DateTimeSelecterLinstener dateTimeSelecterLinstener;
    private DatePicker date;
    private TimePicker time;

    /**
     * The int goes to Dialog as its theme resource id, and the listener is kept for the OK button.
     */
    public DateTimeDialog(Context context, int dialog, DateTimeSelecterLinstener dateTimeSelecterLinstener) {
        super(context, dialog);
        this.dateTimeSelecterLinstener = dateTimeSelecterLinstener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_hava_button_layout);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, the same base that DatePicker.init expects, so no
        // shift is needed here. The month the listener later receives is therefore also 0-based:
        // March arrives as 2.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        date = (DatePicker) findViewById(R.id.datePicker1);
        time = (TimePicker) findViewById(R.id.timePicker1);
        // With the 24-hour view, getCurrentHour returns 0 to 23, which matches the HOUR_OF_DAY
        // value used to preset it.
        time.setIs24HourView(true);
        time.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(calendar.get(Calendar.MINUTE));
        ImageView dismissImg = (ImageView) findViewById(R.id.dismiss_img);
        date.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        Button ok = (Button) findViewById(R.id.diolog_ok);
        ok.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dateTimeSelecterLinstener != null) {
                    dateTimeSelecterLinstener.onSelecter(date.getYear(), date.getMonth(),
                                                         date.getDayOfMonth(), time.getCurrentHour(),
                                                         time.getCurrentMinute());
                }
                dismiss();
            }
        });
        dismissImg.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.onCreate(savedInstanceState);
    }

    public interface DateTimeSelecterLinstener {
        void onSelecter(int year, int month, int day, int hour, int minter);
    }
}
