/*
 * Holds one photo's state as plain fields with getters and setters: its file path and name, an ID
 * card name, the bitmap, an ImageVO and two Integer ids. No method checks or changes the values it
 * stores.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.graphics.Bitmap;

import com.talrolix.misp.asp.pub.vo.claim.ImageVO;

public class PhotoBeanVo  {
	private String photoPath;
	private String photoName;
	private String idcardName;
	public String getIdcardName() {
		return idcardName;
	}

	public void setIdcardName(String idcardName) {
		this.idcardName = idcardName;
	}

	private Bitmap bitmap;
	private ImageVO imageVO;
	/**
	 * The ids are boxed Integers, so they stay null until set, and callers must check them before
	 * unboxing.
	 */
	private Integer partentId,childId;
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public ImageVO getImageVO() {
		return imageVO;
	}
	public void setImageVO(ImageVO imageVO) {
		this.imageVO = imageVO;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public Integer getPartentId() {
		return partentId;
	}
	public void setPartentId(Integer partentId) {
		this.partentId = partentId;
	}
	public Integer getChildId() {
		return childId;
	}
	public void setChildId(Integer childId) {
		this.childId = childId;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	
}
