/*
 * Process-wide singleton key/value store split into named spaces, each held in its own
 * ConcurrentHashMap. Calls that give no space use "DEFAULT", and the map for a space is created on
 * its first put.
 */
package com.talrolix.misp.pub.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用级缓存: 默认空间或按空间名分开存放的键值
 */
public class AppCache {

	private static final String DEFAULT_SPACE = "DEFAULT";

	private static final AppCache INSTANCE = new AppCache();

	private final Map<String, Map<String, Object>> spaces = new ConcurrentHashMap<String, Map<String, Object>>();

	private AppCache() {
	}

	public static AppCache getInstance() {
		return INSTANCE;
	}

	public void putData(String key, Object value) {
		putData(DEFAULT_SPACE, key, value);
	}

	public Object getData(String key) {
		return getData(DEFAULT_SPACE, key);
	}

	public void putData(String space, String key, Object value) {
		Map<String, Object> map = spaces.get(space);
		if (map == null) {
			map = new ConcurrentHashMap<String, Object>();
			spaces.put(space, map);
		}
		// ConcurrentHashMap rejects nulls, so a null space, key or value throws
		// NullPointerException.
		map.put(key, value);
	}

	public Object getData(String space, String key) {
		Map<String, Object> map = spaces.get(space);
		// An unknown space returns null, just as a missing key does.
		return map == null ? null : map.get(key);
	}
}
