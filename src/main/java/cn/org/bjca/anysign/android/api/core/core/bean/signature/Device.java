package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 笔迹采集设备
 */
public class Device {
	@Exposed
	public int Width;
	@Exposed
	public int Height;
	@Exposed
	public String DeviceID;
	@Exposed
	public String DeviceName;
	@Exposed
	public String DriverVer;
	@Exposed
	public String PressMax;
	@Exposed
	public String SampleRate;
}
