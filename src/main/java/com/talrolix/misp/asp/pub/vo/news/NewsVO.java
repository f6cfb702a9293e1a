/*
 * Holds one news item: content, insert time, a key id, a numeric news id, and a state and a news
 * type, each given as a code plus a description. It has only plain accessors with no validation,
 * and unlike the request classes it extends no base class and implements no interface.
 */
package com.talrolix.misp.asp.pub.vo.news;

public class NewsVO{
    private String content;
    
    /**
     * insertTime is kept as a string, so sorting or parsing depends on the format the sender uses.
     */
    private String insertTime;
    
    private String keyId;
    
    private long newsId;
    
    private String stateCode;
    
    private String stateDesc;
    
    private String newsTypeCode;
    
    private String newsTypeDesc;

	

	public String getContent() {
		return content;
	}


	public String getInsertTime() {
		return insertTime;
	}


	public String getKeyId() {
		return keyId;
	}


	public long getNewsId() {
		return newsId;
	}

	public String getStateCode() {
		return stateCode;
	}

	public String getStateDesc() {
		return stateDesc;
	}


	public String getNewsTypeCode() {
		return newsTypeCode;
	}


	public String getNewsTypeDesc() {
		return newsTypeDesc;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}


	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}


	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}


	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}


	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}


	public void setNewsTypeCode(String newsTypeCode) {
		this.newsTypeCode = newsTypeCode;
	}


	public void setNewsTypeDesc(String newsTypeDesc) {
		this.newsTypeDesc = newsTypeDesc;
	}
}
