/*
 * Simple XOR transforms for strings and files, keyed by a seed string; each byte is XORed with a
 * seed character and with 1. Applying the same transform twice with the same seed restores the
 * input. intToByte gives big-endian bytes, and index 3 is used to cut each XOR result to its low 8
 * bits. getSeed derives a 10-letter seed from an 11-digit number, and getChineseFieldBase64 passes
 * a string to the Base64 helper.
 */
package com.kernal.bankcard.lisence;

import com.dalbelia.cipher.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptFile {
	/**
	 * For example "12345678901" is reversed to "10987654321", and its overlapping pairs 10, 09,
	 * 98, 87, 76, 65, 54, 43, 32, 21 modulo 26 give "KJUJYNCRGV". A shorter or non-digit input
	 * throws.
	 */
	private String getSeed(String num)//Turns an 11-digit number string into a 10-letter seed string
	{
		String strtemp="";
		for(int i=0;i<11;i++)
		{
			strtemp+=num.substring(10-i,11-i);
		}
		
		String strresult="";		
		for(int j=0; j<10; j++)
		{
			// Each digit pair is taken modulo 26 and mapped to A..Z by the chain below, so every
			// pass adds exactly one letter.
			int itemp = Integer.parseInt(strtemp.substring(j , j+2)) % 26;
			if (itemp==0) {
				strresult += "A";
			}
			if (itemp==1) {
				strresult += "B";
			}
			if (itemp==2) {
				strresult += "C";
			}
			if (itemp==3) {
				strresult += "D";
			}
			if (itemp==4) {
				strresult += "E";
			}
			if (itemp==5) {
				strresult += "F";
			}
			if (itemp==6) {
				strresult += "G";
			}
			if (itemp==7) {
				strresult += "H";
			}
			if (itemp==8) {
				strresult += "I";
			}
			if (itemp==9) {
				strresult += "J";
			}
			if (itemp==10) {
				strresult += "K";
			}
			if (itemp==11) {
				strresult += "L";
			}
			if (itemp==12) {
				strresult += "M";
			}
			if (itemp==13) {
				strresult += "N";
			}
			if (itemp==14) {
				strresult += "O";
			}
			if (itemp==15) {
				strresult += "P";
			}
			if (itemp==16) {
				strresult += "Q";
			}
			if (itemp==17) {
				strresult += "R";
			}
			if (itemp==18) {
				strresult += "S";
			}
			if (itemp==19) {
				strresult += "T";
			}
			if (itemp==20) {
				strresult += "U";
			}
			if (itemp==21) {
				strresult += "V";
			}
			if (itemp==22) {
				strresult += "W";
			}
			if (itemp==23) {
				strresult += "X";
			}
			if (itemp==24) {
				strresult += "Y";
			}
			if (itemp==25) {
				strresult += "Z";
			}
		}
		return strresult;
	}
	
	/**
	 * 将整型转换为byte[]数组
	 * 
	 * @param number
	 *            int整数
	 * @return
	 */
	public byte[] intToByte(int number) {
		// Big-endian: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}, so b[3] always holds the lowest
		// byte.
		int temp = number;
		byte[] b = new byte[4];
		for (int i = b.length - 1; i > -1; i--) {//由于一个int型变量在内存中占4个字节，所以i初始化是4-1
			// & 0xff 将 int 型转换为小于等于 255 的值，这样我们才能保留整数最低位，剩下是0
			b[i] = new Integer(temp & 0xff).byteValue();// 将最低位保存在最低位
			temp = temp >> 8; // 向右移8位  
		}
		return b;
	}
		
public String encryptString(String num,String src)//XORs the string with the first seed character; applying it again decrypts
{
		String seed=num; 
      	String des = "";
        try {
        	char[] szEncryptStr = seed.toCharArray();
        	byte[] lpBuffer = src.getBytes("UTF-8");
            //Encryption and decryption
	       int itemp;
	       int nReadLen = lpBuffer.length;
           for(int i = 0; i < nReadLen; i++)
           {
        	   // Only the first seed character is used. For 'A' (0x41) with seed 'K' (0x4B): 0x41
        	   // ^ 0x4B ^ 1 = 0x0B, and a second pass gives back 0x41.
        	   itemp = (lpBuffer[i] ^ szEncryptStr[0] ^ 1) ;
	           lpBuffer[i] =intToByte(itemp)[3];
           }  
           // Any exception, including an empty seed, leaves des as "".
           des = new String(lpBuffer, "UTF-8");
        } catch (Exception e1) {
        	e1.printStackTrace();
		}  
        	 
        return des;

}
//XORs the file with the seed characters and writes the result to destfile; applying it again decrypts.
//Returns 1 on success, 0 on failure.
public int encryptFiles(String num,File srcfile,String destfile)
{
		
      	// Stays 0 unless the whole copy loop finishes.
      	int desi = 0;
      	String seed=num; 
      				  	    
		InputStream in = null;
		OutputStream out = null;
        try {
        	char[] szEncryptStr = seed.toCharArray();
            //Encryption and decryption
	       int itemp;
	       int nEncryptStrLen = seed.length();
	       int nReadLen;
	       //input buffer
		   byte[] lpBuffer = new byte[1024]; 
		   int nReadSumLen = 0; 
	
		   in = new FileInputStream(srcfile);
	       // The destination is opened, and truncated or created, before any byte is processed.
	       out = new FileOutputStream(destfile);
	       while(true)
	       {
		     	nReadLen = in.read(lpBuffer);
	
			    if (nReadLen==-1) {
					break;
				}
		 	
			    for(int i = 0; i < nReadLen; i++)
			    {
	                 // Adding nReadSumLen keeps the seed position going across 1024-byte reads, so
	                 // the output does not depend on how the stream splits the data. An empty seed
	                 // makes this modulo throw, returning 0; an empty source file never gets here
	                 // and returns 1.
	                 itemp = (lpBuffer[i] ^ szEncryptStr[(nReadSumLen + i) % nEncryptStrLen] ^ 1) ;
	                 lpBuffer[i] = intToByte(itemp)[3];
			    } 
	                 
			    out.write(lpBuffer, 0, nReadLen);
			    nReadSumLen += nReadLen; 
	          }                
           desi = 1;
        } catch (Exception e1) {
        	desi = 0;
        	e1.printStackTrace();
		} finally {   
           // Both streams are closed whether or not the copy worked, and close failures are
           // ignored.
           if (in != null) {  
               try {  
                   in.close();  
               } catch (IOException e2) {  
               }  
           }  
           if (out != null) {  
               try {  
                   out.close();  
               } catch (IOException e3) {  
               }  
           }  
      }  
      return desi;

}

//base64
public String getChineseFieldBase64(String src) 
{
	
		// Returns whatever the helper's encodeStrFromStr produces for src.
		Base64 base64 = new Base64();
		return base64.encodeStrFromStr(src);

}
}
