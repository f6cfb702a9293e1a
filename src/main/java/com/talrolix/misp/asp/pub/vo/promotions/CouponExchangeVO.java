/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.talrolix.misp.asp.pub.vo.promotions;

import java.io.Serializable;

public class CouponExchangeVO implements Serializable {

}
