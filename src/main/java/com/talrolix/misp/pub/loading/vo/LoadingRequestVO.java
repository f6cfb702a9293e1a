package com.talrolix.misp.pub.loading.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

/**
 *
 * 查询欢迎页请求数据
 */
public class LoadingRequestVO extends AbstractRequestVO {

}
