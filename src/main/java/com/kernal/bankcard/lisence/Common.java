/*
 * Small helpers for the license code: choosing a storage root, splitting an int into bytes,
 * running strings through EncryptFile, and inserting dashes into a key. getSrcPassword and
 * getDesPassword both call EncryptFile.encryptString with "W" and the first argument and ignore
 * the second, so the same input gives the same output from either one.
 */
package com.kernal.bankcard.lisence;

import android.os.Environment;

import java.io.File;

public class Common {
	
	/**
	 * 获得SD卡的根目录
	 */
	public String getSDPath(){ 
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在 
		// When external storage is not mounted, the data directory is used instead, so callers get
		// a path in either case.
		if (sdCardExist) { 
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录 
		}else{
			sdDir = Environment.getDataDirectory();//获取内部存储 
		}
		return sdDir.toString(); 
	}
	
	/**
	 * int转byte[]数组，用于机器码与序列号异或
	 */
	public byte[] intToByte(int num)
	{
		int temp = num;
		byte[] b = new byte[4];

		// Big-endian order: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}, so b[3] is always the low
		// byte.
		for (int i = b.length - 1; i > -1; i--) 
		{
			b[i] = new Integer(temp & 0xff).byteValue();

			temp = temp >> 8;// 右移位
		}
		
		return b;
	}
	
	/**
	 * 解密函数，despassword 未使用
	 * @throws Exception
	 */
	public String getSrcPassword(String srcpassword,String despassword)
	{
		String srcString = "";
		EncryptFile encryptFile = new EncryptFile();
		srcString = encryptFile.encryptString("W", srcpassword); // 直接对字符串解密
		return srcString;
	}
	
	/**
	 * 加密函数，srcpassword 需处理的字符串，despassword 未使用
	 * @throws Exception
	 */
	public String getDesPassword(String srcpassword,String despassword)
	{
		String desString = "";
		EncryptFile encryptFile = new EncryptFile();
		desString = encryptFile.encryptString("W",srcpassword); // 直接对字符串加密
		return desString;
	}
	
	
	/**
	 * 中文字段授权使用
	 */
	public String getChineseFieldBase64(String str) {
		String base64String = null;
        EncryptFile encryptFile = new EncryptFile();
        base64String = encryptFile.getChineseFieldBase64(str);
		return base64String;
	}
	
	/**
	 * 以5个字符为单位每隔5个字符插入一个“-”
	 */
	public String fengefu(String str){
		StringBuffer buffer = new StringBuffer(str);
		// Each earlier insert shifts later positions by one, hence the +i. A 25-character key gets
		// dashes at 5, 11, 17 and 23. A 12-character string gets one dash and becomes
		// "AAAAA-BBBBBCC", so a leftover tail stays on the last group.
		for(int i = 0;i<(str.length()/5)-1;i++){
			buffer.insert((i+1)*5+i,"-");
		}
		
		return buffer.toString();
	}
}
