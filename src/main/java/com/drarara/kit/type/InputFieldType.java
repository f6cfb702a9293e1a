/*
 * Lists the kinds of input field a form can show, each with a label and a status number, and maps
 * a stored constant name back to its constant.
 */
package com.drarara.kit.type;

import android.text.TextUtils;

/**
 * <p>
 * Description: 录入字段类型
 */

public enum InputFieldType {
    //默认
    DEFAULT("默认", 1),
    //字符串
    STRING("字符串",2),
    //身份证扫描
    OCR("身份证扫描",3),
    //时间
    DATE("时间",4),
    //枚举
    ENUM("枚举",5),
    //二维码扫描
    QR("二维码扫描",6),
    //文本
    LABEL("文本",7);

    private String value;
    private int status;

    InputFieldType(String value, int status) {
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
     * The name must match a constant name exactly and with the same case: "QR" gives QR but "qr"
     * gives DEFAULT. Null, empty and unknown names all fall back to DEFAULT, so the result is
     * never null.
     */
    public static InputFieldType byNameToObj(String name){
        if (!TextUtils.isEmpty(name)) {
            for (InputFieldType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return DEFAULT;
        }else {
            return DEFAULT;
        }
    }

}
