/*
 * Response that adds a single String keyWord to the AbstractResponseVO base, set and read with no
 * checks.
 */
package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class ApplyEntryCompanyResponseVO extends AbstractResponseVO{
   private String keyWord;

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	
	public String getKeyWord() {
		return keyWord;
	}
}
