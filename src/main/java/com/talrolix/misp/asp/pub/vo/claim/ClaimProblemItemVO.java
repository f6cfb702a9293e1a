/*
 * Serializable row for one problem entry: applicant and accident names, a claim application date,
 * acceptNo, a problemSummary text and inspectNo. It has only getters and setters, and
 * ClaimProblemListResponseVO holds a list of these rows.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

public class ClaimProblemItemVO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String applyName;
	private String accidentName;
	/**
	 * The date is held as a String, so its format is neither checked nor parsed here.
	 */
	private String claimApplyDate;
	private String acceptNo;
	private String problemSummary;
	/**
	 * Together with acceptNo, this forms the same identifier pair that ClaimProblemImageRequestVO
	 * carries.
	 */
	private String inspectNo;
    public String getApplyName() {
        return applyName;
    }
    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
    public String getAccidentName() {
        return accidentName;
    }
    public void setAccidentName(String accidentName) {
        this.accidentName = accidentName;
    }
    public String getClaimApplyDate() {
        return claimApplyDate;
    }
    public void setClaimApplyDate(String claimApplyDate) {
        this.claimApplyDate = claimApplyDate;
    }
    public String getAcceptNo() {
        return acceptNo;
    }
    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }
    public String getProblemSummary() {
        return problemSummary;
    }
    public void setProblemSummary(String problemSummary) {
        this.problemSummary = problemSummary;
    }
    public String getInspectNo() {
        return inspectNo;
    }
    public void setInspectNo(String inspectNo) {
        this.inspectNo = inspectNo;
    }

}
