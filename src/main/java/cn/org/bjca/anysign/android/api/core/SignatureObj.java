/*
 * Signature configuration object. Its constructor fills the inherited Cid, SignRule and Signer
 * fields, and it carries public dialog options read elsewhere. PhotoTakenCallback checks
 * openFaceDetection to pick the face-detection path, and RecognizeHandler toasts
 * distinguishErrorText when recognition returns "-1".
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Color;

import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.domain.SignInputType;

public class SignatureObj extends Signature {
	

	/**
	 * These defaults are copied into the protected size fields on construction, and the two
	 * MASS_WORD values are visible to subclasses and this package.
	 */
	protected static final int DEFAULT_MASS_WORD_HEIGHT = 150;
	protected static final int DEFAULT_MASS_WORD_WIDTH = 100;
	private static final int DEFAULT_SINGLE_WIDTH = 150;
	private static final int DEFAULT_SINGLE_HEIGHT = 120;
	/**
	 * The default dialog size is 800 by 600, while single_width and single_height widen the 150
	 * and 120 defaults to float.
	 */
	private static final int DEFAULT_DIALOG_WIDTH = 800;
	private static final int DEFAULT_DIALOG_HEIGHT = 600;

	/**
	 * title
	 * 签名标题
	 */ 
	public String title;

	/**
	 * customSignature
	 * 自定义的ISingleInputApi实现
	 */ 
	public ISingleInputApi customSignature;
	
	/**
	 * 签名标题的起始位置
	 */
	public int titleSpanFromOffset;

	/**
	 * 签名标题的结束位置
	 */
	public int titleSpanToOffset;

	/**
	 * 签名标题的字体大小
	 */
	protected int titleSize = -1;

	/**
	 * 签名标题的字体颜色
	 */
	public int titleColor = Color.parseColor("#008CE6");

	/**
	 * 签名对话框的宽度
	 */
	protected int single_dialog_width = DEFAULT_DIALOG_WIDTH;

	/**
	 * 签名对话框的高度
	 */ 
	protected int single_dialog_height = DEFAULT_DIALOG_HEIGHT;

	/**
	 * 单字签名的宽度
	 */ 
	protected float single_width = DEFAULT_SINGLE_WIDTH;

	/**
	 * 单字签名的高度
	 */ 
	protected float single_height = DEFAULT_SINGLE_HEIGHT;

	/**
	 * 是否需要显示拍照按钮
	 */	
	public boolean enableSignatureRecording = false;

	/**
	 * 是否需要显示拍证件按钮
	 */		
	public boolean openCamera = false;

	/**
	 * 是否需要开启人脸检测功能
	 */	
	public boolean openFaceDetection = false;

	/**
	 * 是否显示背景虚框
	 */	
    public boolean isShowBgText = true;
	
	/**
	 * 单字签名板的宽度
	 */
	protected int mass_word_width = DEFAULT_MASS_WORD_WIDTH;
	
	/**
	 * 单字签名板的高度
	 */
	protected int mass_word_height = DEFAULT_MASS_WORD_HEIGHT;
	
	/**
	 * 识别错误的提示
	 */
	public String distinguishErrorText = "识别失败";
	
	/**
	 * 输入框类型
	 */
	public SignInputType sign_dlg_type = SignInputType.SuperSign;	
	
	/**
	 * 是否显示退签按钮
	 */
	public boolean isShowDeleteBtn = false;	
	
	/**
	 * 构造方法
	 * 
	 * @param cid 印章唯一标识
	 * @param rule 绑定印章的签名规则
	 * @param signer 绑定印章的签名者
	 */
	public SignatureObj(int cid, SignRule rule, Signer signer) {
		// rule and signer are stored as given, null included. RecognizeThread later reads
		// Signer.UName, which stays null when the Signer constructor rejected its arguments.
		this.Cid = cid;
		this.SignRule = rule;
		this.Signer = signer;
	}
}
