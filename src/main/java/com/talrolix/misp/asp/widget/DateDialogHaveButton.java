/*
 * Date dialog that reports the picked date to a DateDialogSelecterLinstener, both as year,
 * zero-based month and day and as a "yyyy-MM-dd" string. The picker starts at the date in tvDate
 * when that text passes AppDataCheck.isDate and splits into three parts, and at today otherwise;
 * maxDate and minDate can bound it. A result leaves by one of three paths. The image reports the
 * current date, the other-time button reports 0, 0, 0 with an empty string, and onStop reports the
 * current date only when neither a button nor cancel has set resultSent since onStart.
 */
package com.talrolix.misp.asp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.util.AppDataCheck;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间dialog
 */
public class DateDialogHaveButton extends Dialog {

	private DatePicker datePicker;
	private Button otherTime;
	private ImageView imageView;
	private DateDialogSelecterLinstener dateDialogSelecterLinstener;
	/**
	 * -1 marks a bound as unset. onCreate applies a bound only when it is above zero, so 0 is
	 * ignored as well.
	 */
	private long maxDate = -1, minDate = -1;
	private TextView tvDate;

	/**
	 * When true, today becomes the latest selectable date, and children 1 and 2 of the picker's
	 * inner layout are hidden.
	 */
	private boolean visbleYear;

	/**
	 * True once a result was reported by a button, or the dialog was cancelled, so onStop reports nothing.
	 */
	private boolean resultSent;

	public DateDialogHaveButton(Context context, TextView tvDate, boolean visbleYear, DateDialogSelecterLinstener dateDialogSelecterLinstener) {
		super(context, R.style.DataDialog);
		this.visbleYear = visbleYear;
		this.dateDialogSelecterLinstener = dateDialogSelecterLinstener;
		this.tvDate = tvDate;
	}

	/**
	 * Every constructor uses R.style.DataDialog, whatever theme is passed in.
	 */
	public DateDialogHaveButton(Context context, int theme, DateDialogSelecterLinstener dateDialogSelecterLinstener) {
		super(context, R.style.DataDialog);
		this.dateDialogSelecterLinstener = dateDialogSelecterLinstener;
	}

	public DateDialogHaveButton(Context context, int theme, long maxDate, long minDate,
			DateDialogSelecterLinstener dateDialogSelecterLinstener) {
		super(context, R.style.DataDialog);
		this.maxDate = maxDate;
		this.minDate = minDate;
		this.dateDialogSelecterLinstener = dateDialogSelecterLinstener;
	}

	public DateDialogHaveButton(Context context, TextView tvDate, int theme,
			DateDialogSelecterLinstener dateDialogSelecterLinstener) {
		super(context, R.style.DataDialog);
		this.dateDialogSelecterLinstener = dateDialogSelecterLinstener;
		this.tvDate = tvDate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.date_dialog_have_button);
		datePicker = (DatePicker) findViewById(R.id.date_dialog_picker1);

