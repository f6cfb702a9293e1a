/*
 * Response holding one InformationBasic under basicData, the same field name
 * BaseInformationSaveRequestVO uses, plus a canModify string and a list of strings.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 资料录入查询详情列表返回类
 */
public class InformationEntryResponseVO extends AbstractResponseVO {
	
	
	private InformationBasic basicData;				//基本信息
	
	/**
	 * Stored as strings rather than numbers; nothing in this class parses, sums or counts them.
	 */
	private List<String> callNumList; 				// 回拔次数
	private String canModify;						//修改标准
	

	public InformationBasic getBasicData() {
		return basicData;
	}

	public void setBasicData(InformationBasic basicData) {
		this.basicData = basicData;
	}

	public String getCanModify() {
		return canModify;
	}

	public void setCanModify(String canModify) {
		this.canModify = canModify;
	}

	public List<String> getCallNumList() {
		return callNumList;
	}

	public void setCallNumList(List<String> callNumList) {
		this.callNumList = callNumList;
	}
	
	
}
