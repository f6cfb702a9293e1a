/*
 * Declares an empty serializable type with no fields or methods, so it carries no data of its own.
 */
package com.talrolix.misp.asp.pub.vo.agency;

import java.io.Serializable;

public class ContentVO implements Serializable {
	
}
