/*
 * Builds an occupation selection field: a TextView whose tag holds the chosen code and whose text
 * shows its description. For the jobCode parameter a tap opens ClassifyJobActivity and passes
 * along the age from MeasurementDetailActivity.inputWidget when that age parses as a number. While
 * the view is being built, an age from 0 to 17 presets a fixed child or student job, replacing any
 * restored value. getView must run first because it creates the TextView that the other methods
 * use.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;

/**
 * @Description: 职业选择控件
 * @ClassName: JobWidget
 */

public class JobWidget extends AbsWidget {
	/**
	 * 显示值
	 */
	private TextView textViewValue;

	private static final String HINT_TEXT = "请选择";// 提示请选择

	public JobWidget(Context context, CbsParamVO cbsParamVO) {
		super(context, cbsParamVO);
	}

	@Override
	public View getView() {
		RelativeLayout relativeLayout = getCommomView();
		textViewValue = new TextView(context);
		textViewValue.setTextSize(textSize);
		textViewValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		textViewValue.setPadding(0, 0, 20, 0);// 设置与右边的距离
		textViewValue.setTextColor(valueTrueColor);
		textViewValue.setHintTextColor(valueHintColor);

		LayoutParams relateParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		relativeLayout.addView(textViewValue, relateParams);
		// The code is restored into the tag first, so a job chosen earlier already counts for
		// isRight before any tap.
		if(cbsParamVO.getParamValue() != null ){
			textViewValue.setTag(cbsParamVO.getParamValue());
		}
		// Only jobCode gets the hint and the tap handler; other names show just the restored tag
		// and the age preset below.
		if ( "jobCode".equals(cbsParamVO.getParamName()) ) {
			if (cbsParamVO.getParamValueDesc() == null || ("").equals(cbsParamVO.getParamValueDesc())) {
				textViewValue.setHint(HINT_TEXT);// 提示请选择
			}else{
				if( HINT_TEXT.equals(cbsParamVO.getParamValueDesc()) ){// 提示请选择
					textViewValue.setHint(HINT_TEXT);// 提示请选择
				}else{
					textViewValue.setText(cbsParamVO.getParamValueDesc());
				}
			}
			textViewValue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textViewValue.setHintTextColor(valueHintColor);
					textViewValue.setTextColor(valueTrueColor);
					Intent intent =new Intent(context, ClassifyJobActivity.class);
					intent.putExtra("job", "job");
					// inputWidget.getValue() never returns null (it is trimmed text), so this
					// check passes for any existing age widget. The value is a whole number of years.
					if ( MeasurementDetailActivity.inputWidget != null &&MeasurementDetailActivity.inputWidget.getValue() != null) {
						String age1 = MeasurementDetailActivity.inputWidget.getValue();
						try {
							int age = Integer.parseInt(age1);
							// Blank or non-numeric age text is caught below, and the activity then
							// starts without jobAge.
							intent.putExtra("jobAge", age);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					context.startActivity(intent);
					
				}
			});
		}
		// This runs once while the view is built, for any parameter name, so a later age change
		// has no effect until getView runs again; for example, age 2 gives the first preset, 3 to
		// 17 the second, and 18 or more keeps the restored value.
		if (MeasurementDetailActivity.inputWidget != null &&MeasurementDetailActivity.inputWidget.getValue() != null) {
			try {
				int age = Integer.parseInt(MeasurementDetailActivity.inputWidget.getValue());
				if ( 0 <= age && age <= 2 ) {
					textViewValue.setText("学龄前儿童");
					textViewValue.setTag("1601005");
				}else if ( 2< age && age <= 17) {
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
		return textViewValue.getTag()!=null?textViewValue.getTag().toString():null;
	}

	@Override
	public String getValueDesc() {
		return textViewValue.getText().toString();
	}

	@Override
	public boolean isRight() {
		// Any present code counts, whether it was chosen, restored or preset.
		return getValue() != null;
	}

	@Override
	public void showWrong() {
		textViewValue.setHintTextColor(valueWrongColor);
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
		// Only the view changes, and cbsParamVO keeps its earlier value and description.
		textViewValue.setText(valueDesc);
		textViewValue.setTag(tag);
	}

	@Override
	public View getVauleView() {
		return textViewValue;
	}

}
