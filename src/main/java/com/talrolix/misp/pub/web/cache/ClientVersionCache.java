/*
 * Keeps client version records in the shared AppCache space CLIENT_VERSION_CACHE, each stored as
 * its VO under the key appType_clientType_versionNo. When the class is first used, the static
 * block looks up clientVersionService through ServiceLocator and preloads every record it returns.
 * get reads the cache and, on a miss, loads that single record through the same service and stores
 * it, so later calls for it hit the cache. A GenericException during preloading is printed and
 * class loading still completes.
 */
package com.talrolix.misp.pub.web.cache;

import com.talrolix.misp.pub.framework.exception.GenericException;
import com.talrolix.misp.pub.util.AppCache;
import com.talrolix.misp.pub.util.ServiceLocator;
import com.talrolix.misp.pub.web.po.ClientVersion;
import com.talrolix.misp.pub.web.service.ClientVersionService;
import com.talrolix.misp.pub.web.vo.ClientVersionVO;

import java.util.List;

/**
 * 描述: 客户端版本缓存
 * 
 */
public class ClientVersionCache {

    /**
     * 缓存空间名称
     */
    private static final String CACHE_SPACE_NAME = "CLIENT_VERSION_CACHE";
    /**
     * 客户端版本服务名称
     */
    private static final String CLIENT_VERSION_SERVICE_NAME = "clientVersionService";
    /**
     * 客户端版本Service类
     */
    private static ClientVersionService clientVersionService = null;
    
    static {
                
        // Entries put before a GenericException stay in the cache; the rest are left to be loaded
        // one by one through get.
        try {
            
            //获取版本配置记录服务
            clientVersionService = (ClientVersionService)ServiceLocator
                .getInstance().getService(CLIENT_VERSION_SERVICE_NAME);
            
            List<ClientVersion> list = clientVersionService.getClientVersions();
            
            if (list != null && !list.isEmpty()) {
                
                for (ClientVersion cv : list) {
                    
                    if (cv != null) {
                        // Key example: appType 1, clientType "X" and versionNo 3 give "1_X_3"; get
                        // rebuilds the same format, so the two must change together.
                        AppCache.getInstance().putData(CACHE_SPACE_NAME, 
                            String.valueOf(cv.getAppType())+"_"+cv.getClientType()+"_"+cv.getVersionNo(), cv.toVO());
                    }
                }
            }
            
        } catch (GenericException e) {
            e.printStackTrace();
        }
    }
    
    public static ClientVersionVO get(String appType,String clientType ,int versionNo) {
        ClientVersionVO cs = (ClientVersionVO)AppCache.getInstance().getData(
            CACHE_SPACE_NAME, String.valueOf(appType)+"_"+clientType+"_"+versionNo);
        
        // Miss: query the one record; a null result is returned as null and nothing is cached, so
        // the next call queries again.
        if (cs == null) {
            //否则从数据库中加载此版本记录以更新缓存
            ClientVersion cv = clientVersionService.getClientVersionByNo(appType,clientType,versionNo);
            if (cv != null) {
                // The cached key is built from the loaded record's own fields, and a fresh VO is
                // made for the return value.
                AppCache.getInstance().putData(CACHE_SPACE_NAME, String.valueOf(cv.getAppType())+"_"+cv.getClientType()+"_"+cv.getVersionNo(), cv.toVO());
                cs = cv.toVO();
            }
        }
        return cs;
    }
    

}
