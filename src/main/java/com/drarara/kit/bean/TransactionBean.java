/*
 * Holds one transaction record: identifiers, product, user, description, poster path, creation
 * time, rejection state, upload sizes and progress, upload type, status and visibility. It is a
 * plain data holder with no checks. TransactionComparator sorts instances by uploadType status and
 * TransactionDateCompartor by createDate, so both fields must be set before a list is sorted with
 * either. Instances come from the all-fields constructor or from the empty one followed by
 * setters.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;
import com.drarara.kit.type.VisibilityType;

import java.util.Date;

public class TransactionBean extends BaseBean {
    /**
     * Boxed, so it may be null, and unboxing a null value into a long throws NullPointerException.
     */
    private Long id;
    private String them;
    private String insuranceapplyNo;
    private String productId;
    /**
     * Read by TransactionComparator through getUploadType().getStatus(), so a null value here
     * throws while sorting.
     */
    private UploadType uploadType;
    private String desc;
    private String posterPath;
    private String productName;
    private String rejectReason;
    private String userName;
    private String transactionId;
    /**
     * Read by TransactionDateCompartor through getTime(), so a null date throws
     * NullPointerException while sorting.
     */
    private Date createDate;
    /**
     * Primitive, so it reads false rather than null when never set. rejectReason is independent
     * and is not cleared when this is false.
     */
    private boolean reject;
    private boolean isExport;
    private int version;
    private TransactionStatus type;
    /**
     * Both size fields are boxed Long and may be null. Unboxing either for arithmetic, such as
     * uploadedSize over countSize for a percentage, throws when it is null.
     */
    private Long uploadedSize;
    private Long countSize;
    private Long video_time;
    private VisibilityType visibilityType;
    /**
     * The full constructor does not set this field, so it stays 0.0 until setLastProgress is
     * called.
     */
    private double lastProgress;

    public double getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(double lastProgress) {
        this.lastProgress = lastProgress;
    }

    public VisibilityType getVisibilityType() {
        return visibilityType;
    }

    public void setVisibilityType(VisibilityType visibilityType) {
        this.visibilityType = visibilityType;
    }

    public Long getVideo_time() {
        return video_time;
    }

    public void setVideo_time(Long video_time) {
        this.video_time = video_time;
    }

    public TransactionStatus getType() {
        return type;
    }

    public void setType(TransactionStatus type) {
        this.type = type;
    }

    public UploadType getUploadType() {
        return uploadType;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public boolean getReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getCountSize() {
        return countSize;
    }

    public void setCountSize(Long countSize) {
        this.countSize = countSize;
    }

    public Long getUploadedSize() {
        return uploadedSize;
    }

    public void setUploadedSize(Long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getInsuranceapplyNo() {
        return insuranceapplyNo;
    }

    public void setInsuranceapplyNo(String insuranceapplyNo) {
        this.insuranceapplyNo = insuranceapplyNo;
    }

    public String getThem() {
        return them;
    }

    public void setThem(String them) {
        this.them = them;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsExport() {
        return isExport;
    }

    public void setIsExport(boolean isExport) {
        this.isExport = isExport;
    }

    /**
     * Arguments are positional and follow a different order from the field declarations.
     * transactionId comes fourth, the two sizes fifth and sixth, video_time after createDate, and
     * the three enums last. Adjacent Long or String arguments can be swapped without a compile
     * error.
     */
    public TransactionBean(Long id, String them, String insuranceapplyNo, String transactionId, Long uploadedSize, Long countSize, String productName,
            String productId, String posterPath, String userName, String desc, Date createDate, Long video_time, boolean reject, String rejectReason,
            boolean isExport, int version, UploadType uploadType, TransactionStatus type, VisibilityType visibilityType) {
        this.id = id;
        this.them = them;
        this.insuranceapplyNo = insuranceapplyNo;
        this.transactionId = transactionId;
        this.uploadedSize = uploadedSize;
        this.countSize = countSize;
        this.productName = productName;
        this.productId = productId;
        this.posterPath = posterPath;
        this.userName = userName;
        this.desc = desc;
        this.createDate = createDate;
        this.video_time = video_time;
        this.reject = reject;
        this.rejectReason = rejectReason;
        this.isExport = isExport;
        this.version = version;
        this.uploadType = uploadType;
        this.type = type;
        this.visibilityType = visibilityType;
    }

    /**
     * Leaves every field at its default: null references, false, 0 and 0.0.
     */
    public TransactionBean() {
    }
}
