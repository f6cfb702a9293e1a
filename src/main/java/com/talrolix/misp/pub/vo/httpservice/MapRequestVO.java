/*
 * Implements the request interface on a HashMap, so each property such as userId, appToken or
 * deviceNo is just a map entry under that exact key, and any other field can be stored beside
 * them. Numeric fields are read through getLongData, getIntData or getUserId, which turn missing
 * or empty values into 0 instead of null.
 */
package com.talrolix.misp.pub.vo.httpservice;

import java.util.HashMap;

/**
 * IRequestVO的HashMap实现
 * 
 * 
 */
public final class MapRequestVO extends HashMap<String, Object> implements IRequestVO{

	/**
	 * Reads the value as text through String.valueOf, so a stored Long 7 and a String "7" both
	 * give 7; null or "" give 0, and text such as "abc" throws NumberFormatException.
	 */
	public Long getLongData(String fieldName){
		if(get(fieldName) == null){
			return 0L;
		}else if(String.valueOf(get(fieldName)).equals("")){
			return 0L;
		}else{
			return Long.parseLong(String.valueOf(get(fieldName)));
		}
	}
	
	/**
	 * Follows the same rules as getLongData but parses an int, so "3000000000" throws
	 * NumberFormatException instead of wrapping around.
	 */
	public int getIntData(String fieldName){
		if(get(fieldName) == null || String.valueOf(get(fieldName)).equals("")){
			return 0;
		}else{
			return Integer.parseInt(String.valueOf(get(fieldName)));
		}
	}
	
	/**
	 * Uses the same parsing as getLongData("userId"), so after setUserId(null) this returns 0, not
	 * null.
	 */
	@Override
	public Long getUserId() {
		if(get("userId") == null){
			return 0L;
		}else if(String.valueOf(get("userId")).equals("")){
			return 0L;
		}else{
			return Long.parseLong(String.valueOf(get("userId")));
		}
	}

	/**
	 * The String getters cast the raw entry, so a non-String value put under one of these keys
	 * throws ClassCastException when read.
	 */
	@Override
	public String getPassword() {
		return (String) get("password");
	}
	
	@Override
	public void setUserId(Long userId) {
		put("userId", userId);
	}
	
	@Override
	public void setPassword(String password) {
		put("password", password);
	}

	@Override
	public String getClientType() {
		return (String) get("clientType");
	}

	@Override
	public String getAppType() {
		return (String) get("appType");
	}
	@Override
	public void setClientType(String clientType) {
		put("clientType", clientType);
	}

	@Override
	public void setAppType(String appType) {
		put("appType", appType);
	}

	@Override
	public void setVersion(String version) {
		put("version", version);
	}

	@Override
	public String getVersion() {
		return (String) get("version");
	}

	@Override
	public void setDeviceNo(String deviceNo){
		put("deviceNo",deviceNo);
	}

	@Override
	public String getDeviceNo(){
		return (String)get("deviceNo");
	}

	@Override
	public void setDeviceToken(String deviceToken) {
		put("deviceToken", deviceToken);
	}

	@Override
	public String getDeviceToken() {
		return (String) get("deviceToken");
	}

	@Override
	public String getAppToken() {
		return (String) get("appToken");
	}

	@Override
	public void setAppToken(String appToken) {
		put("appToken", appToken);
	}
}
