/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.talrolix.misp.asp.pub.vo.product;

import java.io.Serializable;

public class AttachVO implements Serializable {

}
