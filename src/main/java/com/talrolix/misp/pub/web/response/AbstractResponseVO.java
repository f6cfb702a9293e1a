/*
 * Base response object that keeps the code, user message, developer message and server code in
 * plain fields behind IResponseVO. A new instance starts with code "200". setMultiMessage joins
 * several messages with commas into the single message field. getShowMessage returns that same
 * text under another getter name.
 */
package com.talrolix.misp.pub.web.response;

public abstract class AbstractResponseVO implements IResponseVO {

    private String code;

    private String devMessage;

    private String message;
    
    private String serverCode;
    
    /**
     * 构造方法
     */
    public AbstractResponseVO() {
        // Every new response starts with code "200" until setCode replaces it.
        setCode("200");
    }
    
    /**
     * 多条消息
     * @param messages messages
     * @return the messages
     */
    private String generateMessage(String[] messages) {
        // Example: ["a","b","c"] gives "a,b,c"; null or an empty array gives "".
        String result = "";//初始化
        if (messages!=null && messages.length>0) {
            for (int i=0; i<messages.length; i++) {
                // A null element is appended as the text "null" by string concatenation.
                result += messages[i];
                if (i < messages.length - 1) //不是最后一个消息
                    result += ",";
            }
        }
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDevMessage() {
        return devMessage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessage() {
        return message;
    }
    
    /**
     * {@inheritDoc}
     */    
    @Override
    public String getServerCode() {
        return serverCode;
    }

    /**
     * 获取展示消息，getter方法
     * @return String :: 消息展示
     */
    public String getShowMessage() {
        // No separate field; it always returns the same text as getMessage.
        return this.getMessage();
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

   
    /**
     * single messages and multi messages, joined with ","
     * @param messages messages
     */
    public void setMultiMessage(String[] messages) {
        // Replaces any earlier message rather than appending to it.
        this.setMessage(this.generateMessage(messages));
    }

    /**
     * set server code
     * @param serverCode serverCode
     */
    @Override
    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

}
