/*
 * Describes the capture device and is nested in Script; Width and Height are ints, while the
 * pressure maximum and sample rate are kept as strings.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * 笔迹采集设备
 */
public class Device {
	@Expose
	public int Width;
	@Expose
	public int Height;
	@Expose
	public String DeviceID;
	@Expose
	public String DeviceName;
	@Expose
	public String DriverVer;
	@Expose
	public String PressMax;
	@Expose
	public String SampleRate;
}
