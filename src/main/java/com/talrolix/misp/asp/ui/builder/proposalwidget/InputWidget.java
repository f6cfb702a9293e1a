/*
 * Builds a labelled free-text input row and checks it according to the parameter name. getView
 * creates the field, chooses a keyboard from the parameter's input type and sets a hint. For the
 * age parameter it also publishes itself in InsurePerfectInfo.inputWidget, which JobWidget reads.
 * getValue and getValueDesc both return the trimmed text, and isRight validates phone numbers,
 * emails, the age range or non-emptiness. setValueAndTag writes the value back into the CbsParamVO
 * as well as into the field.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.sell.palminsure.InsurePerfectInfo;

import java.util.Map;

/**
 * 手动输入的控件
 */
public class InputWidget extends ProposalWidget {
	private EditText editText;

	public InputWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
		super(context, cbsParamVO, viewParams);
	}

	@Override
	public View getView() {
		RelativeLayout relativeLayout = getCommomView();
		if ("age".equals(cbsParamVO.getParamName())) {
			// JobWidget reads this static field while building its own view, so the age row's
			// getView must run first for JobWidget's age-based default to apply.
			InsurePerfectInfo.inputWidget = this;
		}
		editText = new EditText(context);
		editText.setPadding(0, 0, 20, 0);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextSize(textSize);
		editText.setGravity(21);
		editText.setHintTextColor(valueTrueColor);
		editText.setTextColor(valueTrueColor);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setSingleLine(true);
		// This uses contains rather than equals, so an input type of "0", "2" or an empty string
		// also selects the phone keyboard. Any type not matched by the three branches keeps the
		// default text keyboard.
		if ("02".contains(cbsParamVO.getInputType())) {
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if ("03".contains(cbsParamVO.getInputType())) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("04".contains(cbsParamVO.getInputType())) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}

		// Touching the field clears a wrong-colour state left by showWrong. Returning false lets
		// the EditText still handle the touch for focus and the cursor.
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editText.setTextColor(valueTrueColor);
				if ("age".equals(cbsParamVO.getParamName())) {
					editText.setHintTextColor(valueTrueColor);
				} else {
					editText.setHintTextColor(valueTrueColor);
				}
				return false;
			}
		});

		RelativeLayout.LayoutParams relateParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		relativeLayout.addView(editText, relateParams);

		// The stored description is only used as a hint and never as the text, so the field starts
		// empty and getValue returns an empty string until the user types.
		if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
			if ("age".equals(cbsParamVO.getParamName())) {
				// For example, min 18 and max 60 give the hint "18~60岁".
				editText.setHint(cbsParamVO.getMin() + "~" + cbsParamVO.getMax() + "岁");
				editText.setHintTextColor(valueTrueColor);
			} else {
				editText.setHint(cbsParamVO.getParamValueDesc());
			}
		}

		return relativeLayout;
	}

	@Override
	public String getValue() {
		return editText.getText().toString().trim();
	}

	@Override
	public String getValueDesc() {
		return editText.getText().toString().trim();
	}

	@Override
	public boolean isRight() {
		boolean flag = true;
		if ("phoneNumber".equals(cbsParamVO.getParamName())) {
			// A phone number must be exactly 11 characters and pass ValidateUtil.isNumber.
			flag = getValue().toString().trim().length() == 11 && ValidateUtil.isNumber(
					getValue().toString().trim());
		} else if ("email".equals(cbsParamVO.getParamName())) {
			flag = ValidateUtil.isEmail(getValue().toString());
		} else if ("age".endsWith(cbsParamVO.getParamName())) {
			if (!TextUtils.isEmpty(getValue().trim())) {
				try {
					int age = Integer.valueOf(getValue().toString());
					flag = cbsParamVO.getMin() <= age && age <= cbsParamVO.getMax();
				} catch (NumberFormatException e) {
					flag = false;
				}
			} else {
				flag = false;
			}
		} else {
			// Any other parameter only needs non-blank text.
			if (TextUtils.isEmpty(getValue().trim())) {
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public void showWrong() {
		editText.setTextColor(valueWrongColor);
		editText.setHintTextColor(valueWrongColor);
	}

	@Override
	public boolean isShow() {
		return editText.isShown();
	}

	@Override
	public void setUnChange() {
		editText.setClickable(false);
		editText.setFocusable(false);
	}

	@Override
	public void setValueAndTag(String valueDesc, Object tag) {
		LogUtil.debug(getClass(), "valueDesc is " + valueDesc + "  tag " + tag);
		// tag must not be null, because toString is called on it before anything else is stored.
		cbsParamVO.setParamValue(tag.toString());
		cbsParamVO.setParamValueDesc(valueDesc);
		editText.setText(valueDesc);
		editText.setTag(tag);
		editText.setTextColor(valueTrueColor);
	}

	@Override
	public View getVauleView() {
		return editText;
	}
}
