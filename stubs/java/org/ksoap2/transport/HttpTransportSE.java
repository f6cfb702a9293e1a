// Stand-in for org.ksoap2.transport.HttpTransportSE (ksoap2-android, not served): posts the
// envelope's bodyOut as a SOAP 1.1 request to the URL over HttpURLConnection and reads the reply's
// body element into envelope.bodyIn (a SoapObject); a SOAP fault or an HTTP error is an IOException.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private static final int TIMEOUT = 20000;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = write((SoapObject) envelope.bodyOut);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try {
                envelope.bodyIn = read(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] write(SoapObject body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(bytes, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", SoapEnvelope.ENV);
        xml.setPrefix("n0", body.getNamespace());
        xml.startTag(SoapEnvelope.ENV, "Envelope");
        // No Header element goes out before the Body, unlike ksoap2, which always writes an empty
        // one.
        xml.startTag(SoapEnvelope.ENV, "Body");
        writeObject(xml, body);
        xml.endTag(SoapEnvelope.ENV, "Body");
        xml.endTag(SoapEnvelope.ENV, "Envelope");
        xml.endDocument();
        return bytes.toByteArray();
    }

    private static void writeObject(XmlSerializer xml, SoapObject object) throws IOException {
        xml.startTag(object.getNamespace(), object.getName());
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(xml, (SoapObject) value);
            } else {
                // Simple properties go out with no xsi:type attribute, unlike ksoap2's
                // serialization envelope, which types each one unless implicitTypes is set.
                xml.startTag("", object.getPropertyName(i));
                if (value != null) {
                    xml.text(value.toString());
                }
                xml.endTag("", object.getPropertyName(i));
            }
        }
        xml.endTag(object.getNamespace(), object.getName());
    }

    /** Reads up to the Body element and returns its first child element. */
    private static SoapObject read(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        boolean inBody = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (!inBody) {
                inBody = "Body".equals(parser.getName());
                continue;
            }
            String namespace = parser.getNamespace();
            String name = parser.getName();
            Object element = readElement(parser);
            SoapObject body = element instanceof SoapObject ? (SoapObject) element : new SoapObject(namespace, name);
            // A fault is thrown here as a plain IOException with its faultstring, unlike ksoap2,
            // which parses it into a SoapFault left in bodyIn for getResponse to throw.
            if ("Fault".equals(name)) {
                throw new IOException(find(body, "faultstring", "SOAP fault"));
            }
            return body;
        }
        throw new XmlPullParserException("no SOAP body in the reply");
    }

    /** At a start tag: the element as a SoapObject of its children, or its text when it has none. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = null;
        String namespace = parser.getNamespace();
        String name = parser.getName();
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            }
        }
        // A leaf element's value is a plain String, unlike ksoap2, which gives a SoapPrimitive, so
        // a cast to SoapPrimitive fails here.
        return object != null ? object : text.toString();
    }

    private static String find(SoapObject object, String property, String otherwise) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            if (property.equals(object.getPropertyName(i))) {
                return String.valueOf(object.getProperty(i));
            }
        }
        return otherwise;
    }
}
