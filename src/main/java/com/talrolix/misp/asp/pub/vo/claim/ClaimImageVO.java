/*
 * Serializable entry for one image category: its id and name, an isRequired marker and the ImageVO
 * list in that category, with accessors only.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;
import java.util.List;

public class ClaimImageVO  implements Serializable  {
	private static final long serialVersionUID = 1L;
	private String imageCataId;
	private String imageCataName;
	/**
	 * This is a String, not a boolean, so which values count as required is decided by whoever
	 * sets and reads it.
	 */
	private String isRequired;
	/**
	 * The field name is capitalised, but the accessors are getImageList and setImageList, so bean
	 * introspection sees a property named imageList.
	 */
	private List<ImageVO> ImageList;
	public String getImageCataId() {
		return imageCataId;
	}
	public void setImageCataId(String imageCataId) {
		this.imageCataId = imageCataId;
	}
	public String getImageCataName() {
		return imageCataName;
	}
	public void setImageCataName(String imageCataName) {
		this.imageCataName = imageCataName;
	}
	public String getIsRequired() {
		return isRequired;
	}
	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}
    public List<ImageVO> getImageList() {
        return ImageList;
    }
    public void setImageList(List<ImageVO> imageList) {
        ImageList = imageList;
    }

}
