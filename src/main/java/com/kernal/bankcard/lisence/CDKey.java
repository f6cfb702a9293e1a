/*
 * Derives a 25-character activation key from a machine code and a serial number, and checks a
 * given key against it. eo XORs the first 25 UTF-8 bytes of the two strings. cdKey encrypts that
 * result with AESWithoutJCE keyed by the bytes of "wtversion5_5", Base64-encodes it, turns every
 * character that is not a letter, digit, underscore or '|' into "A", upper-cases it and keeps 25
 * characters. checkjhm rebuilds the key and compares it by exact, case-sensitive equality.
 */
package com.kernal.bankcard.lisence;

import com.dalbelia.cipher.AESWithoutJCE;
import com.dalbelia.cipher.Base64;

import java.io.UnsupportedEncodingException;

public class CDKey {
	public String cdKey(String machineCode,String serialNo){
		CDKey key = new CDKey();
		AESWithoutJCE aeswj = new AESWithoutJCE();
		
	    String SysCertVersion = "wtversion5_5";
		String streo=key.eo(machineCode, serialNo);
		
		byte[] enc = null;//加密
		try {
			 enc = aeswj.Encrypt(streo.getBytes("UTF-8"), SysCertVersion.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} 		
		
		// substring(0, 25) needs at least 25 encoded characters.
		String cdkey = key.Base64(enc).replaceAll("[^\\d|\\w]", "A").toUpperCase().substring(0, 25);
		return cdkey;
		
	}
	
	public boolean checkjhm(String cdk,String machineCode,String serialNo){
		boolean check = false;
		CDKey cdK = new CDKey();
		
		String checkjhm =cdK.cdKey(machineCode, serialNo);
		
		if (checkjhm.equals(cdk)) {
			check =true;
		}else{
			check=false;
		}
		return check;
	}
	
	public String eo(String machineCode,String serialNo){
		String result ="";
		try {
			byte[] jqzwBuffer = machineCode.getBytes("UTF-8");	
			byte[] xlhBuffer = serialNo.getBytes("UTF-8");
			int itemp;
			Common common = new Common(); //工具类
			// Both inputs need at least 25 UTF-8 bytes or the indexing throws. Byte 3 of intToByte
			// is the low byte, so 0x41 ^ 0x31 stores 0x70.
			for (int i = 0; i < 25; i++) {	
				itemp = jqzwBuffer[i] ^ xlhBuffer[i];
				jqzwBuffer[i] = common.intToByte(itemp)[3];	
			}
			// The XORed bytes may not form valid UTF-8, and decoding replaces any malformed
			// sequences before the string is encrypted.
			result = new String(jqzwBuffer,"UTF-8");
		} catch (UnsupportedEncodingException e) {	
			e.printStackTrace();
		}		
		return  result;
	}
	
	public String Base64(byte[] str){
		Base64 base = new Base64();
		String b = base.encodeStrFromArray(str);		
		return b;
	}
}
