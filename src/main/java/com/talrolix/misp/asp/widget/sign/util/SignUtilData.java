/*
 * Static factory methods that turn plain parameters and the CommentObjModel and SignatureObjModel
 * settings into the signing library's objects. These are the OCRCapture, OriginalContent, Signer,
 * keyword SignRule and per-page NatureCommentModel. A typical order is to build a Signer and a
 * SignRule first, then pass them with a bitmap map and one settings model to natureCommentModel.
 * That method dispatches on the model's type to the private modelSignatureObj or modelCommentObj.
 * Missing optional arguments are replaced by fixed defaults, while a missing required one makes
 * the builder return null or an unfilled object.
 */
package com.talrolix.misp.asp.widget.sign.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.org.bjca.anysign.android.api.core.CommentObj;
import cn.org.bjca.anysign.android.api.core.OCRCapture;
import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureObj;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.TimeTag;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignInputType;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;

import java.util.Map;

/**
 * 签名框架需要的基本数据封装
 * 
 */
public class SignUtilData<T> {

	/**
	 * 手写识别配置
	 * 
	 * @param activity
	 * @param Lang_id  未使用
	 * @param text  识别用的文本
	 * @return
	 */
	public static OCRCapture modelOcr(Activity activity,String Lang_id,String text) {
		// Each call returns a new OCRCapture with fixed settings: resolution 10, serviceID
		// "999999" and 10 results. Only the server address, appID and text vary.
		OCRCapture ocr = new OCRCapture();
		  ocr.IPAdress = HttpClient.configOherUrl(activity, "/HWR/RecvServlet", 4); // 识别服务地址
		// With a null activity the error is logged and appID stays unset, but the object is still
		// returned to the caller.
		if (activity == null) {
			LogUtil.error("设置OCrCapture  error  ","error=============");
		} else {
			ocr.appID = activity.getPackageName();
		}
		ocr.resolution = 10; // 识别率
		ocr.serviceID = "999999"; // 客户号ID
		ocr.text = text; // 需要识别的文本
		ocr.count = 10; // 设置识别结果个数
		return ocr;

	}

	/**
	 * The type code 12 and the single byte {1} are fixed constants. Only newData changes between
	 * calls.
	 */
	public static OriginalContent modelOriginalContent(String newData) {

		byte[] bt = new byte[1];
		bt[0] = 1; // 不需要修改
		OriginalContent originalContent = new OriginalContent(12, bt, newData);
		return originalContent;
	}

	/**
	 * 用户信息，未传入的项使用默认值
	 * 
	 * @param uesrName : 签名者名字
	 * @param signerCardCode : 证件号码
	 * @param signerCardType : 证件类型， 默认 TYPE_IDENTITY_CARD
	 * @return
	 */
	public static Signer modelSinger(String uesrName, String signerCardCode, Signer.SignerCardType signerCardType) {
		// These defaults apply field by field. For example, modelSinger("", null, null) yields
		// Signer("name", "123", TYPE_IDENTITY_CARD), and an empty or null name keeps "name".
		String userName="name";
		String signerPhone="123";
		Signer.SignerCardType cardType =Signer.SignerCardType.TYPE_IDENTITY_CARD;
		if(!TextUtils.isEmpty(uesrName)){
			userName=uesrName;
		}
		if(!TextUtils.isEmpty(signerCardCode)){
			// The card code is passed as the second argument of the Signer constructor.
			signerPhone=signerCardCode;
		}
		if(signerCardType!=null){
			cardType=signerCardType;
		}
		Signer singer = new Signer(userName, signerPhone, cardType);
		return singer;
	}

	/**
	 * Returns null unless singer, rule and obj are all non-null.
	 */
	private static SignatureObj modelSignatureObj(int index, Signer singer, SignRule rule, SignatureObjModel obj) {
		SignatureObj signatureObj =null;
		if (singer != null && rule != null&&obj!=null) {
			signatureObj =new SignatureObj(index, rule, singer);
			signatureObj.Signer = singer;
			signatureObj.SignRule = rule;
			signatureObj.isShowBgText=obj.isShowBgText();
			String titleName=obj.getTitleText();
			signatureObj.penSize = obj.getPenSize();
			signatureObj.distinguishErrorText =obj.getDistinguishErrorText();
			signatureObj.sign_dlg_type = SignInputType.SuperSign;
			// With title text "A" the title becomes "请 A 签名". A null or empty title gives the
			// generic "请签名".
			if(!TextUtils.isEmpty(titleName)){
				signatureObj.title = "请 "+titleName + " 签名";
			}else{
				signatureObj.title = "请签名";
			}
			signatureObj.isdistinguish = obj.isIsdistinguish();
			signatureObj.titleColor =obj.getTitleColor();
			// When enabled, a TimeTag in "yyyy-MM-dd" format is placed below the signature image.
			// Otherwise no TimeTag is assigned here.
			if (obj.isIstimetag()) {
				signatureObj.TimeTag = new TimeTag(TimeTag.Position.below_sign_img, "yyyy-MM-dd"); // 设置时间戳
			}
			signatureObj.isShowDeleteBtn =obj.isShowBackButton();
			// This overwrites the SuperSign assigned above, so the model's signInputType decides
			// the final dialog type. Its default is also SuperSign.
			signatureObj.sign_dlg_type =obj.getSignInputType();
		}
		return signatureObj;
	}

