/*
 * Upload states of a file, each with a label and the numeric status 1 to 4 that getStatus returns.
 */
package com.drarara.kit.type;

/**
 * <p>
 * Description: 上传状态 1.等待上传, 2.正在上传, 3.已上传, 4.上传失败
 */

public enum UploadType {
    //等待上传
    WAITE("等待上传", 1),
    //正在上传
    UPLOAD("正在上传", 2),
    //已上传
    UPLOADED("已上传", 3),
    //上传失败
    UPLOAD_FAILED("上传失败", 4);

    private String value;
    private int status;

    UploadType(String value, int status) {
        this.value = value;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
