package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 展业数据响应
 * 
 */
public class StudentAttendanceResponseVO extends AbstractResponseVO{
	
}
