/*
 * Mutable configuration record for one form field, keeping flags, options and OCR sub-fields
 * alongside the key, description and value. Only the type is converted: it is stored as the raw
 * name and turned into an InputFieldType each time it is read.
 */
package com.drarara.kit.bean.basicConfig;

import com.drarara.kit.type.InputFieldType;

import java.util.List;

/**
 * A form field (attribute) of a product. Its type is kept by the name of an InputFieldType, as the
 * configuration sends it ("STRING", "ENUM", ...).
 */
public class AttributeBean {
    private String id;
    private String key;
    private String desc;
    private String value;
    /**
     * Raw type name; setType stores any string unchecked, and the conversion happens only in
     * getType.
     */
    private String type;
    private boolean editable;
    private boolean array;
    private boolean change;
    private boolean merge;
    /**
     * Boxed, so it may be null, unlike the four primitive flags above, which default to false.
     */
    private Boolean required;
    private String transactionId;
    /**
     * Option values for the field as plain strings; null until set.
     */
    private List<String> options;
    /**
     * OCR sub-fields of this attribute; each AttrOcrAttr carries its own id, key, description and
     * value.
     */
    private List<AttrOcrAttr> attrOcr;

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

    /**
     * An unknown or missing type name gives DEFAULT.
     */
    public InputFieldType getType() {
        // Converts afresh on every call with nothing cached, so a name changed through setType
        // takes effect at the next read.
        return InputFieldType.byNameToObj(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isArray() {
        return array;
    }

    public void setArray(boolean array) {
        this.array = array;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<AttrOcrAttr> getAttrOcr() {
        return attrOcr;
    }

    public void setAttrOcr(List<AttrOcrAttr> attrOcr) {
        this.attrOcr = attrOcr;
    }
}
