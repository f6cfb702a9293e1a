/*
 * Shared constants and static helpers for the app's form screens: colour values, list-type keys,
 * code and name pairs for drop-down lists, radio-button mapping, date strings, number parsing and
 * rounding, and text counting. The drop-down lookups getDropListNew, getDescByCodeNew and
 * getCodeByDescNew each call initMap first. initMap replaces two static maps so they hold only the
 * code array and name array for the one list type just requested, and the caller then reads them
 * back under that same key. The COUNTRY list is the exception: it is read from CountryDesDao
 * instead of the arrays. Most failures come back as a sentinel value such as -1, "" or null rather
 * than an exception.
 */
package com.talrolix.misp.asp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.CountryDesDao;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.CountryPo;
import com.talrolix.misp.asp.po.JobPo;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static except the handler field and getJobData, which need an instance.
 */
public class ComData {
	/**
	 * Colours are ARGB ints whose top byte FF makes them fully opaque.
	 */
	public static final int fileNameClickedColor = 0xFFFF7F50; // 文件名被点击至进度出现前的颜色
	public static final int grayTextColor = 0xFF999999; // 灰色
    public static final int errorTextColor = 0xFFFE0000; // 错误输入的提示颜色
	public static final int hintTextColor = 0xFFCCCCCC; // 输入框输入的提示颜色
	public static final int rightTextColor = 0xFF666666; // 正确的文本颜色
	public final static int orangeTextColor = 0xFFFC8320; // 橙色
	public final static int whiteTextColor = 0xFFFFFFFF; // 白色
	public final static String OGIANIDUSNAME = "示例保险";
	public static final String PLEASE_CHOICE = "请选择";
	public static final String MALE = "M"; // 男
	public static final String FAMALE = "F"; // 女
	public static final String JOB_DESC_TAG = "JOB_DESC_TAG"; // row_tag
	public static final String JOB_CODE_TAG = "JOB_CODE_TAG"; // row_tag
	public static final String JOB_CATE_TAG = "JOB_CATE_TAG"; // row_tag
	public static final String JOB_TAG = "JOB_TAG"; // tag
	/**
	 * LEFT and RIGHT are the side values that getRadioCode accepts and getRadioSide returns.
	 */
	public static final String LEFT = "L"; // 左按钮
	public static final String RIGHT = "R"; // 右按钮
    public static final String PARTTIMEJOB_CLASSNAME = "PARTTIMEJOB_CLASSNAME";
	public static final String SELECTJOB_CLASSNAME = "SELECTJOB_CLASSNAME";
	/**
	 * COUNTRY is the only list type that getDropListNew fills from the database. GENDER, AREA_NAME
	 * and AREA_ID have no branch in initMap, so the lookup methods return an empty list or "" for
	 * them.
	 */
	public static final String COUNTRY = "COUNTRY";//国家
	public static final String FOREIGNER_CERTTYPE = "FOREIGNER_CERTTYPE";//外籍人士证件类型
	public static final String MARRIAGE = "MARRIAGE";//婚姻状况
	public static final String CERTTYPE = "CERTTYPE";//证件类型
	public static final String CERTTYPE_INSURE = "CERTTYPE2";//证件类型(投被保险人)
    public static final String CERTTYPE_ID = "CERTTYPE3";//证件类型(身份证)
	public static final String EARLY_JUMP_FROM = "EARLY_JUMP_FROM";//提前退保，贷款从哪跳转过来的判断
	public static final String JUMP_FROM = "JUMP_FROM";//从哪跳转过来的判断
	public static final String INSURED_RELATION = "INSURED_RELATION";//投被保人关系
	public static final String RELATION = "RELATION";//关系
	public static final String GENDER = "GENDER";//性别
	public static final String AREA_NAME = "AREA_NAME";//地区名称
	public static final String AREA_ID = "AREA_ID";//地区id

    /**
     * These four keys also select arrays in initMap, alongside the certificate, marriage and
     * relation keys above.
     */
    public static final String HOST_LIVE_DPI= "HOST_LIVE_DPI";//主播视频清晰度
    public static final String GUEST_LIVE_DPI= "GUEST_LIVE_DPI";//嘉宾视频清晰度
    public static final String GUEST_JOIN_LIVE= "GUEST_JOIN_LIVE";//嘉宾参与直播
    public static final String HOST_VOICE= "HOST_VOICE";//主播声音

