/*
 * Request for saving image data: an ImageData list, a studentId string and a validateFlag string.
 * Unlike ImageEnterResponseVO, which names the person by certiCode and realName, this request
 * identifies them only by studentId.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

public class ImageEnterSaveRequestVO extends AbstractRequestVO{

	private List<ImageData> imgDataList;		//影像件列表
	
	private String studentId;					//被保人
	private String validateFlag;
	
	public List<ImageData> getImgDataList() {
		return imgDataList;
	}
	public void setImgDataList(List<ImageData> imgDataList) {
		this.imgDataList = imgDataList;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getValidateFlag() {
		return validateFlag;
	}
	public void setValidateFlag(String validateFlag) {
		this.validateFlag = validateFlag;
	}
	
		
}
