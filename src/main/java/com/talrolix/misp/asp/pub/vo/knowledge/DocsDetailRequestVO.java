/*
 * Request carrying the single id of the document whose details are wanted; an unset id stays 0.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/** 
 * 
 * 文档明细信息请求对象
 */
public class DocsDetailRequestVO extends AbstractRequestVO {
	// 文档id
	private long docsId;

	public long getDocsId() {
		return docsId;
	}

	public void setDocsId(long docsId) {
		this.docsId = docsId;
	}

}
