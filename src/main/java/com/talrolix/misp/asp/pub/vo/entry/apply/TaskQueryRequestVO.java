package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * <p>Title:申请任务查询请求参数VO</p>
 *
 */
public class TaskQueryRequestVO extends AbstractRequestVO{
  
}
