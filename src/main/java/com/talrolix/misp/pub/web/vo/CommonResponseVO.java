/*
 * Concrete response type that adds nothing to AbstractResponseVO.
 */
package com.talrolix.misp.pub.web.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

public class CommonResponseVO extends AbstractResponseVO {
}
