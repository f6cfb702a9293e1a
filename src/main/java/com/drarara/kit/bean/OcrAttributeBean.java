/*
 * Mutable holder for one OCR-read value that ties a key and a value to a transaction id and to the
 * numeric id of the parent attribute.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;

/**
 * A value read by OCR for one sub-field of a transaction attribute.
 */
public class OcrAttributeBean extends BaseBean {
    private String id;
    private String transactionId;
    /**
     * Primitive long, so it reads as 0 until set, and a real id of 0 cannot be told apart from an
     * unset one.
     */
    private long parentAttrId;
    private String key;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public long getParentAttrId() {
        return parentAttrId;
    }

    public void setParentAttrId(long parentAttrId) {
        this.parentAttrId = parentAttrId;
    }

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
}
