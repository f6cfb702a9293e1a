/*
 * Holds one questionnaire's id, title and description, plus its list of QuestionVO entries, which
 * in turn hold their own options.
 */
package com.talrolix.misp.pub.vo;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireVO {
	
	/**
	 * 问卷ID
	 */
	private long questionnaireId;
	
	/**
	 * 问卷标题
	 */
	private String title;
	
	/**
	 * 问卷描述
	 */
	private String description;
	
	/**
	 * 问卷的问题列表
	 */
	private List<QuestionVO> questionList = new ArrayList<QuestionVO>();
	
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the live list, which starts empty rather than null; passing null to setQuestionList
	 * makes this return null.
	 */
	public List<QuestionVO> getQuestionList() {
		return questionList;
	}

	public long getQuestionnaireId() {
		return questionnaireId;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setQuestionList(List<QuestionVO> questionList) {
		this.questionList = questionList;
	}

	public void setQuestionnaireId(long questionnaireId) {
		this.questionnaireId = questionnaireId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
