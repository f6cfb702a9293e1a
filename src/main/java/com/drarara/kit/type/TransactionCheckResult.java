/*
 * Turns the check code string that the server returns for a transaction upload into a result with
 * a message and a status.
 */
package com.drarara.kit.type;

import android.text.TextUtils;

/**
 * <p>
 * Description: 上传业务单检查结果
 */

public enum TransactionCheckResult {
    //业务单检查默认
    DEFAULT("默认","0",0),
    //业务单服务器已存在
    TRANSACTION_EXISTS("当前业务单服务器已经存在","101",1),
    //业务单产品服务器已删除
    PRODUCT_NOT_EXISTS("当前业务单产品服务器已删除","20001",2);

    private String value;
    private String code;
    private int status;

    TransactionCheckResult(String value, String code,int status) {
        this.value = value;
        this.code = code;
        this.status = status;
    }

    /**
     * Codes must match exactly as strings, so "101" gives TRANSACTION_EXISTS. Any other code,
     * including null or empty, returns DEFAULT after first writing that code into DEFAULT's value.
     * From then on DEFAULT.getValue() returns the last unmatched code, and everyone holding
     * DEFAULT sees it.
     */
    public static TransactionCheckResult byCodeToObj(String code){
        if (!TextUtils.isEmpty(code)) {
            for (TransactionCheckResult result : values()) {
                if (result.getCode().equals(code)) {
                    return result;
                }
            }
            DEFAULT.setValue(code);
            return DEFAULT;
        }else {
            DEFAULT.setValue(code);
            return DEFAULT;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }
}
