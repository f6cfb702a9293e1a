/*
 * Request type that adds no fields of its own to AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class HealthNoticeRequestVO extends AbstractRequestVO {

}
