/*
 * Serializable record of one problem item: a name, a category code, an issue date, a note code, a
 * change id, a type name and an application date. All are strings with plain accessors. A static
 * accessor returns the serialVersionUID constant.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

/**
 * 问题件内容
 *
 */
public class PSProblemVO implements Serializable {
  
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4368905425339921889L;

    private String problemName;
    
    /**
     * Unlike NewbizProblemVO, each item carries its own category code instead of being grouped
     * under a parent list object.
     */
    private String problemCategoryCode;
    
    /**
     * Dates here are strings, so sorting or comparing them works on text, not on calendar order.
     */
    private String issuedDate;
    
    private String checkAdviceNoteCode;
    /**
     * changeId is text, so ids with leading zeros keep them.
     */
    private String changeId;  
    
    

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public String getProblemCategoryCode() {
        return problemCategoryCode;
    }

    public void setProblemCategoryCode(String problemCategoryCode) {
        this.problemCategoryCode = problemCategoryCode;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public String getCheckAdviceNoteCode() {
        return checkAdviceNoteCode;
    }

    public void setCheckAdviceNoteCode(String checkAdviceNoteCode) {
        this.checkAdviceNoteCode = checkAdviceNoteCode;
    }

    public String getChangeId() {
        return changeId;
    }

    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }
    
    /**
     * psTypeName and applicationDate follow the same plain getter and setter pattern as the fields
     * above.
     */
    private String psTypeName;

    public String getPsTypeName() {
        return psTypeName;
    }

    public void setPsTypeName(String psTypeName) {
        this.psTypeName = psTypeName;
    }
    
    private String applicationDate;

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// This method is static, so it belongs to the class rather than to an instance. JavaBeans
		// introspection skips static methods, so it adds no serialversionuid property.
		return serialVersionUID;
	}
    
    
    
}
