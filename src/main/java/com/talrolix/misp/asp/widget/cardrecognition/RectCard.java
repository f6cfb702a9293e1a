/*
 * Builds the Intent that opens CameraActivity for card recognition, and turns the Intent that
 * activity returns into a key-value map. Both Intent builders store the chosen card type under
 * nMainId in shared preferences and also put it in the Intent, together with the developer code
 * and a flag of 0. returnFormartResult then reads the recognition text, the exception and the two
 * image paths from the returned extras.
 */
package com.talrolix.misp.asp.widget.cardrecognition;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.widget.cardrecognition.util.CameraActivity;
import com.talrolix.misp.asp.widget.cardrecognition.util.Devcode;
import com.talrolix.misp.asp.widget.cardrecognition.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 证件识别类<br>
 * 生成启动识别界面的Intent，并把识别界面返回的结果解析成map
 */
public class RectCard {
	/**
	 * Copied from Devcode.devcode once, when this class loads, so later assignments to that public
	 * field are not seen here.
	 */
	private static final String devcode = Devcode.devcode;
	/**
	 * These are keys of the map built by returnFormartResult; CARD_TAG is also the extra name used
	 * to send the tag.
	 */
	public final static String PIC_PATH = "PIC_PATH";
	public final static String CUTPIC_PATH = "CUTPIC_PATH";
	public final static String CARD_TAG = "CARD_TAG";

	// -----------身份证-------------------------
	public final static String IDCARD_NAME = "姓名";
	/**
	 * Recognised field names appear as keys in the result text; only 出生 and 有效期至 get value checks
	 * in returnFormartResult.
	 */
	public final static String IDCARD_GENDER = "性别";

	public final static String IDCARD_BIRTHDAY = "出生";

	public final static String IDCARD_ADDRESS = "住址";

	public final static String IDCARD_NUM = "公民身份号码";

	public final static String IDCARD_VALIDITY = "有效期至";

	public final static String IDCARD_VALIDITY_DURATION = "有效期限";

	/**
	 * Accepted as a validity value even though it is not a date.
	 */
	public final static String IDCARD_FOREVER = "长期";

	public final static String ISSUING_AUTHORITY = "签发机关";

	// ------------异常------------------------------------
	public final static String EXCEPTION = "EXCEPTION";

	/**
	 * Pairs a card type label with its numeric type code held as a string; for example 二代身份证 pairs
	 * with "2".
	 */
	private String[][] type2 = { {"机读码", "3000"},{ "护照", "13" },
			{ "二代身份证", "2"},{ "港澳通行证", "9" },
			{ "大陆居民往来台湾通行证", "11" }, { "签证", "12" }, { "新版港澳通行证", "22" },
			{ "中国驾照", "5" }, { "中国行驶证", "6" }, { "香港身份证", "1001" },
			{ "回乡证(正面)", "14" }, { "回乡证(背面)", "15" }, { "澳门身份证", "1005" },
			{ "台胞证", "10" }, { "新版台胞证(正面)", "25" }, { "新版台胞证(背面)", "26" }, { "台湾身份证(正面)", "1031" }, { "台湾身份证(背面)", "1032" },{ "全民健康保险卡","1030"  },
			{ "马来西亚身份证", "2001" }, { "新加坡身份证", "2004" },
			{ "新西兰驾照", "2003" }, { "加利福尼亚驾照", "2002" }

	};

	public RectCard() {
		super();
	}

	/**
	 * 生成启动证件识别界面的Intent <br>
	 *
	 * @param act
	 *            识别方法调用者本身
	 * @param nMainId
	 *            证件识别类型
	 * @return 启动识别界面的Intent，act为空时返回空的Intent
	 */
	public static Intent initRectCardIntent(Activity act, int nMainId) {
		Intent intent = null;
		// With no Activity there is no context for the component or the preferences, so an empty
		// Intent is returned and nothing is saved.
		if(act==null)
			intent =  new Intent();
		else{
		intent=	new Intent(act, CameraActivity.class);
		// The type is kept in shared preferences under nMainId as well as in the extra.
		SharedPreferencesHelper.putInt(act, "nMainId", nMainId);
		intent.putExtra("nMainId", nMainId);
		intent.putExtra("devcode", devcode);
		intent.putExtra("flag", 0);
		}
		return intent;
	}


