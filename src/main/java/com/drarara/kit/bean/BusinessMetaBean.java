/*
 * Key/value holder with an editable flag; its accessors apply no checks. editable defaults to
 * false, and key and value start as null.
 */
package com.drarara.kit.bean;

/**
 * A business value handed in by the host app for a form field; ex_ keys carry a JSON array of values.
 */
public class BusinessMetaBean {
    private String key;
    private String value;
    private boolean editable;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
