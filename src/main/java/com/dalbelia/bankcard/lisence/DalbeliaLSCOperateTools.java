/*
 * Keeps a per-device license as XML in AndroidWT/bankcard.lsc under the external storage root,
 * with a copy in row 1 of the wt_lsc table of wt.db. CreateAuthFile builds the XML from a
 * DalbeliaLSCXMLInformation, runs the text through Common.getDesPassword and writes both copies.
 * ReadAuthFile restores the file from the database when the file is missing and runs the text
 * through the same call. It then parses it back into a DalbeliaLSCXMLInformation and fills the
 * database row when that row is empty. setContext must be called first, because both methods open
 * the database with the shared static context.
 */
package com.dalbelia.bankcard.lisence;

import android.content.Context;
import android.os.Environment;

import com.kernal.bankcard.lisence.Common;
import com.kernal.bankcard.lisence.DalbeliaLSCXMLInformation;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DalbeliaLSCOperateTools {
	/**
	 * Every database call here shares this context; it stays null until setContext runs.
	 */
	private static Context context = null;
	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * All three statements address the single row _id=1. The update binds content and then id; the
	 * insert binds id and then content.
	 */
	private static String query_sql = "select * from "+"wt_lsc" +" where _id=1";
	private static String insert_sql = "insert into "+"wt_lsc" +"(_id,wt_content) values(?,?)";
	private static String update_sql = "update "+"wt_lsc" +" set wt_content=? where _id=?";
	/**
	 * Returns false when building, transforming or writing the file fails, and true otherwise.
	 */
	public static Boolean CreateAuthFile(DalbeliaLSCXMLInformation authInfo) {
		
		DalbeliaLSCXMLInformation fileAuthInfo = ReadAuthFile(authInfo.deviceIdString);
		// When the stored file belongs to another device, its values are appended after "===" so
		// that one file lists several devices. ReadAuthFile splits on the same separator. For
		// example, new Deviceid B with stored A gives "B===A".
		if (fileAuthInfo != null && !authInfo.deviceIdString.equals(fileAuthInfo.deviceIdString)) {
			authInfo.deviceIdString += "===" + fileAuthInfo.deviceIdString;
			authInfo.snoString += "===" + fileAuthInfo.snoString;
			authInfo.anoString += "===" + fileAuthInfo.anoString;
			authInfo.mnoString += "===" + fileAuthInfo.mnoString;
			authInfo.androidIdString += "===" + fileAuthInfo.androidIdString;
			authInfo.simnoString += "===" +fileAuthInfo.simnoString;
		}
		// 创建一个文档Document
		DocumentBuilderFactory domFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder builder;
		try {
			builder = domFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		}
		Document document = builder.newDocument();
		Element elementAuthInfo = document.createElement("Info");
		// 创建节点属性
		Element elementDevice = null;
		Element elementProduct = null;
		elementDevice = document.createElement("Device");
		elementDevice.setAttribute("Mno", authInfo.mnoString);
		elementDevice.setAttribute("Sno", authInfo.snoString);
		elementDevice.setAttribute("Ano", authInfo.anoString);
		elementDevice.setAttribute("Deviceid", authInfo.deviceIdString);
		elementDevice.setAttribute("Androidid", authInfo.androidIdString);
		elementDevice.setAttribute("Simno", authInfo.simnoString);
		elementAuthInfo.appendChild(elementDevice);

		// Product
		int maxLength = (authInfo.typeStrings.length >= authInfo.duedateStrings.length) ? authInfo.typeStrings.length
				: authInfo.duedateStrings.length;
		maxLength = (maxLength >= authInfo.sumStrings.length) ? maxLength
				: authInfo.sumStrings.length;
		// With no product entries, no file is written.
		if (maxLength >= 1) {
			for (int i = 0; i < maxLength; i++) {
				elementProduct = document.createElement("Product");
				if (authInfo.typeStrings[i] == null || authInfo.typeStrings[i].equals("") || authInfo.typeStrings[i].equals("null")) {
					elementProduct.setAttribute("Type", "");
				} else {
					elementProduct.setAttribute("Type",
							authInfo.typeStrings[i]);
				}

				if (authInfo.duedateStrings[i] == null || authInfo.duedateStrings[i].equals("") || authInfo.duedateStrings[i].equals("null")) {
					elementProduct.setAttribute("Duedate", "");
				} else {
					elementProduct.setAttribute("Duedate",
							authInfo.duedateStrings[i]);
				}

				if (authInfo.sumStrings[i] == null || authInfo.sumStrings[i].equals("") || authInfo.sumStrings[i].equals("null")) {
					elementProduct.setAttribute("Sum", "");
				} else {
					elementProduct.setAttribute("Sum", authInfo.sumStrings[i]);
				}
				elementAuthInfo.appendChild(elementProduct);
			}
		} else {
			System.out.println("maxLength=" +maxLength);
			return false;
		}
		document.appendChild(elementAuthInfo);

		TransformerFactory tf;
		try {
			tf = TransformerFactory.newInstance();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
			return false;
		}
		Transformer transformer;
		try {
			transformer = tf.newTransformer();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			return false;
		}
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		// ReadAuthFile reads from this same path.
		String AuthFilePath = new StringBuilder(PATH).append("/AndroidWT/")
				.append("bankcard").append(".lsc").toString();
		File AndroidWT = new File(new StringBuilder(PATH).append("/AndroidWT")
				.toString());
		if (!AndroidWT.exists()) {
			AndroidWT.mkdirs();
		}
		File file = new File(AuthFilePath);
		file.delete();

		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// The XML goes into memory first, so the whole text can pass through getDesPassword before
		// anything reaches the file.
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		DOMSource source = new DOMSource(document);
		try {
			transformer.transform(source, result);
		} catch (TransformerException e) {
			e.printStackTrace();
			return false;
		}
		Common common = new Common();
		try {
			String ct = result.getWriter().toString();
			ct = common.getDesPassword(ct, "DES_KEY_PLACEHOLDER");
			FileOutputStream outStream = new FileOutputStream(file);
			// The bytes use the platform default charset, the same one FileReader uses in
			// ReadAuthFile.
			outStream.write(new StringBuffer().append(ct).toString().getBytes());
			outStream.close();
			String content = "";
			System.out.println("查询数据库");
			SqliteHelperUtils helper = new SqliteHelperUtils(context, "wt.db", 2);
			// queryData returns "" when row 1 is absent, and that case inserts; stored text is
			// replaced by an update. A null result, from a NULL column, skips both branches.
			content = helper.queryData(query_sql, null);
			if(content != null && !content.equals("")){
				Object[] o = {ct,1};
				helper.executeData(update_sql, o);
			}else if(content != null && content.equals("")){
				System.out.println("插入数据库");
				Object[] o = {1,ct};
				helper.executeData(insert_sql, o);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static Boolean ModifyNumberInAuthFileByProjectType(
			String projectTypeString) {

		return true;
	}

	/**
	 * Returns null when neither the file nor the database copy exists, or when the file can't be
	 * read or turned back into text. Parse errors after that point are printed, and the partly
	 * filled object is still returned.
	 */
	public static DalbeliaLSCXMLInformation ReadAuthFile(String deviceIdString) {
		String content = "";
		DalbeliaLSCXMLInformation authInfoRead = new DalbeliaLSCXMLInformation();
		String AuthFilePath = new StringBuilder(PATH).append("/AndroidWT/")
				.append("bankcard").append(".lsc").toString();
		File file = new File(AuthFilePath);
		SqliteHelperUtils helper = new SqliteHelperUtils(context, "wt.db", 2);
		
		// a missing license file is restored from the database copy
		if(!file.exists()){
			System.out.println("查询数据库");
			String dbContent = helper.queryData(query_sql, null);
			// The database holds the same encoded text that went into the file, so it is copied
			// back unchanged. If that write fails, the FileReader below throws and the method
			// returns null.
			if(dbContent != null && !dbContent.equals("")){
				try {
					FileOutputStream outStream=new FileOutputStream(file);
					outStream.write(new StringBuffer().append(dbContent).toString().getBytes());
					outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				return null;
			}
		}
		DocumentBuilderFactory docbuilder = DocumentBuilderFactory.newInstance();
		DocumentBuilder docuBuilder;
		try {
			docuBuilder = docbuilder.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			return null;
		}
		try {
			FileReader authFReader = new FileReader(AuthFilePath);
			BufferedReader authBReader = new BufferedReader(authFReader);
			String av = authBReader.readLine();

			while (av != null) {
				// Lines are joined without their line breaks.
				content = new StringBuilder(content).append(av).toString();
				av = authBReader.readLine();
			}
			authBReader.close();
			authFReader.close();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		Common common = new Common();
		String xmlContent;
		try {
			// CreateAuthFile used this same call and key on the XML text.
			xmlContent = common.getDesPassword(content, "DES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			return null;
		}
		if (file.exists()) {
			try {
				Document authDocument = docuBuilder.parse(new ByteArrayInputStream(
						xmlContent.getBytes()));
				Element rootEle = authDocument.getDocumentElement();
				// 读取设备标签
				Node deviceNode = rootEle.getElementsByTagName("Device").item(0);
				if (deviceNode.getNodeName().equals("Device")) {
					NamedNodeMap attributes = deviceNode.getAttributes();
					// Every attribute is required. A missing one makes getNamedItem return null,
					// and the NullPointerException is caught below, so the remaining fields stay
					// unset.
					authInfoRead.mnoString = attributes.getNamedItem("Mno").getNodeValue();
					authInfoRead.snoString = attributes.getNamedItem("Sno").getNodeValue();
					authInfoRead.anoString = attributes.getNamedItem("Ano").getNodeValue();
					authInfoRead.deviceIdString = attributes.getNamedItem("Deviceid").getNodeValue();
					authInfoRead.androidIdString = attributes.getNamedItem("Androidid").getNodeValue();
					authInfoRead.simnoString = attributes.getNamedItem("Simno").getNodeValue();
					// A merged entry is split on "===", and the slot whose device id equals
					// deviceIdString supplies every field. For Deviceid "B===A" with request "A",
					// index is 1 and each field takes its second part. With no match, the device
					// id falls back to the first entry and the other fields keep their merged
					// text.
					if(authInfoRead.deviceIdString.contains("===")){
						String mnoStrings[] = authInfoRead.mnoString.split("===");
						String snoStrings[] = authInfoRead.snoString.split("===");
						String anoStrings[] = authInfoRead.anoString.split("===");
						String deviceIdStrings[] = authInfoRead.deviceIdString.split("===");
						String androidIdStrings[] = authInfoRead.androidIdString.split("===");
						String	simnoStrings[] = authInfoRead.simnoString.split("===");
						int index = -1;
						for(int i=0;i<deviceIdStrings.length;i++){
							if(deviceIdStrings[i].equals(deviceIdString)){
								authInfoRead.deviceIdString = deviceIdString;
								index = i;
							}
						}
						if(!authInfoRead.deviceIdString.equals(deviceIdString)){
							authInfoRead.deviceIdString = deviceIdStrings[0];
						}
						if(index!=-1){
							authInfoRead.mnoString = mnoStrings[index];
							authInfoRead.snoString = snoStrings[index];
							authInfoRead.anoString = anoStrings[index];
							authInfoRead.androidIdString = androidIdStrings[index];
							authInfoRead.simnoString = simnoStrings[index];
						}
						
					}
				}
				// Product i fills slot i of the three arrays, so those arrays must be long enough
				// for every Product element.
				NodeList productNodeList = rootEle.getElementsByTagName("Product");
				for (int i = 0; i < productNodeList.getLength(); i++) {
					Node node = productNodeList.item(i);
					if (node.getNodeName().equals("Product")) {
						NamedNodeMap attributesTim = node.getAttributes();
						Node type = attributesTim.getNamedItem("Type");
						authInfoRead.typeStrings[i] = type.getNodeValue();
						Node duedate = attributesTim.getNamedItem("Duedate");
						authInfoRead.duedateStrings[i] = duedate.getNodeValue();
						Node sum = attributesTim.getNamedItem("Sum");
						authInfoRead.sumStrings[i] = sum.getNodeValue();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Fills the database row when it is absent, storing the encoded file text rather
				// than the parsed XML, so both copies stay in the same form.
				String dbContent = helper.queryData(query_sql, null);
				if(dbContent!= null && dbContent.equals("")){
					System.out.println("如果文件存在并且数据库中数据为空，则将授权文件内容写入数据库 start");
					Object[] o = {1,content};
					helper.executeData(insert_sql, o);
					System.out.println("如果文件存在并且数据库中数据为空，则将授权文件内容写入数据库 end");
				}
			} catch (Exception e) {
				// the database copy is optional
			}
		}
		return authInfoRead;
	}
	
	/**
	 * Must run before CreateAuthFile or ReadAuthFile.
	 */
	public static void setContext(Context con){
		context = con;
	}
}
