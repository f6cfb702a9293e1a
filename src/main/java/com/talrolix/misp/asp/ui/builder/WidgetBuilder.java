/*
 * Turns a CbsParamVO into an input widget chosen by its view-type code and wraps it in an inflated
 * container. It also keeps a static key-to-widget map, so other code can push values such as
 * address, job, end date, gender and birthday into widgets by key. build inflates the container,
 * getWidget(Context, ...) picks the AbsWidget subclass, and the widget is stored as the
 * container's tag. The map is filled only by putWidget and emptied by clearCache. The setter
 * helpers look up fixed keys, so those widgets must be registered under exactly those keys first.
 */
package com.talrolix.misp.asp.ui.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.builder.widget.AbsWidget;
import com.talrolix.misp.asp.ui.builder.widget.CertiEndDateWidget;
import com.talrolix.misp.asp.ui.builder.widget.DateWidget;
import com.talrolix.misp.asp.ui.builder.widget.DropWidget;
import com.talrolix.misp.asp.ui.builder.widget.IdCardWidget;
import com.talrolix.misp.asp.ui.builder.widget.InputWidget;
import com.talrolix.misp.asp.ui.builder.widget.JobWidget;
import com.talrolix.misp.asp.ui.builder.widget.SwitchWidget;
import com.talrolix.misp.asp.ui.builder.widget.TextWidget;

import java.text.ParseException;
import java.util.HashMap;

public class WidgetBuilder {
  private static String tag =  WidgetBuilder.class.getSimpleName();
  /**
   * Shared by all callers until clearCache runs. A later put with the same key replaces the
   * earlier widget.
   */
  private static HashMap<String, AbsWidget> widgetCache = new HashMap<String, AbsWidget>();
	public static LinearLayout build(Context context,CbsParamVO paramVO,String isPremToIns){
		return createView(context, paramVO, isPremToIns);
	}
	
	private static LinearLayout createView(Context context,CbsParamVO cbsParamVO,String isPremToIns){
		
		// The container is inflated with a null root. The widget goes into its inner
		// measurement_child_linear, not into the container directly.
		LinearLayout parentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.put_measurement_list_child_item, null);
		LinearLayout linearLayout = (LinearLayout)parentView.findViewById(R.id.measurement_child_linear);
		
        AbsWidget absView = getWidget(context, cbsParamVO, isPremToIns);
        
