/*
 * Persistence bean that ties one media file to a transaction through transactionId. It records the
 * file's local paths, media kind, upload and transcoding state, remote identifiers and creation
 * time. Every accessor reads or writes its field directly, with no validation, conversion or
 * copying, so all state changes happen in the code calling the setters.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;
import com.drarara.kit.type.MediaUploadType;
import com.drarara.kit.type.TransCodingType;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;
import java.util.Date;

/**
 * A media file of a transaction (a recorded video or a photo) and how far its upload has got.
 */
public class FileBean extends BaseBean {
    /**
     * A boxed Long, so an id that was never set is null rather than 0.
     */
    private Long id;
    private String transactionId;
    private String filePath;
    private String posterPath;
    /**
     * This and the other enum-typed fields start as null; nothing in this class supplies a
     * default.
     */
    private MediaUploadType fileType;
    private UploadType uploadType;
    private TransactionStatus storageType;
    private TransCodingType transCodingType;
    private String objectId;
    private String uploadId;
    private String desc;
    /**
     * Held as text; this class enforces no unit or format.
     */
    private String duration;
    /**
     * The Date is stored and returned by reference, so changing the returned object changes the
     * bean.
     */
    private Date createTime;
    /**
     * False unless set.
     */
    private boolean encrypt;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public MediaUploadType getFileType() {
        return fileType;
    }

    public void setFileType(MediaUploadType fileType) {
        this.fileType = fileType;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }

    public TransactionStatus getStorageType() {
        return storageType;
    }

    public void setStorageType(TransactionStatus storageType) {
        this.storageType = storageType;
    }

    public TransCodingType getTransCodingType() {
        return transCodingType;
    }

    public void setTransCodingType(TransCodingType transCodingType) {
        this.transCodingType = transCodingType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
