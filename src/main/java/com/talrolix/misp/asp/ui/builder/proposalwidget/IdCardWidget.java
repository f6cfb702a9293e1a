/*
 * Builds one labelled ID-card number row. getView puts an editable field beside the shared name
 * label from ProposalWidget and fills it from the parameter's stored description, or shows a hint
 * if there is none. For the certiCompose parameter, losing focus checks the text, and each passing
 * text change stores the WidgetBuilder.setGenderAndDate result as the field's tag. getValue reads
 * that tag and getValueDesc reads the typed text. getView must run before any other method,
 * because editText is only created there.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;

import java.util.Map;

/**
 * 身份证号码构造的控件
 */
public class IdCardWidget extends ProposalWidget {
	private EditText editText;

	public IdCardWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
		super(context, cbsParamVO, viewParams);
	}

	@Override
	public View getView() {
		RelativeLayout relativeLayout = getCommomView();

		editText = new EditText(context);
		editText.setPadding(0, 0, 20, 0);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextSize(textSize);
		editText.setGravity(21);
		editText.setHintTextColor(valueInitColor);
		editText.setTextColor(valueInitColor);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setSingleLine(true);

		RelativeLayout.LayoutParams relateParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// Refers to the name label's id, which getCommomView sets to cbsParamVO.hashCode(), so the
		// field lies to the right of the label.
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		relativeLayout.addView(editText, relateParams);

		if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
			editText.setText(cbsParamVO.getParamValueDesc());
		} else {
			editText.setHint("请输入");
		}
		if (!TextUtils.isEmpty(cbsParamVO.getParamValue())) {
			// The stored paramValue becomes the tag, so getValue returns it before anything is
			// typed.
			editText.setTag(cbsParamVO.getParamValue());
		}
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if ("certiCompose".equals(cbsParamVO.getParamName())) {
						// On focus loss the text must be exactly 18 characters and pass
						// ValidateUtil.isIdCard; otherwise a toast is shown and the field turns to
						// the wrong colour.
						if (editText.getText().toString().length() != 18
								|| !ValidateUtil.isIdCard(editText.getText().toString())) {
							ToastUtil.showLongToastCenter(context, "您的身份证号输入有误,请先正确填写身份证号");
							showWrong();
						}
					}
				}
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if ("certiCompose".equals(cbsParamVO.getParamName())) {
					// This check uses at least 18 characters rather than exactly 18, so a longer
					// string still reaches isIdCard here, while isRight rejects it.
					if (editText.getText().toString().length() >= 18
							&& ValidateUtil.isIdCard(editText.getText().toString())) {
						String cardStr = WidgetBuilder.setGenderAndDate(editText.getText().toString());
						// In this class setValueAndTag only replaces the tag; the typed text stays
						// as it is and cbsParamVO is not updated.
						setValueAndTag(editText.getText().toString(), cardStr);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return relativeLayout;
	}

	@Override
	public String getValue() {
		// Returns null when no tag was ever set, for example when there is no stored paramValue
		// and no valid number has been typed.
		return editText.getTag() != null ? editText.getTag().toString() : null;
	}

	@Override
	public String getValueDesc() {
		return editText.getText().toString();
	}

	@Override
	public boolean isRight() {
		// Unlike the listeners, this check applies whatever the parameter name is.
		return editText.getText().toString().length() == 18 && ValidateUtil.isIdCard(
				editText.getText().toString()) ? true : false;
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
		// Stops clicks and focus so the text can no longer be edited; the colours and the value
		// are left unchanged.
		editText.setClickable(false);
		editText.setFocusable(false);
	}

	@Override
	public void setValueAndTag(String valueDesc, Object tag) {
		editText.setTag(tag);
	}

	@Override
	public View getVauleView() {
		return editText;
	}
}
