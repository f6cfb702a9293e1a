/*
 * Holds a server reply's code, message and content as plain mutable fields. isSuccess is the only
 * logic here, and it judges a reply by its code alone.
 */
package com.drarara.kit.bean;

import com.drarara.kit.type.ResultCode;

/**
 * Body of every kit server reply: a result code (0 is success), a message and the content.
 */
public class HttpResultBean {
    private int code;
    private String message;
    private Object content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    /**
     * Compares against the code that ResultCode.SUCCESS reports, so the message and the content
     * play no part in the verdict.
     */
    public boolean isSuccess() {
        return code == ResultCode.SUCCESS.getCode();
    }
}
