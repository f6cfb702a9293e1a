/*
 * Builds a display-only text row for one CbsParamVO. The visible text holds the value description
 * and the tag holds the value, so getValue and getValueDesc can differ. getView must run first,
 * because it creates the TextView that every other method uses. setValueAndTag replaces both parts
 * in one call.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;

/**
 * 测算条目中只作展示的文本控件：显示值描述，值放在 tag 中。
 */
public class TextWidget extends AbsWidget {

    private TextView textViewValue;

    public TextWidget(Context context, CbsParamVO cbsParamVO) {
        super(context, cbsParamVO);
    }

    @Override
    public View getView() {
        RelativeLayout relativeLayout = getCommomView();
        textViewValue = new TextView(context);
        textViewValue.setTextSize(textSize);
        textViewValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textViewValue.setPadding(0, 0, 20, 0);
        textViewValue.setTextColor(valueInitColor);

        LayoutParams relateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // The anchor id is cbsParamVO.hashCode(). The rule only takes effect if a sibling in the
        // common row carries that same id.
        relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
        relateParams.setMargins(0, 0, valueMarginRight, 0);
        relativeLayout.addView(textViewValue, relateParams);

        // A null value or description leaves the tag or text unset. getValue then returns null and
        // getValueDesc returns an empty string.
        if (cbsParamVO.getParamValue() != null) {
            textViewValue.setTag(cbsParamVO.getParamValue());
        }
        if (cbsParamVO.getParamValueDesc() != null) {
            textViewValue.setText(cbsParamVO.getParamValueDesc());
        }
        return relativeLayout;
    }

    @Override
    public void setUnChange() {
        textViewValue.setClickable(false);
        textViewValue.setFocusable(false);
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
    public void setValueAndTag(String valueDesc, Object tag) {
        // Both arguments are stored exactly as given. Unlike SwitchWidget, passing a null tag
        // clears the value, and getValue then returns null.
        textViewValue.setText(valueDesc);
        textViewValue.setTag(tag);
    }

    @Override
    public View getVauleView() {
        return textViewValue;
    }

    @Override
    public boolean isRight() {
        // The text is not user-editable here, so the widget always passes validation.
        return true;
    }

    @Override
    public void showWrong() {
    }

    @Override
    public boolean isShow() {
        return textViewValue.isShown();
    }
}
