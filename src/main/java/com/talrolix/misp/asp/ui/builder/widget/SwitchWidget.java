/*
 * Builds a checkbox row for one CbsParamVO and keeps the row's value as "Y" or "N" in the checkbox
 * tag. getView must run first, because it creates the checkbox that every other method reads. It
 * also sets both the checked state and the tag from getParamValue. The change listener keeps the
 * tag in step with the checked state, so getValue always reports the current choice.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;

/**
 * 测算条目中的开关：勾选为 "Y"，不勾为 "N"。
 */
public class SwitchWidget extends AbsWidget {

    /**
     * Only getView assigns this field. Calling any other method first dereferences null and throws
     * a NullPointerException.
     */
    private CheckBox checkBox;

    public SwitchWidget(Context context, CbsParamVO cbsParamVO) {
        super(context, cbsParamVO);
    }

    @Override
    public View getView() {
        RelativeLayout relativeLayout = getCommomView();
        checkBox = new CheckBox(context);
        checkBox.setText("");
        checkBox.setButtonDrawable(R.drawable.selector_insurance_check_image);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setPadding(10, 0, 20, 0);
        LayoutParams relateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the box sits at the row's right edge, centred vertically,
        // inset by valueMarginRight.
        relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        relateParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        relateParams.setMargins(0, 0, valueMarginRight, 0);
        relativeLayout.addView(checkBox, relateParams);

        // Only an exact "Y" checks the box. A null value, "N" or any other text leaves it
        // unchecked and tagged "N".
        boolean checked = "Y".equals(cbsParamVO.getParamValue());
        checkBox.setChecked(checked);
        checkBox.setTag(checked ? "Y" : "N");
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setTag(isChecked ? "Y" : "N");
            }
        });
        return relativeLayout;
    }

    @Override
    public void setUnChange() {
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
    }

    @Override
    public String getValue() {
        return checkBox.getTag() != null ? checkBox.getTag().toString() : null;
    }

    @Override
    public String getValueDesc() {
        return checkBox.getText().toString();
    }

    @Override
    public void setValueAndTag(String valueDesc, Object tag) {
        if (tag != null) {
            checkBox.setChecked("Y".equals(tag.toString()));
        }
    }

    @Override
    public View getVauleView() {
        return checkBox;
    }

    @Override
    public boolean isRight() {
        // The tag can only be "Y" or "N", so this widget never fails validation and showWrong has
        // nothing to mark.
        return true;
    }

    @Override
    public void showWrong() {
    }

    @Override
    public boolean isShow() {
        return checkBox.isShown();
    }
}
