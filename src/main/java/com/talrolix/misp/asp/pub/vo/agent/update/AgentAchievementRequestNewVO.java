/*
 * Declares no fields, so it carries only what AbstractRequestVO declares.
 */
package com.talrolix.misp.asp.pub.vo.agent.update;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentAchievementRequestNewVO extends AbstractRequestVO {

}
