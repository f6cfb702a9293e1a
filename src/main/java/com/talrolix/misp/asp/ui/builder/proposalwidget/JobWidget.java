/*
 * Builds a labelled job-selection row; the text shows the job description and the tag holds the
 * job code. For the jobCode parameter, tapping the text opens TopSearchJobActivity. setValueAndTag
 * stores a description and code both on the view and in the CbsParamVO. While the view is built,
 * an age of 0 to 17 in InputWidget's age row replaces the shown job with a fixed default code.
 * isRight only requires that a tag is present.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.search.TopSearchJobActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.InsurePerfectInfo;

import java.util.Map;

/**
 * 生成职业代码的系列控件
 */
public class JobWidget extends ProposalWidget {
	private TextView textViewValue;

	public JobWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
		super(context, cbsParamVO, viewParams);
	}

	@Override
	public View getView() {
		RelativeLayout relativeLayout = getCommomView();
		textViewValue = new TextView(context);
		textViewValue.setTextSize(textSize);
		textViewValue.setGravity(21);
		textViewValue.setText(cbsParamVO.getParamValueDesc());
		textViewValue.setPadding(0, 0, 20, 0);
		textViewValue.setTextColor(valueTrueColor);

		RelativeLayout.LayoutParams relateParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		relativeLayout.addView(textViewValue, relateParams);
		// The stored code becomes the tag, so getValue returns it even before anything is chosen.
		if (cbsParamVO.getParamValue() != null) {
			textViewValue.setTag(cbsParamVO.getParamValue());
		}

		if ("jobCode".equals(cbsParamVO.getParamName())) {
			if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
				textViewValue.setText(cbsParamVO.getParamValueDesc());
			} else {
				// Only the placeholder text is set here; the tag stays null unless a stored
				// paramValue exists, so isRight is false.
				textViewValue.setText("请选择");
			}
			textViewValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Restores the normal colour in case showWrong had marked the row.
					textViewValue.setTextColor(valueTrueColor);

					Intent intent = new Intent(context, TopSearchJobActivity.class);
					intent.putExtra("job", "job");
					// The age widget's value, a whole number of years, is passed to the search
					// screen as jobAge. If it is not a number, the search starts without jobAge.
					if (InsurePerfectInfo.inputWidget != null
							&& InsurePerfectInfo.inputWidget.getValue() != null) {
						String age1 = InsurePerfectInfo.inputWidget.getValue();
						try {
							int age = Integer.parseInt(age1);
							intent.putExtra("jobAge", age);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					context.startActivity(intent);
				}
			});
		}
		// This override ignores the parameter name and replaces any stored value. For example, age
		// 1 gives 学龄前儿童 with tag 1601005, and age 10 gives the student entry with 0901002. An age
		// of 18 or above, a negative age, or text that does not parse (including empty text) keeps
		// the earlier text and tag.
		if (InsurePerfectInfo.inputWidget != null && InsurePerfectInfo.inputWidget.getValue() != null) {
			int age;
			try {
				age = Integer.parseInt(InsurePerfectInfo.inputWidget.getValue());
				if (age >= 0 && age <= 2) {
					textViewValue.setText("学龄前儿童");
					textViewValue.setTag("1601005");
				} else if (age > 2 && age <= 17) {
					textViewValue.setText("学生（军警校除外）（17周岁以下）");
					textViewValue.setTag("0901002");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		return relativeLayout;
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
		// Any non-null tag counts as valid, including the age-based defaults.
		return getValue() != null;
	}

	@Override
	public void showWrong() {
		textViewValue.setTextColor(valueWrongColor);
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
		textViewValue.setText(valueDesc);
		textViewValue.setTag(tag);
		// A null tag clears the view's tag but leaves the CbsParamVO's stored value unchanged,
		// while the description is always written.
		if (tag != null) {
			cbsParamVO.setParamValue(tag.toString());
		}
		cbsParamVO.setParamValueDesc(valueDesc);
	}

	@Override
	public View getVauleView() {
		return textViewValue;
	}

}
