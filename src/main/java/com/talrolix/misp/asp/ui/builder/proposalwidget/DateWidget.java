/*
 * Offers a plain date field for a proposal form: a right-aligned TextView that opens a DateDialog
 * on tap and stores the chosen day as a yyyy-MM-dd string. getView has to be called before any
 * other method, because it creates the TextView they all use, seeds it from the CbsParamVO and
 * attaches the dialog. A selection goes through setValueAndTag, which updates the VO's paramValue
 * and the TextView's text and tag. getValue and isRight read only the tag.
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
import com.talrolix.misp.asp.ui.builder.widget.dialog.DateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 
 * 日期选择组件
 * 
 * 
 */
public class DateWidget extends ProposalWidget {

	private static final String tag = DateWidget.class.getSimpleName();

	private TextView textViewValue;
	private DateDialog dateDialog;//日期选择

	public DateWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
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
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		relativeLayout.addView(textViewValue, relateParams);

		// A description without a value shows text yet leaves isRight false. Without a description
		// the prompt is only a hint, so getValueDesc returns an empty string until a date is
		// chosen.
		if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
			textViewValue.setText(cbsParamVO.getParamValueDesc());
		} else {
			textViewValue.setHint("请选择");
		}
		if (cbsParamVO.getParamValue() != null && !"".equals(cbsParamVO.getParamValue())) {
			textViewValue.setTag(cbsParamVO.getParamValue());
		}
		// Like the check above, an empty string leaves the tag unset, so isRight sees no value.
		if(cbsParamVO.getParamValue()!=null && !"".equals(cbsParamVO.getParamValue())){
			textViewValue.setTag(cbsParamVO.getParamValue());
		}

		dateDialog = new DateDialog(context, R.style.CustomDialog, new DateDialog.DateDialogSelecterLinstener() {

			@Override
			public void onSelecter(int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear arrives zero-based, so one is added. The same formatted string
				// becomes both the shown text and the stored value.
				Date selectDate = DateUtil.toDate(year, monthOfYear + 1, dayOfMonth);
				setValueAndTag(dateTOString(selectDate), dateTOString(selectDate));
			}
		});

		textViewValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping switches to the valid colour before any choice is made; a second tap
				// while the dialog is open does nothing more.
				textViewValue.setTextColor(valueTrueColor);
				if (!dateDialog.isShowing()) {
					dateDialog.show();
				}
			}
		});

		return relativeLayout;
	}

	public String dateTimeTOString(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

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
		// Validity means only that a tag exists, so any prefilled non-empty paramValue passes
		// without being parsed as a date.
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
		// This works only after getView has run; it blocks taps on the value view, so the dialog
		// can no longer open.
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
