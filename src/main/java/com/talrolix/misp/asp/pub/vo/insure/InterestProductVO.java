/*
 * Declares a serializable type with no fields or methods, so instances carry no data.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class InterestProductVO implements Serializable {

}
