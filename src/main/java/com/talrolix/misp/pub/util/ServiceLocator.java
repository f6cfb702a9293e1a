/*
 * Singleton registry that looks up services by name. register adds a service or replaces an
 * earlier one under the same name. getService throws GenericException for an absent name and never
 * returns null, so services must be registered before their first lookup.
 */
package com.talrolix.misp.pub.util;

import com.talrolix.misp.pub.framework.exception.GenericException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按名称查找服务: 服务在启动时以register登记
 */
public class ServiceLocator {

	private static final ServiceLocator INSTANCE = new ServiceLocator();

	private final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

	private ServiceLocator() {
	}

	public static ServiceLocator getInstance() {
		return INSTANCE;
	}

	public void register(String name, Object service) {
		// The backing ConcurrentHashMap throws NullPointerException for a null name or service.
		services.put(name, service);
	}

	public Object getService(String name) throws GenericException {
		Object service = services.get(name);
		if (service == null) {
			throw new GenericException("未找到服务: " + name);
		}
		return service;
	}
}
