/*
 * Base class for parameter widgets. The constructor stores the context and VO and registers the
 * instance in WidgetBuilder's cache under its parameter name. Subclasses build their row through
 * getCommomView, which returns a RelativeLayout holding a name label whose id is the VO's
 * hashCode, and they anchor their value view to that id. Text size and margins are static and
 * shared by every widget; the static block sets them once from the screen width.
 */
package com.talrolix.misp.asp.ui.builder.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;
import com.talrolix.misp.asp.util.DensityUtils;

/**
 * <p>Title:AbsWidget </p>
 * <p>Description:这个类，用于生成控件，给核保项目条里的子项目条作为容器 </p>
 */
public abstract class AbsWidget {

    protected CbsParamVO cbsParamVO;

    protected static int startMargin = 12;//填充项目条左边距
    protected static int valueMarginRight = 12;//填充项目条右边距
    protected Context context;
    protected TextView nameTextView;
    protected static float textSize;//文字大小
    protected String isPremToIns;

    protected int startColor = 0xfffe0000;
    protected int nameColor = 0xff999999;
    protected int valueTrueColor = 0xff666666;
    protected int valueHintColor = 0xffcccccc;
    protected int valueWrongColor = 0xfffe0000;
    protected int valueUnChangeColor = 0xff777d6f;
    protected int valueInitColor = 0xff777d6f;

    static {//初始化项目组展示的字体大小
        // Widths are tested from widest down: 800 gives size 15 with margins of 14, 650 gives 14,
        // 550 gives 15 and 480 gives 13.5. The last three keep margins at 12.
        if (ScreenManager.getScreenWidth() > 700) {
            textSize = 15;
            startMargin = 14;
            valueMarginRight = 14;
        } else if (ScreenManager.getScreenWidth() > 600) {
            textSize = 14;
        } else if (ScreenManager.getScreenWidth() > 500) {
            textSize = 15;
        } else {
            textSize = 13.5f;
        }
    }

    /**
     * 构造方法
     */
    public AbsWidget(Context context, CbsParamVO cbsParamVO) {
        this.cbsParamVO = cbsParamVO;
        this.context = context;
        // Caching in the constructor makes the widget reachable by key as soon as it exists,
        // before getView has built any views.
        cacheWidge();
    }

    public abstract View getView();//获得视图

    public abstract void setUnChange();//设置不可填充

    public abstract String getValue();//获取某个vo对应的值

    public abstract String getValueDesc();//获取vo对应的描述

    public abstract void setValueAndTag(String valueDesc, Object tag);//设置某个vo对应的值

    public abstract View getVauleView();//获取值控件

    public abstract boolean isRight();//判断是否填写正确

    public abstract void showWrong();//显示填写错误

    public abstract boolean isShow();//判断是否显示中（被页面隐藏就是不显示）

    public CbsParamVO getParamVO() {//获取vo
        return cbsParamVO;
    }

    /**
     * 获取通用的视图
     */
    protected RelativeLayout getCommomView() {

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);

        nameTextView = new TextView(context);
        // Value views pass this same id to RIGHT_OF, which is how they find the label inside the
        // row.
        nameTextView.setId(cbsParamVO.hashCode());
        nameTextView.setTextSize(textSize);
        nameTextView.setTextColor(valueUnChangeColor);
        nameTextView.setGravity(Gravity.CENTER);
        nameTextView.setText(cbsParamVO.getParamNameDesc());
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        // Each call resets the shared static startMargin to 10dp converted to pixels, replacing
        // the static block's value for every widget.
        startMargin = DensityUtils.dp2px(10, context);//10为这增加的dp
        nameParams.setMargins(startMargin, 0, 0, 0);
        nameParams.addRule(RelativeLayout.RIGHT_OF,
                cbsParamVO.hashCode() + 1);
        relativeLayout.addView(nameTextView, nameParams);

        return relativeLayout;
    }

    /**
     * 缓存widge
     */
    protected void cacheWidge() {
        WidgetBuilder.putWidget(
                WidgetBuilder.getCacheValueKey(cbsParamVO.getParamName()),
                AbsWidget.this);
    }

}
