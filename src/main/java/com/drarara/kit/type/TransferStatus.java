/*
 * Records whether a file transfer is waiting, has succeeded or has failed, with a label and a
 * status number for each.
 */
package com.drarara.kit.type;

/**
 * <p>
 * Description: 文件传输状态
 */

public enum TransferStatus {
    //等待
    WAITING("等待",1),
    //成功
    SUCCESS("成功",2),
    //失败
    FAILED("失败",3);
    private String value;
    private int status;

    TransferStatus(String value, int status) {
        this.value = value;
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Compares value with constant names, not labels, so "SUCCESS" matches but the Chinese label
     * does not. Anything else, including null, returns FAILED.
     */
    public static TransferStatus byValueToObj(String value){
        for (TransferStatus type : values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        return FAILED;
    }
}
