package com.talrolix.misp.asp.util.customelistrsort;

import com.talrolix.misp.asp.util.PingYinUtil;

/**
 * 汉字转拼音，同 PingYinUtil。
 */
public class CharacterParser {

	public String getSelling(String chs) {
		return PingYinUtil.getPingYin(chs);
	}
}
