/*
 * Holds the settings for one signature box as mutable fields with defaults.
 * SignUtilData.modelSignatureObj reads them once when the page model is built. It copies the input
 * type, back-button flag, background text, error text, pen size, recognition flag and title
 * colour, turns the title text into a prompt and adds a date TimeTag when istimetag is set.
 */
package com.talrolix.misp.asp.widget.sign.util;

import android.graphics.Color;

import cn.org.bjca.anysign.android.api.core.domain.SignInputType;

/**
 * 签名封装类 
 * 
 * 
 */
public class SignatureObjModel {
	
	/**
	 * 签名输入类型，默认 SignInputType.SuperSign
	 */
	private 	SignInputType 	signInputType = SignInputType.SuperSign;
	/**
	 * 是否显示回退按钮
	 */
	private boolean isShowBackButton = true;
	

	/**
	 * Copied to the SignatureObj's isShowBgText, and off by default.
	 */
	private boolean isShowBgText = false;
	
	/**
	 * 字体识别错误文字
	 */
	private String distinguishErrorText = "请使用正楷书写";
	
	/**
	 * 画笔尺寸，可选
	 */
    private		int 	penSize=10;	
    
    /**
     * 宽 可选
     */
    int single_width = 80;
    /**
     * 高 px  可选
     */
    int single_height = 40;
    /**
     * dialog的高度   可选
     */
    int single_dialog_height = 500;
    /**
     * dialog的宽度   可选
     */
    int single_dialog_width = 600;
    /**
     * 是否识别，可选，默认true
     */
    private boolean isdistinguish=true;
    
    /**
     * 时间戳，可选，默认不显示
     */
    boolean istimetag = false;
    /**
     * 签名标题
     */
    private String titleText;
    /**
     * 签名标题颜色
     */
    private int titleColor = Color.BLACK;

	public SignInputType getSignInputType() {
		return signInputType;
	}

	/**
	 * A null argument is ignored and the previous value is kept, so the type is never null.
	 * modelSignatureObj applies it last, overriding its own SuperSign assignment.
	 */
	public void setSignInputType(SignInputType signInputType) {
		if(signInputType!=null){
			this.signInputType = signInputType;
		}
	}

	/**
	 * Defaults to true here, unlike CommentObjModel. It is copied to the SignatureObj's
	 * isShowDeleteBtn.
	 */
	public boolean isShowBackButton() {
		return isShowBackButton;
	}
	/**
	 * 设置是否显示回退按钮
	 * @param isShowBackButton
	 */
	public void setShowBackButton(boolean isShowBackButton) {
		this.isShowBackButton = isShowBackButton;
	}
	
	public boolean isShowBgText() {
		return isShowBgText;
	}
	
	/**
	 * 设置是否显示背景文字
	 * @param isShowBgText
	 */
	public void setShowBgText(boolean isShowBgText) {
		this.isShowBgText = isShowBgText;
	}
	
	/**
	 * 识别输入不对时候返回的提示信息
	 * @return
	 */
	public String getDistinguishErrorText() {
		return distinguishErrorText;
	}
	/**
	 * 设置识别输入不对时候返回的提示信息
	 * @param distinguishErrorText
	 */
	public void setDistinguishErrorText(String distinguishErrorText) {
		this.distinguishErrorText = distinguishErrorText;
	}
	public int getPenSize() {
		return penSize;
	}
	
	public void setPenSize(int penSize) {
		this.penSize = penSize;
	}
	/**
	 * Null until set. modelSignatureObj turns a null or empty value into the generic prompt "请签名".
	 */
	public String getTitleText() {
		return titleText;
	}
	/**
	 * 设置签名标题
	 * @param titleText
	 */
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	public int getSingle_height() {
		return single_height;
	}
	public int getSingle_width() {
		return single_width;
	}
	public int getSingle_dialog_height() {
		return single_dialog_height;
	}
	public int getSingle_dialog_width() {
		return single_dialog_width;
	}
	/**
	 * 单个签名高度
	 * @param single_height
	 */
	public void setSingle_height(int single_height) {
		this.single_height = single_height;
	}
	/**
	 * 单个签名宽度 
	 * @param single_width
	 */
	public void setSingle_width(int single_width) {
		this.single_width = single_width;
	}
	/**
	 * dialog高度
	 * @param single_dialog_height
	 */
	public void setSingle_dialog_height(int single_dialog_height) {
		this.single_dialog_height = single_dialog_height;
	}
	/**
	 * dialog宽度
	 * @param single_dialog_width
	 */
	public void setSingle_dialog_width(int single_dialog_width) {
		this.single_dialog_width = single_dialog_width;
	}
	public boolean isIsdistinguish() {
		return isdistinguish;
	}
	/**
	 * 是否识别
	 * @param isdistinguish
	 */
	public void setIsdistinguish(boolean isdistinguish) {
		this.isdistinguish = isdistinguish;
	}
	/**
	 * False by default. When true, modelSignatureObj attaches a TimeTag below the signature image
	 * in "yyyy-MM-dd" format.
	 */
	public boolean isIstimetag() {
		return istimetag;
	}
	
	/**
	 * 设置时间戳
	 * @param istimetag
	 */
	public void setIstimetag(boolean istimetag) {
		this.istimetag = istimetag;
	}
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
	/**
	 * An Android colour int, default Color.BLACK, copied to the SignatureObj's titleColor.
	 */
	public int getTitleColor() {
		return titleColor;
	}
}
