/*
 * Exposes one custom permission name as a string constant.
 */
package com.talrolix.misp.asp;

public final class Manifest {
  public static final class permission {
    public static final String PER = "com.talrolix.misp.asp.PN.MESSAGE.PER";
  }
}
