package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 基本信息保存响应类
 */
public class BaseInformationSaveResponseVO extends AbstractResponseVO {
	
}
