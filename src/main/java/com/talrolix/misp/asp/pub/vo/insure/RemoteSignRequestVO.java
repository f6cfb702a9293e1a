/*
 * Empty Serializable class; an instance carries no data of its own.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class RemoteSignRequestVO implements Serializable {
}
