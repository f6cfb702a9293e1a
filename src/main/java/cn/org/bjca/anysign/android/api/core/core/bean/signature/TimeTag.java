/*
 * Timestamp placement for a signature, stored as the name of a Position constant together with a
 * format string.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * 签名时间戳：显示位置与日期格式
 */
public class TimeTag {

	/**
	 * 时间戳相对签名图片的位置
	 */
	public enum Position {
		above_sign_img, below_sign_img, to_right_of_sign_img, to_left_of_sign_img
	}

	@Expose
	public String Pos;
	@Expose
	public String Format;

	public TimeTag(Position position, String format) {
		// A null position leaves Pos null, so Gson leaves it out.
		this.Pos = position == null ? null : position.name();
		this.Format = format;
	}
}
