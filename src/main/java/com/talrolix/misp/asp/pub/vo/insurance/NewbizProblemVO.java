/*
 * Serializable record of one problem item: issue date, name, a note code, description, holder name
 * and a send code, all strings. Setters store values unchanged and getters return them, so dates
 * are not parsed and any field may be null.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

/**
 * 问题件内容
 *
 */
public class NewbizProblemVO implements Serializable {

    /**
     * issuedDate is a string, so its format is whatever the filler supplied, and sorting on it
     * sorts text rather than dates.
     */
    private String issuedDate;
    
    private String problemName;
    
    /**
     * PSProblemVO has a field with the same name; nothing in this class links the two.
     */
    private String checkAdviceNoteCode;
    
    private String problemDesc;
    
    private String holderName;

    /**
     * Shares its name with a field in InsuranceInfoVO; no code here connects them.
     */
    private String sendCode;
    
    public String getIssuedDate() {
        return issuedDate;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public String getCheckAdviceNoteCode() {
        return checkAdviceNoteCode;
    }

    public void setCheckAdviceNoteCode(String checkAdviceNoteCode) {
        this.checkAdviceNoteCode = checkAdviceNoteCode;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

}
