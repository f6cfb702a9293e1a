/*
 * Base request object that keeps the client's identifying data (version, app type, client type,
 * app token, device number, device token, user id and password) in private fields behind the
 * IRequestVO getters and setters. MapRequestVO implements the same interface over map entries, so
 * code written against IRequestVO accepts either form.
 */
package com.talrolix.misp.pub.web.request;

/**
 * Although declared abstract, it implements every IRequestVO method, so a subclass only adds its
 * own fields.
 */
public abstract class AbstractRequestVO implements IRequestVO {
    
    /**
     * 版本
     */
    private String version;
    
    /**
     * 应用标识类型
     */
    private String appType;
    
    /**
     * 客户端类型
     */
    private String clientType;
    
    /**
     * 应用令牌
     */
    private String appToken;
        
    /**
     * 设备编号
     */
    private String deviceNo;
    
    /**
     * 设备令牌
     */
    private String deviceToken;
    
    /**
     * 用户Id
     */
    private Long userId;
    
    /**
     * 用户密码
     */
    private String password;


    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getAppToken() {
        return appToken;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAppType() {
        return appType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getClientType() {
        return clientType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceNo() {
        return deviceNo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPassword() {
        // Held exactly as passed to setPassword; nothing in this class transforms it.
        return password;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getUserId() {
        // userId is a boxed Long and stays null until set, whereas MapRequestVO.getUserId turns a
        // missing value into 0.
        return userId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getVersion() {
        // version is kept as text here, while RequestHeader.appVersion and ClientVersionCache.get
        // take an int.
        return version;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVersion(String version) {
        this.version = version;
    }
    
}
