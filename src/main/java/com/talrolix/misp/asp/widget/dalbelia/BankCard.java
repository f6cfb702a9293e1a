/*
 * Builds the Intent that opens BankCardScanActivity with the dev code, and turns the scan result
 * into a map of strings keyed by display labels.
 */
package com.talrolix.misp.asp.widget.dalbelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kernal.bankcard.BankCardRecogUtils;
import com.talrolix.misp.asp.widget.cardrecognition.util.Devcode;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡识别<br>
 * 生成启动扫描界面的Intent，并把扫描结果解析成map：银行卡号、银行名称、卡名称、卡类型；
 * 识别失败（含授权不通过）时只有error
 */
public class BankCard {
	public final static String BANK_NUM = "银行卡号";
	public final static String BANK_NAME = "银行名称";
	public final static String CARD_NAME = "卡名称";
	public final static String CARD_TYPE = "卡类型";
	public final static String ERROR = "error";

	/**
	 * Only builds the Intent; the caller starts it for a result.
	 */
	public static Intent startRectCardForResult(Activity act) {
		Intent intent = new Intent(act, BankCardScanActivity.class);
		intent.putExtra(BankCardScanActivity.EXTRA_DEVCODE, Devcode.devcode);
		return intent;
	}

	public static Map<String, String> returnFormartResult(Context context, Intent data) {
		Map<String, String> result = new HashMap<String, String>();
		// A null Intent, or one with neither an error nor a card number, counts as not recognised.
		String error = data == null ? "未识别" : data.getStringExtra(BankCardScanActivity.RESULT_ERROR);
		String cardNum = data == null ? null : data.getStringExtra(BankCardScanActivity.RESULT_CARD_NUM);
		if (TextUtils.isEmpty(error) && TextUtils.isEmpty(cardNum)) {
			error = "未识别";
		}
		// Error results hold only the ERROR key.
		if (!TextUtils.isEmpty(error)) {
			result.put(ERROR, error);
			return result;
		}
		result.put(BANK_NUM, cardNum);
		// 卡的发卡行等信息，查询时同样检查授权
		String[] info = new BankCardRecogUtils(context).getBankInfo(Devcode.devcode, cardNum);
		// getBankInfo signals failure with "-1" in the first slot and the message in the second.
		// In that case the map holds the card number plus ERROR.
		if ("-1".equals(info[0])) {
			result.put(ERROR, info[1]);
		} else {
			result.put(BANK_NAME, info[0]);
			result.put(CARD_NAME, info[1]);
			result.put(CARD_TYPE, info[2]);
		}
		return result;
	}

	/**
	 * Returns the path of the saved frame, or null when there is no Intent, no path, or the save
	 * failed.
	 */
	public static String returnPicPaht(Intent data) {
		return data == null ? null : data.getStringExtra(BankCardScanActivity.RESULT_PIC_PATH);
	}
}
