/*
 * Sends handwriting strokes to a remote recognition service and checks whether any returned
 * candidate string equals an expected one. A lazily created singleton builds one HWRRoot request
 * in its constructor from a default OCRCapture's settings. recognize adds the strokes and stroke
 * count, serializes only @Expose fields with Gson, posts the JSON through HttpUtil to the
 * capture's address, and maps the reply to a status code. setCapture changes the address and count
 * used by later calls, but header fields copied at construction keep their values. A static helper
 * reports whether any network is connected.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.org.bjca.anysign.android.api.core.ocr.HWRInfo;
import cn.org.bjca.anysign.android.api.core.ocr.HWRResult;
import cn.org.bjca.anysign.android.api.core.ocr.HWRRoot;
import cn.org.bjca.anysign.android.api.core.ocr.HttpUtil;
import cn.org.bjca.anysign.android.api.core.ocr.UUIDGenerator;

/**
 * 识别管理类
 */
public  class DistinguishManager {

	/**
	 * volatile makes the double-checked locking in getInstance hand other threads a fully
	 * constructed object.
	 */
	private static volatile DistinguishManager instance = null;

	/** 总识别开关 */
	public boolean enabled;

	/** 详细日志开关(默认开启) */
	public boolean verbose;

	/** 参数错误 */
	private String errCodeParam = "10001";
	/** 鉴权失败 */
	private String errCodeAuth = "10002";
	/** 请求超时 */
	private String errCodeTimeout = "10003";
	/** 配额失败 */
	private String errCodeQuota = "10011";
	/** 识别服务未开启 */
	private String errCodeServiceDown = "10100";
	/** 识别文件未找到 */
	private String errCodeNotFound = "10101";
	/** 识别服务未知异常 */
	private String errCodeUnknown = "10102";
	/** 识别请求未知失败 */
	private String resultFailure = "-1";
	/** 识别请求成功 */
	private String resultSuccess = "0";

	private HWRRoot hwrRoot;
	private HWRInfo hwrInfo;

	private OCRCapture capture;

	public static DistinguishManager getInstance() {
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both passed it from creating two instances.
		if (instance == null) {
			synchronized (DistinguishManager.class) {
				if (instance == null) {
					instance = new DistinguishManager();
				}
			}
		}
		return instance;
	}

	private DistinguishManager() {
		super();
		this.enabled = true;
		this.verbose = true;

		// capture is still null in a new object, so a default OCRCapture supplies every value
		// copied below.
		if (this.capture == null) {
			this.capture = new OCRCapture();
		}

		// 参数定义
		this.hwrRoot = new HWRRoot();
		hwrInfo = new HWRInfo();
		this.hwrRoot.version = "1.0";
		this.hwrRoot.transID = UUIDGenerator.getUUID();// 随机数
		this.hwrRoot.encKey = "enckey";// 密钥信息
		this.hwrRoot.userID = this.capture.appID;// 用户ID
		this.hwrRoot.serviceID = this.capture.serviceID;// 当前服务ID
		hwrInfo.type = 1; // 类型 1使用组件采集 2使用开发者（接入方）采集
		// For any language other than CHS or CHT, lang is left unset.
		if (this.capture.language == OCRCapture.Language.CHS) {
			// 组件内所有文字模式（包含候选，占位文字） 1:简体中文
			hwrInfo.lang = "1";
		} else if (this.capture.language == OCRCapture.Language.CHT) {
			// 组件内所有文字模式（包含候选，占位文字） 2:繁体中文
			hwrInfo.lang = "2";
		}
		hwrInfo.similar = this.capture.resolution;// 相似数量
		hwrInfo.text = this.capture.text;// 占位文字
		hwrInfo.hwrNum = this.capture.count;// 有效轨迹数目个数
		this.hwrRoot.hwrInfo = hwrInfo;
	}

	/**
	 * 判断网络是否已连接
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean b = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			// A null or empty list means no networks, so the answer is false.
			if (info == null || info.length <= 0) {
				return false;
			}
			for (int i = 0; i < info.length; i++) {
				System.out.println(i + "===状态===" + info[i].getState());
				System.out.println(i + "===类型===" + info[i].getTypeName());
				// Returns on the first connected entry; false also results when the connectivity
				// service is missing.
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}

			}
		}
		return b;
	}

	/**
	 * 同步识别
	 */
	public final String recognize(StringBuilder mWordShow, String hexStr) {
		String result = resultFailure;
		// Null or empty input returns a plain message instead of a status code.
		if (mWordShow == null || mWordShow.toString().equals(""))
			return "Identification parameter is empty";
		String strjson = "";
		hwrInfo.strokes = mWordShow.toString().split(",");// 手写轨迹点数据
														// 1,21,22,24,O,25,27,O,31,41,32,42,..
		hwrInfo.hwrNum = this.capture.count;
		this.hwrRoot.hwrInfo = hwrInfo;
		com.google.gson.Gson convert = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		strjson = convert.toJson(this.hwrRoot, HWRRoot.class);
		String ret = (String) HttpUtil.post(this.capture.IPAdress, strjson);
		// When the post returns null, fromJson returns null and the result stays "-1".
		HWRResult resultc = convert.fromJson(ret, HWRResult.class);
		boolean b = false;
		if (resultc != null) {
			if (resultc.errCode.equals(resultSuccess)) {
				String[] stra = resultc.result;
				result = "";
				char szTemp;
				// Each entry is a decimal character code, and "0" ends one candidate;
				// "72","105","0" builds "Hi" and then compares it with hexStr.
				for (int i = 0; i < stra.length; i++) {
					// A candidate is compared only when its "0" arrives, so characters after the
					// last "0" are never checked.
					if (stra[i].equals("0")) { // 遇到0，表示到一下候选字
						// 比较候选字
						if (hexStr.equals(result)) {
							b = true;
							break;
						}
						result = "";
					} else { // 直接是可读字符，就加入到截止符0的字符串中
						// A non-numeric entry makes parseInt throw NumberFormatException.
						szTemp = (char) Integer.parseInt(stra[i]);
						result += szTemp;
					}
				}
				// Only "0" for a match or "-1" is returned, never the recognised text.
				if (b) {
					result = resultSuccess;
				} else {
					result = resultFailure;
				}
			} else {
				// Codes 10001 to 10101 are returned as they are; 10102 and any unrecognised code
				// leave the result at "-1".
				if (resultc.errCode.equals(errCodeParam)) {
					result = errCodeParam;
				} else {
					if (resultc.errCode.equals(errCodeAuth)) {
						result = errCodeAuth;
					} else {
						if (resultc.errCode.equals(errCodeTimeout)) {
							result = errCodeTimeout;
						} else {
							if (resultc.errCode.equals(errCodeQuota)) {
								result = errCodeQuota;
							} else {

								if (resultc.errCode.equals(errCodeServiceDown)) {
									result = errCodeServiceDown;
								} else {
									if (resultc.errCode
											.equals(errCodeNotFound)) {
										result = errCodeNotFound;
									} else {
										if (resultc.errCode
												.equals(errCodeUnknown)) {
											result = resultFailure;
										}
									}
								}
							}
						}
					}
				}
			}

		}
		return result;
	}

	/**
	 * Later recognize calls read only count and IPAdress from the new capture.
	 */
	public final void setCapture(OCRCapture capture) {
		this.capture = capture;
	}

}
