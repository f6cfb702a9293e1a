/*
 * Checks a license file against the caller's device code, product type, platform flag, kernel
 * version and ID type, and returns 0 or a negative error code. getVersionAuthFileStrings reads the
 * whole file and passes it through Common.getDesPassword. It parses the result as XML into a
 * VersionAuthFileResult holding the Devcode value, the Platform Android flag, and index-aligned
 * arrays of each Product's Type, Version and Authype. getVersionAuthFile and verifyVersionAuthFile
 * run the same checks in the same order, and each failure has its own code. Only
 * getVersionAuthFile, on success, writes the device id (passed through getDesPassword) to
 * wtversioninit.lsc under AndroidWT on external storage.
 */
package com.kernal.bankcard;

import android.os.Environment;

import com.kernal.bankcard.lisence.Common;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import kernal.bankcard.android.BankCardAPI;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VersionAuthFileOperate 
{
	/**
	 * 功能：获取授权文件
	 * 参数：	
	 * 		versionFilePath:授权文件路径
	 * 		decodeString: 与授权文件DEVCode字段比较的值
	 * 		productType：1802,1803,1806,1808,1819
	 * 		IDType:J,X,B
	 * 		deviceId: 设备标识
	 * 业务：1)判断授权文件是否存在；
	 * 		2)判断授权文件的DEVCode字段值是否正确；
	 * 		3)判断授权文件中的产品版本号是否存在；
	 * 		4)判断授权文件中的安卓标识是否正确；
	 * 		5)判断授权文件中的APIVersion是否与接口的产品型号对应的版本号是否一致；
	 * 		6)判断授权文件中的IDTypes是否包含传入参数
	 * 		7)验证成功，将加密后的设备标识写入版本信息文件；
	 * 		8)返回值；
	 * 返回值：
	 * 		 0       //成功
			 -10200  //DEVCode字段与传入的密钥不对应
			 -10201  //授权文件Product字段无你指定模式字段
			 -10202  //APIVersion与授权文件中Version字段不对应
			 -10203  //证件不支持
			 -10204  //ocr信息文件不存在
			 -10205  //写入版本信息文件失败
			 -10207  //安卓标识为No
	 */	
	public int getVersionAuthFile(String versionFilePath,String decodeString,String productType,String IDType,String deviceId)
	{
		// Every branch of the nested if/else below assigns this exactly once, so the first check
		// that fails decides the returned code.
		int ReturnAuthority;	//错误返回值
		File versionFile = null;
		versionFile = new File(versionFilePath);
		
		VersionAuthFileResult versionResult = null;
		
		if (versionFile.exists()) 
		{
			try {
				versionResult = getVersionAuthFileStrings(versionFilePath);
				
			} catch (DOMException e) {
			} catch (Exception e) {
			}
			
			//判断授权文件的DEVCode字段是否正确
			boolean checkDevcode = versionResult.devcode.equals(decodeString);
			if (checkDevcode) 
			{
				// 111 means no product matched. The loop keeps the last matching index, so Types
				// ["1802","1803","1802"] with productType "1802" leave index at 2.
				int index = 111;
				//判断传入的产品型号与授权文件中的产品型号是否符合
				for (int i = 0; i < versionResult.productTypes.length; i++) 
				{
					// Entries left null for skipped Product nodes are passed over, and "" or the
					// literal text "null" never count as a match.
					if (versionResult.productTypes[i] != null
							&& !versionResult.productTypes[i].equals("")
							&& !versionResult.productTypes[i].equals("null")
							&& versionResult.productTypes[i].equals(productType)) 
					{
						index = i;
					}
				}
				
				if (index != 111) 
				{
					// Parsing stores "yes" when the file has no Platform element, so only an
					// explicit Android value other than "yes" leads to -10207.
					boolean checkPlatform = false;
					//判断授权文件中的安卓标识是否符合
					if (versionResult.androidPlatform != null
							&& !versionResult.androidPlatform.equals("")
							&& !versionResult.androidPlatform.equals("null")
							&& versionResult.androidPlatform.equals("yes")) 
					{
						checkPlatform = true;
					}
					
					if (checkPlatform) 
					{
						boolean checkVersion = false;
						//判断接口内部的产品版本号是否与授权文件中的产品版本号对应
						String apiVersionInfoString = getVersionStringByType(productType);
						// This is a prefix test. A license Version "5.2" accepts a kernel version
						// "5.2.1", and an empty Version accepts any kernel version.
						if (apiVersionInfoString.startsWith(versionResult.productVersions[index])) 
						{
							checkVersion = true;
						}
						
						if (checkVersion) 
						{
							boolean checkIDType = false;
							// This is a substring test on the Authype value, so with Authype "JXB"
							// the ID types "J", "X", "B" and "JX" all pass.
							if (versionResult.IDTypes[index].contains(IDType)) 
							{
								checkIDType = true;
							} 
							
							if (checkIDType) 
							{					
								// 验证通过，写入购买版本信息文件到sd卡中
								ReturnAuthority = 0;
								// The code is set to 0 before the write, so only a failed write
								// below can turn a passed check into -10205.
								Common common = new Common();
								String userDataPathString = Environment.getExternalStorageDirectory()
										+ "/AndroidWT";
								
								boolean isSuccess = true;
								// The result of mkdirs is not checked; if the folder cannot be
								// made, createNewFile throws and the method returns -10205.
								File rootpath = new File(userDataPathString);
								if (!rootpath.exists()) 
								{
									rootpath.mkdirs();
								}
								
								FileOutputStream fos;
								try 
								{
									File file = new File(userDataPathString + "/wtversioninit.lsc");
									// The old file is removed and created again, so the new text
									// does not follow any earlier content.
									if (file.exists()) 
									{
										file.delete();
									} 
										file.createNewFile();

									String SysCertVersion = "wtversion5_5";
									// getDesPassword ignores its second argument, so the stored
									// text depends only on deviceId.
									String encryption_deviceId = common.getDesPassword(deviceId, SysCertVersion);

									fos = new FileOutputStream(file);

									StringBuffer sBuffer = new StringBuffer();
									sBuffer.append(encryption_deviceId);

									fos.write(sBuffer.toString().getBytes());
									fos.close();

								} catch (Exception e) 
								{
									// Any failure in creating, encoding or writing the file ends
									// here and is reported only through the return code.
									isSuccess = false;
								} 

								if (!isSuccess) 
								{
									ReturnAuthority = -10205;
								}
							} 
							else {
								ReturnAuthority = -10203;
							}
						} 
						else 
						{
							ReturnAuthority = -10202;
						}
					} 
					else 
					{
						ReturnAuthority = -10207;
					}
				}
				else 
				{
					ReturnAuthority = -10201;
				}
			} 
			else 
			{
				ReturnAuthority = -10200;
			}
		} 
		else 
		{
			ReturnAuthority = -10204;
		}
		
		System.out.println("AUTH-ReturnAuthority:" + ReturnAuthority);

		return ReturnAuthority;
	}
	
	/**
	 * Builds a new BankCardAPI on each call and returns its GetKernalVersion string.
	 */
	public String getVersionStringByType(String productType)
	{
		BankCardAPI mBankCardAPI = new BankCardAPI();
		String verString = mBankCardAPI.GetKernalVersion();
		return verString;
	}
	
	/**
	 * Throws parser errors to the caller. Read errors are not thrown; they leave an empty string
	 * that still goes on to decoding and parsing.
	 */
	private VersionAuthFileResult getVersionAuthFileStrings(String filePathString)  throws DOMException,Exception
	{

		VersionAuthFileResult nVersionResult = new VersionAuthFileResult();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();

		/** 读取xml结构授权文件 **/
		String resultString = "";
		try 
		{
			FileReader fileReader = new FileReader(filePathString);
			BufferedReader bufferedReader = new BufferedReader(fileReader);

			String stringLine = bufferedReader.readLine();

			while (stringLine != null) 
			{
				resultString = resultString + stringLine;
				stringLine = bufferedReader.readLine();
			}
			bufferedReader.close();
			fileReader.close();
		} catch (Exception e) {
			resultString = "";
		}
		
		Common common = new Common();
		String SysCertVersion = "wtversion5_5";
		String decryption_authFileString = common.getDesPassword(resultString, SysCertVersion);

		// The decoded text is turned into bytes with the platform default charset before parsing.
		Document doc = builder.parse(new ByteArrayInputStream(decryption_authFileString.getBytes()));
		Element elementRoot = doc.getDocumentElement();

		NodeList nDevcode = elementRoot.getElementsByTagName("Devcode");
		Node nDevcodeNode = nDevcode.item(0);
		// Only the first Devcode element is used, and only its Value attribute.
		if (nDevcodeNode.getNodeName().equals("Devcode")) 
		{
			NamedNodeMap nnMap = nDevcodeNode.getAttributes();// 返回节点属性
			Node node = nnMap.getNamedItem("Value");
			nVersionResult.devcode = node.getNodeValue();
		}
		
		NodeList nAndroid = elementRoot.getElementsByTagName("Platform");
		// A missing Platform element counts as allowed.
		if(nAndroid.getLength() == 0)
		{
			nVersionResult.androidPlatform = "yes";
		}
		else
		{
			Node nAndroidNode = nAndroid.item(0);
			if(nAndroidNode.getNodeName().equals("Platform"))
			{
				NamedNodeMap nnMap = nAndroidNode.getAttributes();// 返回节点属性
				Node node = nnMap.getNamedItem("Android");
				nVersionResult.androidPlatform = node.getNodeValue();
			}
		}

		NodeList allProducts = elementRoot.getElementsByTagName("Product");

		// The three arrays share one slot per Product element, in document order. This is why the
		// checks can use the matched Type's index to read Version and Authype.
		nVersionResult.productTypes = new String[allProducts.getLength()];
		nVersionResult.productVersions = new String[allProducts.getLength()];
		nVersionResult.IDTypes = new String[allProducts.getLength()];

		for (int i = 0; i < allProducts.getLength(); i++) 
		{
			Node nProduct = allProducts.item(i);
			if (nProduct.getNodeName().equals("Product")) 
			{
				NamedNodeMap nnMap = nProduct.getAttributes();// 返回节点属性
				Node node = nnMap.getNamedItem("Type");
				nVersionResult.productTypes[i] = node.getNodeValue();

				node = nnMap.getNamedItem("Version");
				nVersionResult.productVersions[i] = node.getNodeValue();
				
				// The ID types come from the attribute spelled Authype.
				node = nnMap.getNamedItem("Authype");
				nVersionResult.IDTypes[i] = node.getNodeValue();
			}
		}

		return nVersionResult;

	}
	/*
	验证授权文件
	*/
	public int verifyVersionAuthFile(String versionFilePath,String decodeString,String productType,String IDType)
	{
		// Runs the same checks with the same return codes as getVersionAuthFile, but on success it
		// writes and prints nothing, so it never returns -10205.
		int ReturnAuthority;	//错误返回值
		File versionFile = null;
		versionFile = new File(versionFilePath);
		
		VersionAuthFileResult versionResult = null;
		
		if (versionFile.exists()) 
		{
			try {
				versionResult = getVersionAuthFileStrings(versionFilePath);
				
			} catch (DOMException e) {
			} catch (Exception e) {
			}
			
			//判断授权文件的DEVCode字段是否正确
			boolean checkDevcode = versionResult.devcode.equals(decodeString);
			if (checkDevcode) 
			{
				int index = 111;
				//判断传入的产品型号与授权文件中的产品型号是否符合
				for (int i = 0; i < versionResult.productTypes.length; i++) 
				{
					if (versionResult.productTypes[i] != null
							&& !versionResult.productTypes[i].equals("")
							&& !versionResult.productTypes[i].equals("null")
							&& versionResult.productTypes[i].equals(productType)) 
					{
						index = i;
					}
				}
				
				if (index != 111) 
				{
					boolean checkPlatform = false;
					//判断授权文件中的安卓标识是否符合
					if (versionResult.androidPlatform != null
							&& !versionResult.androidPlatform.equals("")
							&& !versionResult.androidPlatform.equals("null")
							&& versionResult.androidPlatform.equals("yes")) 
					{
						checkPlatform = true;
					}
					
					if (checkPlatform) 
					{
						boolean checkVersion = false;
						//判断接口内部的产品版本号是否与授权文件中的产品版本号对应
						String apiVersionInfoString = getVersionStringByType(productType);
						if (apiVersionInfoString.startsWith(versionResult.productVersions[index])) 
						{
							checkVersion = true;
						}
						
						if (checkVersion) 
						{
							boolean checkIDType = false;
							if (versionResult.IDTypes[index].contains(IDType)) 
							{
								checkIDType = true;
							} 
							
							if (checkIDType) 
							{					
								// 验证授权文件成功
								ReturnAuthority = 0;
							} 
							else 
							{
								ReturnAuthority = -10203;
							}
						} 
						else 
						{
							ReturnAuthority = -10202;
						}
					} 
					else 
					{
						ReturnAuthority = -10207;
					}
				}
				else 
				{
					ReturnAuthority = -10201;
				}
			} 
			else 
			{
				ReturnAuthority = -10200;
			}
		} 
		else 
		{
			ReturnAuthority = -10204;
		}

		return ReturnAuthority;
	}
}
