/*
 * Extends the shared response base with one questionnaire count, a primitive long that reads 0
 * until set.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

public class QuestionnaireCountResponseVO extends AbstractResponseVO {
	private long questionnaireCount;

	public long getQuestionnaireCount() {
		return questionnaireCount;
	}

	public void setQuestionnaireCount(long questionnaireCount) {
		this.questionnaireCount = questionnaireCount;
	}
}
