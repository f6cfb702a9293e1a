/*
 * Paged response holding two independent lists, sub-topics and SimpleDocVO document summaries;
 * paging fields come from PagedResponseVO, and both lists are null until set, not empty.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/** 
 *  文章列表返回对象
 */
public class DocsListResponseVO extends PagedResponseVO {

	//子主题列表
	private List<ChildTypeVO> childTypeList;
	//文档列表
	private List<SimpleDocVO> docsList;

	public List<ChildTypeVO> getChildTypeList() {
		return childTypeList;
	}

	public void setChildTypeList(List<ChildTypeVO> childTypeList) {
		this.childTypeList = childTypeList;
	}

	public List<SimpleDocVO> getDocsList() {
		return docsList;
	}

	public void setDocsList(List<SimpleDocVO> docsList) {
		this.docsList = docsList;
	}

}
