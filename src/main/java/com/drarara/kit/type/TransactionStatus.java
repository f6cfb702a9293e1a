/*
 * Lists the stages of a transaction, each with a label, a status from -1 to 2 and the hint shown
 * when the list for that stage is empty.
 */
package com.drarara.kit.type;

import java.io.Serializable;

/**
 * <p>
 * Description: 业务单数据类型
 */

public enum TransactionStatus implements Serializable {

    //临时
    TRANSACTION_STATUS_TEMP("临时",-1,"暂无业务单"),
    //已保存
    TRANSACTION_STATUS_LOCAL_SAVED("已保存",0,"暂无未上传业务单"),
    //上传中
    TRANSACTION_STATUS_UPLOADING("上传中",1,"暂无上传中业务单"),
    //已上传
    TRANSACTION_STATUS_UPLOADED("已上传",2,"暂无已上传业务单");

    private String value;
    private int status;
    private String noDataHint;


    TransactionStatus(String value,int status,String noDataHint) {
        this.value = value;
        this.status = status;
        this.noDataHint = noDataHint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    /**
     * These setters change the shared enum constant itself, so everything in the process sees the
     * change. Java serializes enums by name only, so changed fields do not survive serialization.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getNoDataHint() {
        return noDataHint;
    }

    public void setNoDataHint(String noDataHint) {
        this.noDataHint = noDataHint;
    }
}
