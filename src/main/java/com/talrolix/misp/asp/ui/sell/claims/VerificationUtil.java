/*
 * Validates a claim form whose input views arrive in a map keyed by the string constants below,
 * marking a failing field in red and returning a prompt message with an error count.
 * checkVerification resets the shared static state, calls allView to copy each view out of the map
 * into a static field, then runs the field checks in a fixed order. Every check returns without
 * effect once errorCount is at least 1, so the first failing check in that order sets the prompt
 * and the only red mark. checkRightColor and checkClick separately restore default colors and
 * toggle interactivity for every view in a map.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.misp.asp.util.CheckIdCardUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VerificationUtil {
	/**
	 * Keys under which callers must put each view in the map passed to checkVerification,
	 * checkRightColor and checkClick.
	 */
	public static String RELATIONSHIP = "relationship", // 关系
			INSURELATION = "insurelation", // 与投保人的关系
			BENE_HOLDER_OTHER_RELADESC="bene_holder_other_reladesc",//受益人与投保人关系的【其他】详细信息
			BENE_INSURED_OTHER_RELADESC="bene_insured_other_reladesc",//投保人与被保人关系的【其他】详细信息
			
			NAME = "name", CERTTYPE = "certtype", // 证件类型
			CERTNUM = "certnum", BIRTHDAY = "birthday", MOBILE = "mobile", COUNTRY = "country", // 国籍
			JOB = "job", CONTACTADDRESS = "contactaddress", // 所在地区
			DANGERTYPE = "dangertype", // 出险人现状
			DANGERDAY = "dangerday", DEATHDAY = "deathday", WORKSTIMELEFT = "workstimeleft", WORKSTIMERIGHT = "workstimeright", GENDERLEFT = "genderleft", GENDERRIGHT = "genderright";
	public static final String BENE_INSURED_RELATION = "bene_holder_relation",//受益人与被保人关系
			INSURED_HOLDER_RELATION="insured_holder_relation";//投保人与被保人关系

	public static String DETAILADDRESS = "detailaddress";// 详细地址

	/**
	 * Views copied from the caller's map by allView; they are overwritten on each
	 * checkVerification call and compared by identity in changeErrorTextColor.
	 */
	private static TextView relationship, insurerelation,holderOtherRelaDesc,otherRelaDesc, // 关系
			name, certtype, // 证件类型
			birthday, country, // 国籍
			job, contactaddress, // 所在地区
			dangertype, // 出险人现状
			dangerday, deathday,benedHolderRealtion,insuredHolderRealtion;
	private static EditText certnum,mobile;
	private static RadioButton workstimeleft, workstimeright, genderleft, genderright;

	private static EditText detailaddress;

	/**
	 * Number of failed checks in the current run; reset in checkVerification and raised only
	 * through toastText.
	 */
	private static int errorCount = 0;
	/**
	 * Message of the first failed check in the current run, or empty when every check passed.
	 */
	private static String prompt;

	/**
	 * Returns a map with "prompt" (the message to show) and "errornum" (the error count as a
	 * string), for example {"prompt": "请选择证件类型", "errornum": "1"} when certificate type is the
	 * first empty field.
	 */
	public static Map<String, String> checkVerification(Map<String, TextView> mapView) {
		Map<String, String> map = new HashMap<String, String>();
		// Both values are static, so they must be cleared here or a previous run's error would
		// stop every check below.
		prompt = "";
		errorCount = 0;
		allView(mapView);
		changeErrorTextColor(relationship, "请选择关系类型");
		changeErrorTextColor(name, "请输入姓名至少两个汉字或者四个英文字母");
		changeErrorTextColor(certtype, "请选择证件类型");
		changeErrorTextColor(certnum, "请输入正确的证件号");
		changeErrorRadioColor(workstimeleft, workstimeright, "请输入证件有效期");
		changeErrorRadioColor(genderleft, genderright, "请选择性别");
		changeErrorTextColor(birthday, "请输入出生日期");
		// Runs after the gender and birthday checks so it only compares against the ID number once
		// those fields are filled and no error is recorded yet.
		changeErrorBaseInfo(genderleft, genderright, certtype, certnum, birthday, "请输入出生时期,性别与身份证里的信息一致");
		changeErrorTextColor(country, "请选择国籍");
		changeErrorTextColor(job, "请选择职业");
		changeErrorTextColor(contactaddress, "请选择所在地区"); 
		changeErrorTextColor(detailaddress, "请输入详细地址至少六个字符");
		changeErrorTextColor(mobile, "请输入正确的手机号");

		changeErrorTextColor(dangerday, "请输入出险日期");
		changeErrorDataColor(birthday, dangerday, "您录入的出险日期不能早于出生日期");
		changeErrorTextColor(dangertype, "请选择出险人现状");
		changeErrorTextColor(deathday, "请输入身故日期");
		changeErrorDataColor(dangerday, deathday, "您录入的身故日期不能早于出险日期");
		changeErrorTextColor(insurerelation, "请选择与投保人关系");
		changeErrorTextColor(insuredHolderRealtion, "请选择投保人与被保人关系");
		// The two "other relationship" descriptions are checked only when the caller supplied them
		// and they are currently on screen.
		if(mapView.get(BENE_HOLDER_OTHER_RELADESC)!=null&&mapView.get(BENE_HOLDER_OTHER_RELADESC).isShown()){
			changeErrorTextColor(holderOtherRelaDesc, "请输入具体其他关系类型");
		}
		
		changeErrorTextColor(benedHolderRealtion, "请选择受益人与被保人关系");
		if(mapView.get(BENE_INSURED_OTHER_RELADESC)!=null&&mapView.get(BENE_INSURED_OTHER_RELADESC).isShown()){
			changeErrorTextColor(otherRelaDesc, "请输入具体其他关系类型");
		}
		
		if (map != null || map.size() > 0) {
			map.clear();
		}
		// A prompt from a single failure is passed through; a count above one is replaced with a
		// general request to fix the red fields.
		if (errorCount > 1) {
			map.put("prompt", "请完成红色字体标记的内容");
			map.put("errornum", errorCount + "");
		} else {
			map.put("prompt", prompt);
			map.put("errornum", errorCount + "");
		}
		return map;

	}

	/**
	 * handled all view
	 */
	public static void allView(Map<String, TextView> mapView) {
		relationship = mapView.get(RELATIONSHIP);
		insurerelation = mapView.get(INSURELATION);//与投保人的关系
		if (mapView.get(BENE_INSURED_OTHER_RELADESC) != null) {//如果关系不为“其他”，则此项为null
			otherRelaDesc = mapView.get(BENE_INSURED_OTHER_RELADESC);
		}
		if (mapView.get(BENE_HOLDER_OTHER_RELADESC) != null) {//如果关系不为“其他”，则此项为null
			holderOtherRelaDesc = mapView.get(BENE_HOLDER_OTHER_RELADESC);
		}
		
		benedHolderRealtion=mapView.get(BENE_INSURED_RELATION);//受益人与被保人关系
		insuredHolderRealtion=mapView.get(INSURED_HOLDER_RELATION);//投保人与被保人关系
		
		name = mapView.get(NAME);
		mobile = (EditText) mapView.get(MOBILE);//手机
		certnum = (EditText) mapView.get(CERTNUM);
		detailaddress = (EditText) mapView.get(DETAILADDRESS);
		
		certtype = mapView.get(CERTTYPE);
		birthday = mapView.get(BIRTHDAY);
		country = mapView.get(COUNTRY);
		job = mapView.get(JOB);
		contactaddress = mapView.get(CONTACTADDRESS);

		dangertype = mapView.get(DANGERTYPE);
		dangerday = mapView.get(DANGERDAY);
		deathday = mapView.get(DEATHDAY);
		workstimeleft = (RadioButton) mapView.get(WORKSTIMELEFT);
		workstimeright = (RadioButton) mapView.get(WORKSTIMERIGHT);
		genderleft = (RadioButton) mapView.get(GENDERLEFT);
		genderright = (RadioButton) mapView.get(GENDERRIGHT);

	}

	/**
	 * handled ERROR BASE INFORMATION
	 */
	private static void changeErrorBaseInfo(RadioButton genderleft, RadioButton genderright, TextView certtype, EditText certnum, TextView birthday, String deserror) {
		if (genderleft == null || genderright == null || certtype == null || certnum == null || birthday == null)
			return;
		else {
			if (errorCount >= 1) {
				return;
			} else {
				String sex = null;
				if (genderleft.isChecked()) {
					sex = "M";
				} else if (genderright.isChecked()) {
					sex = "F";
				}
				String certty = certtype.getText().toString();
				String certn = certnum.getText().toString();
				String birth = birthday.getText().toString();
				if (!TextUtils.isEmpty(birth)) {
					// Turns a dashed date such as "1990-05-12" into "19900512", the form passed to
					// isSameCardId18.
					birth = birth.substring(0, 4) + birth.substring(5, 7) + birth.substring(8, 10);
				}
				if ("身份证".equals(certty)) {
					if (!ValidateUtil.isIdCard(certn)) {
						return;
					} else {
						if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(certn) && !TextUtils.isEmpty(birth)) {
							if (!CheckIdCardUtils.isSameCardId18(certn, sex, birth)) {
								toastText(deserror);
								genderright.setTextColor(0xFFfe0000);
								genderleft.setTextColor(0xFFfe0000);
								birthday.setTextColor(0xFFfe0000);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * handled ERROR SET DATE COLOR
	 */
	private static void changeErrorDataColor(TextView textViewone, TextView textViewtwo, String deserror) {
		if (textViewone == null || textViewtwo == null)
			return;
		else {
			if (errorCount >= 1) {
				return;
			} else {
				Date one = null;
				Date two = null;
				try {
					one = DateUtil.toDate(textViewone.getText().toString());
					two = DateUtil.toDate(textViewtwo.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Either date left empty means the order is not checked here, since the emptiness
				// checks report missing dates themselves.
				if (TextUtils.isEmpty(textViewone.getText().toString()) || TextUtils.isEmpty(textViewtwo.getText().toString())) {
				} else {
					if (two.before(one)) { // 出生日期一定小于出险日期,出险日期一定等于或小于身故日期
						toastText(deserror);
						textViewtwo.setTextColor(0xFFfe0000);
						return;
					} else {
						return;
					}
				}
			}
		}
	}

	/**
	 * handled ERROR RADIO COLOR
	 */
	private static void changeErrorRadioColor(RadioButton radio_one, RadioButton radio_two, String deserror) {
		if (errorCount >= 1) {
			return;
		} else {
			if (radio_one == null || radio_two == null) {
				return;
			} else {
				if (radio_one.isChecked() || radio_two.isChecked()) {
					return;
				} else {
					toastText(deserror);
					radio_two.setTextColor(0xFFfe0000);
					radio_one.setTextColor(0xFFfe0000);
				}
			}
		}

	}

	/**
	 * handled ERROR TEXTVIEW COLOR return void
	 */
	private static void changeErrorTextColor(TextView view, String deserror) {
		if (view == null) {
			return;
		} else {
			if (errorCount >= 1) {
				return;
			} else {
				if (TextUtils.isEmpty(view.getText().toString().trim()) && view.getVisibility() == View.VISIBLE) {
					view.setText(null);
					toastText(deserror);
					view.setHintTextColor(0xFFfe0000);
				} else if (view == certnum && !ValidateUtil.isIdCard(certnum.getText().toString()) && "身份证".equals(certtype.getText())) {
					toastText(deserror);
					view.setTextColor(0xFFfe0000);
				} else if (view == mobile && !checkIsMobilePhone(mobile.getText().toString())) {
					toastText(deserror);
					view.setTextColor(0xFFfe0000);
				} else if (view == name && !checkIsName(name.getText().toString().trim())) {
					toastText("请输入姓名至少两个汉字或者四个英文字母");
					view.setTextColor(0xFFfe0000);
				}else if(view == detailaddress && !checkIsAddress(detailaddress.getText().toString().trim())) {//限定长度
					toastText("请输入详细地址至少六个字符");
					view.setTextColor(0xFFfe0000);
				}

			}

		}

	}

	/**
	 * Records an error rather than showing a toast: only the first message is kept in prompt,
	 * while every call raises errorCount.
	 */
	public static void toastText(String content) {
		if (TextUtils.isEmpty(prompt)) {
			prompt += content;
		}
		errorCount++;
	}

	/**
	 * 姓名 GBK汉字2个字节，大于2个字节,英文四个字母以上
	 */
	public static boolean checkIsName(String name) {
		if (!TextUtils.isEmpty(name)) {
			try {
				if (name.getBytes("GBK").length < 4) {
					return false;
				} else if (name.getBytes("GBK").length > 32) {
					return false;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	/**
	 * Requires 11 digits starting with 1, for example "13812345678"; "23812345678" or a ten-digit
	 * number fails.
	 */
	public static boolean checkIsMobilePhone(String phone) {
		if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11 && ValidateUtil.isNumber(phone)) {
			return true;
		}
		return false;
	}

	/**
	 * address
	 */
	public static boolean checkIsAddress(String address) {
		if (address.length() >= 6 && address.length() <= 60) {
			return true;
		}
		return false;
	}

	// 判断重要Info也是完整的，颜色就改黑
	public static void checkRightColor(Map<String, TextView> mapView) {
		if (mapView != null && mapView.size() > 0) {
			for (Map.Entry<String, TextView> entry : mapView.entrySet()) {
				setRightcorlor(entry.getValue());
			}
		}

	}

	// 设置是否可点击
	public static void checkClick(Map<String, TextView> mapView, boolean account) {
		if (mapView != null && mapView.size() > 0) {
			for (Map.Entry<String, TextView> entry : mapView.entrySet()) {
				entry.getValue().setClickable(account);
				entry.getValue().setFocusable(account);
				entry.getValue().setSelected(account);
			}
		}

	}

	private static void setRightcorlor(TextView view) {
		view.setTextColor(0xFC666666);
		view.setHintTextColor(0xFFCBCBCB);
	}
}
