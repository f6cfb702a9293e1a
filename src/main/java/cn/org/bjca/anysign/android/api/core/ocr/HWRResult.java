/*
 * Recognition response fields: errCode is text and result is a string array.
 */
package cn.org.bjca.anysign.android.api.core.ocr;

import com.google.gson.annotations.Expose;

/**
 * 手写识别应答：错误码与候选字（十进制字符编码，"0"分隔候选）
 */
public class HWRResult {
	@Expose
	public String errCode;
	@Expose
	public String[] result;
}
