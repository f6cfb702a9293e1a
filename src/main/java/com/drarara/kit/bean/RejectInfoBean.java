/*
 * Carries one returned transaction as a mutable record. It holds the id and version, the product
 * it belongs to, the reason given, a title, a creation time and free-form business metadata as
 * string pairs.
 */
package com.drarara.kit.bean;

import java.util.Map;

/**
 * A transaction the server sent back (rejected), as listed by the rejected-transactions request.
 */
public class RejectInfoBean {
    private String id;
    /**
     * Primitive int, so a version that was never set reads as 0.
     */
    private int version;
    private String productID;
    private String rejectReason;
    private String title;
    /**
     * Boxed Long, so it stays null when no creation time is set; this class fixes no unit for it.
     */
    private Long createDate;
    /**
     * Key-value strings; the setter stores the given map itself, so later changes to that map show
     * up here.
     */
    private Map<String, String> businessMeta;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Map<String, String> getBusinessMeta() {
        return businessMeta;
    }

    public void setBusinessMeta(Map<String, String> businessMeta) {
        this.businessMeta = businessMeta;
    }
}
