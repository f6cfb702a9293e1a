/*
 * Serializable holder for one class in in-house attendance, with its ids, type, head teacher,
 * student type, address, deadline, three status flags and the key of the attendance record. It has
 * no logic, and each field is written and read only through its plain accessor pair.
 * QueryInnerClassResponseVO carries a list of these objects back to the caller.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import java.io.Serializable;

/**
 * 内勤考勤班级
 * 
 */
public class InnerAttendanceClassVO implements Serializable {
	/**
	 * Fixed serialization id, so stored or sent instances stay readable across rebuilds while the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 课堂id
	 */
	private String classId;
	/**
	 * 课堂名称
	 */
	private String className;
	/**
	 * 课堂类型Id
	 */
	private String classTypeId;
	/**
	 * 课堂类型名称
	 */
	private String classTypeName;
	/**
	 * 班主任
	 */
	private String headTeacher;
	/**
	 * 学员类型
	 */
	private String studentType;
	
	/**
	 * 是否结课
	 */
	private String isFinish;
	/**
	 * 开课地点
	 */
	private String classAddress;
	/**
	 * 截止日期
	 */
	private String deadline;	
	/**
	 * 是否在考勤中
	 */
	private String isUnderway;
	/**
	 * 是否显示弹窗
	 */
	private String isDisplay;
	/**
	 * 考勤主键id
	 */
	private Long id;
	
	
	
	
	/**
	 * Returns the class id exactly as it was set; it is null until setClassId is called.
	 */
	public String getClassId() {
		return classId;
	}
	/**
	 * The attendance key is a boxed Long, so it reads null rather than 0 when no record key has
	 * been set.
	 */
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassTypeId() {
		return classTypeId;
	}
	public void setClassTypeId(String classTypeId) {
		this.classTypeId = classTypeId;
	}
	public String getClassTypeName() {
		return classTypeName;
	}
	public void setClassTypeName(String classTypeName) {
		this.classTypeName = classTypeName;
	}
	public String getHeadTeacher() {
		return headTeacher;
	}
	public void setHeadTeacher(String headTeacher) {
		this.headTeacher = headTeacher;
	}
	public String getStudentType() {
		return studentType;
	}
	public void setStudentType(String studentType) {
		this.studentType = studentType;
	}
	/**
	 * Like isUnderway and isDisplay, this flag is a String, and this class defines no allowed
	 * values for it, so producer and consumer must agree on the encoding.
	 */
	public String getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}
	public String getClassAddress() {
		return classAddress;
	}
	public void setClassAddress(String classAddress) {
		this.classAddress = classAddress;
	}
	/**
	 * The deadline is a String, not a date type, so no parsing, format check or range check
	 * happens here.
	 */
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public String getIsUnderway() {
		return isUnderway;
	}
	public void setIsUnderway(String isUnderway) {
		this.isUnderway = isUnderway;
	}
	public String getIsDisplay() {
		return isDisplay;
	}
	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}
	
	
}
