/*
 * Mutable record of one attribute value that belongs to a transaction. It holds the key, value and
 * description, the input type as an InputFieldType, and whether the value is required and
 * editable.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;
import com.drarara.kit.type.InputFieldType;

/**
 * The value of one attribute (form field) of a transaction.
 */
public class TransactionAttributeBean extends BaseBean {
    private Long id;
    private String transactionId;
    private String key;
    private String value;
    private String desc;
    /**
     * Held as the enum itself, unlike AttributeBean, which keeps the type name as a string and
     * converts it on every read.
     */
    private InputFieldType attributeType;
    /**
     * Boxed Boolean, so required can be null, while editable is a primitive that defaults to
     * false.
     */
    private Boolean required;
    private boolean editable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public InputFieldType getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(InputFieldType attributeType) {
        this.attributeType = attributeType;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
