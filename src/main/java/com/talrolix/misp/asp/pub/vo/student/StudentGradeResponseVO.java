/*
 * Response listing grade types as StudentGradeTypeVO entries. Its extra indentation does not
 * change anything, since it is still an ordinary top-level public class.
 */
package com.talrolix.misp.asp.pub.vo.student;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

	public class StudentGradeResponseVO extends AbstractResponseVO {
		
		private  List<StudentGradeTypeVO> studentGradeTypeVOs;

		public List<StudentGradeTypeVO> getStudentGradeTypeVOs() {
			return studentGradeTypeVOs;
		}

		public void setStudentGradeTypeVOs(
				List<StudentGradeTypeVO> studentGradeTypeVOs) {
			this.studentGradeTypeVOs = studentGradeTypeVOs;
		}
	
}
