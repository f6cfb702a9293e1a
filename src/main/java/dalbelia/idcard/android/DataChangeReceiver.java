package dalbelia.idcard.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.kernal.bankcard.ModeAuthFileOperate;
import com.kernal.bankcard.ModeAuthFileResult;
import com.kernal.bankcard.lisence.Common;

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

public class DataChangeReceiver extends BroadcastReceiver{
	private Context context;	
	private ModeAuthFileResult authModeResult = new ModeAuthFileResult();
    private ModeAuthFileResult authModeResult1 = new ModeAuthFileResult();
    private ModeAuthFileOperate authModeFileOperate = new ModeAuthFileOperate();
    private Common common = new Common();
	private String authModePath=common.getSDPath() + "/AndroidWT/IDCard/";
	private String idCardPath=common.getSDPath() + "/AndroidWT/IDCard/";
	private String rootPath=common.getSDPath() + "/AndroidWT/";
	
	public DataChangeReceiver(Context context) {
		this.context = context;
	}

	private void WriteNewStartTimeToLSC(String content, int checkNum) {
		ModeAuthFileResult result= new ModeAuthFileResult();
		Common common = new Common();
		try {
			String decode = common.getDesPassword(content, "wtversion5_5");
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			Document document = documentBuilder
					.parse(new ByteArrayInputStream(decode.getBytes("UTF-8")));
			Element root = document.getDocumentElement();
			NodeList nodeProduct = root.getElementsByTagName("Product");

			for (int i = 0; i < nodeProduct.getLength(); i++) {
				Node node = nodeProduct.item(i);
				if (node.getNodeName().equals("Product") && checkNum == 11) {
					NodeList childNode = node.getChildNodes();
					for (int j = 0; j < childNode.getLength(); j++) {
						Node prjName = childNode.item(j);
						if (prjName.getNodeName().equals("PRJMode")) {
							NamedNodeMap namedNodeMap = prjName.getAttributes();
							Node modeStart = namedNodeMap.getNamedItem("StartDate");
							if (modeStart != null && modeStart.getNodeValue()!= null && !modeStart.getNodeValue().equals("")) {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								String strDate1 = authModeResult.prjmode_startdate[i];
								String strNewDate = sdf.format(new Date());
								GregorianCalendar nowTime = new GregorianCalendar();
								GregorianCalendar startTime = new GregorianCalendar();
								try {
									nowTime.setTime(sdf.parse(strNewDate));
									startTime.setTime(sdf.parse(strDate1));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								long spaceTime = nowTime.getTimeInMillis()- startTime.getTimeInMillis();
								if (spaceTime >= 0) {
									modeStart.setNodeValue(strNewDate);
								} else {
									modeStart.setNodeValue(strDate1);
								}
							}
						}
					}
				}
			}

			StringWriter stringWriter = new StringWriter();
			StreamResult xmlResult = new StreamResult(stringWriter);
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(document);
			transformer.transform(source, xmlResult);

			File root_path = new File(rootPath);
			if (!root_path.exists()) {
				root_path.mkdirs();
			}
			File file_path = new File(authModePath);
			if (!file_path.exists()) {
				file_path.mkdirs();
			}

			File authFile = new File(authModePath+"/authmode.lsc");
			if (!authFile.exists()) {
			} else {
				authFile.delete();
				authFile.createNewFile();
			}
			
			String resultString=xmlResult.getWriter().toString();
			String sourceString = common.getDesPassword(resultString, "wtversion5_5");
			FileOutputStream os = new FileOutputStream(authModePath+ "/authmode.lsc");
			os.write(new StringBuffer().append(sourceString).toString().getBytes());
			os.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String readAssetFile(AssetManager assetManager , String fileName) {
		InputStream is;
		String Result = null;
		try {
			is = assetManager.open("ocr/"+fileName);
			int lenght = is.available();
			byte[] buffer = new byte[lenght];
			is.read(buffer);
			is.close();
			Result = new String(buffer);
		} catch (IOException e) {
			Result = null;
		} catch (Exception e) {
			Result = null;
		}
		return Result;
	}
	
	private String readSDCardFile() {
		String Result = null;
		try {
			if(new File(idCardPath).exists()){
				if(new File(idCardPath+"authmode.lsc").exists()){
					FileInputStream is = new FileInputStream(idCardPath+"authmode.lsc");
					int lenght = is.available();
					byte[] buffer = new byte[lenght];
					is.read(buffer);
					is.close();
					Result = new String(buffer);
				}else{
					Result = null;
				}
				
			}else{
				Result = null;
			}
		} catch (Exception e) {
			Result = null;
		}
		return Result;
	}

	public void onReceive(Context context, Intent intent) {

		String sdResult=readSDCardFile();
		if(sdResult==null){
			String assetResult =readAssetFile(this.context.getAssets(), "authmode.lsc"); 
			authModeResult=authModeFileOperate.ReadAuthFile(assetResult);
			if (assetResult!=null && authModeResult.isCheckPRJMode("11")) {
				WriteNewStartTimeToLSC(assetResult, 11);
			}
		}else{
			authModeResult=authModeFileOperate.ReadAuthFile(sdResult);
			if (sdResult!=null && authModeResult.isCheckPRJMode("11")) {
				WriteNewStartTimeToLSC(sdResult, 11);
			}
		}
	}

}
