/*
 * Codes for the kinds of document image submitted on entry, with a map to display labels.
 */
package com.talrolix.misp.business.cst.entry;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交资料中各不同种类的资料图片类型
 */
public class EntryDocType {
	public static final String GUARANTEE = "1";//担保书
	public static final String ARCHIVE = "2";//档案
	public static final String CONTRACT = "3";//合同
	/**
	 * The labels for "2" and "3" are prefixed with the word for agent, so they read as agent
	 * archive and agent contract.
	 */
	public static final Map<String, String> accidentMap = new HashMap<String, String>();
	
	static{
		accidentMap.put(EntryDocType.GUARANTEE, "担保书");
		accidentMap.put(EntryDocType.ARCHIVE, "代理人档案");
		accidentMap.put(EntryDocType.CONTRACT, "代理人合同");
	}
}
