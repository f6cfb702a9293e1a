/*
 * A mutable settings holder for the sign and comment dialogs that callers set field by field;
 * fields with no initializer keep Java defaults, so penSize and lines start at 0, title and
 * commitment at null, and antialias and isdistinguish at false.
 */
package cn.org.bjca.anysign.android.api.core.domain;

import android.graphics.Color;

/**
 * 签名/批注输入框的显示属性
 */
public class SignDialogAttribute {
	/** 对应签名对象的序号 */
	public int Cid;
	/** 标题 */
	public String title;
	public int titleSpanFromOffset;
	public int titleSpanToOffset;
	/** 是否抗锯齿 */
	public boolean antialias;
	/** 画笔颜色 */
	public int penColor = Color.BLACK;
	/** 画笔大小 */
	public int penSize;
	/** 签名框宽高（dip） */
	public int single_dialog_width = 800;
	public int single_dialog_height = 600;
	/** 签名图片宽高（dip） */
	public float single_width = 150;
	public float single_height = 120;
	/** 批注单字宽高 */
	public int mass_word_width = 50;
	public int mass_word_height = 75;
	/** 每行字数 */
	public int mass_words_in_single_line = 25;
	/** 批注行数 */
	public int lines;
	/** 批注输入框类型 */
	public CommentInputType mass_dlg_type = CommentInputType.Scrollable;
	/** 需要书写的文字 */
	public String commitment;
	/** 是否识别 */
	public boolean isdistinguish;
}
