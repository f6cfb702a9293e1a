/*
 * Serializable description of one grade type made of four strings: name, agent category, grade
 * level and an id. Each is stored as given with no checks.
 */
package com.talrolix.misp.asp.pub.vo.student;

import java.io.Serializable;

public class StudentGradeTypeVO implements Serializable {
	private String gradeName;
	private String  agentCate;
	private String gradeLevel;
	/**
	 * The underscore is kept in setGrade_id and getGrade_id, so the JavaBeans property is
	 * grade_id, unlike the camel-case fields next to it.
	 */
	private String grade_id;
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getAgentCate() {
		return agentCate;
	}
	public void setAgentCate(String agentCate) {
		this.agentCate = agentCate;
	}
	public String getGradeLevel() {
		return gradeLevel;
	}
	public void setGradeLevel(String gradeLevel) {
		this.gradeLevel = gradeLevel;
	}
	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}
	public String getGrade_id() {
		return grade_id;
	}
}
