/*
 * Response wrapping one DocVO with the document's details; the doc is null until setDoc is called.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/** 
 *  
 * 文档详细信息返回对象
 */
public class DocsDetailResponseVO extends AbstractResponseVO {

	// 文档基本信息VO
	private DocVO doc;

	public DocVO getDoc() {
		return doc;
	}

	public void setDoc(DocVO doc) {
		this.doc = doc;
	}
}
