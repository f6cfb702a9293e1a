/*
 * Builds a drop-down field in which a right-aligned TextView shows the chosen description and its
 * tag holds the chosen key, and a tap opens a DropDialog. The option list is a fixed male/female
 * pair for the gender parameter, or the parameter's own value list for any other name. The
 * coverage and charge instances register themselves in static fields of MeasurementDetailActivity.
 * On each tap they filter their options by the age from the age InputWidget, and the charge widget
 * also filters by the chosen coverage key. getView must run before any other method because it
 * creates the TextView they all use, and a choice flows from the dialog callback through
 * setValueAndTag into both the view and cbsParamVO.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.builder.widget.dialog.DropDialog;
import com.talrolix.misp.asp.ui.builder.widget.dialog.DropDialog.DropSelecterLinstener;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 下拉控件
 * @ClassName: DropWidget
 */
public class DropWidget extends AbsWidget {
    /**
     * 显示值
     */
    private TextView textViewValue;
    /**
     * 提示文字
     */
    private static final String HINT_TEXT = "请选择";
    /**
     * 选择的对话框
     */
    private DropDialog dropDialog;

    /**
     * 所有下拉的值
     */
    private List<SelectItemVO> listAll;

    public DropWidget(Context context, CbsParamVO cbsParamVO) {
        super(context, cbsParamVO);
    }