	/**
	 * These tags are paired with item layout ids in getLayoutTagMap.
	 */
	public static final String EDITTEXT = "EDITTEXT";//后台传过来的EditText
	public static final String TEXTVIEW = "TEXTVIEW";//后台穿过来的TextView
	public static final String CHECKBOX = "CHECKBOX";//后台传过来的CheckBox
	public static final String RADIOBUTTON = "RADIOBUTTON";//后台传过来的RadioGroup
	public static final String DATEVIEW = "DATEVIEW";//后台传过来的DATEVIEW
	public static final String DROPVIEW = "DROPVIEW";//后台传过来的DropView

	public static final String STUDENT_CODE = "0901002";//学生的代码 
	public static final String PRESCHOOL_CODE = "1601005";//学龄前儿童的代码 
	/**
	 * countAge parses birthdays with this pattern, and getFullDataDate produces strings of the
	 * same shape.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd";//日期格式
	public static final String INTENT_CLASS = "SerializableHashMap";//跳转传递的对象key
    public static final String HASHMAP_KEY = "HASHMAP_KEY";//跳转传递的对象key
	public static final String POLICYID = "POLICYID";//跳转传递的对象key
	public static final String Y = "Y";
	public static final String N = "N";

	//所有的数组组装一个Map
	private static Map<String, String[]> arrayCodeMap;
	/**
	 * Both maps are static and are rebuilt from scratch on every initMap call, so each holds at
	 * most one entry: the list type requested most recently.
	 */
	private static Map<String, String[]> arrayDescMap;

	//证件类型(身份证)
	private static final String[] idCertTypes = {"1"};
	/**
	 * Each code array pairs index by index with the name array below it. The lookup methods skip a
	 * list type whose two arrays differ in length.
	 */
	private static final String[] idCertNames = {"身份证"};
	//证件类型(投被保人)
	private static final String[] insureCertTypes = {"1","4"};
	private static final String[] insureCertNames = {"身份证","出生证"};
	//外籍人士证件类型(投被保人)
	private static final String[] foreignerCertTypes = {"3","6","7"};
	private static final String[] foreignerCertNames = {"护照","回乡证","台胞证"};
	//客户详情的婚姻状况
	private static final String[] marriageCode = {"1", "2", "3", "4"};
	private static final String[] marriageName = {"已婚", "未婚", "离婚", "丧偶"};
	//客户详情的关系
	private static final String[] relationCode = {"1", "2", "3", "4", "5", "6"};
	private static final String[] relationName = {"配偶", "子女", "父母", "亲属", "本人", "其它"};
	//投被保人关系
	private static final String[] relationInsuredCode = {"1", "2", "3", "6","8"};
	private static final String[] relationInsuredName = {"配偶", "子女", "父母", "其他","法定继承人"};



	//证件类型
	private static final String[] certTypes = {"1", "2", "3", "4", "6", "7",
			"10", "11", "12", "13", "14", "15"};

	/**
	 * Twelve codes pair with twelve names, so code "4" maps to the fourth name.
	 */
	private static final String[] certNames = {"身份证", "军人证", "护照", "出生证",
			"回乡证", "台胞证", "临时身份证", "户口簿", "武警证", "港澳通行证", "台湾通行证", "法人营业执照"};

    //主播视频清晰度
    private static final String[] liveDpiCode = {"HD", "SD", "LD"};
    /**
     * liveDpiDesc also supplies the names for the guest DPI list, paired with the three
     * guestDpiCode values.
     */
    private static final String[] liveDpiDesc = {"高清", "标清", "流畅"};

    //嘉宾视频清晰度
    private static final String[] guestDpiCode = {"HDGuest", "SDGuest","LDGuest"};
    /**
     * This two-entry array is paired with guestValuesCode under GUEST_JOIN_LIVE, not with
     * guestDpiCode.
     */
    private static final String[] guestRolesDesc = {"清晰", "流畅"};

