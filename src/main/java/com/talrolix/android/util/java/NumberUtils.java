/*
 * Rounds a double half-up to a given number of decimal places and returns either a double or plain
 * decimal text.
 */
package com.talrolix.android.util.java;

import java.math.BigDecimal;

/**
 * 数值舍入(四舍五入)
 */
public class NumberUtils {

	public static double round(double value, int scale) {
		// Building from Double.toString uses the shortest decimal form. round(2.675, 2) therefore
		// rounds 2.675 and gives 2.68, while new BigDecimal(2.675) would hold 2.67499… and give
		// 2.67.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 舍入后保留scale位小数的文本,如 round2str(0.000001, 2) 为 "0.00"
	 */
	public static String round2str(double value, int scale) {
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