	private static CommentObj modelCommentObj(int index, Signer singer, SignRule signRule, CommentObjModel commentObj) {
		CommentObj massobj =null;
		// Returns null unless singer, signRule and commentObj are all non-null.
		if (singer != null && signRule != null&&commentObj!=null) {
			massobj =new CommentObj(index, signRule, singer);

			massobj.Signer = singer;
			massobj.SignRule = signRule;
			// ---------------以下是与签名可以共用的属性，按需要进行赋值或设置默认值---------------
			massobj.mass_dlg_type = CommentInputType.Normal;
			// 备注框需要书写的文字
			massobj.commitment = commentObj.getCommitment();
			massobj.mass_words_in_single_line =commentObj.getWordNumOneLine();
			// 设置备注输入框的高 px
			massobj.mass_word_height =commentObj.getMass_word_height();
			// 单个文字的宽
			massobj.mass_word_width = commentObj.getMass_word_width();
			// 非必填
			massobj.nessesary = false;

			// 是否识别格式
			massobj.isdistinguish = commentObj.isIsdistinguish();
			// 提示用户是否识别错误的提示语
			massobj.distinguishErrorText =commentObj.getDistinguishErrorText();

			massobj.isShowBgText=commentObj.isShowBgText();
			// 画笔大小
			massobj.penSize =commentObj.getPenSize();
			// 是否显示回退按钮
			massobj.isShowDeleteBtn = commentObj.isShowBackButton();
			massobj.editBarTextColor = commentObj.getEditBarTextColor();// 底部编辑区域两边输入框颜色
			massobj.currentEditBarTextColor = commentObj.getCurrentEditBarTextColor();// 底部编辑区域中间输入框颜色
		}
		return massobj;
	}

	/**
	 * @param keyWorld
	 *            ： 签名或者备注关键字
	 * @param method
	 *            ：
	 *            对齐方式：to_right_of_keyword、to_left_of_keyword、above_keyword、below_
	 *            keyword
	 * @param offSet
	 *            ： 离关键字的位置 px
	 * @param startPage
	 *            ： 开始处理的页
	 * @param startKeyNum
	 *            ：第几个出现关键字
	 * @return
	 */
	public static SignRule modelSignRule(String keyWorld, SignRule.KWRule.SigAlignMethod method, int offSet, int startPage,
			int startKeyNum) {
		// With a null keyword no rule is built and null is returned. natureCommentModel then
		// treats that as a missing rule.
		SignRule rule = null;
		if (keyWorld != null) {
			if (method == null) {
				method = SignRule.KWRule.SigAlignMethod.to_right_of_keyword; // 签字框显示位置，默认在关键字右边
			}
			// Non-positive values fall back to defaults. For example, modelSignRule("kw", null, 0,
			// -1, 0) gives to_right_of_keyword, offset 80, page 1 and first occurrence 1.
			if (offSet <= 0) {
				offSet = 80; // 签字框距离关键字的位置，默认80px
			}
			if (startPage <= 0) {
				startPage = 1; // 开始签字的页，默认1
			}
			if (startKeyNum <= 0) {
				startKeyNum = 1; // 第几个关键字，默认1
			}
			rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
			rule.setKWRule(new SignRule.KWRule(keyWorld, method, offSet, startPage, startKeyNum));
		}
		return rule;
	}

	/**
	 * 将bitmap放入集合
	 * 
	 * @param activity
	 * @param bitList
	 *            :放置bitmap的集合，
	 * @param bitName
	 *            ：key值，系统用
	 * @param bitmap
	 *            :bitmap 值
	 * @return
	 */
	public static Map<String, Bitmap> modelBitMapList(Activity activity, Map<String, Bitmap> bitList, String bitName,
			Bitmap bitmap) {
		// The map is updated in place and the same reference is returned. If any argument is null
		// or the name is empty, nothing is added. A repeated name replaces the earlier bitmap.
		if (bitList != null && !TextUtils.isEmpty(bitName) && bitmap != null) {

			BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			bitList.put(bitName, bitmap);
			LogUtil.debug("BitmapList.size===","size==="+ bitList.size());
		}
		return bitList;
	}

	/**
	 * 配置对象类集合，只有一个signatureObj 或者只有一个commentObj
	 * 
	 * @param index
	 *            ：第几页
	 * @param singer
	 *            ：签名对象
	 * @param rule
	 *            ：签名规则
	 * @param bitmapList
	 *            :bit对象集合
	 * @param t
	 *            :SignatureObjModel 或 CommentObjModel
	 * @return
	 */
	public static <T> NatureCommentModel natureCommentModel(int index, Signer singer, SignRule rule,
			Map<String, Bitmap> bitmapList, T t) {
		// A model object is returned in every case. If any argument is null, it stays empty with
		// index 0 and no objects, and the bitmap map may be empty but must not be null.
		NatureCommentModel natureObj = new NatureCommentModel();
		if (singer != null && rule != null && bitmapList != null && t != null) {
			natureObj.setIndex(index);// 第几页对象
			natureObj.setBitmapList(bitmapList);
			// For a type other than the two models, index and bitmaps are set but neither object
			// is created.
			if (t instanceof SignatureObjModel) {
				SignatureObjModel signatureObj = (SignatureObjModel) t;
				SignatureObj sigObj = modelSignatureObj(index, singer, rule, signatureObj);
				natureObj.setSignatureObj(sigObj);
			} else if (t instanceof CommentObjModel) {
				CommentObjModel commentObj = (CommentObjModel) t;
				CommentObj commObj = modelCommentObj(index, singer, rule, commentObj);
				natureObj.setCommentObj(commObj);
			}

		}
		return natureObj;
	}
}
