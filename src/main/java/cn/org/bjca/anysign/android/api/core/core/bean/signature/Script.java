package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 笔迹：颜色、编码后的轨迹、点数、采集设备与参考宽高
 */
public class Script {
	@Exposed
	public String Color;
	@Exposed
	public String Data;
	@Exposed
	public String Count;
	@Exposed
	public Device Device;
	@Exposed
	public int RefWidth;
	@Exposed
	public int RefHeight;
}
