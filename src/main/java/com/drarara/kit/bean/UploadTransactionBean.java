/*
 * Mutable record of a whole transaction for submission. It holds the transaction, branch and
 * product ids, a title, the creation date and video time as strings, the business metadata, and
 * the list of uploaded records.
 */
package com.drarara.kit.bean;

import java.util.List;
import java.util.Map;

/**
 * The transaction as submitted once all its files are uploaded.
 */
public class UploadTransactionBean {
    private String id;
    private String branchOrgID;
    private String productID;
    private String title;
    /**
     * Kept as a string here, whereas RejectInfoBean holds its creation date as a Long.
     */
    private String createDate;
    /**
     * The underscored name is kept as it stands, and the accessors follow it as getVideo_time and
     * setVideo_time.
     */
    private String video_time;
    private Map<String, String> businessMeta;
    /**
     * One UploadRecordBean per uploaded file; the setter stores the given list itself.
     */
    private List<UploadRecordBean> records;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBranchOrgID() {
        return branchOrgID;
    }

    public void setBranchOrgID(String branchOrgID) {
        this.branchOrgID = branchOrgID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public Map<String, String> getBusinessMeta() {
        return businessMeta;
    }

    public void setBusinessMeta(Map<String, String> businessMeta) {
        this.businessMeta = businessMeta;
    }

    public List<UploadRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<UploadRecordBean> records) {
        this.records = records;
    }
}
