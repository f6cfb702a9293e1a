package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 内勤考勤提交经纬度响应
 * 
 */
public class InnerClassLocationResponseVO extends AbstractResponseVO{
	
}
