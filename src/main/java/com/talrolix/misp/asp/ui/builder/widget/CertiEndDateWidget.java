/*
 * Lets the user pick a certificate end date or a long-term option, shown in a right-aligned
 * TextView beside the common label. getView seeds the text and tag from the VO, builds a
 * DateDialogHaveButton whose selection callback calls setValueAndTag, and opens that dialog when
 * the value is tapped. setValueAndTag writes the VO's paramValue and the view's tag together.
 * isRight passes once a tag exists, so it tracks either a preset VO value or a selection.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证有效期控件
 */
public class CertiEndDateWidget extends AbsWidget {

    private static final String tag = CertiEndDateWidget.class.getSimpleName();

    public CertiEndDateWidget(Context context, CbsParamVO cbsParamVO) {
        super(context, cbsParamVO);
    }

    private TextView textViewValue;
    private DateDialogHaveButton certiDateDialog;

    @Override
    public View getView() {
        RelativeLayout relativeLayout = getCommomView();
        textViewValue = new TextView(context);
        textViewValue.setTextSize(textSize);
        textViewValue.setHintTextColor(valueInitColor);
        textViewValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textViewValue.setTextColor(valueInitColor);
        textViewValue.setPadding(0, 0, 20, 0);
        LayoutParams relateParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
        relateParams.setMargins(0, 0, valueMarginRight, 0);
        relativeLayout.addView(textViewValue, relateParams);

        // With no description the "请选择" hint shows instead, in the initial colour set above.
        if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
            textViewValue.setText(cbsParamVO.getParamValueDesc());
        } else {
            textViewValue.setHint("请选择");
        }

        // An empty or null value leaves the tag null, so isRight fails until a date is chosen.
        if (cbsParamVO.getParamValue() != null && !"".equals(cbsParamVO.getParamValue())) {
            textViewValue.setTag(cbsParamVO.getParamValue());
        }

        certiDateDialog = new DateDialogHaveButton(context, R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {

            @Override
            public void onSelecter(int year, int month, int day) {
                // The dialog's month gets 1 added before toDate, so a reported 4 is passed as 5; a
                // null date from toDate means the selection is ignored.
                Date selectDate = DateUtil.toDate(year, (month + 1), day);
                if (selectDate != null) {
                    // A day of 0 stores the description "长期有效" with "9999-09-09" reformatted as
                    // yyyy-MM-dd as the value; any other day uses the formatted date for both.
                    if (day == 0) {
                        try {
                            setValueAndTag("长期有效", dateTOString(DateUtil.toDate("9999-09-09")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        setValueAndTag(dateTOString(selectDate), dateTOString(selectDate));
                    }
                }
            }

            @Override
            public void onSelecterStr(String yearMonthDay) {

            }
        });
        textViewValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping switches the text to the normal colour, undoing the wrong colour that
                // showWrong sets.
                textViewValue.setTextColor(valueTrueColor);
                // The isShowing check stops a second show while the dialog is open; setOtherSelect
                // is applied after show on every opening.
                if (!certiDateDialog.isShowing()) {
                    certiDateDialog.show();
                    certiDateDialog.setOtherSelect("长期有效");
                }
            }
        });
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
        // The tag must be non-null, because toString is called on it; the VO and the view are
        // updated together.
        cbsParamVO.setParamValue(tag.toString());
        textViewValue.setText(valueDesc);
        textViewValue.setTag(tag.toString());
    }

    @Override
    public View getVauleView() {
        return textViewValue;
    }

    @Override
    public boolean isRight() {
        boolean truePassFlag = false;
        if (null != this.getValue()) {
            LogUtil.error(tag, this.getValue());
            truePassFlag = true;
        } else {
            LogUtil.error(tag, "false");
        }
        return truePassFlag;
    }

    @Override
    public void showWrong() {
        LogUtil.error(tag, "showWrong");
        textViewValue.setTextColor(valueWrongColor);
        // The prompt is written as real text in the wrong colour while the tag is left unchanged,
        // so getValue still returns any earlier value.
        textViewValue.setText("请选择");
    }

    @Override
    public boolean isShow() {
        return textViewValue.isShown();
    }


    /**
     * 返回字符串时分秒的外观样式(yyyy-MM-dd HH:mm:ss)
     */
    public String dateTimeTOString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * 返回字符串年月日的外观样式(yyyy-MM-dd)
     */
    public String dateTOString(Date date) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
}
