/*
 * Caches the display's pixel width, pixel height, density and densityDpi in static fields so code
 * without an Activity can read them. init must run first with a live Activity; until init or a
 * setter runs, each getter returns 0. The values are a snapshot taken when init runs, so a later
 * change such as rotation is only picked up by calling init again.
 */
package com.talrolix.android.util.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
  * 通过该工具类可以获取屏幕的相关信息，设备密度
 */
public class ScreenManager 
{
	/**
	 * One field backs both getDeviceDensity/setDeviceDensity and getDensity/setDensity, so both
	 * pairs read and write the same value.
	 */
	private static float density = 0 ;
	
	private static int screenWidth = 0 ;
	
	private static int screenHeight = 0 ;
	
	private static int densityDpi = 0 ;
	
	/**
	 * 初始化屏幕相关信息
	 * @param activity
	 */
	public static void init(Activity activity)
	{	
		DisplayMetrics dm = new DisplayMetrics() ;
		// getMetrics fills dm in place from the default display of the Activity's window.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm) ;
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int densityDpi = dm.densityDpi ;
		float density = dm.density ;
		float scaledDensity = dm.scaledDensity;
		
		// The locals above shadow the static fields of the same names, so the values are stored
		// through the setters.
		setDeviceDensity(density) ;
		setScreenWidth(screenWidth) ;
		setScreenHeight(screenHeight) ;
		setDensityDpi(densityDpi) ;
	}
	
	public static float getDeviceDensity() {
		return density ;
	}

	public static void setDeviceDensity(float density) {
		ScreenManager.density = density ;
	}
	
	
	public static float getDensity() {
		return density ;
	}

	public static void setDensity(float density) {
		ScreenManager.density = density ;
	}

	public static int getScreenWidth() {
		return screenWidth ;
	}

	public static void setScreenWidth(int screenWidth) {
		ScreenManager.screenWidth = screenWidth ;
	}

	public static int getScreenHeight() {
		return screenHeight ;
	}

	public static void setScreenHeight(int screenHeight) {
		ScreenManager.screenHeight = screenHeight;
	}

	public static int getDensityDpi() {
		return densityDpi ;
	}

	public static void setDensityDpi(int densityDpi) {
		ScreenManager.densityDpi = densityDpi ;
	}
	
}
