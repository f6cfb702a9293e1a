/*
 * Looks up named configuration variables, turns each stored string into a typed value and keeps it
 * in the shared AppCache under the variable's name. The static initializer loads every variable
 * once when the class is first used; get reads the cache and asks VariableConfigService only on a
 * miss, while getByRealTime always asks the service and overwrites the cached entry. All paths
 * convert through convertVariable, so the type letter decides whether callers get a String, Long,
 * Double or Date.
 */
package com.talrolix.misp.pub.variable;

import com.talrolix.misp.pub.framework.exception.GenericException;
import com.talrolix.misp.pub.framework.log.Log;
import com.talrolix.misp.pub.framework.log.LogFactory;
import com.talrolix.misp.pub.util.AppCache;
import com.talrolix.misp.pub.util.DateUtils;
import com.talrolix.misp.pub.util.ServiceLocator;
import com.talrolix.misp.pub.variable.po.VariableConfig;
import com.talrolix.misp.pub.variable.service.VariableConfigService;

import java.text.ParseException;
import java.util.List;

/**
 * 变量缓存
 * 
 * 
 */
public class VariableCache {
	private static final String VARIABLE_CONFIG_SERVICE_NAME = "variableConfigService";
	private static VariableConfigService variableConfigService=null;
	private static Log log = LogFactory.getLog(VariableCache.class);
	
	static {
		try {
			variableConfigService = (VariableConfigService) ServiceLocator.getInstance().getService(VARIABLE_CONFIG_SERVICE_NAME);
			//初始化缓存
			List<VariableConfig> configs=variableConfigService.getAllVariables();
			if(configs!=null && !configs.isEmpty()){
				for(VariableConfig config :configs){
					Object obj=convertVariable(config);
					if(obj!=null){
						AppCache.getInstance().putData(config.getName(), obj);
					}
				}
			}
		} catch (GenericException e) {
			// Any of these exceptions ends the loop, so variables after the failing one stay
			// uncached until get loads them one at a time.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 根据规定的类型及值，将Variable值转为相应类型的值
	 * C:字符 N:整数 F:浮点数 D:日期
	 */
	private static Object convertVariable(VariableConfig config) throws ParseException, GenericException {
		Object obj=null;
		if(config!=null){
			if("C".equals(config.getType())){
				obj=config.getValue();
			}else if("N".equals(config.getType())){
				// A value that is not numeric, for example "1.5" under type N, throws
				// NumberFormatException, which get and getByRealTime do not catch.
				obj=Long.parseLong(config.getValue());
			}else if("F".equals(config.getType())){
				obj=Double.parseDouble(config.getValue());
			}else if("D".equals(config.getType())){
				obj=DateUtils.toDate(config.getValue());
			}else{
				// An unknown type letter gives null, which get treats like a missing variable, so
				// such a value is never cached.
				log.error("unrecognized type");
			}
		}
		return obj;
	}

	/**
	 * 根据变量名称获取变量值，不判断是否生效
	 */
	public static Object get(String name){
		Object obj=AppCache.getInstance().getData(name);
		// Null is never cached, so a name with no variable, or one that cannot be converted,
		// reaches the service again on every call.
		if(obj==null){
			VariableConfig config=null;
			try{
				config=variableConfigService.getVariableByName(name);
			} catch (GenericException e) {
				e.printStackTrace();
			}
			try {
				obj=convertVariable(config);
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (GenericException e) {
				e.printStackTrace();
			}
			if(obj!=null){
				// The key is the name stored in the config, the same key the static load uses.
				AppCache.getInstance().putData(config.getName(), obj);
			}
		}
		return obj;
	}
	
	/**
	 * 实时获取变量数据。主要是对于一些改变过的配置项，用于动态改变数据。<br>
	 * 即使在本地有缓存，仍从数据库获取数据变更到缓存
	 */
	public static Object getByRealTime(String name){
		// Skips the cache read so a value changed in the store replaces what is held locally.
		Object obj=null;
		VariableConfig config=null;
		try{
			config=variableConfigService.getVariableByName(name);
		} catch (GenericException e) {
			e.printStackTrace();
		}
		try {
			obj=convertVariable(config);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (GenericException e) {
			e.printStackTrace();
		}
		// When the lookup fails or converts to null, the old cache entry is left in place while
		// null is returned, so a later get may still return the earlier value.
		if(obj!=null){
			AppCache.getInstance().putData(config.getName(), obj);
		}
		
		return obj;
	}
}
