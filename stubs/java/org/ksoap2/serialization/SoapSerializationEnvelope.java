// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android, not served): the
// envelope that carries SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
