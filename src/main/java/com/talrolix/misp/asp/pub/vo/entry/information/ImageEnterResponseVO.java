/*
 * Response for image entry holding a list of ImageData groups plus realName and certiCode strings.
 * The same ImageData type fills the list in ImageEnterSaveRequestVO, so the groups returned here
 * match what a save request carries.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ImageEnterResponseVO extends AbstractResponseVO {

	private List<ImageData> imgDataList; // 影像数据列表
	private String realName;			//被保人姓名
	private String certiCode;			//被保人
	
	public List<ImageData> getImgDataList() {
		return imgDataList;
	}
	
	public void setImgDataList(List<ImageData> imgDataList) {
		this.imgDataList = imgDataList;
	}


	public String getRealName() {
		return realName;
	}


	public void setRealName(String realName) {
		this.realName = realName;
	}


	public String getCertiCode() {
		return certiCode;
	}


	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	
  
}
