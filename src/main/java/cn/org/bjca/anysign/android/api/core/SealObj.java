/*
 * Describes one signature or seal item: its place on a page, canvas and seal sizes, pen colour,
 * signer, attached comment dialogs and seal data. With Gson's Expose filter, only the sign type
 * code, image, comments, signer, seal data, seal ID and flag are written. The signature type is
 * kept as the string code "0" or "1" and converted to and from SignatureType, and the Base64 image
 * is decoded only on request.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealPlainData;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 *@brief
 *	签章项
 */
public final class SealObj{

	public String name;
	
	@Expose
	private String signTypeCode;
	
	@Expose
	protected String imageBase64;
	
	@Expose
	protected ArrayList<DialogParams> comments;

	@Expose
	private Signer signer;
	
	public boolean visible;

	private ISingleInputApi inputApi;
	
	public int positionX;
	
	public int positionY;

	private int pageNumber;

	private int index;

	/**
	 * Static constants are initialised before any instance exists, so new items start at an 800 by
	 * 600 canvas and a 150 by 120 seal.
	 */
	public int canvasWidth = DEFAULT_CANVAS_WIDTH;

	public int canvasHeight = DEFAULT_CANVAS_HEIGHT;

	public float sealWidth = DEFAULT_SEAL_WIDTH;
	public float sealHeight = DEFAULT_SEAL_HEIGHT;

	private boolean signed;

	@Expose
	private SealPlainData sealData;

	/** 画笔颜色 */
	public int penColor = Color.BLACK;
	
	private CommentInputType inputType;
	
	/** 签批印章方式ID */
	@Expose
	private String sealId;
	
	/** 默认画布宽度 */
	private static final int DEFAULT_CANVAS_WIDTH = 800;
	/** 默认画布高度 */
	private static final int DEFAULT_CANVAS_HEIGHT = 600;

	/** 默认印章宽度 */
	private static final int DEFAULT_SEAL_WIDTH = 150;
	
	/** 默认印章高度 */
	private static final int DEFAULT_SEAL_HEIGHT = 120;

	/**
	 * 画笔宽度
	 */
	private static final int LINE_WIDTH = 2;
	

	

	@Expose
	private boolean flag;
	
	/** Bitmap对象 */
	private Bitmap bitmap = null;

	/** 构造函数，初始化参数 */
	private SealObj(int index, Signer signer){
		CommentInputType type = CommentInputType.WhiteBoard;
		// New items start hidden, with black ink and no bitmap.
		visible = false;
    	penColor = Color.BLACK;
    	bitmap = null;
	}
	
	private void reset(){
    	
	}
	
	private SignatureType getSignType(){
		
		// "0" means a plain signature and "1" a signature with comment.
		if (signTypeCode.equals("0") || signTypeCode == "0"){
			return SignatureType.SIGN_TYPE_SIGN;
		}
		if (signTypeCode.equals("1") || signTypeCode == "1"){
			return SignatureType.SIGN_TYPE_SIGN_COMMENT;
		}
		
		// Any other code gives null.
		return null;
		
	}
	
	private void setSignType(SignatureType signatureType){
		// A null argument makes the switch throw NullPointerException; other constants leave the
		// code unchanged.
		switch (signatureType) {
		case SIGN_TYPE_SIGN:
			signTypeCode = "0";
			break;
		case SIGN_TYPE_SIGN_COMMENT:
			signTypeCode = "1";
			break;
		default:
			break;
		}
		
	}
	
	private byte[] decodeImage(){
		// Null when no image is set; malformed Base64 makes Base64.decode throw
		// IllegalArgumentException.
		return imageBase64 == null ?
			null : Base64.decode(imageBase64, Base64.NO_WRAP);
	}

}
