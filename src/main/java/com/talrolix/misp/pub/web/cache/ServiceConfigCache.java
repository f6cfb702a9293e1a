/*
 * Keeps service configuration records in the shared AppCache space SERVICE_CONFIG_CACHE, keyed by
 * service code and stored as VOs. The static block obtains serviceConfigService from
 * ServiceLocator and preloads every configuration when the class is first used. get serves from
 * the cache and, on a miss, asks the service for that one code and caches a non-null answer. A
 * GenericException during preloading is only printed, leaving whatever entries were already
 * stored.
 */
package com.talrolix.misp.pub.web.cache;

import com.talrolix.misp.pub.framework.exception.GenericException;
import com.talrolix.misp.pub.util.AppCache;
import com.talrolix.misp.pub.util.ServiceLocator;
import com.talrolix.misp.pub.web.po.ServiceConfig;
import com.talrolix.misp.pub.web.service.ServiceConfigService;
import com.talrolix.misp.pub.web.vo.ServiceConfigVO;

import java.util.List;

/**
 * 描述: 服务配置记录缓存
 * 
 */
public class ServiceConfigCache {

    /**
     * 缓存空间名称
     */
    private static final String CACHE_SPACE_NAME = "SERVICE_CONFIG_CACHE";
    /**
     * 服务配置记录服务名称
     */
    private static final String SERVICE_CONFIG_SERVICE_NAME = "serviceConfigService";
    /**
     * 服务配置记录Service类
     */
    private static ServiceConfigService serviceConfigService = null;
    
    static {
                
        try {
            
            //获取服务配置记录服务
            serviceConfigService = (ServiceConfigService)ServiceLocator
                .getInstance().getService(SERVICE_CONFIG_SERVICE_NAME);
            
            List<ServiceConfig> serviceConfigList = serviceConfigService.getServiceConfigs();
            
            if (serviceConfigList != null && !serviceConfigList.isEmpty()) {
                
                for (ServiceConfig sc : serviceConfigList) {
                    
                    if (sc != null) {
                        // The service code alone is the key, so two records with the same code map
                        // to one cache key.
                        AppCache.getInstance().putData(CACHE_SPACE_NAME, 
                            sc.getServiceCode(), sc.toVO());
                    }
                }
            }
            
        } catch (GenericException e) {
            e.printStackTrace();
        }
    }
    
    public static ServiceConfigVO get(String serviceCode) {
        ServiceConfigVO sc = (ServiceConfigVO)AppCache.getInstance().getData(
            CACHE_SPACE_NAME, serviceCode);
        
        // Miss: load by code and cache it under the requested code; a null result is returned
        // uncached, so it is queried again next time.
        if (sc == null) {
            //否则从数据库中加载此服务记录以更新缓存
            sc = serviceConfigService.getServiceConfigByCode(serviceCode);
            if (sc != null) {
                AppCache.getInstance().putData(CACHE_SPACE_NAME, serviceCode, sc);
            }
        }
        return sc;
    }
    

}
