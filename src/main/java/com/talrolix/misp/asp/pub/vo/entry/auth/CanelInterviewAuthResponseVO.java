/*
 * Adds nothing to AbstractResponseVO, so it carries only the base's data.
 */
package com.talrolix.misp.asp.pub.vo.entry.auth;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class CanelInterviewAuthResponseVO extends AbstractResponseVO {

}
