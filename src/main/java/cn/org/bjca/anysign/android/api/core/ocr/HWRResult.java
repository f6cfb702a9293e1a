package cn.org.bjca.anysign.android.api.core.ocr;

/**
 * 手写识别应答：错误码与候选字（十进制字符编码，"0"分隔候选）
 */
public class HWRResult {
	public String errCode;
	public String[] result;
}
