/*
 * Builds an ID number entry field: an EditText that shows the stored description and keeps a
 * derived value in its tag. For the certiCompose parameter the text is checked on every change and
 * when focus is lost. A valid 18-character number goes through WidgetBuilder.setGenderAndDate, and
 * the result becomes the tag that getValue returns, while an invalid one on focus loss brings a
 * toast and showWrong. isRight judges only the current text, and getView must run first because it
 * creates the EditText that every other method uses.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;

/**
 * 
 * @Description: 身份证号控件
 * @ClassName: IdCardWidget 
 */

public class IdCardWidget extends AbsWidget {
	/**
	 *編辑框
	 */
	private EditText editText;
	
	public IdCardWidget(Context context, CbsParamVO cbsParamVO) {
		super(context, cbsParamVO);
	}

	@Override
	public View getView() {
		RelativeLayout relativeLayout = getCommomView();
		editText = new EditText(context);
		editText.setPadding(0, 0, 20, 0);// 设置与右边的距离
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextSize(textSize);
		editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		editText.setHintTextColor(valueInitColor);
		editText.setTextColor(valueInitColor);
		editText.setFocusable(true);//设置是否可以编辑
		editText.setFocusableInTouchMode(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setSingleLine(true);
		LayoutParams relateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		
		relativeLayout.addView(editText, relateParams);
		
		
		// An empty stored description leaves the field blank with an input hint; otherwise the
		// description comes back as editable text.
		if (cbsParamVO.getParamValueDesc() == null|| ("").equals(cbsParamVO.getParamValueDesc())) {
			editText.setHint("请输入");// 提示请输入
		}else{
			editText.setText(cbsParamVO.getParamValueDesc());
		}
		// The tag is restored only for a non-empty value, so getValue stays null until a value is
		// stored or derived.
		if(!TextUtils.isEmpty(cbsParamVO.getParamValue())){
		  editText.setTag(cbsParamVO.getParamValue());
		}
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus loss is where a wrong number is reported; for example, 17 characters bring
				// the toast and the wrong colors, and fields with other names are never checked.
				if ( !hasFocus && "certiCompose".equals(cbsParamVO.getParamName()) ) {
					if ( editText.getText().toString().length() != 18
							|| !ValidateUtil.isIdCard(editText.getText().toString()) ) {
						ToastUtil.showLongToastCenter(context, "您的身份证号输入有误,请先正确填写身份证号");
						showWrong();
					}
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The conversion runs on each change once the text has at least 18 characters and
				// passes isIdCard; shorter or invalid text leaves the earlier tag in place.
				if ( "certiCompose".equals(cbsParamVO.getParamName()) && editText.getText().toString().length() >= 18 && ValidateUtil.isIdCard(editText.getText().toString())) {
					String cardStr = WidgetBuilder.setGenderAndDate(editText.getText().toString());
					setValueAndTag(editText.getText().toString(), cardStr);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return relativeLayout;
	}

	@Override
	public String getValue() {
		return editText.getTag()!=null?editText.getTag().toString():null;
	}

	@Override
	public String getValueDesc() {
		return editText.getText().toString();
	}

	@Override
	public boolean isRight() {
		// Only the text is judged, so a tag derived earlier does not make a later invalid edit
		// count as right.
		return  ( editText.getText().toString().length() == 18) && ( ValidateUtil.isIdCard(editText.getText().toString())) ;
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
		// Must follow getView; afterwards the field takes neither clicks nor focus, so it can no
		// longer be edited.
		editText.setClickable(false);
		editText.setFocusable(false);
	}

	@Override
	public void setValueAndTag(String valueDesc, Object tag) {
		// Only the tag changes: valueDesc, the shown text and cbsParamVO are left untouched,
		// unlike DropWidget.
		editText.setTag(tag);
	}

	@Override
	public View getVauleView() {
		return editText;
	}
}
