/*
 * Broadcast receiver that, on every broadcast, loads the license mode file and, if PRJMode "14" is
 * enabled, rewrites each PRJMode StartDate to the later of today and its stored date. It reads
 * authmode.lsc under AndroidWT/BankCard on the Common.getSDPath root and falls back to the
 * bankcard/authmode.lsc asset. ModeAuthFileOperate.ReadAuthFile parses the text into mafr, which
 * supplies the stored start dates. WriteNewStartTimeToLSC passes the text through getDesPassword,
 * edits the DOM, serializes it, passes it through getDesPassword again and overwrites the storage
 * copy; the asset is never written.
 */
package com.kernal.bankcard.lisence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.kernal.bankcard.ModeAuthFileOperate;
import com.kernal.bankcard.ModeAuthFileResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataChangeReceiver extends BroadcastReceiver {
	/**
	 * onReceive replaces this on every broadcast, and WriteNewStartTimeToLSC reads start dates
	 * from it, so the parse must happen before the write.
	 */
	private ModeAuthFileResult mafr = new ModeAuthFileResult();
	private ModeAuthFileOperate mafo = new ModeAuthFileOperate();
	private Common common = new Common();

	private String authmodePath = common.getSDPath() + "/AndroidWT/BankCard/";
	private String rootPath = common.getSDPath() + "/AndroidWT/";
	/**
	 * The asset fallback uses this constructor context, not the context passed to onReceive.
	 */
	private Context context1;
	public DataChangeReceiver(Context context) {
		context1 = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The storage copy wins over the bundled asset whenever it exists and can be read.
		String miwenxml = readSDCardFile();

		if (miwenxml == null) {
			miwenxml = readAssetFile(context1.getAssets(), "bankcard/authmode.lsc");
		}
		
		mafr = mafo.ReadAuthFile(miwenxml);
		if(miwenxml != null)
		{
			// "14" is the only mode checked here, and 14 is the only idCardType that
			// WriteNewStartTimeToLSC edits.
			if(mafr.isCheckPRJMode("14"))
			{
				 WriteNewStartTimeToLSC(miwenxml,14);
			}
		}
	}
	
	private void WriteNewStartTimeToLSC(String resultString, int idCardType) 
	{
		ModeAuthFileResult nAuthPrjMode = new ModeAuthFileResult();
		Common common = new Common();
		try {
			String SysCertVersion = "wtversion5_5";
			String desPassword = common.getDesPassword(resultString,SysCertVersion);

			DocumentBuilder builder = null;
			DocumentBuilderFactory factory = null;

			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(desPassword
					.getBytes("UTF-8")));
			Element elementRoot = doc.getDocumentElement();

			NodeList allProducts = elementRoot.getElementsByTagName("Product");
			for (int i = 0; i < allProducts.getLength(); i++) {
				Node nProduct = allProducts.item(i);
				if (nProduct.getNodeName().equals("Product")) {
					// Any other idCardType leaves the document unchanged, but the file is still
					// rewritten.
					if (idCardType == 14) {
						// 获取Product节点子节点
						NodeList nlist = nProduct.getChildNodes();
						for (int j = 0; j < nlist.getLength(); j++) {
							Node childnode = nlist.item(j);
							if (childnode.getNodeName().equals("PRJMode")) {
								NamedNodeMap childnnMap = childnode
										.getAttributes();// 返回节点属性
								Node childAttributesStartDate = childnnMap.getNamedItem("StartDate");
								// A PRJMode with a missing or empty StartDate is left unchanged.
								if (childAttributesStartDate != null && childAttributesStartDate.getNodeValue() != null
										&& !childAttributesStartDate.getNodeValue().equals("")) 
								{
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

									// The date is looked up by the Product index i, so
									// mafr.prjmode_startdate must list products in the same order
									// as the Product elements here.
									String startdate = mafr.prjmode_startdate[i];
									String date = sdf.format(new Date());

									GregorianCalendar cal = new GregorianCalendar();
									GregorianCalendar cal1 = new GregorianCalendar();
									// If the stored date does not parse, cal1 keeps the current
									// time with its time of day while cal is at midnight. The
									// difference is then negative, so the unparsed text is written
									// back as it was.
									try {
										cal.setTime(sdf.parse(date));
										cal1.setTime(sdf.parse(startdate));
									} catch (ParseException e) {
										e.printStackTrace();
									}
									// Both sides are day-precision values parsed from yyyy-MM-dd.
									// A start date that has passed, or is today, becomes today; a
									// future one is kept.
									if (cal.getTimeInMillis() - cal1.getTimeInMillis() >= 0) {
										childAttributesStartDate.setNodeValue(date);
									} else {
										childAttributesStartDate.setNodeValue(startdate);
									}
								}
							}
						}
					}
				}
			}

			StringWriter stringWriter = new StringWriter();
			StreamResult sResult = new StreamResult(stringWriter);

			TransformerFactory tf = TransformerFactory.newInstance();

			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, sResult);

			File rootpath = new File(rootPath);
			if (!rootpath.exists()) {
				rootpath.mkdirs();
			}

			File bankCardFile = new File(authmodePath);
			if (!bankCardFile.exists()) {
				bankCardFile.mkdirs();
			}

			// An existing file is removed and created empty; a missing file is created by the
			// FileOutputStream below.
			File file = new File(authmodePath + "/authmode.lsc");
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			}

			// The edited XML goes through getDesPassword once more, so the file is stored in the
			// same form it was read.
			String desPassword1 = common.getDesPassword(sResult.getWriter()
					.toString(), SysCertVersion);

			FileOutputStream fos = new FileOutputStream(authmodePath
					+ "/authmode.lsc");

			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(desPassword1);

			fos.write(sBuffer.toString().getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取application主目录下的lsc文件
	private String readAssetFile(AssetManager am, String filename) 
	{
		// Returns null if the asset cannot be opened or read. The buffer is sized by available()
		// and filled with a single read call.
		String typeModeString = null;
		try {
			InputStream iStream = am.open(filename);
			int size_is = iStream.available();
			byte[] byte_new = new byte[size_is];
			iStream.read(byte_new);
			iStream.close();
			typeModeString = new String(byte_new);
		} catch (IOException ioe) {

		} catch (Exception e) {

		}
		return typeModeString;
	}
	
	
	// 获取sd卡 AndroidWT 文件夹下的lsc文件
	private String readSDCardFile() 
	{
		// Reading also creates the AndroidWT and BankCard folders if needed. Returns null when
		// authmode.lsc is absent or any step fails.
		String authModeContent = null;
		try 
		{
			File rootpath = new File(rootPath);
			if (!rootpath.exists()) {
				rootpath.mkdirs();
			}

			File bankCardFile = new File(authmodePath);
			if (!bankCardFile.exists()) {
				bankCardFile.mkdirs();
			}

			File file = new File(authmodePath + "authmode.lsc");
			if (file.exists()) {
				FileInputStream fin = new FileInputStream(authmodePath
						+ "authmode.lsc");
				int size_is = fin.available();
				byte[] byte_new = new byte[size_is];
				fin.read(byte_new);
				fin.close();
				authModeContent = new String(byte_new);
			} else 
			{
				authModeContent = null;
			}
		} catch (Exception e) {
			authModeContent = null;
		}
		return authModeContent;
	}	
}
