package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

/**
 * 用于问卷列表查询和问卷提交
 */
public class QuestionnaireListRequestVO extends AbstractRequestVO {
}
