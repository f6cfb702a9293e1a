/*
 * Checks license entries against today's date and a remaining count, and turns encoded strings
 * back into text. accordTypeDateNumber calls DateDifference on the due date of the matching entry.
 * The two decode methods stand alone: one turns a hex key into bytes for EncryptFile, the other
 * Base64-decodes text before passing it to Common.getDesPassword with a fixed key.
 */
package com.dalbelia.bankcard.lisence;

import com.dalbelia.cipher.Base64;
import com.kernal.bankcard.lisence.Common;
import com.kernal.bankcard.lisence.EncryptFile;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DalbeliaAuthOperateTools {
	/**
	 * Returns whole days from today to dateString, positive when it lies ahead: a due date three
	 * days away gives 3, today gives 0 and yesterday gives -1. Today is rebuilt as a zero-padded
	 * year-month-day string, so both sides parse with the same pattern and both fall on midnight.
	 */
	public static int DateDifference(String dateString){
		int elapsedDays = -1;
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String monthString = "";	
		String dayString = "";
		if (month < 10) {
			monthString = "0" + month;
		} else {
			monthString = "" + month;
		}
		if (day < 10) {
			dayString = "0" + day;
		} else {
			dayString = "" + day;
		}
		
		String date = year+"-"+monthString+"-"+dayString;
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");	
		try {
			Date date1 = sdf.parse(dateString);
			Date date2 = sdf.parse(date);
			long elapsedInMilliseconds = date1.getTime() - date2.getTime();
			elapsedDays = (int) (elapsedInMilliseconds / (24 * 60 * 60 * 1000));
		} catch (ParseException e1) {
			// an unparsable date gives -1
		}
		
		return elapsedDays;
	}
	/**
	 * Returns 0 when the last non-empty typeArray entry equal to proType has a due date not yet
	 * past and a count above zero. It returns -10017 for no match, -10018 for a missing or past
	 * date and -10019 for a missing or non-positive count. dateArray and numArray must reach the
	 * matched index, and a non-numeric count throws NumberFormatException.
	 */
	public static int accordTypeDateNumber(String proType, String[] typeArray, String[] dateArray, String[] numArray){
		int judgeFlag = 0;
		// 11111 marks that no entry matched.
		int flag = 11111;
		if (typeArray.length > 0) {
			String productType = proType;
			for (int i = 0; i < typeArray.length; i++) {
				if (typeArray[i] != null
						&& !typeArray[i].equals("") && !typeArray[i].equals("null")) {
					if (typeArray[i].equals(productType)) {
						flag = i;
					}	
				}
			}
			if (flag != 11111) {
				if (dateArray[flag] != null && !dateArray[flag].equals("null") && !dateArray[flag].equals("")) {
					if(DateDifference(dateArray[flag])>= 0){
						if(numArray[flag]!=null && !numArray[flag].equals("null") && !numArray[flag].equals("")){
							int num = Integer.parseInt(numArray[flag]);
							if (num <= 0) {
								judgeFlag = -10019;
							} 
						}else{
							judgeFlag = -10019;
						}
					}else{
						judgeFlag = -10018;
					}				
				}else{
					judgeFlag = -10018;
				}
			} else {
				judgeFlag = -10017;
			}
		}else{
			judgeFlag = -10017;
		}
		return judgeFlag;
	}
	
	public static String decodeBase64StringWithSecretKey(String passDecode, String key) {
		EncryptFile encryptFile = new EncryptFile();
		Integer i = 0;
		byte[] keyBytes = null;
		// Each pair of hex digits becomes one byte, with even positions giving the high four bits
		// and odd positions the low four: "4a" yields 0x4a. A non-hex digit throws
		// NumberFormatException, and a trailing odd digit is dropped because the array holds
		// length/2 bytes.
		keyBytes = new byte[key.length() / 2];
		byte value = 0;
		for (int j = 0; j < key.length(); j++) {
			if ((j % 2) == 1) {
				byte b2 = (byte) ((Integer.valueOf(Integer.parseInt(
						j + 1 < key.length() ? key.charAt(j) + ""
								: key.substring(j), 16))) & 0x0f);// 低四位与value合并
				keyBytes[i++] = (byte) ((byte) (value & 0xf0) + b2);

			} else {
				value = ((byte) ((Integer.valueOf(Integer.parseInt(
						j + 1 < key.length() ? key.charAt(j) + "" : key
								.substring(j), 16))) & 0x0f));
				value = (byte) (value << 4);// 左移四位作为高四位
			}
		}
		String mingwen = new String(keyBytes);
		
		passDecode = encryptFile.encryptString(passDecode, mingwen);
		return passDecode;
	}
	public static String decodeStringWithNoKey(String passDecode){
		Common common = new Common();
		Base64 base64 = new Base64();
		try {
			passDecode = base64.decodeStrFromStr(passDecode);
		} catch (IOException e) {
			// When Base64 decoding fails, the method goes on with an empty string instead of
			// stopping.
			passDecode = "";
			e.printStackTrace();
		}
		passDecode = common.getDesPassword(passDecode, "DES_KEY_PLACEHOLDER");
		return passDecode;
	}
}
