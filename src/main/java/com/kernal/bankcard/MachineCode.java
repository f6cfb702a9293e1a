/*
 * Builds a device identifier string by encoding a version string and appending an encoding of
 * XOR-combined device IDs. MachineNO chooses the IMEI or, failing that, the Android ID, and passes
 * it to eo with two other strings. eo pads all three to 20 characters and XORs their bytes. Base64
 * encodes, pads and upper-cases each piece.
 */
package com.kernal.bankcard;

import com.kernal.bankcard.lisence.Common;
import com.dalbelia.cipher.Base64;

import java.io.UnsupportedEncodingException;

public class MachineCode {
	public String MachineNO(String VersionNo, String phoneImeiStr, String phoneAndroidIdStr, String phoneMncStr) {
		MachineCode mc = new MachineCode();
		String bseresult = mc.Base64(VersionNo);
		
		//计算设备IMEI, android, 运营商号码或类别有异或产生新的字符
		String phoneimeis = "00000000000000000000";
		String phoneandroids = "00000000000000000000";
		String phonemncs = "00000000000000000000";
		
		// A non-null IMEI is used and the Android ID slot stays all '0'; otherwise the Android ID
		// is used in its place.
		if(phoneImeiStr != null){
			phoneimeis = phoneImeiStr;
		}else{
			phoneandroids = phoneAndroidIdStr;
		}
		
		// An empty IMEI, or the literal text "null", also falls back to the Android ID.
		if(phoneimeis != null && phoneimeis.equals("")){
			phoneimeis = "00000000000000000000";
			phoneandroids = phoneAndroidIdStr;
		}
		
		if(phoneimeis != null && phoneimeis.equals("null")){
			phoneimeis = "00000000000000000000";
			phoneandroids = phoneAndroidIdStr;
		}
		
		String screens = mc.eo(phoneimeis,phoneandroids,phonemncs);
		String bsescreens = mc.Base64(screens);
		// The encoded XOR result must be at least 20 characters long, or substring throws.
		bsescreens = bsescreens.substring(0, 20);
		String MachineNO = bseresult + bsescreens; 
		return MachineNO;
	}
	
	
	
	public String Base64(String Str)
	{
		Base64 base= new Base64();
		String bsestr = base.encodeStrFromStr(Str);
		
		//字符串长度小于5时, 以A补足到5位
		if(bsestr.length() < 5)
		{
			for(int i = bsestr.length();i < 5; i++)
			{
				bsestr += "A";
			}
		}
		
		// Characters other than digits, word characters and '|' become 'A'.
		bsestr = bsestr.replaceAll("[^\\d|\\w]", "A");
		bsestr = bsestr.toUpperCase();
		return bsestr;
	}
	
	public String eo(String deviceId, String androidId,String simNo){
		String StrResult = "";
		int b;
		
		//各字符串长度不足20时在末尾补"0", 补足为20位后逐字节异或
		if(deviceId.length()<20)
		{
			b = deviceId.length();
			for(int i = b; i < 20; i++)
			{
				deviceId += "0";
			}
		}
		if(androidId.length()<20)
		{
			b = androidId.length();
			for(int i = b; i < 20; i++)
			{
				androidId += "0";
			}
		}
		if(simNo.length()<20)
		{
			b = simNo.length();
			for(int i = b; i < 20; i++)
			{
				simNo += "0";
			}
		}
		
		try {
			int itemp;
			byte[] deviceIdBuff = deviceId.getBytes("UTF-8");
			byte[] androidIdBuff = androidId.getBytes("UTF-8");
			byte[] simNoBuff = simNo.getBytes("UTF-8");
			Common common = new Common();
			
			// Since one slot and simNo are always the '0' padding, an ASCII byte such as 'A'
			// (0x41^0x30^0x30 = 0x41) passes through unchanged.
			for(int i = 0; i < 20; i++)
	        {
	            itemp = deviceIdBuff[i] ^ androidIdBuff[i] ^ simNoBuff[i];
	            deviceIdBuff[i] = common.intToByte(itemp)[3];
	        }
			try {
				// If either encoding call fails, StrResult stays "".
				StrResult = new String(deviceIdBuff,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return StrResult;
	}
}
