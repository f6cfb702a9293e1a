/*
 * Response carrying the list of news categories as ECNewsTypeVO items; the list is null until set,
 * and everything else comes from AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 新闻信息列示
 * <p/>
 * 
 */
public class NewsTypeListResponseVO extends AbstractResponseVO {
	// 新闻分类列表
	private List<ECNewsTypeVO> newsTypeList;

	public List<ECNewsTypeVO> getNewsTypeList() {
		return newsTypeList;
	}

	public void setNewsTypeList(List<ECNewsTypeVO> newsTypeList) {
		this.newsTypeList = newsTypeList;
	}

}
