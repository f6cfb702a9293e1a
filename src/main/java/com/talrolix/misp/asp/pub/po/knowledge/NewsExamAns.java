/*
 * Declares no fields or methods and only marks its type as Serializable.
 */
package com.talrolix.misp.asp.pub.po.knowledge;

import java.io.Serializable;

public class NewsExamAns implements Serializable {

}
