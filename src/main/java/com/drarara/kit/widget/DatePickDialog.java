/*
 * A cancelable dialog that wraps the library DatePicker in single-date mode and opens it on the
 * current month. It closes itself when a date is picked and then passes the date string to the
 * caller's listener.
 */
package com.drarara.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.drarara.kit.R;

import java.util.Calendar;

public class DatePickDialog extends Dialog {
    DatePicker mDatePicker;

    public DatePickDialog(Context context, DatePicker.OnDatePickedListener listener) {
        super(context, R.style.Theme_Dialog);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.dialog_date_pick, null);
        mDatePicker = (DatePicker) contentView.findViewById(R.id.mDatePicker);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initUI(listener);
    }

    private void initUI(final DatePicker.OnDatePickedListener listener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero while the picker takes a one-based month: March gives 2,
        // and 3 is passed.
        mDatePicker.setDate(year, month + 1);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // Dismissal happens before the null check, so the dialog closes even when no
                // listener was given.
                dismiss();
                if (listener == null) return;
                listener.onDatePicked(date);
            }
        });
    }
}
