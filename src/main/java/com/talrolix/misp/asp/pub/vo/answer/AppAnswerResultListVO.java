/*
 * Paged response carrying one page of questionnaire entries, with paging fields inherited from
 * PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.answer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 填写问卷列表Response
 */
public class AppAnswerResultListVO extends PagedResponseVO{
	/**
	 * Package-private field, so other packages reach it only through the accessors.
	 */
	List<AppAnswerResultVO> appAnswerList;

	public List<AppAnswerResultVO> getAppAnswerList() {
		return appAnswerList;
	}

	public void setAppAnswerList(List<AppAnswerResultVO> appAnswerList) {
		this.appAnswerList = appAnswerList;
	}
}
