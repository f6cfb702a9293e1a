/*
 * Serializable type with no members, so an instance holds no data.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class EsTEPolicyPkgVO implements Serializable {

}
