/*
 * Shows a yes/no parameter as a label row with a checkbox on the right, keeping the answer as the
 * checkbox tag "Y" or "N". getView builds the checkbox, seeds it from the VO's value, and attaches
 * a listener that rewrites the tag on every toggle; getValue reads that tag back. The checkbox
 * field is assigned only in getView, so the other methods need getView to have run first.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;

import java.util.Map;

/**
 * <p>Title:SwitchWidget </p>
 * <p>Description: CheckBox和展示这2个类为一体的组件</p>
 */
public class SwitchWidget extends ProposalWidget {

    private CheckBox checkBox;

    public SwitchWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
        super(context, cbsParamVO, viewParams);
    }

    /**
     * checkBox同时作为值控件，只需要表示是和否即可
     */
    @Override
    public View getView() {
        RelativeLayout relativeLayout = getCommomView();
        checkBox = new CheckBox(context);
        checkBox.setText("");
        checkBox.setButtonDrawable(R.drawable.selector_insurance_check_image);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setPadding(10, 0, 20, 0);
        LayoutParams relateParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The -1 passed as the rule subject is RelativeLayout.TRUE, pinning the box to the right
        // edge and centring it vertically.
        relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        relateParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        relateParams.setMargins(0, 0, valueMarginRight, 0);
        relativeLayout.addView(checkBox, relateParams);

        // Only the exact string "Y" starts checked; null, "N" or any other value starts unchecked
        // with tag "N".
        if ("Y".equals(cbsParamVO.getParamValue())) {
            checkBox.setChecked(true);
            checkBox.setTag("Y");
        } else {
            checkBox.setChecked(false);
            checkBox.setTag("N");
        }
        // The listener changes only the tag, not the VO's paramValue, so the current answer must
        // be read through getValue.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox.setTag("Y");
                } else {
                    checkBox.setTag("N");
                }
            }
        });
        return relativeLayout;
    }

    /**
     * 返回checkbox.setTag的值
     *
     * @return
     */
    @Override
    public String getValue() {
        return checkBox.getTag() != null ? checkBox.getTag().toString() : null;
    }

    /**
     * 返回checkbox的显示值
     */
    @Override
    public String getValueDesc() {
        // getView sets the checkbox text to an empty string, so this returns "" unless that text
        // is changed later.
        return checkBox.getText().toString();
    }

    @Override
    public void setValueAndTag(String valueDesc, Object tag) {

    }

    @Override
    public View getVauleView() {
        return checkBox;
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
        return checkBox.isShown();
    }

    @Override
    public void setUnChange() {
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
    }
}
