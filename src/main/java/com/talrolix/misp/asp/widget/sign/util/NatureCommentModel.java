/*
 * Groups one page's signing configuration: a page index, a shared bitmap map and either a
 * SignatureObj or a CommentObj. SignUtilData.natureCommentModel fills it and sets only one of the
 * two objects, chosen by the model type passed in.
 */
package com.talrolix.misp.asp.widget.sign.util;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.core.CommentObj;
import cn.org.bjca.anysign.android.api.core.SignatureObj;

import java.util.Map;

/**
 * 配置对象类集合，一个页面所有的签名和备注集合
 * 
 * 
 */
public class NatureCommentModel {
	/**
	 * The page number given to natureCommentModel. The same value is passed as the index of the
	 * SignatureObj or CommentObj.
	 */
	private int index;
	private SignatureObj signatureObj;
	/**
	 * Stays null when the model holds a signature. natureCommentModel never sets both objects.
	 */
	private CommentObj commentObj;

	private Map<String, Bitmap> bitmapList;

	public CommentObj getCommentObj() {
		return commentObj;
	}

	public SignatureObj getSignatureObj() {
		return signatureObj;
	}

	public int getIndex() {
		return index;
	}

	public void setCommentObj(CommentObj commentObj) {
		this.commentObj = commentObj;
	}

	public void setSignatureObj(SignatureObj signatureObj) {
		this.signatureObj = signatureObj;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Map<String, Bitmap> getBitmapList() {
		return bitmapList;
	}

	/**
	 * The map reference is stored as given, so later puts by the caller show through
	 * getBitmapList.
	 */
	public void setBitmapList(Map<String, Bitmap> bitList) {
		this.bitmapList = bitList;
	}
}
