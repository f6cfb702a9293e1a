/*
 * Turns the module authorization text into a ModeAuthFileResult. It decrypts with Common, parses
 * the XML with DOM, then copies attributes of Devcode and of each Product into the result's
 * parallel arrays, where index i matches the i-th Product in document order. Any failure yields a
 * fresh, empty result rather than a partly filled one.
 */
package com.kernal.bankcard;

import com.kernal.bankcard.lisence.Common;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 读取模组授权文件(authmode.lsc)：密文经Common解密后为XML，
 * 根节点下有Devcode(Value)与若干Product(Type, TF, SIM, DevType, DevCode)，
 * Product下的PRJMode(StartDate, ClosingDate, AppName, CompanyName, PackageName, Version)为项目授权
 */
public class ModeAuthFileOperate {

	/** 读不到或解析不了时返回没有任何授权的结果 */
	public ModeAuthFileResult ReadAuthFile(String miwenxml) {
		ModeAuthFileResult result = new ModeAuthFileResult();
		// Null or empty input returns the default result, whose arrays each hold one blank entry.
		if (miwenxml == null || miwenxml.equals("")) {
			return result;
		}
		try {
			// Common decrypts the text with a fixed key string, and its output is parsed as UTF-8
			// XML.
			String xml = new Common().getSrcPassword(miwenxml, "wtversion5_5");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Rejects any document that has a DOCTYPE declaration. A parser that does not know
				// the feature throws, and that is ignored so parsing still proceeds.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
				// feature not supported by this parser
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			Element root = doc.getDocumentElement();

			NodeList devcodes = root.getElementsByTagName("Devcode");
			if (devcodes.getLength() > 0) {
				// getElementsByTagName searches all descendants, so the first Devcode anywhere in
				// the tree is used. Without one, devcode stays empty.
				result.devcode = attr(devcodes.item(0), "Value");
			}
			NodeList products = root.getElementsByTagName("Product");
			// setSize must run before the loop so every array has one slot per Product. With no
			// Product, a single blank slot remains.
			result.setSize(products.getLength());
			for (int i = 0; i < products.getLength(); i++) {
				Node product = products.item(i);
				result.type[i] = attr(product, "Type");
				result.tf[i] = attr(product, "TF");
				result.sim[i] = attr(product, "SIM");
				result.devtype[i] = attr(product, "DevType");
				result.devtype_devcode[i] = attr(product, "DevCode");
				NodeList children = product.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					Node child = children.item(j);
					// Only direct children named PRJMode count. If there are several, the last
					// one's attributes win.
					if (child.getNodeName().equals("PRJMode")) {
						result.prjmode[i] = true;
						result.prjmode_startdate[i] = attr(child, "StartDate");
						result.prjmode_closingdate[i] = attr(child, "ClosingDate");
						result.prjmode_app_name[i] = attr(child, "AppName");
						result.prjmode_company_name[i] = attr(child, "CompanyName");
						result.prjmode_packagename[i] = attr(child, "PackageName");
						result.prjmode_version[i] = attr(child, "Version");
					}
				}
			}
		} catch (Exception e) {
			// A new result is returned instead of result, so nothing read before the error leaks
			// out.
			return new ModeAuthFileResult();
		}
		return result;
	}

	private static String attr(Node node, String name) {
		NamedNodeMap map = node.getAttributes();
		Node item = map == null ? null : map.getNamedItem(name);
		// Missing attributes, and nodes without attributes, read as empty strings, never null.
		return item == null || item.getNodeValue() == null ? "" : item.getNodeValue();
	}
}
