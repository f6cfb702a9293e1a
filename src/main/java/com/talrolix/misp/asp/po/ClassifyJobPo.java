/*
 * Holds one job classification as three public String fields, each with a getter and setter. With
 * no declared constructor the object starts empty, and every field stays null until a setter or
 * direct assignment fills it.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 *         职业分类
 */
public class ClassifyJobPo implements Serializable{

    private static final long serialVersionUID = 1L;

    //职业代码
    public String jobCode;
    //分类说明
    public String classDesc;
    //职业类别
    public String jobCateId;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    public String getJobCateId() {
        return jobCateId;
    }

    public void setJobCateId(String jobCateId) {
        this.jobCateId = jobCateId;
    }
}
