/*
 * The body of a handwriting recognition request, nested in HWRRoot; strokes is written as a JSON
 * array of strings.
 */
package cn.org.bjca.anysign.android.api.core.ocr;

import com.google.gson.annotations.Expose;

/**
 * 手写识别请求内容：采集方式、语言、候选数、占位文字、轨迹
 */
public class HWRInfo {
	@Expose
	public int type;
	@Expose
	public String lang;
	@Expose
	public int similar;
	@Expose
	public String text;
	@Expose
	public int hwrNum;
	@Expose
	public String[] strokes;
}
