/*
 * Response listing certificate types as StudentCertiTypeVO code and description pairs, with the
 * list stored and returned by reference.
 */
package com.talrolix.misp.asp.pub.vo.student;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class StudentCertiResponseVO extends AbstractResponseVO {
	private List<StudentCertiTypeVO> certiTypeList;

	public List<StudentCertiTypeVO> getCertiTypeList() {
		return certiTypeList;
	}

	public void setCertiTypeList(List<StudentCertiTypeVO> certiTypeList) {
		this.certiTypeList = certiTypeList;
	}
}