		// Codes 05 and 06, unknown codes and a null code give no widget. The container is then
		// returned empty and untagged, so its getTag() returns null.
		if(absView != null){ 
			LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			linearLayout.addView(absView.getView(),paramsChild);
			// The tag lets callers get the widget back from the returned view.
			parentView.setTag(absView);
		}
		return parentView;
	}
	
	private static AbsWidget getWidget(Context context,CbsParamVO cbsParamVO,String isPremToIns){
		AbsWidget absView = null;
		String viewTpye = cbsParamVO.getViewType();
	   if(viewTpye != null){
         LogUtil.info(tag, "创建新的组件： "+viewTpye +" : "+cbsParamVO.getParamNameDesc()+cbsParamVO.getParamName());
     }else{
         LogUtil.info(tag, "viewTpye 为空");
     }
		  // Each comparison is written as constant.equals(code), so a null view type matches
		  // nothing and lands in the final error-log branch.
		  if("01".equals(viewTpye)){   //输入框
			  absView = new InputWidget(context, cbsParamVO);
			}else if("02".equals(viewTpye)){   //下拉框
				absView = new DropWidget(context, cbsParamVO);
			}else if("03".equals(viewTpye)){   //文本
				absView = new TextWidget(context, cbsParamVO);
			}else if("04".equals(viewTpye)){    //日期
				absView = new DateWidget(context, cbsParamVO);
			}else if("08".equals(viewTpye)){    //职业类别
				absView = new JobWidget(context, cbsParamVO);
			}else if("09".equals(viewTpye)){    //开关
				absView = new SwitchWidget(context, cbsParamVO);
			}else if("10".equals(viewTpye)){    //携带身份证
				absView = new IdCardWidget(context, cbsParamVO);
			}else if("05".equals(viewTpye) || "06".equals(viewTpye)){   //不创建控件
			    
	    }else if("11".equals(viewTpye)){   //身份证有效截止日期控件
        LogUtil.error(tag, "身份证有效期控件");
        absView = new CertiEndDateWidget(context, cbsParamVO);
	    }else{
	            LogUtil.error(tag, "未定义的控件类型");	    
	    }
	   return absView;
	}
	
	
	//数据取值缓存
    public static String getCacheValueKey(String paramName){
        // The value key is the parameter name unchanged, for example "gender" stays "gender".
        return paramName;
    }
    
    //数据取辅助参数缓存
    public static String getCacheStartKey(String paramName){
        // The auxiliary key appends "start", for example "endDate" becomes "endDatestart".
        return paramName+"start";
    }
    
    public static void putWidget(String key, AbsWidget absWidget){
        widgetCache.put(key, absWidget);
    }
    
    
    public static AbsWidget getWidget(String key){
       // Returns null when nothing is registered under the key.
       return  widgetCache.get(key);
    }
    
 
    public static void setAddress(String text, String areaId) {
        AbsWidget absWidget = WidgetBuilder.getWidget("address");
        // Does nothing when no widget is registered under "address".
        if (absWidget != null) {
            absWidget.setValueAndTag(text, areaId);
        }
    }
    
    /**
     * 标的地址
     * @param groupId
     * @param text
     * @param areaId
     */
    public static void setAddress(int groupId,String text, String areaId) {
        // The group id is prefixed to the key, so groupId 2 looks up "2address".
        AbsWidget absWidget = WidgetBuilder.getWidget(groupId+"address");
        if (absWidget != null) {
            absWidget.setValueAndTag(text, areaId);
        }
    }
    
    public static void setJob(String text, String jobCode) {
        AbsWidget absWidget = WidgetBuilder.getWidget("jobCode");
        if (absWidget != null) {
            absWidget.setValueAndTag(text, jobCode);
        }
    }
    
    public static void setEndDate(String text) {
        AbsWidget absW = WidgetBuilder.getWidget(WidgetBuilder.getCacheValueKey("endDate"));
        if (absW != null) {
            // The display text gets " 24时" appended, while the tag keeps the bare text. Text "X"
            // shows as "X 24时" and has tag "X".
            absW.setValueAndTag(text + " 24时", text);
        }
    }
	
    /**
     * Characters 6 to 13 of composeStr are read as YYYYMMDD and character 16 as a digit. Unlike
     * the other setters, this one requires the "gender" and "birthday" widgets to be registered,
     * and it calls both without null checks.
     */
    public static String setGenderAndDate(String composeStr) {
      String year = composeStr.substring(6, 10);
      String month = composeStr.substring(10, 12);
      String day = composeStr.substring(12, 14);
      String result = "";
      AbsWidget genWidget = WidgetBuilder.getWidget(WidgetBuilder.getCacheValueKey("gender"));
      AbsWidget birWidget = WidgetBuilder.getWidget(WidgetBuilder.getCacheValueKey("birthday"));
      birWidget.setValueAndTag(year + "-" + month + "-" + day, year + "-" + month + "-" + day);
      // The date is also written into the widget's CbsParamVO, so the value is stored there as
      // well as shown.
      birWidget.getParamVO().setParamValue(year + "-" + month + "-" + day);
      // 根据年龄确定职业类别
      try {
          int age = DateUtil.getAge(DateUtil.toDate(year + "-" + month + "-" + day), null);
          // Ages 0 to 2 set the preschool job and ages 3 to 17 set the student job. Any other age
          // leaves the job widget unchanged.
          if (age >= 0 && age <= 2) {
              WidgetBuilder.setJob("学龄前儿童", "1601005");
          } else if (age > 2 && age <= 17) {
              WidgetBuilder.setJob("学生（军警校除外）（17周岁以下）", "0901002");
          }
      } catch (ParseException e) {
          e.printStackTrace();
      }

      // An odd digit means male and an even digit means female. For the digit 3, 3 % 2 = 1 gives
      // "M" and a result of "1:<composeStr>:YYYY-MM-DD:M".
      int i = Integer.parseInt(composeStr.substring(16, 17)) % 2;
      if (i == 0) {
          genWidget.setValueAndTag("女", "F");
          result = "1:" + composeStr + ":" + year + "-" + month + "-" + day + ":F";
      } else {
          genWidget.setValueAndTag("男", "M");
          result = "1:" + composeStr + ":" + year + "-" + month + "-" + day + ":M";
      }
      return result;
    }
    
    
	/**
	 * 清空缓存
	 */
	public  static void clearCache(){
	  // After this, every key lookup returns null. The address, job and end-date setters then do
	  // nothing until widgets are registered again.
	  widgetCache.clear();
	}
}
