/*
 * Mutable record of one OCR sub-field from the configuration: an id, key, description and value,
 * all strings, each with a plain getter and setter.
 */
package com.drarara.kit.bean.basicConfig;

/**
 * A sub-field of an attribute that is filled by OCR.
 */
public class AttrOcrAttr {
    /**
     * The id is a string here, while OcrAttributeBean refers to its parent attribute by a long.
     */
    private String id;
    private String key;
    private String desc;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
