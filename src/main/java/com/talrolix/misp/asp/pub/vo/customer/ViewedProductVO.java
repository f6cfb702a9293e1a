/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

public class ViewedProductVO implements Serializable {

}
