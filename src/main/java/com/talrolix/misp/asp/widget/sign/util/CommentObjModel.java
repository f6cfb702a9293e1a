/*
 * Holds the settings for one handwritten comment box as mutable fields with defaults.
 * SignUtilData.modelCommentObj reads most of them and copies them onto the signing library's
 * CommentObj. Because that copy happens once, when the page model is built, set every value here
 * before calling SignUtilData.natureCommentModel. Changes made afterwards do not reach the built
 * CommentObj.
 */
package com.talrolix.misp.asp.widget.sign.util;

import android.graphics.Color;

/**
 * 备注框封装类
 * 
 *
 */
public class CommentObjModel {

		/**
		 * 是否显示回退按钮
		 */
		private boolean isShowBackButton = false;
		/**
		 * 画笔尺寸，可选
		 */
	    private		int 	penSize=10;						
	    /**
		 * 每行显示字数
		 */
	    private int wordNumOneLine = 24;		
	    /**
		 * 设置备注输入框的高  px  （可选，默认95px）
		 */
		private int mass_word_height = 95;		
		/**
		 * 备注框需要书写的文字
		 */
		private String commitment = "本人已同意相关条款，愿意签署文档";
		/**
		 * 单个文字的宽 px，可选
		 */
		private int mass_word_width = 95;
		
		/**
		 * 是否识别
		 */
		private boolean isdistinguish = true;
		/**
		 * 输入框中显示的字号
		 */
		private int editBarTextSize = 20;
		/**
		 * 输入框中显示的字体颜色
		 */
		private int editBarTextColor = Color.BLACK;
		/**
		 * 底部输入框两边length>0的输入框字号大小
		 */
		private float currentEditBarTextSize = -2;
		/**
		 * 底部输入框两边length>0的输入框文字颜色
		 */
		private int currentEditBarTextColor = 0xaaff0000;
		/**
		 * 字体识别错误文字
		 */
		private String distinguishErrorText = "请使用正楷书写";
		/**
		 * 是否显示背景文字
		 */
		private boolean isShowBgText = false;
		
		/**
		 * Defaults to false here, while SignatureObjModel defaults to true. modelCommentObj copies
		 * the value into the CommentObj's isShowDeleteBtn flag.
		 */
		public boolean isShowBackButton() {
			return isShowBackButton;
		}
		public void setShowBackButton(boolean isShowBackButton) {
			this.isShowBackButton = isShowBackButton;
		}
		/**
		 * Default 10, copied unchanged to the CommentObj's penSize.
		 */
		public int getPenSize() {
			return penSize;
		}
		public void setPenSize(int penSize) {
			this.penSize = penSize;
		}
		/**
		 * Copied to mass_words_in_single_line. The default of 24 means the commitment text is laid
		 * out 24 characters per line.
		 */
		public int getWordNumOneLine() {
			return wordNumOneLine;
		}

		/**
		 * 备注输入框的高度
		 * @return
		 */
		public int getMass_word_height() {
			return mass_word_height;
		}
		/**
		 * The default width of 95 px matches the default height, so each character cell starts out
		 * square.
		 */
		public int getMass_word_width() {
			return mass_word_width;
		}
		public void setWordNumOneLine(int wordNumOneLine) {
			this.wordNumOneLine = wordNumOneLine;
		}
		/**
		 * 备注输入框的高度
		 * @param mass_word_height
		 */
		public void setMass_word_height(int mass_word_height) {
			this.mass_word_height = mass_word_height;
		}
		public void setMass_word_width(int mass_word_width) {
			this.mass_word_width = mass_word_width;
		}
		/**
		 * This is the text the user must write in the box, copied to the CommentObj's commitment.
		 * With 24 words per line, a longer text wraps onto extra lines.
		 */
		public String getCommitment() {
			return commitment;
		}
		public void setCommitment(String commitment) {
			this.commitment = commitment;
		}
		/**
		 * 识别输入不对时候返回的提示信息
		 * @return
		 */
		public String getDistinguishErrorText() {
			return distinguishErrorText;
		}
		/**
		 * 识别输入不对时候返回的提示信息
		 * @param distinguishErrorText
		 */
		public void setDistinguishErrorText(String distinguishErrorText) {
			this.distinguishErrorText = distinguishErrorText;
		}
		/**
		 * 是否识别样式
		 * @return
		 */
		public boolean isIsdistinguish() {
			return isdistinguish;
		}
		public int getEditBarTextSize() {
			return editBarTextSize;
		}
		public int getEditBarTextColor() {
			return editBarTextColor;
		}
		/**
		 * 底部输入框两边length>0的输入框文字大小
		 * @return
		 */
		public float getCurrentEditBarTextSize() {
			return currentEditBarTextSize;
		}
		/**
		 * The default 0xaaff0000 is an Android ARGB colour int: alpha 0xaa over full red, so the
		 * text is semi-transparent red.
		 */
		public int getCurrentEditBarTextColor() {
			return currentEditBarTextColor;
		}
		
		/**
		 * Copied to the CommentObj's isShowBgText. The default is false in both this class and
		 * SignatureObjModel.
		 */
		public boolean isShowBgText() {
			return isShowBgText;
		}
		/**
		 * 是否识别样式
		 * @param isdistinguish
		 */
		public void setIsdistinguish(boolean isdistinguish) {
			this.isdistinguish = isdistinguish;
		}
		public void setEditBarTextSize(int editBarTextSize) {
			this.editBarTextSize = editBarTextSize;
		}
		public void setEditBarTextColor(int editBarTextColor) {
			this.editBarTextColor = editBarTextColor;
		}
		/**
		 * 底部输入框两边length>0的输入框文字大小
		 * @param currentEditBarTextSize
		 */
		public void setCurrentEditBarTextSize(float currentEditBarTextSize) {
			this.currentEditBarTextSize = currentEditBarTextSize;
		}
		public void setCurrentEditBarTextColor(int currentEditBarTextColor) {
			this.currentEditBarTextColor = currentEditBarTextColor;
		}
		public void setShowBgText(boolean isShowBgText) {
			this.isShowBgText = isShowBgText;
		}
		
}
