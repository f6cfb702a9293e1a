/*
 * Request parameters added on top of AbstractRequestVO: two String values and a byte array, each
 * exposed by a plain getter and setter.
 */
package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * <p>Title:入司申请书请求参数VO</p>
 * 
 */
public class ApplyEntryCompanyRequestVO extends AbstractRequestVO{
  private String studentId; // 学生ID
  private String signaturePackage;//加签包
  private byte[] fileId;
  
  
  public String getStudentId() {
	return studentId;
}
public void setStudentId(String studentId) {
	this.studentId = studentId;
}
public String getSignaturePackage() {
	return signaturePackage;
}
public void setSignaturePackage(String signaturePackage) {
	this.signaturePackage = signaturePackage;
}
/**
 * The array reference is stored and returned as is, so later changes to the caller's array show
 * through the getter.
 */
public void setFileId(byte[] fileId) {
	this.fileId = fileId;
}
public byte[] getFileId() {
	return fileId;
}
  
}