		if (visbleYear) {
			try {
				// Sends the current time through a "yyyy-MM-dd" string via DateUtil before using
				// it as the maximum; if parsing fails, the stack trace is printed and no maximum
				// is set here.
				Date dateNow = DateUtil.toDate(DateUtil.toString(new Date(), "yyyy-MM-dd"));
				datePicker.setMaxDate(dateNow.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Finds views by position in the picker's own view tree (child 0, then its child 0,
			// then children 2 and 1), which depends on the layout that the platform DatePicker
			// builds.
			View viewGroup = ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(
					0)).getChildAt(2);
			viewGroup.setVisibility(View.GONE);
			View viewGroup2 = ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0))
					.getChildAt(1);
			viewGroup2.setVisibility(View.GONE);
		}
		// canSetTvDate both tests tvDate and, when it succeeds, sets the picker's date. Today is
		// used when tvDate is null, empty, not a date, or not three dash-separated parts.
		if (!canSetTvDate()) {
			setDefultDate();
		}

		LogUtil.debug(this.getClass(), " minDate " + minDate + "  maxdate " + (maxDate));
		// These bounds are applied after the start date, and a positive maxDate overrides the
		// today limit set for visbleYear.
		if (maxDate > 0) {
			datePicker.setMaxDate(maxDate);
		}
		if (minDate > 0) {
			datePicker.setMinDate(minDate);
		}

		LogUtil.debug(this.getClass(), "  maxDate " + datePicker.getMaxDate() + "  minDate " + minDate);

		imageView = (ImageView) findViewById(R.id.date_dialog_cancle1);

		// Acts on touch rather than click, reports the current picker date, then dismisses the
		// dialog.
		imageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (dateDialogSelecterLinstener != null) {
					dateDialogSelecterLinstener.onSelecter(datePicker.getYear(), datePicker.getMonth(),
							datePicker.getDayOfMonth());
					String fullDate = getFullDataDate(datePicker.getYear(), datePicker.getMonth(),
							datePicker.getDayOfMonth());
					LogUtil.error("dateDialogSelecterLinstener.onSelecterStr(fullDate) ======",
							"================" + fullDate);
					if (!TextUtils.isEmpty(fullDate)) {
						dateDialogSelecterLinstener.onSelecterStr(fullDate);
					} else {
						dateDialogSelecterLinstener.onSelecterStr("");
					}
				}
				// Set before dismiss(), which leads to onStop, so the date is not reported a
				// second time.
				resultSent = true;
				dismiss();
				return false;
			}
		});

		otherTime = (Button) findViewById(R.id.other_time1);
		otherTime.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (dateDialogSelecterLinstener != null) {
					// Reports zeros and an empty string instead of the picker's date.
					dateDialogSelecterLinstener.onSelecter(0, 0, 0);
					dateDialogSelecterLinstener.onSelecterStr("");
				}
				resultSent = true;
				dismiss();
				return false;
			}
		});
		super.onCreate(savedInstanceState);
	}

	public DatePicker getDatePicker() {
		return datePicker;
	}

	/**
	 * Adds one to the zero-based month and pads month and day to two digits, but not the year. For
	 * example, (5, 8, 3) gives "5-09-03".
	 */
	public static String getFullDataDate(int year, int monthOfYear, int dayOfMonth) {
		String month = "" + (monthOfYear + 1);
		String day = "" + dayOfMonth;
		if (monthOfYear + 1 < 10) {
			month = "0" + (monthOfYear + 1);
		}
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		}
		String dateStr = year + "-" + month + "-" + day;
		LogUtil.error("getFullDataDate ======", "getFullDataDate=====================" + dateStr);
		return dateStr;
	}

	/**
	 * 回调
	 */
	public interface DateDialogSelecterLinstener {

		void onSelecter(int year, int monthOfYear, int dayOfMonth);

		public void onSelecterStr(String fullDate);
	}

	/**
	 * Subtracts one from the parsed month because DatePicker months are zero-based; parts 12, 07
	 * and 30 give year 12, month index 6 and day 30.
	 */
	private boolean canSetTvDate() {
		boolean fortracer = false;
		if (tvDate != null) {
			String showText = tvDate.getText().toString();
			if (!TextUtils.isEmpty(showText) && AppDataCheck.isDate(showText)) {
				String spStr[] = showText.split("-");
				if (spStr.length == 3) {
					String year = spStr[0];
					String month = spStr[1];
					String date = spStr[2];
					if (year.length() > 0 && month.length() > 0 && date.length() > 0) {
						fortracer = true;
						datePicker.init(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(date),
								new DatePicker.OnDateChangedListener() {
									@Override
									public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
									}
								});
					}
				}
			}
		}

		return fortracer;
	}

	/**
	 * Starts the picker at today in the default Calendar; the change listener does nothing.
	 */
	private void setDefultDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			}
		});
	}

	/**
	 * Can be called only after onCreate, because otherTime is looked up there; it shows the button
	 * with the given text.
	 */
	public void setOtherSelect(String other) {
		otherTime.setText(other);
		otherTime.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		// Re-arms onStop reporting each time the dialog is shown.
		resultSent = false;
		super.onStart();
	}

	@Override
	public void cancel() {
		// Set before super.cancel(), whose dismissal stops the dialog, so a cancel reports
		// nothing.
		resultSent = true;
		super.cancel();
	}

	@Override
	protected void onStop() {
		// Stopping the dialog reports the current picker date, unless a button already reported a
		// result or the dialog was cancelled.
		if (dateDialogSelecterLinstener != null && !resultSent) {
			dateDialogSelecterLinstener.onSelecter(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth());
			String fullDate = getFullDataDate(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth());
			LogUtil.error("dateDialogSelecterLinstener.onSelecterStr(fullDate) ======", "================" + fullDate);
			if (!TextUtils.isEmpty(fullDate)) {
				dateDialogSelecterLinstener.onSelecterStr(fullDate);
			} else {
				dateDialogSelecterLinstener.onSelecterStr("");
			}
		}
		super.onStop();
	}
}
