/*
 * Response header with the service code, an auth flag, the int result code from Code, a message
 * and the name of the response VO class. The ErrorResponseDTO, SuccessResponseDTO and
 * UnauthorizedResponseDTO factories fill it. Apart from the field defaults it only has getters and
 * setters.
 */
package com.talrolix.misp.pub.web.response;

public class ResponseHeader {

    /**
     * 服务编码
     */
    private String serviceCode;
    
    /**
     * 是否认证
     */
    private boolean auth;

    /**
     * 错误码，默认为0，执行成功为1，未授权为2
     */
    private int code;

    /**
     * 错误提示信息
     */
    private String message;
    
    /**
     * responseVOClass
     */
    private String responseVOClass;
    
    /**
     * 返回错误码
     * @return int:失败标识
     */
    public int getCode() {
        // Defaults to 0, the value of Code.ERROR, so a header never given a code reads as an
        // error.
        return code;
    }

    /**
     * 返回错误描述信息
     * @return String:错误描述信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取responseVOClass
     * @return responseVOClass::responseVOClass
     */
    public String getResponseVOClass() {
        // Set by SuccessResponseDTO.get from its first argument; null on error and unauthorized
        // headers.
        return responseVOClass;
    }

    /**
     * 获取serviceCode
     * @return serviceCode::serviceCode
     */
    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * 是否验证用户标识
     * @return 是否验证用户身份
     */
    public boolean isAuth() {
        // false unless setAuth(true) was called; none of the factories here set it.
        return this.auth;
    }

   
    /**
     * 设置是否用户验证
     * @param auth 是否有用户标识
     */
    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    /**
     * 设置错误码
     * @param code int::错误码
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置错误信息
     * @param message String::错误信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置ResponseVOClass
     * @param responseVOClass responseVOClass::设置ResponseVOClass
     */
    public void setResponseVOClass(String responseVOClass) {
        this.responseVOClass = responseVOClass;
    }

    /**
     * 设置serviceCode
     * @param serviceCode serviceCode::设置serviceCode
     */
    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

}
