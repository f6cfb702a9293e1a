package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

/**
 * 若接口不需要返回参数，请使用此类
 */
public class CommonResponseVO extends AbstractResponseVO {
}
