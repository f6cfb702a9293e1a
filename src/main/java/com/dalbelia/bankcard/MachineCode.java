/*
 * Builds a machine number from the host and device identifiers. The host name is Base64-encoded
 * into an uppercase alphanumeric token. The device part mixes the IMEI and the MAC byte by byte in
 * eo, is encoded the same way, cut to 20 characters and appended.
 */
package com.dalbelia.bankcard;

import com.dalbelia.bankcard.lisence.Common;
import com.dalbelia.cipher.Base64;

import java.io.UnsupportedEncodingException;

public class MachineCode
{

	public MachineCode()
	{
	}

	/**
	 * Pads short output with 'A' up to 5 characters. Every character other than a digit, a word
	 * character or '|' becomes 'A', so '+', '/' and '=' turn into 'A'.
	 */
	public String Base64(String value)
	{
		String time = (new Base64()).encodeStrFromStr(value);
		for(int i = time.length(); i < 5; i++)
			time = (new StringBuilder(String.valueOf(time))).append("A").toString();

		time = time.replaceAll("[^\\d|\\w]", "A");
		time = time.toUpperCase();
		return time;
	}

	public String MachineNO(String hostname, String IMEI, String mac, String cpu)
	{
		MachineCode base64 = new MachineCode();
		hostname = base64.Base64(hostname);
		// mac is only used when no usable IMEI is given
		String a = "00000000000000000000";
		if(IMEI == null)
		{
			IMEI = "00000000000000000000";
			a = mac;
		}
		if(IMEI != null && IMEI.equals(""))
		{
			IMEI = "00000000000000000000";
			a = mac;
		}
		// A null, empty or literal "null" IMEI keeps the MAC that was passed in. Any other IMEI
		// replaces the MAC with the zero string.
		if(IMEI != null && IMEI.equals("null"))
			IMEI = "00000000000000000000";
		else
			mac = a;
		cpu = base64.eo(IMEI, mac, "00000000000000000000");
		IMEI = base64.Base64(cpu);
		IMEI = IMEI.substring(0, 20);
		return (new StringBuilder(String.valueOf(hostname))).append(IMEI).toString();
	}

	/**
	 * Pads each argument with '0' up to 20 characters, then XORs the first 20 UTF-8 bytes of the
	 * three. For example, 'A' (0x41), 'B' (0x42) and '0' (0x30) give 0x33. Bytes of input past the
	 * twentieth are left unchanged.
	 */
	public String eo(String input, String input1, String input2)
	{
		for(int i = input.length(); i < 20; i++)
			input = (new StringBuilder(String.valueOf(input))).append("0").toString();

		for(int i = input1.length(); i < 20; i++)
			input1 = (new StringBuilder(String.valueOf(input1))).append("0").toString();

		for(int i = input2.length(); i < 20; i++)
			input2 = (new StringBuilder(String.valueOf(input2))).append("0").toString();

		byte ba[];
		byte ba1[];
		byte ba2[];
		try
		{
			ba = input.getBytes("UTF-8");
			ba1 = input1.getBytes("UTF-8");
			ba2 = input2.getBytes("UTF-8");
			Common common1 = new Common();
			for(int i = 0; i < 20; i++)
			{
				ba[i] = (byte)(ba[i] ^ ba1[i] ^ ba2[i]);
				byte temp[] = common1.intToByte(ba[i]);
				ba[i] = temp[3];
			}

			input = new String(ba, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
			input = "";
		}
		return input;
	}
}
