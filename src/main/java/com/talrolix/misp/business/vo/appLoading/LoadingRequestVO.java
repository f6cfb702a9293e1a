/*
 * Request body for the loading call; it declares no fields of its own beyond AbstractRequestVO.
 */
package com.talrolix.misp.business.vo.appLoading;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class LoadingRequestVO extends AbstractRequestVO{
	
}
