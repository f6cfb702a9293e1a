/*
 * Request that adds no fields; it reuses the AbstractRequestVO base and marks itself Serializable.
 */
package com.talrolix.misp.asp.pub.vo.entry.auth;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.io.Serializable;

public class CancelInterviewAuthRequestVO extends AbstractRequestVO implements Serializable {
}
