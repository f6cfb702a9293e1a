/*
 * Serializable image reference holding imageId, fileId and imageName as three independent strings.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

public class ImageVO implements Serializable {

	private String imageId;
	/**
	 * fileId is separate from imageId, and nothing here ties one to the other.
	 */
	private String fileId;
	private String imageName;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}
