package cn.org.bjca.anysign.android.api.core.ocr;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 手写识别请求报文
 */
public class HWRRoot {
	@Exposed
	public String version;
	@Exposed
	public String transID;
	@Exposed
	public String encKey;
	@Exposed
	public String userID;
	@Exposed
	public String serviceID;
	@Exposed
	public HWRInfo hwrInfo;
}
