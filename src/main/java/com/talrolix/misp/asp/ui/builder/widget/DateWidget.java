/*
 * Lets the user pick a date through a DateDialog and shows it in a right-aligned TextView next to
 * the common label. getView seeds the text and tag from the VO, creates the dialog whose callback
 * passes the chosen date to setValueAndTag, and opens the dialog when the value is tapped.
 * setValueAndTag keeps the VO's paramValue and the view's tag equal, and isRight passes exactly
 * when that tag is non-null.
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
import com.talrolix.misp.asp.ui.builder.widget.dialog.DateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Title:DateWidget </p>
 * <p>Description: 这个是时间控件类</p>
 */
public class DateWidget extends AbsWidget {

    private static final String tag = DateWidget.class.getSimpleName();

    public DateWidget(Context context, CbsParamVO cbsParamVO) {
        super(context, cbsParamVO);
    }

    private TextView textViewValue;
    private DateDialog dateDialog;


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
        // The value view sits to the right of the label, whose id getCommomView sets to the VO's
        // hashCode.
        relateParams
                .addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
        relateParams.setMargins(0, 0, valueMarginRight, 0);
        relativeLayout.addView(textViewValue, relateParams);

        if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
            textViewValue.setText(cbsParamVO.getParamValueDesc());
        } else {
            // With no description the text stays empty and the "请选择" hint shows in the initial
            // colour.
            textViewValue.setHint("请选择");
        }

        if (cbsParamVO.getParamValue() != null && !"".equals(cbsParamVO.getParamValue())) {
            // The tag is set only for a non-empty value; otherwise getValue returns null and
            // isRight fails.
            textViewValue.setTag(cbsParamVO.getParamValue());
        }

        dateDialog = new DateDialog(context, R.style.CustomDialog, new DateDialog.DateDialogSelecterLinstener() {
            @Override
            public void onSelecter(int year, int month, int day) {
                // The dialog's month gets 1 added before toDate, so a reported 4 is passed as 5.
                // The same yyyy-MM-dd string then becomes both the description and the stored
                // value.
                Date selectDate = DateUtil.toDate(year, (month + 1), day);
                setValueAndTag(dateTOString(selectDate), dateTOString(selectDate));
            }
        });

        textViewValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping resets the text colour from the wrong colour that showWrong may have
                // set.
                textViewValue.setTextColor(valueTrueColor);
                if (!dateDialog.isShowing()) {
                    dateDialog.show();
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
        // tag.toString() needs a non-null tag; writing the VO here keeps it equal to what getValue
        // returns.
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
        // Only the text and colour change; the tag stays, so a previous value still passes
        // isRight.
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
        // Formats with hours, minutes and seconds, using a fresh formatter per call so the
        // non-thread-safe SimpleDateFormat is never shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * 返回字符串年月日的外观样式(yyyy-MM-dd)
     */
    public String dateTOString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
}
