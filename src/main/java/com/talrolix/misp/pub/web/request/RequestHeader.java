/*
 * Header part of a StandardRequestDTO: the service code to invoke, client type, numeric app
 * version, app token and a flag for whether user-token checking applies. It has plain getters and
 * setters. The flag has two setters, setCheckByUserToken and setIsCheckByUserToken, which write
 * the same field, so either name sets it.
 */
package com.talrolix.misp.pub.web.request;

public class RequestHeader {

    /**
     * 服务编码
     */
    private String serviceCode;

    /**
     * 客户端类型
     */
    private String clientType;

    /**
     * 客户端版本编号
     */
    private int appVersion;

    /**
     * 应用令牌
     */
    private String appToken;

    /**
     * 是否接入权限用户令牌校验
     */
    private boolean isCheckByUserToken = false;
    

    /**
     * 获取应用令牌
     * @return appToken::应用令牌
     */
    public String getAppToken() {
        return appToken;
    }
    
    /**
     * 获取客户端版本编号
     * @return int::客户端版本编号
     */
    public int getAppVersion() {
        // An int, so it reads 0 when never set.
        return appVersion;
    }
    
    /**
     * 获取客户端类型
     * @return clientType::客户端类型
     */
    public String getClientType() {
        return clientType;
    }

    /**
     * 获取serviceCode
     * @return serviceCode::serviceCode
     */
    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * 是否接入权限用户令牌校验
     * @return isCheckByUserToken::是否接入权限用户令牌校验
     */
    public boolean isCheckByUserToken() {
        // false until one of the two flag setters is called.
        return isCheckByUserToken;
    }
    
    /**
     * 设置应应用令牌
     * @param appToken 应用令牌
     */
    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    /**
     * 设置应用客户端版本
     * @param appVersion 应用客户端版本
     */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * 设置是否接入权限用户令牌校验
     * @param isCheckByUserToken 是否接入权限用户令牌校验
     */
    public void setCheckByUserToken(boolean isCheckByUserToken) {
        this.isCheckByUserToken = isCheckByUserToken;
    }

    /**
     * 设置客户端类型
     * @param clientType 客户端类型
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * 设置是否接入权限用户令牌校验方法
     * @param isCheckByUserToken 是否接入权限用户令牌校验
     */
    public void setIsCheckByUserToken(boolean isCheckByUserToken) {
        // Same effect as setCheckByUserToken; this name is the one formed from the field name
        // isCheckByUserToken.
        this.isCheckByUserToken = isCheckByUserToken;
    }

    /**
     * 设置服务编码
     * @param serviceCode 服务编码
     */
    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

}
