package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 验证出单申请
 */
public class CheckBaseInformationResponseVO extends AbstractResponseVO {
	

}
