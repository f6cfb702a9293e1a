/*
 * Keeps one shared static list of unsupported activity class names, set through setUnsupportedList
 * and checked by hasActivity.
 */
package cn.org.bjca.anysign.android.api.config;

import java.util.ArrayList;

/**
 * Activity的List
 */
public class ActivityList {

	private static ArrayList<String> unsupportedList;
	
	public static final String[] activities = new String[]{
	};
	
	public static ArrayList<String> getUnsupportedList(){
		return unsupportedList;
	}
	
	/**
	 * 列表未设置时返回false；否则当className不在不支持列表中时返回true。
	 */
	public static boolean hasActivity(String className){
		// A null list means nothing was configured, so every name is rejected; an empty list lets
		// every name through.
		if(unsupportedList!=null){
			for(String name : unsupportedList){
				if(className.equals(name)){
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public static void setUnsupportedList(ArrayList<String> unsupport) {
		unsupportedList = unsupport;
	}
	
	
}
