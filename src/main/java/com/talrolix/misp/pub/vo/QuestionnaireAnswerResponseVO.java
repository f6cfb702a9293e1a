/*
 * Wraps a single QuestionnaireVO under the property vo, on top of the fields of AbstractRequestVO.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

public class QuestionnaireAnswerResponseVO extends AbstractRequestVO {
	private QuestionnaireVO vo;

	public QuestionnaireVO getVo() {
		return vo;
	}

	public void setVo(QuestionnaireVO vo) {
		this.vo = vo;
	}
}
