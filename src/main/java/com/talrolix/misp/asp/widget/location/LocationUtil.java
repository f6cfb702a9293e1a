/*
 * Starts an AMap location client in high-accuracy mode with address lookup and hands every fix to
 * the given listener. The client is already started when it is returned, so a caller using
 * continuous location must keep it in order to stop it.
 */
package com.talrolix.misp.asp.widget.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位：高精度模式、带地址，结果交给listener
 */
public class LocationUtil {

	/**
	 * @param context 上下文
	 * @param onceLocation 是否只定位一次
	 * @param listener 定位结果监听
	 * @return 已开始定位的客户端，连续定位时用它停止
	 */
	public static AMapLocationClient initLocation(Context context, boolean onceLocation, AMapLocationListener listener) {
		// The application context is used so the client does not hold on to the caller's activity.
		AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setOnceLocation(onceLocation);
		option.setNeedAddress(true);
		option.setHttpTimeOut(20000);
		client.setLocationOption(option);
		client.setLocationListener(listener);
		client.startLocation();
		return client;
	}
}
