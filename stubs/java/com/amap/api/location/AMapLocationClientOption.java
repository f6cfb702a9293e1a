// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: location request options.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	boolean onceLocation = false;
	boolean needAddress = true;
	boolean mockEnable = false;
	long httpTimeOut = 30000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		onceLocation = once;
		return this;
	}

	/**
	 * This stub stores setOnceLocationLatest in the same field as setOnceLocation, whereas the
	 * AMap SDK keeps it as a separate option.
	 */
	public AMapLocationClientOption setOnceLocationLatest(boolean once) {
		onceLocation = once;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean need) {
		needAddress = need;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean enable) {
		mockEnable = enable;
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long millis) {
		httpTimeOut = millis;
		return this;
	}
}
