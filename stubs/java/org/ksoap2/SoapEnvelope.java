// Stand-in for org.ksoap2.SoapEnvelope (ksoap2-android, not served): a SOAP envelope with the body
// to send (bodyOut) and the body received (bodyIn).
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
