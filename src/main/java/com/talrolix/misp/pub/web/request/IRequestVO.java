package com.talrolix.misp.pub.web.request;

import java.io.Serializable;

/**
 * 描述: web请求对象信息接口类
 * 
 */
public interface IRequestVO extends Serializable {
    
    /**
     * 获取应用令牌
     * @return 应用令牌
     */
    public String getAppToken();
    /**
     * 得到appType
     * @return appType
     */
    public String getAppType();
    
    /**
     * 获取客户端类型
     * @return 客户端类型
     */
    public String getClientType();
    /**
     * 获取设备编号
     * @return 设备编号
     */
    public String getDeviceNo();
    
    /**
     * 获取deviceToken 
     * @return deviceToken
     */
    public String getDeviceToken();
    
    /**
     * 获取用户密码
     * @return 用户密码
     */
    public String getPassword();
    
    /**
     * 得到userId
     * @return userId
     */
    public Long getUserId();
    
    /**
     * 获取版本号
     * @return 版本号
     */
    public String getVersion();
    
    /**
     * 设置应用令牌
     * @param appToken 应用令牌
     */
    public void setAppToken(String appToken);
    
    /**
     * 设置appType
     * @param appType appType
     */
    public void setAppType(String appType);

    /**
     * 设置客户端类型
     * @param clientType 客户端类型
     */
    public void setClientType(String clientType);
    /**
     * 设置设备编号
     * @param deviceNo 设备编号
     */
    public void setDeviceNo(String deviceNo);

    /**
     * 设置设备令牌
     * @param deviceToken 设备令牌
     */
    public void setDeviceToken(String deviceToken);
    
    /**
     * 设置用户密码
     * @param password  用户密码
     */
    public void setPassword(String password);
    
    /**
     * 设置用户Id
     * @param userId 用户Id
     */
    public void setUserId(Long userId);
    
    /**
     * 设置版本
     * @param ver ver
     */
    void setVersion(String ver);
    
}
