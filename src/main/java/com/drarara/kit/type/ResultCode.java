/*
 * Maps result codes to constants with a short text: zero for success, HTTP status codes 401, 404
 * and 500, and the app-specific codes 501 and 902.
 */
package com.drarara.kit.type;

/**
 * <p>
 * Description: 错误类型
 */

public enum ResultCode {
    /** 请求成功 **/
    SUCCESS(0, "SUCCESS"),
    /** 未知异常 **/
    UNKNOWN_ERROR(1, "Unknown Error"),
    /** 服务器返回错误，cmstoken过期 **/
    TOKEN_TIMEOUT(401, "cms token timeout"),
    /** 服务器返回错误，404未找到 **/
    NOT_FOUND(404, "Not Found"),
    /** 服务器返回错误，500服务器内部错误 **/
    INTERNAL_SERVER_ERROR(500, "Internal Server Error"),
    /** 文件格式类型不支持 **/
    FILE_TYPE_EXCEPTION(501, "File Type Not Supported"),
    /** 上传的文件uploadId丢失 **/
    MERGE_UPLOAD_ID_NOT_FOUND(902, "上传的文件uploadId丢失");

    private int code;
    private String value;

    ResultCode(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order. Any code not listed, such as 403 or -1, becomes
     * UNKNOWN_ERROR, so the result is never null but the original number is lost.
     */
    public static ResultCode byCodeToObj(int code) {
        for (ResultCode resultCode : values()) {
            if (resultCode.getCode() == code) {
                return resultCode;
            }
        }
        return UNKNOWN_ERROR;
    }





}
