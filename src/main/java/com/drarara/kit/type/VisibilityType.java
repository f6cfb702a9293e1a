package com.drarara.kit.type;

/**
 * <p>
 * Description: 业务单在列表中的显示状态
 */

public enum VisibilityType {
    //显示
    VISIBILITY
}
