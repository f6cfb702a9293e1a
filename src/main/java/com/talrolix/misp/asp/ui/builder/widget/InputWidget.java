/*
 * Builds a free-text entry field whose value is its trimmed text. The parameter's input type code
 * picks the keyboard. isRight applies a rule for each name: 11 digits for phoneNumber, an email
 * check for email, a whole number within cbsParamVO's min to max for age, and non-blank text for
 * any other name. The age instance stores itself in MeasurementDetailActivity.inputWidget, where
 * DropWidget and JobWidget read the age to filter options and preset jobs, and getView must run
 * first because it creates the EditText.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;

/**
 * @Description: 输入框控件
 * @ClassName: InputWidget
 */
public class InputWidget extends AbsWidget{

	/**
	 * Created in getView; its text is the widget's value, and its tag is set only by
	 * setValueAndTag.
	 */
	private EditText editText;

	public InputWidget(Context context, CbsParamVO cbsParamVO) {
		super(context, cbsParamVO);
	}

	@Override
	public View getView() {
		// This runs on every build, so the most recently built age field is the one the drop and
		// job widgets read.
		if ( "age".equals(cbsParamVO.getParamName()) ) {
			MeasurementDetailActivity.inputWidget =  this;
		}
		RelativeLayout relativeLayout = getCommomView();
		editText = new EditText(context);
		editText.setPadding(0, 0, 20, 0);// 设置与右边的距离
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextSize(textSize);
		editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		editText.setHintTextColor(valueHintColor);
		editText.setTextColor(valueTrueColor);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setSingleLine(true);
        // The first contains check that matches picks the keyboard (phone for 02, whole numbers
        // for 03, decimals for 04), and a code matching none keeps the default keyboard.
        if("02".contains(cbsParamVO.getInputType())){
        	 editText.setInputType(InputType.TYPE_CLASS_PHONE);// 电话类型，只能输入数字
       }else if("03".contains(cbsParamVO.getInputType())){
    	  editText.setInputType(InputType.TYPE_CLASS_NUMBER);// 数字类型，输入框只能输入数字(正整数)
       }else if("04".contains(cbsParamVO.getInputType())){
    	  editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 数字类型，输入框只能输入数字(小数)
       }
        // Resetting the colors on touch undoes showWrong, and returning false leaves the touch to
        // the EditText, so focus and cursor still work.
        editText.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editText.setTextColor(valueTrueColor);
				editText.setHintTextColor(valueHintColor);
				return false;
			}
		});
		LayoutParams relateParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);

		relativeLayout.addView(editText, relateParams);

		// A stored description is used only as a hint, so the field starts empty; for age the hint
		// is the allowed range, for example min 18 and max 60 give 18~60 followed by the unit.
		if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
			if ( "age".equals(cbsParamVO.getParamName()) ) {
				editText.setHint(cbsParamVO.getMin()+"~"+cbsParamVO.getMax()+"岁");// 提示请输入
				editText.setHintTextColor(valueHintColor);
			}else {
				editText.setHint(cbsParamVO.getParamValueDesc());//初始提示
			}
		}
		return relativeLayout;
	}

	@Override
	public String getValue() {
		// Never null, because blank input yields an empty string.
		return editText.getText().toString().trim();// 返回value
	}

	@Override
	public String getValueDesc() {
		return editText.getText().toString().trim();
	}

	@Override
	public boolean isRight() {
		boolean flag =true;
		// 手机号码需为11位数字
		if ("phoneNumber".equals(cbsParamVO.getParamName()) ) {
			// Eleven characters that pass isNumber are accepted; ten digits, or any non-digit,
			// fail.
			if(  getValue().toString().trim().length() != 11|| !ValidateUtil.isNumber(getValue().toString().trim()) ) {
				flag = false;
			}
		} else if ( "email".equals(cbsParamVO.getParamName()) ) {
			if( !ValidateUtil.isEmail(getValue().toString()) ){
				flag = false;
			}
		} else if ("age".endsWith(cbsParamVO.getParamName())) {
			if(!TextUtils.isEmpty(getValue().trim())){
				// Non-numeric text, for example in a field without the number input type, fails
				// validation.
				int age;
				try {
					age = Integer.valueOf(getValue().toString());
				} catch (NumberFormatException e) {
					return false;
				}
				// Both bounds are inclusive: with min 18 and max 60, ages 18 and 60 pass while 17
				// and 61 fail.
				if (cbsParamVO.getMin() > age || age > cbsParamVO.getMax() ) {
					flag = false;
				} 
			}else{
				flag = false;
			}
		} else if(TextUtils.isEmpty(getValue().trim())){
			flag = false;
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
		LogUtil.debug(getClass(),"valueDesc is "+valueDesc + "  tag " + tag);
		// tag must not be null; cbsParamVO gets the tag as its value, while getValue keeps reading
		// the text rather than the tag.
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
