/*
 * Serializable holder for one claim case: names, an application time, acceptNo and a status, with
 * getters and setters and no logic. Several attributes come as a raw value plus a matching Desc
 * text: caseStatus, applyGender and accidentPersonGender. Nothing here keeps a pair in step, so
 * whoever fills the object must set both halves.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

public class ClaimCaseVO  implements Serializable  {
    private static final long serialVersionUID = 1L;
    private String applyName;
    private String insuredName;
    /**
     * The time is held as a String, so no format is enforced or parsed here.
     */
    private String applyTime;
    private String acceptNo;
    /**
     * This is a primitive long, so an unset status reads as 0 rather than null. A reader cannot
     * tell "never set" from a real status of 0.
     */
    private long caseStatus;
    private String caseStatusDesc;
    /**
     * This primitive boolean starts as false. Its getter is isShowPosterFlag, so JavaBeans
     * introspection names the property showPosterFlag.
     */
    private boolean showPosterFlag;
    private String applyGender;
    private String applyGenderDesc;
    /**
     * applyCertID and applyCertiCode are separate strings, each with its own setter. Setting one
     * never changes the other.
     */
    private String applyCertID;
    private String applyCertiCode;
    private String accidentPersonGender;
    private String accidentPersonGenderDesc;

    public boolean isShowPosterFlag() {
        return showPosterFlag;
    }

    public void setShowPosterFlag(boolean showPosterFlag) {
        this.showPosterFlag = showPosterFlag;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public long getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(long caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getCaseStatusDesc() {
        return caseStatusDesc;
    }

    public void setCaseStatusDesc(String caseStatusDesc) {
        this.caseStatusDesc = caseStatusDesc;
    }

    public String getApplyGender() {
        return applyGender;
    }

    public void setApplyGender(String applyGender) {
        this.applyGender = applyGender;
    }

    public String getApplyGenderDesc() {
        return applyGenderDesc;
    }

    public void setApplyGenderDesc(String applyGenderDesc) {
        this.applyGenderDesc = applyGenderDesc;
    }

    public String getApplyCertID() {
        return applyCertID;
    }

    public void setApplyCertID(String applyCertID) {
        this.applyCertID = applyCertID;
    }

    public String getApplyCertiCode() {
        return applyCertiCode;
    }

    public void setApplyCertiCode(String applyCertiCode) {
        this.applyCertiCode = applyCertiCode;
    }

    public String getAccidentPersonGender() {
        return accidentPersonGender;
    }

    public void setAccidentPersonGender(String accidentPersonGender) {
        this.accidentPersonGender = accidentPersonGender;
    }

    public String getAccidentPersonGenderDesc() {
        return accidentPersonGenderDesc;
    }

    public void setAccidentPersonGenderDesc(String accidentPersonGenderDesc) {
        this.accidentPersonGenderDesc = accidentPersonGenderDesc;
    }
}
