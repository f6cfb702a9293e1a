package com.drarara.kit.type;

/**
 * <p>
 * Description: 关键点提示的录制状态
 */

public enum TipStatus {
    //未录制
    UNREAD,
    //已录制
    READ
}
