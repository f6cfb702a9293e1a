/*
 * Empty serializable type; it declares no fields or methods.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class BusinessContentVO implements Serializable {

}
