/*
 * Describes one questionnaire question: its id, type, text, display order, answer options and, for
 * fill-in questions, the typed answer. The options are QuestionItemVO objects kept in a list that
 * starts empty.
 */
package com.talrolix.misp.pub.vo;

import java.util.ArrayList;
import java.util.List;

public class QuestionVO {
	/**
	 * 问题ID
	 */
	private long questionId;
	
	/**
	 * 问答类型（1：单选、2：多选、3：填空题）
	 */
	private String questionType;
	
	/**
	 * 问答内容
	 */
	private String questionConten;
	
	/**
	 * 问答顺序
	 */
	private long questionSeq;
	
	/**
	 * 问答选卷列表
	 */
	private List<QuestionItemVO> questionItemList = new ArrayList<QuestionItemVO>();

	/**
	 * 填空题答案
	 */
	private String fillAnswer;

	public String getFillAnswer() {
		return fillAnswer;
	}

	public String getQuestionConten() {
		return questionConten;
	}

	public long getQuestionId() {
		return questionId;
	}

	/**
	 * Returns the live list, so callers can add options straight into it. It is non-null unless
	 * setQuestionItemList was given null.
	 */
	public List<QuestionItemVO> getQuestionItemList() {
		return questionItemList;
	}

	/**
	 * questionSeq is a primitive long, so an unset order reads as 0.
	 */
	public long getQuestionSeq() {
		return questionSeq;
	}

	/**
	 * questionType is a free String; values other than those listed on the field are stored
	 * without complaint.
	 */
	public String getQuestionType() {
		return questionType;
	}

	public void setFillAnswer(String fillAnswer) {
		this.fillAnswer = fillAnswer;
	}

	public void setQuestionConten(String questionConten) {
		this.questionConten = questionConten;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

	public void setQuestionItemList(List<QuestionItemVO> questionItemList) {
		this.questionItemList = questionItemList;
	}

	public void setQuestionSeq(long questionSeq) {
		this.questionSeq = questionSeq;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
}
