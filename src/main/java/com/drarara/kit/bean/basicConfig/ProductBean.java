/*
 * Mutable product record from the configuration: an id, name and description, its form fields as
 * AttributeBean items, and its key-point tips as ProductTipsBean items.
 */
package com.drarara.kit.bean.basicConfig;

import java.util.List;

/**
 * A product of the configuration: its form fields and its key-point tips.
 */
public class ProductBean {
    private String id;
    private String name;
    private String desc;
    /**
     * Form fields in the order of the stored list; each carries its own type name, options and OCR
     * sub-fields.
     */
    private List<AttributeBean> attributes;
    private List<ProductTipsBean> tips;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<AttributeBean> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<AttributeBean> attributes) {
        this.attributes = attributes;
    }

    public List<ProductTipsBean> getTips() {
        return tips;
    }

    public void setTips(List<ProductTipsBean> tips) {
        this.tips = tips;
    }
}
