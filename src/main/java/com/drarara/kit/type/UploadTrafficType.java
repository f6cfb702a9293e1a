/*
 * Policy values, each with a label and a numeric status; getStatus gives the number used in that
 * comparison.
 */
package com.drarara.kit.type;

/**
 * <p>
 * Description: 服务器设置的上传流量策略，与基础配置的 uploadTraffic 比较
 */

public enum UploadTrafficType {
    //禁止上传
    PROHIBIT_UPLOAD_TYPE("禁止上传", 2);

    private String value;
    private int status;

    UploadTrafficType(String value, int status) {
        this.value = value;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
