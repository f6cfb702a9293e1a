/*
 * Contract shared by AbstractResponseVO and MapResponseVO: a string code, developer message, user
 * message and server code, each with a getter and setter. Extending Serializable lets either
 * implementation go through Java serialization.
 */
package com.talrolix.misp.pub.web.response;

import java.io.Serializable;

/**
 * The code here is text ("200" by default in both implementations), unlike the int code in
 * ResponseHeader.
 */
public interface IResponseVO extends Serializable {

    /**
     * 获取返回码
     * @return the code
     */
    public String getCode();
    
    
    /**
     * 获取开发详细信息
     * @return the devMessage
     */
    public String getDevMessage();
    
    
    /**
     * 获取提示信息
     * @return the message
     */
    public String getMessage();

    
    /**
     * 
     * @return String::错误码
     */
    public String getServerCode();
    
    /**
     * 设置返回码
     * @param code the code to set
     */
    public void setCode(String code);
    
    /**
     * 设置开发详细信息
     * @param devMessage the devMessage to set
     */
    public void setDevMessage(String devMessage);
    
    /**
     * 设置提示信息
     * @param message the message to set
     */
    public void setMessage(String message);

    
    /**
     * set server code
     * @param serverCode serverCode
     */
    public void setServerCode(String serverCode);


}
