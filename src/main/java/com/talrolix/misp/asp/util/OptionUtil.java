package com.talrolix.misp.asp.util;

/**
 * 左右单选按钮（L/R）与代码之间的转换。
 */
public class OptionUtil {

	/** 按钮一侧（L/R）转为对应的代码 */
	public static String convert(String radioSide, String leftCode, String rightCode) {
		return ComData.getRadioCode(radioSide, leftCode, rightCode);
	}
}
