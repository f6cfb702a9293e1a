package cn.org.bjca.anysign.android.api.core.ocr;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 手写识别请求内容：采集方式、语言、候选数、占位文字、轨迹
 */
public class HWRInfo {
	@Exposed
	public int type;
	@Exposed
	public String lang;
	@Exposed
	public int similar;
	@Exposed
	public String text;
	@Exposed
	public int hwrNum;
	@Exposed
	public String[] strokes;
}
