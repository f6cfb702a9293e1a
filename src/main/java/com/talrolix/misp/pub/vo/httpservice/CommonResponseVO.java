package com.talrolix.misp.pub.vo.httpservice;

/**
 * 公共返回值VO
 * 
 * 
 */
public class CommonResponseVO extends AbstractResponseVO {
}
