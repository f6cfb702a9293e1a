/*
 * Checks license ("authorization") files for two formats and reports the result as an int code,
 * where 0 passes and negative values name the failure. The old format is a single encoded line
 * split on ";" into end date, device code and product code. The new format is an encoded XML
 * document with Devcode, Platform and Product elements. A successful get* check also rewrites an
 * init file holding the encoded device id, while the verify* methods only read. Each check that
 * reaches the date step stores the end date, which getEndDateString returns afterwards.
 */
package com.kernal.bankcard.lisence;

import android.os.Environment;

import com.dalbelia.bankcard.lisence.DalbeliaAuthOperateTools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DateAuthFileOperate {

	/**
	 * Null until a check gets past the device and type tests; verifyOldDateAuthFile sets it only
	 * inside its warning window.
	 */
	private String endDateStringFromDateAuthFile;

	//Gets the end date read from the authorization file
	public String getEndDateString() {
		return endDateStringFromDateAuthFile;
	}

	//old	.lsc internal password method
	public int getOldDateAuth(String dateFilePath, String decodeString, String deviceId) {

		// Returned only if no later branch assigns a code.
		int ReturnAuthority = -111111;		//inner error
		File date_file = new File(dateFilePath);
		if (date_file.exists()) {    //Verify file exists
			//Verify file content
			String[] result = null;
			// Index 0 is the end date, 1 the device code and 2 the product code; the array is null
			// when the file could not be read or decoded.
			result = readOldDateAuthFile(dateFilePath);
			if (result[1] != null && result[1].equals(decodeString)) {         //device code
				endDateStringFromDateAuthFile = result[0];
				// The code treats a negative day count as past the end date and allows a grace
				// window down to -30.
				int day = DalbeliaAuthOperateTools.DateDifference(result[0]);

				// Only within the window is the product code checked and the init file rewritten;
				// below -30 the product code is never looked at.
				if (day >= -30) {

					// Only the exact product code "11" passes; null and "" fail the same way.
					if (result[2] != null && !result[2].equals("") && result[2].equals("11")) {

						Common common = new Common();
						// The init file goes under the SD path from Common plus "/dalbelia", not
						// the external storage root used by getDateAuth.
						String path = common.getSDPath() + "/dalbelia";
						File file = new File(path + "/idcarddateinit.lsc");

						//Documents exist to be deleted
						if (file.exists()) {
							// Deleting first makes createNewFile start an empty file, so no
							// earlier contents remain.
							file.delete();
						}
						File dir = new File(path);
						if (!dir.exists()) {
							dir.mkdirs();  //Folder does not exist, create it.
						}

						try {

							file.createNewFile();    //Create a file
							// The same key string is used to decode the license file and to encode
							// the device id written here.
							String SysCertVersion = "wtversion5_5";
							// Serial number encryption based
							String encryption_deviceId = common.getDesPassword(deviceId, SysCertVersion);
							// Text data string
							FileOutputStream fos = new FileOutputStream(file);
							StringBuffer sBuffer = new StringBuffer();
							sBuffer.append(encryption_deviceId);
							fos.write(sBuffer.toString().getBytes());
							fos.close();

							ReturnAuthority = 0;        // 正常

						} catch (Exception e) {
							file.delete();              // 抛出异常时，删除已经创建的文件
							ReturnAuthority = -10303;   // 写授权文件异常
						}

					} else {
						ReturnAuthority = -10301;   //产品序列号不匹配
					}

				}

				// These checks run after the write block and overwrite its code.
				if (day < -30) {
					ReturnAuthority = -10300;       //Date Expired
				}
				// For example, day = -5 with a successful write returns -10090 rather than 0, and
				// a failed write or product mismatch in that window is reported as -10090 too.
				if (day >= -30 && day < 0) {
					ReturnAuthority = -10090;       //Less than zero days warning
				}

			} else {
				ReturnAuthority = -10302;           //设备序列号不匹配
			}

		} else {
			ReturnAuthority = -10304;           //授权文件不存在
		}

		return ReturnAuthority;

	}

	//old	.lsc internal password method; The interior reads the password.
	private String[] readOldDateAuthFile(String datefile) {

		String[] ss = null;
		Common common = new Common();
		String SysCertVersion = "wtversion5_5";

		File file = new File(datefile);
		String result_code = null;
		if (file.exists()) {
			BufferedReader bufferedReader;
			try {
				bufferedReader = new BufferedReader(new FileReader(file));
				// Only the first line is read; anything after it is ignored.
				result_code = bufferedReader.readLine();
				bufferedReader.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return ss;
			} catch (IOException e) {
				e.printStackTrace();
				return ss;
			}

		}

		String srcPassword;
		try {
			// If the file is missing, result_code is still null here and is passed on as is.
			srcPassword = common.getSrcPassword(result_code, SysCertVersion);
		} catch (Exception e) {
			e.printStackTrace();
			return ss;
		}

		// Three ";"-separated fields are expected; fewer leave the later indexes out of range for
		// the callers.
		ss = srcPassword.split(";");

		return ss;
	}
	


	//Verify the old authorization file
	public int verifyOldDateAuthFile(String dateFilePath, String devcodeString) {

		// Stays 0 when the device and product match and day >= 0; this method never writes the
		// init file.
		int i = 0;
		String[] result = null;
		result = readOldDateAuthFile(dateFilePath);
		if (result[1] != null && result[1].equals(devcodeString)) {        //Device Code Matching
			int day = DalbeliaAuthOperateTools.DateDifference(result[0]);
			if (result[2] != null && !result[2].equals("") && result[2].equals("11")) {

				// The inner test repeats day < 0, so the else branch covers only day < -30.
				if (day < 0) {        //Date Expired
					if (day >= -30 && day < 0) {    //Less than zero days warning
						endDateStringFromDateAuthFile = result[0];
						i = -10090;
					} else {
						i = -10300;                //Safety date timeout, no warning
					}
				}

			} else {
				i = -10301;                //Inconsistent serial number of product
			}

		} else {
			i = -10302;   //   device code mismatch
		}

		return i;
	}

	//new		internal password method
	public int getDateAuth(String dateFilePath, String decodeString, String typeString, String deviceId) {

		int ReturnAuthority = -111111;        		 //inner error
		File dateFile = new File(dateFilePath);
		NewDateAuthFileResult nDateResult = null;

		if (dateFile.exists()) {        //Verify that the file exists

			//读出授权文件中的数据
			try {
				// Any DOM or other exception from reading, decoding or a missing element or
				// attribute ends in -10105.
				nDateResult = getDateAuthFileStrings(dateFilePath);
			} catch (DOMException e) {
				ReturnAuthority = -10105;    //解析失败
				return ReturnAuthority;
			} catch (Exception e) {
				ReturnAuthority = -10105;    //解析失败
				return ReturnAuthority;
			}

			if (nDateResult.devcode.equals(decodeString)) {

				//匹配授权文件类型
				Boolean typeBoolean = false;
				//标志位
				int index = 0;

				// The last matching Product wins, e.g. types {"A", " ", "A"} with typeString "A"
				// give index 2. Null and single-space entries are skipped.
				for (int i = 0; i < nDateResult.type.length; i++) {

					if (nDateResult.type[i] == null || nDateResult.type[i].equals(" ")) {
						continue;
					}

					if (nDateResult.type[i].equals(typeString)) {
						typeBoolean = true;
						index = i;
					}

				}

				if (!typeBoolean) {
					return -10101;    //授权文件类型不匹配
				}

				// Only the exact value "yes" passes; the earlier tests are all covered by the last
				// one. A file without a Platform element is read as "yes".
				if (nDateResult.androidPlatform == null ||
						nDateResult.androidPlatform.equals("") ||
						nDateResult.androidPlatform.equals("null") ||
						!nDateResult.androidPlatform.equals("yes")) {

					return -10106;
				}

				// 授权文件内容在有效期内
				// 存储授权文件有效期结束的时间
				endDateStringFromDateAuthFile = nDateResult.duedate[index];

				// 计算剩余天数
				int day = DalbeliaAuthOperateTools.DateDifference(nDateResult.duedate[index]);


				// Same grace window as the old format: from day -30 upward the init file is
				// rewritten.
				if (day >= -30) { //大于授权后30天

					//初始条件判断
					String path = Environment.getExternalStorageDirectory() + "/AndroidWT";

					// New-format init file under external storage "/AndroidWT", created fresh
					// after deletion.
					File file = new File(path + "/wtdateinit.lsc");
					if (file.exists()) {  //存在要删除的文档
						file.delete();
					}

					try {

						File dir = new File(path);
						if (!dir.exists()) {
							dir.mkdirs();  //文件夹不存在，则生成它。
						}

						file.createNewFile();    //创建文件
						String SysCertVersion = "wtversion5_5";
						Common common = new Common();
						// 序列号加密
						String encryption_deviceId = common.getDesPassword(deviceId, SysCertVersion);
						// 文本数据串
						FileOutputStream fos = new FileOutputStream(file);
						StringBuffer sBuffer = new StringBuffer();
						sBuffer.append(encryption_deviceId);
						fos.write(sBuffer.toString().getBytes());
						fos.close();

						ReturnAuthority = 0;        // 正常

					} catch (Exception e) {
						file.delete();              // 抛出异常时，删除已经创建的文件
						ReturnAuthority = -10104;   // 写授权文件异常
					}

				}

				// As in getOldDateAuth, this overrides a 0 or -10104 from the write block.
				if (day >= -30 && day < 0) {
					ReturnAuthority = -10090;       //负零天内警告
				}


				if (day < -30) {
					ReturnAuthority = -10100;       // 授权文件超出授权阈值
				}

			} else {
				ReturnAuthority = -10102;           // 设备序列号不匹配
			}

		} else {
			ReturnAuthority = -10103;           // 授权文件不存在
		}

		return ReturnAuthority;

	}

	//new method; The interior reads the type, splits the date condition
	private NewDateAuthFileResult getDateAuthFileStrings(String filePathString) throws DOMException, Exception {

		NewDateAuthFileResult nDateResult;
		nDateResult = new NewDateAuthFileResult();

		// Starts empty so the lines can be appended; a read failure resets it to "" before
		// decoding.
		String result_code = "";
		//factory
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Refuse DOCTYPE declarations so no external entities are resolved
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		//analysiser
		DocumentBuilder builder = factory.newDocumentBuilder();

		//load data stream
		try {

			FileReader fileReader = new FileReader(filePathString);
			BufferedReader br = new BufferedReader(fileReader);
			String stringLine = br.readLine();
			//result code
			while (stringLine != null) {
				// Lines are joined with no separator, so line breaks in the file do not reach the
				// XML parser.
				result_code += stringLine;
				stringLine = br.readLine();
			}
			br.close();
			fileReader.close();

		} catch (FileNotFoundException e) {
			result_code = "";
		} catch (IOException e) {
			result_code = "";
		}

		//Deciphering.
		Common common = new Common();
		String SysCertVersion = "wtversion5_5";
		// The whole text goes through getDesPassword with the same key before parsing; the result
		// must be well-formed XML.
		result_code = common.getDesPassword(result_code, SysCertVersion);

		Document document = builder.parse(new ByteArrayInputStream(result_code.getBytes()));
		Element element = document.getDocumentElement();

		NodeList deviceNodeList = element.getElementsByTagName("Devcode");
		//Only the first Devcode node element is used
		Node deviceNode = deviceNodeList.item(0);
		if (deviceNode.getNodeName().equals("Devcode")) {
			NamedNodeMap nnMap = deviceNode.getAttributes();
			Node valueNode = nnMap.getNamedItem("Value");
			nDateResult.devcode = valueNode.getNodeValue();
		}

		NodeList platformNodeList = element.getElementsByTagName("Platform");
		// A missing Platform element is read as allowed.
		if (platformNodeList.getLength() == 0) {
			nDateResult.androidPlatform = "yes";
		} else {
			Node platformNode = platformNodeList.item(0);    //Only the first Platform node element is used.
			if (platformNode .getNodeName().equals("Platform")) {
				NamedNodeMap nnMap = platformNode .getAttributes();
				Node valueNode = nnMap.getNamedItem("Android");
				nDateResult.androidPlatform = valueNode.getNodeValue();
			}
		}

		NodeList productNodeList = element.getElementsByTagName("Product");
		// The three arrays share indexes: type[i], duedate[i] and sum[i] come from the same
		// Product element.
		nDateResult.type = new String[productNodeList.getLength()];
		nDateResult.duedate = new String[productNodeList.getLength()];
		nDateResult.sum = new String[productNodeList.getLength()];

		for (int i = 0; i < productNodeList.getLength(); i++) {

			Node node = productNodeList.item(i);
			if (node.getNodeName().equals("Product")) {
				NamedNodeMap nnMap = node.getAttributes();

				// getNamedItem returns null for a missing attribute, so a Product without Type,
				// Duedate or Sum makes parsing throw.
				Node typeNode = nnMap.getNamedItem("Type");
				nDateResult.type[i] = typeNode.getNodeValue();

				Node duedateNode = nnMap.getNamedItem("Duedate");
				nDateResult.duedate[i] = duedateNode.getNodeValue();

				Node sumNode = nnMap.getNamedItem("Sum");
				nDateResult.sum[i] = sumNode.getNodeValue();
			}
		}
		return nDateResult;

	}

	//Verify the new authorization file
	public int verifyDateAuthFile(String dateFilePath, String devcodeString, String type) {

		// Default code, returned as is when reading or parsing fails.
		int i = -10105;//解析异常
		File file = new File(dateFilePath);

		//文件存在
		if (file.exists()) {

			NewDateAuthFileResult nDateResult;
			//读出授权文件中的数据
			try {
				nDateResult = getDateAuthFileStrings(dateFilePath);
			} catch (DOMException e) {
				//解析失败
				return i;
			} catch (Exception e) {
				//解析失败
				return i;
			}

			//判断授权文件中的设备号是否和 文件中的设备号是否一致
			if (nDateResult.devcode.equals(devcodeString)) {

				// A marker meaning no Product type matched; as in getDateAuth, the last match
				// wins.
				int index = 1111;
				for (int j = 0; j < nDateResult.type.length; j++) {

					//判断读出的类型，如果为空，则跳过当前循环，继续往下判断
					if (nDateResult.type[j] == null || nDateResult.type[j].equals(" ")) {
						continue;
					}

					if (nDateResult.type[j].equals(type)) {
						index = j;
					}
				}

				//类型不匹配
				if (index == 1111) {
					return -10101;
				}

				//Android 权限判断
				if (nDateResult.androidPlatform == null ||
						nDateResult.androidPlatform.equals("") ||
						nDateResult.androidPlatform.equals("null") ||
						!nDateResult.androidPlatform.equals("yes")) {

					return -10106;
				}

				// 授权文件内容在有效期内
				// 存储授权文件有效期结束的时间
				endDateStringFromDateAuthFile = nDateResult.duedate[index];
				//设备号一致
				// 计算剩余天数
				int day = DalbeliaAuthOperateTools.DateDifference(nDateResult.duedate[index]);

				// Unlike getDateAuth, this writes no init file and returns 0 for any day >= 0.
				if (day < 0) {        //Date Expired
					if (day >= -30 && day < 0) {    //Less than zero days alert
						i = -10090;
					} else {
						i = -10100;        //Date Expired, zero days after an error
					}
				} else {
					i = 0;
				}

			} else {
				i = -10102;         //device code mismatch
			}

		} else {
			i = -10103;         //file non-exist
		}

		return i;
	}

	//Determine the field value. New or old authorization file type
	public static Boolean judgeDateAuthFileBoolean(String datefile) {

		String string;
		// The base name between the last "/" and the last "." is compared, e.g.
		// "/sdcard/AndroidWT/wtdate.lsc" gives "wtdate" and returns true. The path must have a "."
		// after its last "/", or substring throws.
		int indexL = datefile.lastIndexOf(".");
		int indexF = datefile.lastIndexOf("/");
		string = datefile.substring(indexF + 1, indexL);
		if (string != null && !string.equals("") && string.equals("wtdate")) {
			return true;
		} else {
			return false;
		}

	}

}
