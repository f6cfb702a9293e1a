/*
 * Pairs each network operation with a placeholder request URL, the texts shown for progress,
 * success, error and network failure, a numeric code and a description. All fields are fixed at
 * construction and exposed through read-only getters. The upload steps, from CMS_TOKEN to
 * COMMIT_TRANSACTION, use codes 16 to 22, and their error texts end in distinct hex suffixes.
 */
package com.drarara.kit.type;

/**
 * <p>
 * Description: api操作类型
 */

public enum ApiOperationType {
    BASIC_CONFIG("url","获取配置信息中","",  "",1,"网络异常","获取配置信息"),
    REJECTED("url", "", "", "驳回业务单异常", 2,"网络异常","获取驳回业务单"),
    UPDATE_APP("url", "", "", "检查 APP 版本失败", 3,"网络异常","检查 APP 版本失败"),
    CHANGE_PASSWORD("url", "", "", "更改密码失败", 4,"网络异常","更改密码失败"),
    LOGIN("url", "", "", "登录失败", 5,"网络异常","登录失败"),
    REGIST("url", "", "", "注册失败", 6,"网络异常","注册失败"),
    SAFE_CHECK("url", "", "", "安全检查失败", 7,"网络异常","安全检查失败"),
    CMS_TOKEN("url", "", "", "上传失败,请重传。0x10", 16, "网络异常", "获取CmsToken"),
    UPLOADS("url", "", "", "上传失败,请重传。0x11", 17, "网络异常", "获取uploads文件状态"),
    PROFILE("url", "", "", "上传失败,请重传。0x12", 18, "网络异常", "获取文件状态异常"),
    /**
     * UPLOADING alone has a network-error text saying the upload is paused; the others use the
     * plain network-error text.
     */
    UPLOADING("url", "", "", "上传失败,请重传。0x13", 19, "网络异常，暂停上传", "上传块文件"),
    MERGE("url", "", "", "上传失败,请重传。0x14", 20, "网络异常", "合并文件"),
    MERGE_RESULT("url", "", "", "上传失败，请重传。0x15", 21, "网络异常", "合并文件状态"),
    /**
     * COMMIT_TRANSACTION is the only constant with a non-empty success text, and BASIC_CONFIG is
     * the only one with a dialog message.
     */
    COMMIT_TRANSACTION("url", "", "业务单提交成功", "上传失败，请重传。0x16", 22, "网络异常", "提交业务单"),
    FILE_NOT_FOUND("url", "", "", "数据异常，请稍后重试。0x17", 23, "网络异常", "数据库里面数据找不到"),
    VIDEO_NOT_FOUND("url", "", "", "视频文件不存在，请检查。0x17", 23, "网络异常", "数据库里面数据找不到"),
    /**
     * LOG_INFO carries only its code, and all its text fields are empty.
     */
    LOG_INFO("url", "", "", "", 24, "", "");


    private String url;
    private String dialogMessage;
    private String success;
    private String error;
    private int code;
    private String networkError;
    private String desc;

    /**
     * The arguments run url, dialog, success, error, code, network error, description. Swapping
     * two String arguments still compiles, so new constants must keep this order.
     */
    ApiOperationType(String url, String dialogMessage, String success, String error, int code, String networkError, String desc) {
        this.url = url;
        this.dialogMessage = dialogMessage;
        this.success = success;
        this.error = error;
        this.code = code;
        this.networkError = networkError;
        this.desc = desc;
    }

    public String getNetworkError() {
        return networkError;
    }

    public String getUrl() {
        return url;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
