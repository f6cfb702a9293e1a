/*
 * Holds the drawing and display settings for one comment-input dialog: stroke width, pen and
 * background colours, input type, and the comment image kept as a Base64 string. Only the two
 * image strings carry @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation writes
 * just those.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import com.google.gson.annotations.Expose;

/**
 * 单个意见输入Dialog的显示参数
 */
public final class DialogParams {

	/** 默认画笔粗细 */
	private static final int DEFAULT_STROKE_WIDTH = 2;
	/**
	 * 签名笔的粗细，默认为2
	 */
	public int strokeWidth = DEFAULT_STROKE_WIDTH;


	private ISingleInputApi inputApi;
	/** 对应意见的序号 */
	int cid;
	/** 输入框行数 */
	int lines;
	protected CommentInputType inputType =  CommentInputType.WhiteBoard;
	private boolean hasImage;	
	private int sortIndex;

	/** Bitmap对象 */
	private Bitmap bitmap = null;

	/** 画笔颜色 */
	public int penColor = Color.BLACK;

	/** 画布背景颜色，默认白色 */
	public int backgroundColor = Color.WHITE;
	
	/** 意见图片 */
	@Expose
	protected String imageBase64;
	
	@Expose
	private String signedImageBase64;

	/**
	 * 构造函数，初始化参数
	 */
	private DialogParams(int i, int j) {
		// The second argument replaces the default white background colour.
		backgroundColor = j;
	}
	
	private void reset(){
		
	}

	private byte[] decodeImage(){
		// Gives null when no image string is set; otherwise decodes without line wrapping, and
		// malformed Base64 makes Base64.decode throw IllegalArgumentException.
		return imageBase64 == null ?
			null : Base64.decode(imageBase64, Base64.NO_WRAP);
	}

}
