/*
 * Serializable type with no fields, so it carries no data of its own.
 */
package com.talrolix.misp.asp.pub.vo.agent.point;

import java.io.Serializable;

public class PointPrizeVO implements Serializable {

}
