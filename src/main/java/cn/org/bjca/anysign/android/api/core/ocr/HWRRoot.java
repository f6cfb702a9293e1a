/*
 * The outer recognition request, carrying the version, transID, encKey, userID and serviceID
 * strings and the nested HWRInfo.
 */
package cn.org.bjca.anysign.android.api.core.ocr;

import com.google.gson.annotations.Expose;

/**
 * 手写识别请求报文
 */
public class HWRRoot {
	@Expose
	public String version;
	@Expose
	public String transID;
	@Expose
	public String encKey;
	@Expose
	public String userID;
	@Expose
	public String serviceID;
	@Expose
	public HWRInfo hwrInfo;
}
