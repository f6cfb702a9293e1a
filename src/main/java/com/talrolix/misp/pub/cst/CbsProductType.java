/*
 * Holds the five product type codes "01" to "05" in one array.
 */
package com.talrolix.misp.pub.cst;

public class CbsProductType {
    public static final String[] types = {"01", "02", "03", "04", "05"};
}
