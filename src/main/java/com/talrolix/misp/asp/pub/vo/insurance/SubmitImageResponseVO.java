/*
 * Response to an image submit, holding a list of UploadSimpleVO results, the same type the request
 * sends. The list is null until set.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 影像件信息提交
 * @时态(Tense)  :现在时
 */
public class SubmitImageResponseVO extends AbstractResponseVO {
	private List<UploadSimpleVO> resultList;
	
	public List<UploadSimpleVO> getResultList() {
		return resultList;
	}

	public void setResultList(List<UploadSimpleVO> resultList) {
		this.resultList = resultList;
	}
}
