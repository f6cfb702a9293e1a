/*
 * Summary of one document for list screens: id, title, publisher, time, department, topic and
 * template flags, picture ids and read count. Values are stored as given; flags and the read count
 * are kept as strings, so nothing here converts or checks their codes.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import java.util.List;

/** 
 * 
 * 文档基本信息VO
 */
public class SimpleDocVO {
	
	//文档图片ID
	private List<String> knowledgePictureIdList;

	//文档id
	private long docsId;
	// 文档标题
	private String title;
	//发布人
	private String releaseName;
	// 发布机构
	private String releaseOrgan;
	// 发布时间
	private String releaseTime;
	//部门名称
	private String deptName;
	// 是否是主题文档：1-是
	private String isTopic;
	// 资讯模板：0-普通，1-主题，2-故事，3-视频直播，4-系列
	private String newsTemplate;
	//是否有提图片：1-有图片，0-无图片
	private String hasPicture;
	// 阅读量
	private String readCount;

	public long getDocsId() {
		return docsId;
	}
	/** The doc id under the name the study screens read it by. */
	public long getId() {
		return docsId;
	}

	public void setDocsId(long docsId) {
		this.docsId = docsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReleaseName() {
		return releaseName;
	}

	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}

	public String getReleaseOrgan() {
		return releaseOrgan;
	}

	public void setReleaseOrgan(String releaseOrgan) {
		this.releaseOrgan = releaseOrgan;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getIsTopic() {
		return isTopic;
	}

	
	public void setIsTopic(String isTopic) {
		this.isTopic = isTopic;
	}

	
	public String getNewsTemplate() {
		return newsTemplate;
	}

	
	public void setNewsTemplate(String newsTemplate) {
		this.newsTemplate = newsTemplate;
	}

	public String getHasPicture()
	{
		return hasPicture;
	}

	public void setHasPicture(String hasPicture)
	{
		this.hasPicture = hasPicture;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public List<String> getKnowledgePictureIdList()
	{
		return knowledgePictureIdList;
	}

	public void setKnowledgePictureIdList(List<String> knowledgePictureIdList)
	{
		this.knowledgePictureIdList = knowledgePictureIdList;
	}
	
	
	
	


}