    @Override
    public View getView() {
        // The static field keeps the last widget built for each name, and the charge branch of the
        // tap handler below reads coverageDropWidget from it.
        if(cbsParamVO.getParamName().equals("coverage")){
            MeasurementDetailActivity.coverageDropWidget = this;
        }else if(cbsParamVO.getParamName().equals("charge")){
            MeasurementDetailActivity.chargeDropWidget = this;
        }
        // The gender options are built here with keys M and F rather than taken from cbsParamVO,
        // so this field always offers exactly these two.
        if (cbsParamVO != null && cbsParamVO.getParamName() != null && cbsParamVO.getParamName().equals("gender")) {
            listAll = new ArrayList<SelectItemVO>();
            SelectItemVO selectItemVO = new SelectItemVO();
            selectItemVO.setKey("M");
            selectItemVO.setValue("男");
            listAll.add(selectItemVO);
            SelectItemVO selectItemVO1 = new SelectItemVO();
            selectItemVO1.setKey("F");
            selectItemVO1.setValue("女");
            listAll.add(selectItemVO1);
            LogUtil.info("===========", "=================" + listAll.size());
        } else {
            // listAll stays the unfiltered source, and the coverage and charge taps filter it
            // again on every tap instead of working from the dialog's current items.
            listAll = cbsParamVO.getValueList();
        }

        RelativeLayout relativeLayout = getCommomView();
        textViewValue = new TextView(context);
        textViewValue.setTextSize(textSize);
        textViewValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textViewValue.setTextColor(valueTrueColor);
        textViewValue.setPadding(0, 0, 20, 0);// 设置与右边的距离
        textViewValue.setHintTextColor(valueHintColor);

        LayoutParams relateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, and RIGHT_OF anchors the value to the sibling whose id equals
        // cbsParamVO.hashCode().
        relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
        relateParams.setMargins(0, 0, valueMarginRight, 0);

        relativeLayout.addView(textViewValue, relateParams);

        // A stored description equal to HINT_TEXT is treated like an empty one, so the placeholder
        // appears only as a hint and never as a value in the value color.
        if (cbsParamVO.getParamValueDesc() == null || "".equals(cbsParamVO.getParamValueDesc())) {
            textViewValue.setHint(HINT_TEXT);
        } else {
            if (HINT_TEXT.equals(cbsParamVO.getParamValueDesc())) {
                textViewValue.setHint(HINT_TEXT);
            } else {
                textViewValue.setText(cbsParamVO.getParamValueDesc());
            }
        }
        // Without a stored value the tag stays null, so isRight reports false until the user picks
        // an option.
        if (cbsParamVO.getParamValue() != null) {
            textViewValue.setTag(cbsParamVO.getParamValue());
        }

        // The dialog starts with the full listAll; picking an item returns its key and text, and
        // setValueAndTag stores them as tag and text.
        dropDialog = new DropDialog(context, R.style.CustomDialog, listAll, new DropSelecterLinstener() {
            @Override
            public void onSelecter(String selectKey, String content) {
                setValueAndTag(content, selectKey);
            }
        }, cbsParamVO.getParamName());// 选择器监听
        textViewValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring both colors on every tap undoes any earlier showWrong.
                textViewValue.setHintTextColor(valueHintColor);
                textViewValue.setTextColor(valueTrueColor);
                if ("coverage".equals(cbsParamVO.getParamName())) {
                    // With no "age" input widget, the coverage field asks for an age first.
                    if (MeasurementDetailActivity.inputWidget != null && MeasurementDetailActivity.inputWidget.isRight()) {
                        List<SelectItemVO> list = new ArrayList<SelectItemVO>();
                        if (MeasurementDetailActivity.inputWidget != null) {
                            // isRight on the age widget has already parsed the text as a whole
                            // number within its min to max range, so parseInt does not throw here;
                            // for example, age 30 keeps only the items whose
                            // isCanSelectCoverage(30) is true.
                            for (int i = 0; i < listAll.size(); i++) {
                                if (listAll.get(i).isCanSelectCoverage(
                                        Integer.parseInt(MeasurementDetailActivity.inputWidget.getValue()))) {
                                    list.add(listAll.get(i));
                                    LogUtil.info(context, "======================" + i + "为true");
                                }
                            }
                        }
                        // An empty filtered list and a dialog that is already open both lead to
                        // the toast below.
                        if (!dropDialog.isShowing() && list.size() > 0) {
                            LogUtil.info("================", "===============" + list.size());
                            dropDialog.refreshData(list);
                            dropDialog.show();
                        } else {
                            ToastUtil.showShortToast(context, "您输入的年龄不符合要求");
                        }
                    } else {
                        ToastUtil.showShortToast(context, "请先输入符合要求的年龄");
                    }
                } else if ("charge".equals(cbsParamVO.getParamName())) {
                    // With a registered coverage widget the charge options depend on both the
                    // coverage key and the age; without one they depend on the age alone.
                    if(MeasurementDetailActivity.coverageDropWidget != null ){
                        // With no "age" input widget, or an age that is empty or not valid, the
                        // charge field asks for a valid age first.
                        if( MeasurementDetailActivity.inputWidget == null || !MeasurementDetailActivity.inputWidget.isRight()){
                            ToastUtil.showShortToast(context, "请先输入符合要求的年龄");
                        }else {
                            // The coverage counts as chosen once its tag holds a key; for example,
                            // a chosen key K and age 40 keep the items where isCanSelectCharge(K,
                            // 40) is true.
                            if (MeasurementDetailActivity.coverageDropWidget.isRight()) {
                                List<SelectItemVO> list = new ArrayList<SelectItemVO>();
                                if (MeasurementDetailActivity.coverageDropWidget != null &&  MeasurementDetailActivity.inputWidget != null) {
                                    for (int i = 0; i < listAll.size(); i++) {
                                        // 拿到选择的保障期间和年龄进行判断
                                        if (listAll.get(i).isCanSelectCharge(MeasurementDetailActivity.coverageDropWidget.getValue() ,
                                                Integer.parseInt(MeasurementDetailActivity.inputWidget.getValue()) )) {
                                            list.add(listAll.get(i));
                                        }
                                    }
                                }
                                if (!dropDialog.isShowing() && list.size() > 0 ) {
                                    dropDialog.refreshData(list);
                                    dropDialog.show();
                                } else {
                                    // This toast is reached both when no item suits the chosen
                                    // coverage and age and when the dialog is already showing.
                                    ToastUtil.showShortToast(context, "您录入的保障期间不符合要求");
                                }
                            } else {
                                ToastUtil.showShortToast(context, "请先录入保障期间");
                            }
                        }
                    } else {
                        // Without a coverage widget the charge options are filtered by age alone,
                        // with null passed as the coverage.
                        if (  MeasurementDetailActivity.inputWidget != null) {
                            List<SelectItemVO> list1 = new ArrayList<SelectItemVO>();
                            // 判断年龄是符合要求
                            if( MeasurementDetailActivity.inputWidget.getValue() != null && !"".equals(MeasurementDetailActivity.inputWidget.getValue())){
                                if(MeasurementDetailActivity.inputWidget.isRight()){
                                    LogUtil.error("----------",MeasurementDetailActivity.inputWidget.getValue() + "-----");
                                    for( int i = 0 ; i < listAll.size() ; i++ ){

                                        if(listAll.get(i).isCanSelectCharge(null ,
                                                Integer.parseInt(MeasurementDetailActivity.inputWidget.getValue()))){
                                            LogUtil.info(context, "age" + MeasurementDetailActivity.inputWidget.getValue());
                                            LogUtil.info(context, "" + listAll.get(i).getCoverageStr());
                                            list1.add(listAll.get(i));

                                        }
                                    }
                                } else {
                                    ToastUtil.showShortToast(context, "您输入的年龄不符合要求");
                                }
                            } else {
                                ToastUtil.showShortToast(context, "请先输入符合要求的年龄");
                            }
                            // For an empty or invalid age list1 stays empty, so only the toast
                            // above appears; for a valid age that no item accepts, no dialog and
                            // no toast appear.
                            LogUtil.info(context, "list1.size()" + list1.size());
                            if( !dropDialog.isShowing() && list1.size() > 0){
                                dropDialog.refreshData(list1);
                                dropDialog.show();
                            }
                        } else {
                            // With no age widget there is no filtering, and the dialog opens with
                            // whatever list it holds, which is listAll unless an earlier tap
                            // refreshed it.
                            if (!dropDialog.isShowing()) {
                                dropDialog.show();
                            }
                        }
                    }
                } else {
                    // Other parameters, gender included, never refresh their dialog, so it always
                    // lists listAll.
                    if (!dropDialog.isShowing()) {
                        dropDialog.show();
                    }
                }
            }
        });
        return relativeLayout;
    }

    @Override
    public String getValue() {
        // Returns the key kept in the tag, or null while nothing has been chosen or restored.
        return textViewValue.getTag() != null ? textViewValue.getTag().toString() : null;
    }

    @Override
    public String getValueDesc() {
        // While only the hint is visible this is an empty string.
        return textViewValue.getText().toString();
    }

    @Override
    public boolean isRight() {
        // Any present key counts as filled, and the key is not checked against listAll.
        return getValue() != null;
    }

    @Override
    public void showWrong() {
        // Both colors change so that an empty field shows its hint in the wrong color as well; the
        // next tap restores them.
        textViewValue.setTextColor(valueWrongColor);
        textViewValue.setHintTextColor(valueWrongColor);
    }

    @Override
    public boolean isShow() {
        // isShown is true only when this view and all of its ancestors are visible.
        return textViewValue.isShown();
    }

    @Override
    public void setUnChange() {
        // Must follow getView, because setOnClickListener there makes the view clickable again;
        // once it is non-clickable, taps no longer reach the listener.
        textViewValue.setClickable(false);
        textViewValue.setFocusable(false);
    }

    @Override
    public void setValueAndTag(String valueDesc, Object tag) {
        // tag must not be null because it is turned into a string, and writing both fields to
        // cbsParamVO lets a rebuilt view restore this choice in getView.
        LogUtil.error("DropWidget", valueDesc + " : " + tag.toString());
        cbsParamVO.setParamValue(tag.toString());
        cbsParamVO.setParamValueDesc(valueDesc);
        textViewValue.setText(valueDesc);
        textViewValue.setTag(tag);
    }

    @Override
    public View getVauleView() {
        return textViewValue;
    }


}
