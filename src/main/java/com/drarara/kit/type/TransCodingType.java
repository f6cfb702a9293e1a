package com.drarara.kit.type;

/**
 * <p>
 * Description: 视频转码状态
 */

public enum TransCodingType {
    //转码成功
    Success
}
