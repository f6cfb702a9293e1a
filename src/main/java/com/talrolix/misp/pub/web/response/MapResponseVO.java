/*
 * Holds an IResponseVO as a HashMap, storing code, message and devMessage as the map entries
 * "code", "message" and "devMessage", while serverCode stays in an ordinary field. A new instance
 * puts code "200". setMultiMessage joins messages with line breaks, not commas as
 * AbstractResponseVO does. The main method round-trips an instance through JacksonUtils JSON
 * conversion.
 */
package com.talrolix.misp.pub.web.response;

import com.talrolix.misp.pub.util.JacksonUtils;

import java.util.HashMap;

@SuppressWarnings("serial")
public final class MapResponseVO extends HashMap<String, Object> implements IResponseVO {
    
    /**
     * A plain field rather than a map entry, so it is not among the map's keys.
     */
    private String serverCode;
    
    /**
     * 构造方法
     */
    public MapResponseVO() {
        // Puts the "code" entry, so the map is never empty after construction.
        setCode("200");
    }
    
    /**
     * 多条消息
     * @param messages messages
     * @return the messages
     */
    private String generateMessage(String[] messages) {
        // Example: ["1","2"] gives "1\n2"; null or an empty array gives "".
        String result = "";//初始化
        if (messages!=null && messages.length > 0) {
            for (int i=0; i<messages.length; i++) {
                result += messages[i];
                if (i < messages.length - 1) //不是最后一个消息
                    result += "\n";
            }
        }
        return result;
    }

    /**
     * Sets code "122" and message "1\n2" and prints the JSON. It then parses JSON carrying message
     * "1,2" and code "122" and prints message, showMessage (the same text) and code.
     */
    public static void main(String[] args) {
        MapResponseVO vo = new MapResponseVO();
        vo.setCode("122");
        vo.setMultiMessage(new String[]{"1","2"});
        System.out.println(JacksonUtils.toJson(vo));
        
        MapResponseVO responseVO = (MapResponseVO) JacksonUtils.fromJson("{\"message\":\"1,2\",\"code\":\"122\"}", MapResponseVO.class);
        System.out.println(responseVO.getMessage());
        System.out.println(responseVO.getShowMessage());
        System.out.println(responseVO.getCode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCode() {
        // Cast throws ClassCastException if "code" was put as a non-String value.
        return (String) this.get("code");
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getDevMessage() {
        return (String) this.get("devMessage");
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessage() {
        return (String) this.get("message");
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
        // Same text as getMessage, read from the "message" entry.
        return this.getMessage();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setCode(String code) {
        this.put("code", code);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDevMessage(String devMessage) {
        this.put("devMessage", devMessage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMessage(String message) {
        this.put("message", message);
    }
   
    /**
     * single messages and multi messages, joined with line breaks
     * @param messages messages
     */
    public void setMultiMessage(String[] messages) {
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
