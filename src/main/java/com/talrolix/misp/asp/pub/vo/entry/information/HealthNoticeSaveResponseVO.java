/*
 * Response type with no fields beyond those of AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class HealthNoticeSaveResponseVO extends AbstractResponseVO {
	
}
