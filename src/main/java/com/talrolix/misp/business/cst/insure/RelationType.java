/*
 * Codes "0" to "6" for how two people are related, with a map to Chinese labels.
 */
package com.talrolix.misp.business.cst.insure;

import java.util.HashMap;
import java.util.Map;

/**
 * 关系类型
 */
public class RelationType {
	public static final String NOCONFIRM = "0";//无关：未录入/不确定
	public static final String SPOUSE = "1";//配偶
	public static final String CHILD = "2";//子女
	public static final String PARENT = "3";//父母
	public static final String RELATIVE = "4";//亲属
	public static final String SELF = "5";//本人
	public static final String OTHER = "6";//其他
	
	/**
	 * All seven codes, including "0" for unknown, are keyed, so every defined relation resolves to
	 * a label.
	 */
	public static final Map<String, String> relationMap = new HashMap<String, String>();
	static{
		relationMap.put(RelationType.SELF, "本人");
		relationMap.put(RelationType.SPOUSE, "配偶");
		relationMap.put(RelationType.PARENT, "父母");
		relationMap.put(RelationType.CHILD, "子女");
		relationMap.put(RelationType.OTHER, "其他");
		relationMap.put(RelationType.RELATIVE, "亲属");
		relationMap.put(RelationType.NOCONFIRM, "无关或不确定");
	}
}
