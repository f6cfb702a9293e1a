/*
 * Declares no fields and no methods.
 */
package com.talrolix.misp.pub.cst;

public class CouponConfig {
}
