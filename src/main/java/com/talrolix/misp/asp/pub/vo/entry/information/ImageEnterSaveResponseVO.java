/*
 * Response type with no fields; its only member is an empty constructor.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class ImageEnterSaveResponseVO extends AbstractResponseVO{

	/**
	 * 保存和提交
	 */
	public ImageEnterSaveResponseVO(){
	}

}
