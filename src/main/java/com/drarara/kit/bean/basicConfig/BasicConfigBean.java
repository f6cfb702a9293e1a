/*
 * Mutable top-level configuration record. It holds the tenant id, the organization with its upload
 * policy, the products with their fields and tips, a frame size, an encryption flag, bucket names
 * per media type, and an upload date and traffic value.
 */
package com.drarara.kit.bean.basicConfig;

import java.util.List;

/**
 * The basic configuration the server hands the kit: company, products, storages and upload rules.
 */
public class BasicConfigBean {
    private String tenantId;
    private OrgBean org;
    private List<ProductBean> productList;
    /**
     * Frame size is kept as a string, and nothing here parses it.
     */
    private String framesize;
    /**
     * Primitive flag, so it reads as false until set.
     */
    private boolean encrypt;
    private BucketMapBean bucketMap;
    /**
     * The upload date is a string and uploadTraffic is an int that defaults to 0; this class
     * interprets neither.
     */
    private String uploadDate;
    private int uploadTraffic;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public OrgBean getOrg() {
        return org;
    }

    public void setOrg(OrgBean org) {
        this.org = org;
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    public String getFramesize() {
        return framesize;
    }

    public void setFramesize(String framesize) {
        this.framesize = framesize;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public BucketMapBean getBucketMap() {
        return bucketMap;
    }

    public void setBucketMap(BucketMapBean bucketMap) {
        this.bucketMap = bucketMap;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public int getUploadTraffic() {
        return uploadTraffic;
    }

    public void setUploadTraffic(int uploadTraffic) {
        this.uploadTraffic = uploadTraffic;
    }
}
