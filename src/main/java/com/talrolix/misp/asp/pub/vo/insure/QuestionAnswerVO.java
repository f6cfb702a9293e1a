/*
 * Serializable pair of one EsTEQuestion and one EsTEQuestAnswer record held side by side. The
 * class does not check that the answer belongs to the question.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.asp.pub.po.insure.EsTEQuestAnswer;
import com.talrolix.misp.asp.pub.po.insure.EsTEQuestion;

import java.io.Serializable;

/**
 * 问卷与答案
 */
public class QuestionAnswerVO implements Serializable  {
	
	
	private EsTEQuestAnswer  eQuestionAnswer;
	
	private EsTEQuestion question; 
	
	/**
	 * The accessor names keep the field's lowercase "e", so JavaBeans tools map geteQuestionAnswer
	 * and seteQuestionAnswer to the property eQuestionAnswer.
	 */
	public EsTEQuestAnswer geteQuestionAnswer() {
		return eQuestionAnswer;
	}

	public void seteQuestionAnswer(EsTEQuestAnswer eQuestionAnswer) {
		this.eQuestionAnswer = eQuestionAnswer;
	}

	public EsTEQuestion getQuestion() {
		return question;
	}

	public void setQuestion(EsTEQuestion question) {
		this.question = question;
	}

}
