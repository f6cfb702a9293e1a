/*
 * Response payload for a signing step, on top of AbstractResponseVO. It holds agent and applicant
 * names, a signDate string, a claim PDF path and id, the two SignVO entries, agent gender and
 * certificate details, and a TaxInfo list. It has only accessors and no logic.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ClaimSignResponseVO extends AbstractResponseVO{
    private static final long serialVersionUID = 1L;
    private String agentName;
    private String applyName;
    /**
     * The date is held as a String, so its format is whatever the filler chooses.
     */
    private String signDate;
    private String claimPdfPath;
    /**
     * The PDF id is a String here, while agentImageFileId on ClaimSignRequsetVO is a Long, so
     * moving ids between the two needs an explicit conversion.
     */
    private String claimPdfId;
    private SignVO agentSignVO;
    private SignVO applySignVO;
    
    /**
     * agentGender and agentGenderDesc form a raw-plus-description pair that nothing here keeps in
     * step, so the caller must set both.
     */
    private String agentGender;
    private String agentGenderDesc;
    private String agentCertiCode;
    /**
     * This is a Long wrapper, so null is a valid "absent" value, unlike a primitive id.
     */
    private Long agentCertiId;
    /**
     * The TaxInfo list is stored by reference and is null until set, so readers should not assume
     * an empty list.
     */
    private List<TaxInfo> taxInfoList;



    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getClaimPdfPath() {
        return claimPdfPath;
    }

    public void setClaimPdfPath(String claimPdfPath) {
        this.claimPdfPath = claimPdfPath;
    }

    public String getClaimPdfId() {
        return claimPdfId;
    }

    public void setClaimPdfId(String claimPdfId) {
        this.claimPdfId = claimPdfId;
    }

    public SignVO getAgentSignVO() {
        return agentSignVO;
    }

    public void setAgentSignVO(SignVO agentSignVO) {
        this.agentSignVO = agentSignVO;
    }

    public SignVO getApplySignVO() {
        return applySignVO;
    }

    public void setApplySignVO(SignVO applySignVO) {
        this.applySignVO = applySignVO;
    }

    public String getAgentGender() {
        return agentGender;
    }

    public void setAgentGender(String agentGender) {
        this.agentGender = agentGender;
    }

    public String getAgentGenderDesc() {
        return agentGenderDesc;
    }

    public void setAgentGenderDesc(String agentGenderDesc) {
        this.agentGenderDesc = agentGenderDesc;
    }

    public String getAgentCertiCode() {
        return agentCertiCode;
    }

    public void setAgentCertiCode(String agentCertiCode) {
        this.agentCertiCode = agentCertiCode;
    }

    public Long getAgentCertiId() {
        return agentCertiId;
    }

    public void setAgentCertiId(Long agentCertiId) {
        this.agentCertiId = agentCertiId;
    }

    public List<TaxInfo> getTaxInfoList() {
        return taxInfoList;
    }

    public void setTaxInfoList(List<TaxInfo> taxInfoList) {
        this.taxInfoList = taxInfoList;
    }

}
