/*
 * Product detail response on AbstractResponseVO, adding the product's identity, two premium
 * figures, a picture id, job restriction, slogan and agent phone. It also carries two lists, the
 * view records and the attachments. Getters and setters only read and write fields.
 */
package com.talrolix.misp.asp.pub.vo.product;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/*
 * 产品详情
 */
public class ProductDetailVO extends AbstractResponseVO {
    /**
     * Both list setters keep the caller's List reference without copying, so later changes to that
     * list are visible here; unset lists stay null rather than empty.
     */
    private List<UserViewRecordVO> recordVOs;
    /**
     * productId and picId are primitive longs, so an unset id reads as 0 and cannot be told apart
     * from a real id of 0.
     */
    private long productId;
    private String name;
    /**
     * oldPrem and newPrem are doubles defaulting to 0.0; binary floating point rounds, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004, so exact amount comparisons need care.
     */
    private double oldPrem;
    private double newPrem;
    private long picId;
    private String jobRestriction;
    private String slogan;
    private String agentTelphone;
    private List<AttachVO> attachments;

    public List<UserViewRecordVO> getRecordVOs() {
        return recordVOs;
    }

    public void setRecordVOs(List<UserViewRecordVO> recordVOs) {
        this.recordVOs = recordVOs;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOldPrem() {
        return oldPrem;
    }

    public void setOldPrem(double oldPrem) {
        this.oldPrem = oldPrem;
    }

    public double getNewPrem() {
        return newPrem;
    }

    public void setNewPrem(double newPrem) {
        this.newPrem = newPrem;
    }

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public String getJobRestriction() {
        return jobRestriction;
    }

    public void setJobRestriction(String jobRestriction) {
        this.jobRestriction = jobRestriction;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getAgentTelphone() {
        return agentTelphone;
    }

    public void setAgentTelphone(String agentTelphone) {
        this.agentTelphone = agentTelphone;
    }

    public List<AttachVO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachVO> attachments) {
        this.attachments = attachments;
    }
}
