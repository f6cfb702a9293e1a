/*
 * Holds one answer option of a question: its id, option letter and text.
 */
package com.talrolix.misp.pub.vo;

public class QuestionItemVO {
	/**
	 * 问题选项ID
	 */
	private long QuestionItemId;
	
	/**
	 * 问题选项 A/B/C/D...
	 */
	private String answerCode;
	
	/**
	 * 问题选项 内容
	 */
	private String content;
	
	public String getAnswerCode() {
		return answerCode;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The field is spelled QuestionItemId, but bean tools see the property questionItemId through
	 * this getter and its setter.
	 */
	public long getQuestionItemId() {
		return QuestionItemId;
	}

	public void setAnswerCode(String answerCode) {
		this.answerCode = answerCode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setQuestionItemId(long questionItemId) {
		// No this prefix is needed, because the field name differs from the parameter name in
		// case.
		QuestionItemId = questionItemId;
	}
}
