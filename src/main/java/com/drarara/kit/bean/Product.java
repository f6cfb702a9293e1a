/*
 * Holds only the product's id, read and written through a plain getter and setter.
 */
package com.drarara.kit.bean;

/**
 * A double-record product as listed by the product request.
 */
public class Product {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
