/*
 * Static helpers over a Context for reading assets, manifest meta-data and package versions,
 * checking network and location state, and launching dial, SMS, share and install screens. Read
 * failures are printed and turned into null, -1 or "" rather than thrown. Every launch goes
 * through the private startActivity, which adds the new-task flag when needed and swallows the
 * case where no app can handle the intent.
 */
package com.talrolix.android.util.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用与设备信息工具
 */
public class AppUtil {

	/**
	 * 读取assets目录下的properties文件,读取失败时返回null
	 */
	public static Properties getPropertyFromAssets(Context context, String fileName) {
		// Declared outside the try so the finally block can close the stream whether or not
		// loading succeeds.
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} catch (IOException e) {
			e.printStackTrace();
			// Both a missing file and a malformed read end here, so callers cannot tell them
			// apart.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取assets目录下properties文件中的某项,读取失败时返回null
	 */
	public static String getPropertyFromAssets(Context context, String fileName, String key) {
		// A null from the loader, meaning the file could not be read, gives null here, the same as
		// a key that is absent.
		Properties properties = getPropertyFromAssets(context, fileName);
		return properties == null ? null : properties.getProperty(key);
	}

	/**
	 * 读取清单文件application节点下的meta-data,没有时返回null
	 */
	public static Object getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the application node declares no meta-data at all, so this
			// check avoids a NullPointerException in that case.
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getAppVersionCode(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		// -1 marks a package that is not installed; it cannot be confused with a real version
		// code, which is never negative.
		return info == null ? -1 : info.versionCode;
	}

	public static String getAppVersionName(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		// Gives "" rather than null when the package is missing, but versionName itself can still
		// be null if the package declares none.
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 设备号(ANDROID_ID)
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getFactoryOwner() {
		return Build.MANUFACTURER;
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 是否有可用的网络
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which is then
		// reported as no network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * GPS或网络定位是否打开
	 */
	public static boolean isOPen(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// true if either provider is on, so network-only positioning also counts as open.
		return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	/**
	 * 打开拨号界面
	 */
	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL only fills in the number in the dialer; the user still has to place the
		// call, so no call permission is needed.
		startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/**
	 * 打开短信界面并填入内容
	 */
	public static void sendMessage(Context context, String phone, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		// Messaging apps read the prefilled text from the "sms_body" extra.
		intent.putExtra("sms_body", content);
		startActivity(context, intent);
	}

	/**
	 * 以系统分享发送文本
	 */
	public static void shareApp(Context context, String chooserTitle, String content, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// The chooser makes the system list every app that accepts plain text, with chooserTitle
		// as its heading.
		startActivity(context, Intent.createChooser(intent, chooserTitle));
	}

	/**
	 * 安装apk文件
	 */
	public static void autoInstallApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		startActivity(context, intent);
	}

	/**
	 * 读取assets下文本文件的内容,读取失败时返回null
	 */
	public static String getAssetsFileContent(Resources resources, String fileName) {
		InputStream in = null;
		try {
			in = resources.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// read returns -1 only at end of stream, so a read of 0 bytes just writes nothing and
			// the loop continues.
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded as UTF-8 in one pass at the end, which keeps multi-byte
			// characters from being split across buffer boundaries.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void startActivity(Context context, Intent intent) {
		// Starting an activity from a Context that is not an Activity, such as an Application or
		// Service, needs FLAG_ACTIVITY_NEW_TASK or the platform throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
