package com.talrolix.misp.pub.loading.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

/**
 *
 * 查询系列欢迎页或栏目欢迎页请求信息
 */
public class LoadingHistoryRequestVO extends AbstractRequestVO {



}
