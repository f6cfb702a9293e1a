/*
 * Shows a date field with an extra long-term option as a right-aligned, tappable TextView in a
 * proposal form row, and writes the chosen value back into the CbsParamVO. getView must run first,
 * because it creates the TextView that every other method reads, seeds it from the VO and makes a
 * tap open a DateDialogHaveButton. The picker callback goes through setValueAndTag. getValue and
 * isRight treat the TextView's tag, not its text, as the chosen value.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 
 * 证件有效期
 * 
 * 
 */
public class CertiEndDateWidget extends ProposalWidget {

	private static final String tag = CertiEndDateWidget.class.getSimpleName();

	private TextView textViewValue;
	private DateDialogHaveButton certiDateDialog; //证件有效期时间选择器

	public CertiEndDateWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
		super(context, cbsParamVO, viewParams);
	}

	public View getView() {
		RelativeLayout relativeLayout = getCommomView();

		textViewValue = new TextView(context);
		textViewValue.setTextSize(textSize);
		textViewValue.setHintTextColor(valueInitColor);
		textViewValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		textViewValue.setTextColor(valueInitColor);
		textViewValue.setPadding(0, 0, 20, 0);

		RelativeLayout.LayoutParams relateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// The value view fills the row to the right of the sibling whose id equals
		// cbsParamVO.hashCode(); -1 is RelativeLayout.TRUE for the parent-right rule.
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		relativeLayout.addView(textViewValue, relateParams);

		// Text and tag are seeded separately, so a description with no value shows text but leaves
		// the tag null, and isRight stays false until a date is picked. With no description, the
		// "请选择" (please select) prompt is set as a hint rather than as text.
		if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
			textViewValue.setText(cbsParamVO.getParamValueDesc());
		} else {
			textViewValue.setHint("请选择");
		}
		if (cbsParamVO.getParamValue() != null && !"".equals(cbsParamVO.getParamValue())) {
			textViewValue.setTag(cbsParamVO.getParamValue());
		}

		certiDateDialog = new DateDialogHaveButton(context, R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {

			@Override
			public void onSelecter(int year, int monthOfYear, int dayOfMonth) {
				// The picker reports months from zero, so one is added before the Date is built;
				// nothing is stored when DateUtil.toDate returns null.
				Date selectDate = DateUtil.toDate(year, monthOfYear + 1, dayOfMonth);
				if (selectDate != null) {
					// day 0 marks the "long-term valid" option
					if (dayOfMonth == 0) {
						try {
							// The long-term choice shows "长期有效" as text but stores the literal
							// date, parsed and re-formatted, as the value. If parsing throws, the
							// stack trace is printed and the previous value stays.
							setValueAndTag("长期有效", dateTOString(DateUtil.toDate("9999-09-09")));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					else{
						setValueAndTag(dateTOString(selectDate), dateTOString(selectDate));						
					}
				}
			}

			@Override
			public void onSelecterStr(String strDate) {

			}
		});

		textViewValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textViewValue.setTextColor(valueTrueColor);
				if (!certiDateDialog.isShowing()) {
					certiDateDialog.show();
					certiDateDialog.setOtherSelect("长期有效");
				}
			}
		});

		return relativeLayout;
	}
	
	public String dateTimeTOString(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

	/**
	 * A fresh formatter on each call means no SimpleDateFormat instance is shared; the output is
	 * yyyy-MM-dd in the default time zone.
	 */
	public String dateTOString(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

	@Override
	public String getValue() {
		return textViewValue.getTag() != null ? textViewValue.getTag().toString() : null;
	}

	@Override
	public String getValueDesc() {
		return textViewValue.getText().toString();
	}

	@Override
	public boolean isRight() {
		if (getValue() != null) {
			LogUtil.error(tag, getValue());
			return true;
		} else {
			LogUtil.error(tag, "false");
			return false;
		}
	}

	@Override
	public void showWrong() {
		// The text goes back to the prompt in the error colour, but the tag is untouched, so
		// getValue still returns any earlier value.
		LogUtil.error(tag, "showWrong");
		textViewValue.setTextColor(valueWrongColor);
		textViewValue.setText("请选择");
	}

	@Override
	public boolean isShow() {
		return textViewValue.isShown();
	}

	@Override
	public void setUnChange() {
		textViewValue.setClickable(false);
		textViewValue.setFocusable(false);
	}

	@Override
	public void setValueAndTag(String valueDesc, Object tag) {
		cbsParamVO.setParamValue(tag.toString());
		textViewValue.setText(valueDesc);
		textViewValue.setTag(tag.toString());
	}

	@Override
	public View getVauleView() {
		return textViewValue;
	}

}
