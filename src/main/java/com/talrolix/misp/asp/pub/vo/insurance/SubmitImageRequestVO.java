/*
 * Request that submits image items as a list of UploadSimpleVO. The getter hands back the same
 * list that was set, or null if none was set.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

/**
 * 影像件信息提交
 * @时态(Tense)  :现在时
 */
public class SubmitImageRequestVO extends AbstractRequestVO {
	private List<UploadSimpleVO> uploadSimpleVOList;

	public List<UploadSimpleVO> getUploadSimpleVOList() {
		return uploadSimpleVOList;
	}

	public void setUploadSimpleVOList(List<UploadSimpleVO> uploadSimpleVOList) {
		this.uploadSimpleVOList = uploadSimpleVOList;
	}

}
