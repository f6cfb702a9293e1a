/*
 * Response that adds one String keyWord to AbstractResponseVO; it has the same shape as
 * ApplyEntryCompanyResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.entry.apply;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class SignatureResponseVO extends AbstractResponseVO {
	private String	keyWord;

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getKeyWord() {
		return keyWord;
	}

}
