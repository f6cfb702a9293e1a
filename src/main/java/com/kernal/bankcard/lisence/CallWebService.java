/*
 * Sends one SOAP 1.1 request, newCardAuthActivation, carrying serialnumber, mfp, type and
 * deviceId, and returns the text of the reply's "result" property. The built-in endpoint is used
 * unless server is non-empty, in which case "/cxfServer_A/CardAuth?" is appended to server.
 * Network and XML pull errors are printed and not rethrown, and the reply body is read after the
 * try block whatever happened.
 */
package com.kernal.bankcard.lisence;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CallWebService {
	private static final String NAMESPACE = "http://webservice.dalbelia.com/";
	private static final String METHOD_NAME = "newCardAuthActivation";
	private static final String URL = "http://license-service.example:8888/cxfServer_A/CardAuth?";
	/**
	 * WebService方式
	 */
	public static String post(String serialnumber, String mfp, String type,String deviceId,String server)
	{

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("serialnumber", serialnumber);
		request.addProperty("mfp", mfp);
		request.addProperty("type", type);
		request.addProperty("deviceId", deviceId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.setOutputSoapObject(request);
		try
		{
			String Url = URL;
			if(server != null && !server.equals(""))
			{
				// server should not end with "/": "host:port" becomes
				// "host:port/cxfServer_A/CardAuth?".
				Url = server + "/cxfServer_A/CardAuth?";
			}
			System.out.println("url="+Url);
			HttpTransportSE transport = new HttpTransportSE(Url);
			// The SOAP action is passed as null; the reply is left in envelope.bodyIn.
			transport.call(null, envelope);
		}
		catch(IOException e)
		{
			System.out.println("Network is unreachable!");
			e.printStackTrace();
		}
		catch(XmlPullParserException e)
		{		
			e.printStackTrace();
		}
		
		SoapObject object = (SoapObject) envelope.bodyIn;
		String verifyString = object.getProperty("result").toString();

		return verifyString;

	}
}
