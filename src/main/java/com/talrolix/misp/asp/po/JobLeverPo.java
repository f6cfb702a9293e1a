/*
 * Holds one job level entry as three public String fields with getters and setters. It is built
 * empty through the default constructor, so each field is null until set.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 职业等级
 */
public class JobLeverPo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    //职业类别
    public String jobCateId ;
    //核保拒保职业
    public String unDerwriteJob ;
    
    /**
     * Stored apart from jobCateId; the class never derives one from the other.
     */
    public String jobCate;

    public String getJobCateId() {
        return jobCateId;
    }

    public void setJobCateId(String jobCateId) {
        this.jobCateId = jobCateId;
    }

    public String getUnDerwriteJob() {
        return unDerwriteJob;
    }

    public void setUnDerwriteJob(String unDerwriteJob) {
        this.unDerwriteJob = unDerwriteJob;
    }

    
    public String getJobCate() {
        return jobCate;
    }
    
    public void setJobCate(String jobCate) {
        this.jobCate = jobCate;
    }
    
    

}
