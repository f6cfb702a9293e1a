/*
 * Adds no fields, so it sends only what AbstractRequestVO defines.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class QueryProgressRequestVO extends AbstractRequestVO {

}
