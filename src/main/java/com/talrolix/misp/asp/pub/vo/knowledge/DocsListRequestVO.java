/*
 * Request for one page of a document list, chosen by docsType and optionally narrowed by topicId;
 * the fields are only stored, so code and range checks happen elsewhere.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/** 
 * 
 * 知识中心---文章列表
 * <p>
 * 文章列表请求对象
 */
public class DocsListRequestVO extends AbstractRequestVO {

	// 查询文档类型：01-知识中心 02-新闻中心 03-我的收藏
	private String docsType;

	// 请求页数，从1开始
	private int pageNo;

	//查询主题id，docsType为01时可选
	private String topicId;

	public String getDocsType() {
		return docsType;
	}

	public void setDocsType(String docsType) {
		this.docsType = docsType;
	}

	/**
	 * An unset pageNo stays 0, below the documented 1-based start.
	 */
	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

}
