/*
 * Gathers everything one signing session needs: the original document content, one
 * NatureCommentModel per page, an optional OCRCapture for handwriting recognition, and a channel
 * code. Each part is built separately, for example by SignUtilData.modelOriginalContent,
 * natureCommentModel and modelOcr, and then set here.
 */
package com.talrolix.misp.asp.widget.sign.util;

import cn.org.bjca.anysign.android.api.core.OCRCapture;
import cn.org.bjca.anysign.android.api.core.OriginalContent;

import java.util.List;

/**
 * 签名需要的全部信息
 * 
 * 
 */
public class SignModel {
	private OriginalContent originalContent;
	/**
	 * One entry per configured page, each holding either a signature or a comment box.
	 */
	private List<NatureCommentModel> natureCommentModels;
	// 以下可选，可不赋值
	private OCRCapture ocrCapture;

	public List<NatureCommentModel> getNatureCommentModels() {
		return natureCommentModels;
	}

	public void setNatureCommentModels(List<NatureCommentModel> natureCommentModels) {
		this.natureCommentModels = natureCommentModels;
	}

	public OCRCapture getOcrCapture() {
		return ocrCapture;
	}

	public void setOcrCapture(OCRCapture ocrCapture) {
		this.ocrCapture = ocrCapture;
	}
	/**
	 * The default "999999" is the same value SignUtilData.modelOcr assigns as the OCR serviceID.
	 */
	private String channel = "999999";

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
	}

	public OriginalContent getOriginalContent() {
		return originalContent;
	}

	public void setOriginalContent(OriginalContent originalContent) {
		this.originalContent = originalContent;
	}
}
