package com.talrolix.misp.asp.widget.cardrecognition;

import android.app.Activity;
import android.content.Intent;

import com.talrolix.misp.asp.widget.cardrecognition.util.CameraActivity;
import com.talrolix.misp.asp.widget.cardrecognition.util.Devcode;

import java.util.Map;

/**
 * 身份证识别：以请求码1205启动识别界面，并解析其返回结果
 */
public class CardRecognitionUtil {
	public static final int REQUEST_CODE = 1205;
	/** 二代身份证 */
	private static final int ID_CARD = 2;

	/**
	 * @param act 调用者，以请求码1205接收结果
	 * @param intent 拍照界面参数
	 */
	public static void startRecognition(Activity act, Intent intent) {
		intent.setClass(act, CameraActivity.class);
		intent.putExtra("nMainId", ID_CARD);
		intent.putExtra("devcode", Devcode.devcode);
		intent.putExtra("flag", 0);
		act.startActivityForResult(intent, REQUEST_CODE);
	}

	/** 识别结果，键同RectCard */
	public static Map<String, String> parseResult(Intent data) {
		return RectCard.returnFormartResult(data);
	}
}
