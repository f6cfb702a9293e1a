/*
 * Request naming one document by id for the favourite action; its shape matches
 * DocsDetailRequestVO, and an unset id stays 0.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 知识中心---文章收藏
 * <p>
 * 文章收藏请求对象
 */
public class DocsFavoriteRequestVO extends AbstractRequestVO {

	// 文档id
	private long docsId;

	public long getDocsId() {
		return docsId;
	}

	public void setDocsId(long docsId) {
		this.docsId = docsId;
	}

}
