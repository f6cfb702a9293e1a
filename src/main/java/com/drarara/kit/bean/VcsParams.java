/*
 * Bundles settings passed together as one object: a base URL, user name, transaction and product
 * ids, a business metadata list, an organisation name, a status bar color and a product-editable
 * flag. Only setBaseUrl alters its input; every other setter stores the value as given.
 */
package com.drarara.kit.bean;

import java.util.List;

public class VcsParams {

    private String baseUrl;
    private String userName;
    private String transactionId;
    private String productId;
    private List<BusinessMetaBean> businessMetaBeanList;
    private String orgName;
    /**
     * Stored with no format check, so whatever parses it must cope with null or malformed text.
     */
    private String statusBarColor;
    private boolean productEditable;

    public boolean getProductEditable() {
        return productEditable;
    }

    public void setProductEditable(boolean productEditable) {
        this.productEditable = productEditable;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        // Appends a trailing slash so that concatenating a path adds exactly one separator. For
        // example, "api/v1" becomes "api/v1/", "api/v1/" is kept, and null is stored as null.
        if(baseUrl != null && !baseUrl.endsWith("/")){
            baseUrl = baseUrl + "/";
        }
        this.baseUrl = baseUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<BusinessMetaBean> getBusinessMetaBeanList() {
        return businessMetaBeanList;
    }

    public void setBusinessMetaBeanList(List<BusinessMetaBean> businessMetaBeanList) {
        this.businessMetaBeanList = businessMetaBeanList;
    }
}
