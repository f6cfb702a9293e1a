/*
 * Builds one form row per CbsParamVO. createView inflates a row layout, and getWidget picks a
 * ProposalWidget subclass from the VO's view type code. The widget's view goes into the row, and
 * the widget itself is stored as the row's tag. A static map holds widgets by string key, and the
 * setters look a widget up there and call its setValueAndTag, so a widget must be put into the
 * cache before its setter can reach it. setGenderAndDate derives a birthday, a gender and, for
 * minors, a job from an identity number string.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class ProposalWidgetBuilder {

    private static String tag = ProposalWidgetBuilder.class.getSimpleName();

    //widget缓存。key（值为paramCode、paramCode+start(start表示项目条的开始值)等）,值为ProposalWidget
    private static HashMap<String, ProposalWidget> widgetCache = new HashMap<String, ProposalWidget>();

    public static LinearLayout build(Context context, CbsParamVO paramVO, String isPremToIns, Map<String, Integer> viewParams) {
        return createView(context, paramVO, isPremToIns, viewParams);
    }

    private static LinearLayout createView(Context context, CbsParamVO cbsParamVO, String isPremToIns, Map<String, Integer> viewParams) {
        // Inflating with a null parent means the root's own layout attributes are not applied, so
        // the caller's container decides the row's size.
        LinearLayout parentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.put_measurement_list_child_item, null);
        LinearLayout linearLayout = (LinearLayout) parentView.findViewById(R.id.measurement_child_linear);
        // A null widget (codes 05, 06 or an unlisted code) leaves the inner layout empty, but the
        // row is still returned.
        ProposalWidget absView = getWidget(context, cbsParamVO, isPremToIns, viewParams);
        if (absView != null) {
            LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.addView(absView.getView(), paramsChild);
            // Storing the widget as the row's tag lets whoever holds the row view reach getValue
            // and the other widget methods through getTag.
            parentView.setTag(absView);
        }
        return parentView;
    }

    /**
     * 获取输入控件和Vo
     *
     * @param context
     * @param cbsParamVO
     * @return
     */
    private static ProposalWidget getWidget(Context context, CbsParamVO cbsParamVO, String isPremToIns, Map<String, Integer> viewParams) {
        ProposalWidget absView = null;
        // Codes are compared with equals on the literal, so a null view type matches no branch, is
        // logged, and yields null.
        String viewTpye = cbsParamVO.getViewType();
        if ("01".equals(viewTpye)) {
            absView = new InputWidget(context, cbsParamVO, viewParams);
        } else if ("02".equals(viewTpye)) {
            absView = new DropWidget(context, cbsParamVO, viewParams);
        } else if ("03".equals(viewTpye)) {
            absView = new TextWidget(context, cbsParamVO, viewParams);
        } else if ("04".equals(viewTpye)) {
            absView = new DateWidget(context, cbsParamVO, viewParams);
        } else if ("08".equals(viewTpye)) {
            absView = new JobWidget(context, cbsParamVO, viewParams);
        } else if ("09".equals(viewTpye)) {
            absView = new SwitchWidget(context, cbsParamVO, viewParams);
        } else if ("10".equals(viewTpye)) {
            absView = new IdCardWidget(context, cbsParamVO, viewParams);
        } else if ("05".equals(viewTpye) || "06".equals(viewTpye)) {
            // 05、06类型不生成控件
        } else if ("11".equals(viewTpye)) {
            LogUtil.error(tag, "身份证有效期控件");
            absView = new CertiEndDateWidget(context, cbsParamVO, viewParams);
        } else {
            LogUtil.error(tag, "未定义的控件类型");
        }
        return absView;
    }

    /**
     * 获取关联下一项时的key值
     *
     * @param paramName
     * @return
     */
    public static String getCacheValueKey(String paramName) {
        return paramName;
    }

    /**
     * 获取设置下一项时的key值
     *
     * @param paramName
     * @return
     */
    public static String getCacheStartKey(String paramName) {
        // Start keys append the literal "start", so "age" becomes "agestart" and differs from the
        // value key for the same name.
        return paramName + "start";
    }

    /**
     * 添加缓存
     *
     * @param key
     * @param absWidget
     */
    public static void putWidget(String key, ProposalWidget absWidget) {
        widgetCache.put(key, absWidget);
    }

    /**
     * 获取缓存
     *
     * @param key
     * @return
     */
    public static ProposalWidget getWidget(String key) {
        return widgetCache.get(key);
    }

    /**
     * 设置地址
     */
    public static void setAddress(String text, String areaId) {
        // A missing widget is skipped silently, so calling this before the address widget is
        // cached has no effect.
        ProposalWidget absWidget = ProposalWidgetBuilder.getWidget("address");
        if (absWidget != null) {
            absWidget.setValueAndTag(text, areaId);
        }
    }

    /**
     * 设置地址
     */
    public static void setAddress(int groupId, String text, String areaId) {
        // The key joins the group number to "address", so group 3 reads "3address", keeping each
        // group's address widget apart from the ungrouped one.
        ProposalWidget absWidget = ProposalWidgetBuilder.getWidget("" + groupId + "address");
        if (absWidget != null) {
            absWidget.setValueAndTag(text, areaId);
        }
    }

    /**
     * 设置职业
     *
     * @param text
     * @param jobCode
     */
    public static void setJob(String text, String jobCode) {
        ProposalWidget absWidget = ProposalWidgetBuilder.getWidget("jobCode");
        if (absWidget != null) {
            absWidget.setValueAndTag(text, jobCode);
        }
    }

    public static void setEndDate(String text) {
        ProposalWidget absW = ProposalWidgetBuilder.getWidget(ProposalWidgetBuilder.getCacheValueKey("endDate"));
        if (absW != null) {
            // The shown text gets " 24时" appended while the tag keeps the bare text, so getValue
            // returns it without the suffix.
            absW.setValueAndTag(text + " 24时", text);
        }
    }

    /**
     * 设置性别、出生日期和职业
     *
     * @param composeStr
     */
    public static String setGenderAndDate(String composeStr) {
		/* 输入证件号码后带出出生日期和性别 */
        String year = composeStr.substring(6, 10);
        // The year, month and day come from fixed positions 6–9, 10–11 and 12–13, so the string
        // needs at least 17 characters or substring throws.
        String month = composeStr.substring(10, 12);
        String day = composeStr.substring(12, 14);

        ProposalWidget genWidget = ProposalWidgetBuilder.getWidget(ProposalWidgetBuilder.getCacheValueKey("gender"));
        ProposalWidget birWidget = ProposalWidgetBuilder.getWidget(ProposalWidgetBuilder.getCacheValueKey("birthday"));
        // Widgets must already be cached under "gender" and "birthday", since neither lookup is
        // null-checked; the birthday goes into the widget and into its VO.
        birWidget.setValueAndTag(year + "-" + month + "-" + day, year + "-" + month + "-" + day);
        birWidget.getParamVO().setParamValue(year + "-" + month + "-" + day);

        try {
            int age = DateUtil.getAge(DateUtil.toDate(year + "-" + month + "-" + day), null);
            // Ages 0 to 2 set the preschool-child job and 3 to 17 the student job through setJob;
            // other ages, or a ParseException, leave the job unchanged.
            if (age >= 0 && age <= 2) {
                ProposalWidgetBuilder.setJob("学龄前儿童", "1601005");
            } else if (age > 2 && age <= 17) {
                ProposalWidgetBuilder.setJob("学生（军警校除外）（17周岁以下）", "0901002");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Character 16 decides gender by parity: a 3 gives 3 % 2 = 1, selecting male, and a result
        // of 1:<string>:<yyyy-MM-dd>:M; an even digit selects female and F. A non-digit throws
        // NumberFormatException.
        int genderFlag = Integer.parseInt(composeStr.substring(16, 17)) % 2;
        String composed;
        if (genderFlag == 0) {
            genWidget.setValueAndTag("女", "F");
            composed = "1" + ":" + composeStr + ":" + year + "-" + month + "-" + day + ":" + "F";
        } else {
            genWidget.setValueAndTag("男", "M");
            composed = "1" + ":" + composeStr + ":" + year + "-" + month + "-" + day + ":" + "M";
        }

        return composed;
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Removes every key, including those the address, job and end-date setters use, so they do
        // nothing until widgets are cached again.
        widgetCache.clear();
    }
}
