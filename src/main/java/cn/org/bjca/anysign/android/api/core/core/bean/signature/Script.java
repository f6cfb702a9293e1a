/*
 * The handwriting block: Count is a string, the reference width and height are ints, and Device is
 * nested beneath them.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * 笔迹：颜色、编码后的轨迹、点数、采集设备与参考宽高
 */
public class Script {
	@Expose
	public String Color;
	@Expose
	public String Data;
	@Expose
	public String Count;
	@Expose
	public Device Device;
	@Expose
	public int RefWidth;
	@Expose
	public int RefHeight;
}
