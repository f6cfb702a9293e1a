/*
 * Response that wraps a list of AnswerResultVO items alongside the common response fields.
 */
package com.talrolix.misp.asp.pub.vo.answer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * App继续投保Response
 */
public class AnswerResultListVO extends AbstractResponseVO{
	public List<AnswerResultVO> resultList;

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<AnswerResultVO> getResultList() {
		return resultList;
	}

	public void setResultList(List<AnswerResultVO> resultList) {
		this.resultList = resultList;
	}
}
