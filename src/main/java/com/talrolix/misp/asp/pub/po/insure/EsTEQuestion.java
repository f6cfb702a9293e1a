/*
 * Declares no fields or methods and only marks its type as Serializable.
 */
package com.talrolix.misp.asp.pub.po.insure;

import java.io.Serializable;

public class EsTEQuestion implements Serializable {

}
