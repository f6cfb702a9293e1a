/*
 * Serializable group of problems under one category. The category is given by a code and a display
 * name, and the group holds the NewbizProblemVO entries for it. Accessors store and return values
 * unchanged.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * 问题件列表
 *
 */
public class NewbizProblemListVO implements Serializable {
  
    private String problemCategoryName;

    private String problemCategoryCode;
    
    /**
     * Kept by reference; nothing here ties its entries to the category code, so keeping them
     * consistent is up to the code that fills it.
     */
    private List<NewbizProblemVO> problemVO;

    public String getProblemCategoryName() {
        return problemCategoryName;
    }

    public void setProblemCategoryName(String problemCategoryName) {
        this.problemCategoryName = problemCategoryName;
    }

    public List<NewbizProblemVO> getProblemVO() {
        return problemVO;
    }

    public void setProblemVO(List<NewbizProblemVO> problemVO) {
        this.problemVO = problemVO;
    }

    public String getProblemCategoryCode() {
        return problemCategoryCode;
    }

    public void setProblemCategoryCode(String problemCategoryCode) {
        this.problemCategoryCode = problemCategoryCode;
    }

}
