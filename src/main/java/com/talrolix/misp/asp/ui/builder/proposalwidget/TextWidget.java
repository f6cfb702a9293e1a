/*
 * Shows a read-only parameter. getView builds the common label row and adds a right-aligned
 * TextView whose text is the VO's description and whose tag is the VO's value. getValue and
 * getValueDesc read that tag and text back, and setValueAndTag overwrites both. isRight always
 * passes, since nothing is entered here.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.sell.palminsure.InsurePerfectInfo;

import java.util.Map;

/**
 * <p>Title:TextWidget </p>
 * <p>Description:表单中用于数据展示的文本控件 </p>
 */
public class TextWidget extends ProposalWidget {

    private TextView textViewValue;

    public TextWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
        super(context, cbsParamVO, viewParams);
    }

    @Override
    public View getView() {
        // A parameter named "coverage" stores this widget in the static
        // InsurePerfectInfo.coverageDropWidget field so that class can reach it; getParamName must
        // not return null here.
        if (cbsParamVO.getParamName().equals("coverage")) {
            InsurePerfectInfo.coverageDropWidget = this;
        }
        RelativeLayout relativeLayout = getCommomView();
        textViewValue = new TextView(context);
        textViewValue.setTextSize(textSize);

        textViewValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textViewValue.setText(cbsParamVO.getParamValueDesc());
        textViewValue.setPadding(0, 0, 20, 0);
        textViewValue.setTextColor(valueInitColor);
        textViewValue.setBackgroundResource(0);

        LayoutParams relateParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // Anchoring RIGHT_OF the VO's hashCode places the value after the label, because
        // getCommomView gives the label that id.
        relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
        relateParams.setMargins(0, 0, valueMarginRight, 0);
        relativeLayout.addView(textViewValue, relateParams);

        if (cbsParamVO != null) {
            if (cbsParamVO.getParamValue() != null) {
                // The tag is set only when the VO's value is non-null; otherwise getValue returns
                // null.
                textViewValue.setTag(cbsParamVO.getParamValue());
            }
            // The earlier setText is repeated only for a non-empty description; a null or empty
            // one leaves the result of that first call.
            if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
                textViewValue.setText(cbsParamVO.getParamValueDesc());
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
        return true;
    }

    @Override
    public void showWrong() {

    }

    @Override
    public boolean isShow() {
        return textViewValue.isShown();
    }

    @Override
    public void setUnChange() {
        textViewValue.setClickable(true);
        textViewValue.setFocusable(true);
    }

    @Override
    public void setValueAndTag(String valueDesc, Object tag) {
        // Unlike the date widgets, this leaves the VO untouched; only the view's text and tag
        // change.
        textViewValue.setText(valueDesc);
        textViewValue.setTag(tag);
    }

    @Override
    public View getVauleView() {
        return textViewValue;
    }


    /**
     * <p>Title:Edit</p>
     * <p>Description:默认不可编辑的EditText</p>
     */
    class Edit extends EditText {

        public Edit(Context context) {
            super(context);
        }

        public Edit(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Returning false makes the EditText start with a non-editable buffer, so text cannot be
         * typed into it by default.
         */
        @Override
        protected boolean getDefaultEditable() {
            return false;
        }
    }
}