	/**
	 * 生成启动证件识别界面的Intent，并带上证件标记 <br>
	 *
	 * @param act
	 *            识别方法调用者本身
	 * @param nMainId
	 *            证件识别类型
	 * @param tag
	 *            证件标记，以CARD_TAG传给识别界面
	 * @return 启动识别界面的Intent，act为空时返回空的Intent
	 */
	public static Intent initRectCardWithResultCode(Activity act, int nMainId,String tag) {
		// Same steps as initRectCardIntent, except that the tag is also added under CARD_TAG.
		Intent intent = null;
		if(act==null)
			intent = new Intent();
		else{
		intent=new Intent(act, CameraActivity.class);
		SharedPreferencesHelper.putInt(act, "nMainId", nMainId);
		intent.putExtra("nMainId", nMainId);
		intent.putExtra("devcode", devcode);
		intent.putExtra(CARD_TAG, tag);
		intent.putExtra("flag", 0);
		}
		return intent;
	}

	/**
	 * 解析识别界面返回的结果<br>
	 * 有异常时只放EXCEPTION；否则放PIC_PATH（整张照）、CUTPIC_PATH（切图）及识别出的各项"键:值"，
	 * 不是日期的出生、有效期至置为空
	 */
	public static Map<String, String>returnFormartResult(Intent data){
		// Any of these extras may be absent and read as null; null paths are still put into the
		// HashMap as null values.
		String recogResult =data.getStringExtra("recogResult");
		String  exception=data.getStringExtra("exception");
		String picPath=data.getStringExtra("fullPagePath");
		String picCutPath=data.getStringExtra("cutPagePath");
		LogUtil.error("证件识别返回====", exception+"=="+picPath+"=="+picCutPath);
		Map<String, String> result=new HashMap<String, String>();
		// A non-empty exception wins, and the map then holds only EXCEPTION, with no paths or
		// fields.
		if(exception!=null&&!exception.equals("")){
			result.put(EXCEPTION, exception);
		}
		else{
			result.put(PIC_PATH, picPath);
			result.put(CUTPIC_PATH, picCutPath);
		  try {
		    // Entries are comma-separated key:value pairs: "姓名:张三,出生:1990-01-01,,住址:" gives 姓名=张三,
		    // keeps 出生 only if isDate accepts it, skips the empty entry, and gives 住址="" because
		    // limit -1 keeps trailing empty parts. A null recogResult throws here, leaving only
		    // the two paths in the map.
		    String[] splite_Result=	recogResult.split(",");
				for (int i = 0; i < splite_Result.length; i++) {
					String resultRaw=splite_Result[i];
                   if(!TextUtils.isEmpty(resultRaw)){
                	   String[] rawArrayData=resultRaw.split(":", -1);
                	   String key=rawArrayData[0];
                	   // Only the text between the first and second colon is kept. An entry with
                	   // no colon throws here, and the catch below ends parsing while keeping the
                	   // entries already put.
                	   String value=rawArrayData[1];
                	   result.put(key, value);
                	   // A validity value stays as given when it is empty, a date or 长期; any other
                	   // text is blanked.
                	   if(IDCARD_VALIDITY.equals(key)){
	                	   if(!TextUtils.isEmpty(value)&&!AppDataCheck.isDate(value)
	     						&&!IDCARD_FOREVER.equals(value))
	                	   { result.put(IDCARD_VALIDITY, "");}
                	   }else if(IDCARD_BIRTHDAY.equals(key)){
                		 // A birthday must pass isDate; empty or non-date values become "".
                		 if(TextUtils.isEmpty(value)||!(AppDataCheck.isDate(value))){
                			 result.put(IDCARD_BIRTHDAY, "") ;
                		 }
                	   }
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.error("返回证件信息解析===========", "返回证件信息错误");}
			}
		
		return result;
	}
}
