/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class AgentReportQuestionAnsVO implements Serializable {

}