    //嘉宾参与直播
    private static final String[] guestValuesCode = {"Guest", "Guest2"};

    //主播声音
    public static final String[] hostVoiceDesc = {"原声", "萝莉", "大叔","空灵","幼稚园","重机器","擎天柱","困兽","土掉渣/歪果仁/方言","金属机器人","死肥仔"};

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * ComData instance, so constructing ComData on a thread without a Looper throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are only passed to the default handling; nothing is dispatched here.
            super.handleMessage(msg);
        }
    };

	/**
	 * The two new maps replace the old ones before the branch runs, so an unmatched flag leaves
	 * both maps empty and every later get returns null.
	 */
	private static void initMap(String flag){
		arrayCodeMap = new HashMap<String, String[]>();
		arrayDescMap = new HashMap<String, String[]>();
		if(INSURED_RELATION.equals(flag)){
			arrayCodeMap.put(INSURED_RELATION, relationInsuredCode);
			arrayDescMap.put(INSURED_RELATION, relationInsuredName);
		}else if(MARRIAGE.equals(flag)){
			arrayCodeMap.put(MARRIAGE, marriageCode);
			arrayDescMap.put(MARRIAGE, marriageName);
		}else if(RELATION.equals(flag)){
			arrayCodeMap.put(RELATION, relationCode);
			arrayDescMap.put(RELATION, relationName);
		}else if(FOREIGNER_CERTTYPE.equals(flag)){
			arrayCodeMap.put(FOREIGNER_CERTTYPE, foreignerCertTypes);
			arrayDescMap.put(FOREIGNER_CERTTYPE, foreignerCertNames);
		}else if(CERTTYPE.equals(flag)){
			arrayCodeMap.put(CERTTYPE, certTypes);
			arrayDescMap.put(CERTTYPE, certNames);
		}else if(CERTTYPE_INSURE.equals(flag)){
			arrayCodeMap.put(CERTTYPE_INSURE, insureCertTypes);
			arrayDescMap.put(CERTTYPE_INSURE, insureCertNames);
		}else if(CERTTYPE_ID.equals(flag)){
            arrayCodeMap.put(CERTTYPE_ID, idCertTypes);
            arrayDescMap.put(CERTTYPE_ID, idCertNames);
        }else if(HOST_LIVE_DPI.equals(flag)){
            //主播视频清晰度
            arrayCodeMap.put(HOST_LIVE_DPI, liveDpiCode);
            arrayDescMap.put(HOST_LIVE_DPI, liveDpiDesc);
        }else if(GUEST_LIVE_DPI.equals(flag)){
            //嘉宾视频清晰度
            arrayCodeMap.put(GUEST_LIVE_DPI, guestDpiCode);
            arrayDescMap.put(GUEST_LIVE_DPI, liveDpiDesc);
        }else if(GUEST_JOIN_LIVE.equals(flag)){
            //嘉宾参与直播
            arrayCodeMap.put(GUEST_JOIN_LIVE, guestValuesCode);
            arrayDescMap.put(GUEST_JOIN_LIVE, guestRolesDesc);
        }else if(HOST_VOICE.equals(flag)){
            //主播声音
            arrayCodeMap.put(HOST_VOICE, getPositionArray(hostVoiceDesc));
            arrayDescMap.put(HOST_VOICE, hostVoiceDesc);

        }
	}

    /**
     * 循环，生成值与下标数组
     * @param hostVoiceDesc
     * @return
     */
    private static String[] getPositionArray(String[] hostVoiceDesc) {
        // A null input gives null, and initMap would then store a null code array that the lookups
        // treat as missing.
        if(hostVoiceDesc!=null){
            String[] codeStr = new String[hostVoiceDesc.length];
            for(int i=0;i<hostVoiceDesc.length;i++){
                // The index is turned into text so these codes compare as strings, like the other
                // code arrays.
                codeStr[i] = i+"";
            }
            return codeStr;
        }
        return null;
    }

    /**
	 * 获取客户查询界面的下拉列表的新方法
	 * List SelectItemVO
	 * @param codeType
	 * @param context 上下文
	 * @return
	 */
	public static List<SelectItemVO> getDropListNew(String codeType,
			Context context) {
		List<SelectItemVO> list = new ArrayList<SelectItemVO>();
		if (!TextUtils.isEmpty(codeType)) {
			// Countries come from the database table in the order findAllCountry returns them,
			// each code becoming the key and each name the value.
			if (codeType.equals(COUNTRY)) {
                //从国家转译表中读取国家列表
                if (context != null) {
                    try{
                        CountryDesDao cdd = CountryDesDao
                                .getInstance(context);
                        List<CountryPo> desList = cdd
                                .findAllCountry();
                        for (int i = 0; i < desList.size(); i++) {
                            CountryPo cdt = desList
                                    .get(i);
                            SelectItemVO svo = new SelectItemVO();
                            svo.setKey(cdt.getCountryCode());
                            svo.setValue(cdt.getCountryName());
                            list.add(svo);
                        }
                    }catch(Exception e){
                        // On any failure a toast is shown and the items already added are still
                        // returned, so the list may be partial.
                        ToastUtil.showLongToast(context,"请清除app数据，或卸载app重新安装");
                    }
                }
			}  else {
				// initMap must run before the two gets below, because it loads only this type's
				// arrays.
				initMap(codeType);
				// 获取数组，遍历，组装
				String[] codeArray = arrayCodeMap.get(codeType);
				String[] nameArray = arrayDescMap.get(codeType);

				if (codeArray != null && nameArray != null) {
					// If the lengths differ, no items are produced and the list comes back empty.
					if (codeArray.length == nameArray.length) {
						for (int i = 0; i < codeArray.length; i++) {
							SelectItemVO svo = new SelectItemVO();
							svo.setKey(codeArray[i]);
							svo.setValue(nameArray[i]);
							list.add(svo);
						}
					}
				}
			}
		}
		return list;
	}


	/**
	 * 需求描述: 根据key获取value(各种下拉列表)
	 * @param codeType 下拉列表的类型
	 * @param code
	 * @return
	 * 
	 */
	public static String getDescByCodeNew(String codeType, String code) {
		// Logged at error level on every call, not only on failure.
		LogUtil.error("codeType---------"+codeType, "code---------"+code);
		String desc = "";
		if (!TextUtils.isEmpty(codeType) && !TextUtils.isEmpty(code)) {
			initMap(codeType);
			// 获取数组，遍历，组装
			String[] codeArray = arrayCodeMap.get(codeType);
			String[] nameArray = arrayDescMap.get(codeType);

			if (codeArray != null && nameArray != null) {
				if (codeArray.length == nameArray.length) {
					for (int i = 0; i < codeArray.length; i++) {
						// The first matching code wins. For MARRIAGE, code "2" returns the second
						// name, and an unknown code falls through to "".
						if (codeArray[i].equals(code)) {
                            LogUtil.error("return Desc-----"+codeType,"desc------"+nameArray[i]);
							return nameArray[i];
						}
					}
				}
			}
		}
		return desc;
	}



	/**
	 * 根据描述获取代码 (value for key)
	 * 
	 * @param valueType 下拉列表的类型
	 * @param value
	 * @return
	 */
	public static String getCodeByDescNew(String valueType, String value) {
		LogUtil.error("valueType---------"+valueType, "value---------"+value);
		if (!TextUtils.isEmpty(valueType) && !TextUtils.isEmpty(value)) {
			initMap(valueType);
			String[] codeArray = arrayCodeMap.get(valueType);
			String[] nameArray = arrayDescMap.get(valueType);

			if (codeArray != null && nameArray != null) {
				if (codeArray.length == nameArray.length) {
					for (int i = 0; i < codeArray.length; i++) {
						// This is the reverse of getDescByCodeNew. For HOST_VOICE, the third
						// description returns code "2", because the codes come from
						// getPositionArray.
						if (nameArray[i].equals(value)) {
							return codeArray[i];
						}
					}
				}
			}

		}
		// An empty string also covers an empty type or value, an unknown type, and unequal array
		// lengths.
		return "";
	}
	
	/**
	 * 需求描述: 职业
	 * @param context
	 * @param age 年龄
	 * @param jobString 职业代码
	 * @return
	 * 
	 */
	public String getJobData(Context context, int age,
			String jobString) {
		// Only jobs returned by getTopJob for this age are searched, so a code outside that set
		// gives null.
		JobDao jd = JobDao.getInstance(context);
        List<JobPo> list = jd.getTopJob(age);
		if(list!=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				JobPo jp = list.get(i);
				// The description of the first job whose code matches is returned.
				if (jp.getJobCode().equals(jobString)) {
					String temp = jp.getJobDesc();
					return temp;
				}
			}
		}
		return null;
	}

	/**
	 * 根据选中的按钮取对应的代码
	 * @param radioSide 左或右
	 * @param leftCode
	 * @param rightCode
	 * @return
	 */
	public static String getRadioCode(String radioSide, String leftCode, String rightCode) {
		if (TextUtils.isEmpty(radioSide)) {
			return null;
		}
		// Any side other than L or R, including lowercase, gives null.
		if (radioSide.equals(LEFT)) {
			return leftCode;
		}
		if (radioSide.equals(RIGHT)) {
			return rightCode;
		}
		return null;
	}

	/**
	 * 根据代码取对应的按钮
	 * @param code
	 * @param leftCode
	 * @param rightCode
	 * @return
	 */
	public static String getRadioSide(String code, String leftCode, String rightCode) {
		if (!TextUtils.isEmpty(code)) {
			// Right is checked first, so if leftCode equals rightCode and code matches both, RIGHT
			// is returned.
			if (code.equals(rightCode)) {
				return RIGHT;
			}
			if (code.equals(leftCode)) {
				return LEFT;
			}
		}
		return null;
	}
	
	/**
	 * 拼成yyyy-mm-dd的格式
	 * @param year
	 * @param month 0-11
	 * @param day
	 * @return
	 */
	public static String getFullDataDate(int year, int month, int day) {
		// The month comes in zero-based. For example, month 8 and day 3 become "09" and "03",
		// giving year-09-03.
		String monthString = "" + (month + 1);
		String dayString = "" + day;

		// Only values below 10 get a leading zero, so the result stays two digits for valid months
		// and days.
		if ((month + 1) < 10) {
			monthString = "0" + (month + 1);
		}
		if (day < 10) {
			dayString = "0" + day;
		}
		return "" + year + "-" + monthString + "-" + dayString;
	}

	/**
	 * 获取银行图标的资源id
	 * @param bankCode
	 * @return
	 */
	public static int getBankIcon(String bankCode){
		int res;

		if(TextUtils.isEmpty(bankCode)){
			// -1 marks an empty code. A non-empty code that fails to parse still returns a
			// drawable, the bank_null default.
			return -1;
		}
		
		// If parsing fails, parsInt stays 0, which hits the default branch below.
		int parsInt = 0;
		try {
			// Integer.valueOf accepts a leading sign but not spaces or decimals, so "1002 " falls
			// back to 0.
			parsInt = Integer.valueOf(bankCode);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("Get Bank Icon", "----parsInt-----error");
		}
		
		switch (parsInt) {
		case 1002:
			res = R.drawable.bank_icbc;
		  break;
		case 1003:
			res = R.drawable.bank_abc;
			break;
		case 1004:
			res = R.drawable.bank_china;
			break;
		case 1005:
			res = R.drawable.bank_construction;
			break;
		case 1006:
			res = R.drawable.bank_traffic;
			break;
		case 1007:
			res = R.drawable.bank_sh;
			break;
		// 1008 and 1009 share one icon, and 1010 and 1011 also resolve to the same drawable below.
		case 1008:
		case 1009:
			res = R.drawable.bank_bj;
			break;
		case 1010:
			res = R.drawable.bank_xy;
			break;
		case 1011:
			res = R.drawable.bank_xy;
			break;
		case 1012:
			res = R.drawable.bank_zx;
			break;
		case 1014:
			res = R.drawable.bank_cmb;
			break;
		case 1015:
			res = R.drawable.bank_guangfa;
			break;
		case 1018:
			res = R.drawable.bank_hx;
			break;
		case 1020:
			res = R.drawable.bank_ms;
			break;
		case 1119:
			res = R.drawable.bank_nb;
			break;
		case 1131:
			res = R.drawable.bank_jx;
			break;
		case 2001:
			res = R.drawable.bank_post;
			break;
		default:
			res = R.drawable.bank_null;
			break;
		}
		return res;
	}

	/**
	 * 组装layout和需要的tag
	 * @return
	 */
	public static Map<Integer, String> getLayoutTagMap(){
		// A new map keyed by layout resource id is built on each call, so callers can modify it
		// without affecting others.
		Map<Integer, String> tempMap = new HashMap<Integer, String>();
		tempMap.put(R.layout.item_checkbox, CHECKBOX);
		tempMap.put(R.layout.item_dateview, DATEVIEW);
		tempMap.put(R.layout.item_dropview, DROPVIEW);
		tempMap.put(R.layout.item_edittextview, EDITTEXT);
		tempMap.put(R.layout.item_radiobutton, RADIOBUTTON);
		tempMap.put(R.layout.item_textview, TEXTVIEW);
		return tempMap;
	}

	/**
	 * 双精度保留2个小数
	 * @param d
	 * @return
	 */
	public static Double formatTwoPointDouble(Double d){
		if (d == null) {
			return null;
		}
		 // "#.##" keeps at most two decimals and drops trailing zeros, using DecimalFormat's
		 // default HALF_EVEN rounding: 3.14159 becomes 3.14, 2.50 becomes 2.5, and 0.125 becomes
		 // 0.12.
		 DecimalFormat df = new DecimalFormat("#.##");
		 double firstDouble = Double.parseDouble(df.format(d));
		return firstDouble;
	}


    /**
     * 格式化字符串保留小数点后两位
     * @param d
     * @return
     */
    public static double formatStringTwoPointDouble(String d){
        // -1.0 is returned for null or unparseable text, so it cannot be told apart from a real
        // input of "-1".
        double firstDouble = -1.0;
        if(d!=null){
            try {
                Double dou = Double.parseDouble(d);
                DecimalFormat df = new DecimalFormat("#.##");
                // The number is rounded by formatting it to text and parsing that text back.
                firstDouble = Double.parseDouble(df.format(dou));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return firstDouble;
    }

	
	/**
	 * 解析double
	 * @param d
	 * @return
	 */
	public static double formatDouble(String d) {
		// Empty or unparseable input gives -1.0, the same sentinel as formatStringTwoPointDouble.
		double double1 = -1.0;
		if (!TextUtils.isEmpty(d)) {
			try {
				double1 = Double.parseDouble(d);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return double1;
	}

	/**
	 * 计算汉字的长度
	 * @param name
	 * @return
	 */
    public static int countChineseWordLength(String name){
        int length = -1;
        try {
            // In GBK each Chinese character takes two bytes and each ASCII character one, so "ab"
            // plus one Chinese character gives 4. A null name throws because only
            // UnsupportedEncodingException is caught.
            length = name.getBytes("GBK").length;
            LogUtil.debug("汉字长度===========" + name,"length=====" + length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return length;
    }

    /**
     * 取小数位的个数
     * @param value
     * @return
     */
    public static int getNumAfterPoint(String value) {
        int numPoint = -1;
        if (!TextUtils.isEmpty("" + numPoint)) {
            // Only a value with exactly one dot is measured. For "12.345", the result is 6 - 2 - 1
            // = 3. No dot, several dots, or an empty value leave -1.
            if (getCharAppearNum(value, ".") == 1) {
                numPoint = value.length() - value.indexOf(".") - 1;
            }
            LogUtil.debug("getnumAfterPoint-------", "------" + numPoint);
        }
        return numPoint;
    }

    /**
     * 判断字符串中某个字符出现的次数
     *
     * @param value        整个字符串
     * @param oneLengthStr 字符串
     * @return
     */
    public static int getCharAppearNum(String value, String oneLengthStr) {
        LogUtil.debug("getCharAppearNum---------", value + "------oneLengthStr-----" + oneLengthStr);
        int numPoint = -1;
        // A search string longer than one character, or an empty input, returns -1 rather than a
        // count.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(oneLengthStr) && oneLengthStr.length() == 1) {
            numPoint = 0;
            if (value.contains(oneLengthStr)) {
                // Removing every occurrence and comparing lengths gives the count. For "1.2.3",
                // removing "." leaves "123", and 5 - 3 = 2.
                String newStr = value.replace(oneLengthStr, "");
                numPoint = value.length() - newStr.length();
                LogUtil.debug("单个字符出现的次数---------", "newStr-----" + newStr + "--numPoint----" + numPoint);
            }
        }
        return numPoint;
    }
	
	
	/**
	 * 非法字符估值
	 * @param src
	 * @return 是规定的字母、数字、汉字中的其中之一则加1
	 */
	public static int textCount(String src){
		int count = -1;
		if(TextUtils.isEmpty(src)){
			return count;
		}else{
			count = 0;
		}
		
		char[] t1;
		try {
			t1 = src.toCharArray();
			int t0=t1.length;
			for(int i=0; i<t0; i++){
				// Each char is tested on its own against digits, ASCII letters and the CJK range
				// 4E00 to 9FA5. "a-1" counts 2, and each half of a surrogate pair counts as not
				// matching.
				if(Character.toString(t1[i]).matches("[0-9a-zA-Z\\u4E00-\\u9FA5]+")){
					count++;
				}
			}
		} catch (Exception e) {
			LogUtil.debug("method-----textcount", "count----error---------"+count);
			return -1;
		}
		LogUtil.debug("method-----textcount", "count-------------"+count);
		return count;
	}

    /**
     * 获取按默认格式截取后的当前日期
     * @return
     */
    public static Date getFmortNowDate(){
        // The current time is formatted and then parsed back, so the Date keeps only the fields
        // that DATE_DEFAULT_FORMAT writes.
        String nowDateStr = DateUtil.getCurrentTime(DateUtil.DATE_DEFAULT_FORMAT);
        if(!TextUtils.isEmpty(nowDateStr)){
            Date date = DateUtil.parse(nowDateStr,DateUtil.DATE_DEFAULT_FORMAT);
            return date;
        }
        return null;
    }


    /**
     * 根据生日计算年龄
     * @param birthDay
     * @return
     */
    public static int countAge(String birthDay){
        if(TextUtils.isEmpty(birthDay)){
            return -1;
        }
        // The birthday must be in yyyy-MM-dd form to be parsed with DATE_FORMAT.
        Date localPalmInsureDate = DateUtil.parse(birthDay, DATE_FORMAT);
        return DateUtil.getAge(localPalmInsureDate,null);
    }

    /**
     * 生成时间戳
     * @return
     */
    public static String dateStemp(){
        Date date = new Date();
        // The timestamp is milliseconds since the epoch, written as decimal text.
        String str = date.getTime() + "";
        LogUtil.debug("ComData.java", "返回时间戳--------" + str);
        return str;
    }

    /**
     * 返回提示文字
     * @param alertText
     */
    public static String alertTextStr(List<String> alertText){
        String text = "";
        if(alertText!=null && alertText.size()>0){
            for(String textFor:alertText){
                // Every entry is followed by a newline, including the last, so ["a", "b"] gives
                // "a\nb\n". A null or empty list gives "".
                text +=textFor+"\n";
            }
        }
        return text;
    }

    /**
     * 设置提示的文字
     * @param alertText
     * @param text
     */
    public static void setAlertText(List<String> alertText,String text){
        if(alertText == null){
            LogUtil.error("PalmInsureUtil","setAlertText----------error");
            return;
        }
        // The same text is never added twice, so repeated validation messages appear only once.
        if(!alertText.contains(text)){
            alertText.add(text);
        }
    }

    /**
     * 对打印的内容作限定输出
     * @param source 被裁剪的内容
     * @param length 限定的字符个数
     * @return
     */
    public static String getLimitString(String source, int length) {
        if(source ==null){
            return "";
        }
        // The text is cut to length characters before newlines become spaces, and "..." is added
        // only when something was cut. For "ab\ncd" and length 3, the result is "ab ...". A
        // negative length makes substring throw.
        return (source.length() > length) ? source.substring(0, length).replace('\n', ' ') + "..." : source.replace('\n', ' ');
    }

}
