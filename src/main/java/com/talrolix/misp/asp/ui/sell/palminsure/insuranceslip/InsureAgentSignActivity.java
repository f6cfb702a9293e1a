/*
 * Loads an agent's signing data for a policy, builds one row per returned person with ID-card
 * photo slots and a list of documents to read, copy and sign, then uploads the photos and saves
 * the result. onCreate reads the intent and sends request 7040. Every reply arrives in
 * onServerMessage, which branches on the reply's object type. setResponseDataShow builds
 * insuredSignVORequest as a mirror of the loaded data, and the signing and upload steps then fill
 * it in. Per-document progress is held as Boolean view tags and in maps keyed by person name,
 * which click handlers and the signature callback share. Saving uploads photos one at a time, then
 * sends 7039; later replies move the user on to signature or payment screens.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.InsureTypeVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignVO;
import com.talrolix.misp.asp.pub.vo.insure.PcPaymentInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.asp.widget.sign.SignUtil;
import com.talrolix.misp.asp.widget.sign.util.CommentObjModel;
import com.talrolix.misp.asp.widget.sign.util.NatureCommentModel;
import com.talrolix.misp.asp.widget.sign.util.SignModel;
import com.talrolix.misp.asp.widget.sign.util.SignUtilData;
import com.talrolix.misp.asp.widget.sign.util.SignatureObjModel;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies to every request sent with the inherited requestHandler come back through
 * onServerMessage.
 */
public class InsureAgentSignActivity extends AbsPhotoActivity {

	private TextView signDateTv, showText, showSignDateText;
	private Button btSave;
	private LinearLayout lineWaring;
	/**
	 * Read from the "POLICYID" extra; it goes into every request and is passed on to the screens
	 * opened next.
	 */
	private String mPolicyId;
	/**
	 * Key in signTextViewMap of the view the user last tapped to sign or copy. The signature
	 * callback reads it to decide where the bitmap goes, so every path sets it before a dialog
	 * opens.
	 */
	private String thisClick;

	private LinearLayout lineItemLayout;

	private ScrollView slLayout;
	private LinearLayout line_button;

	/**
	 * personIdType, personIdNum and isNeedIdcard are overwritten by each setLayout call. The
	 * per-person ID numbers that signing needs are kept in personIdNumMap.
	 */
	private String personIdType;
	private String personIdNum;
	private boolean isNeedIdcard;

	/**
	 * Grows by 2 for each person who needs an ID card. It is compared with picPathMap's size
	 * before saving and with the count of returned file ids before the save request is sent.
	 */
	private int needAddPicCount = 0;
	/**
	 * Card image views and every book name, sign and copy view; all of them are made unclickable
	 * in view mode.
	 */
	private List<View> viewList = new ArrayList<View>();

	private int width;
	private int height;

	/**
	 * Maps a card tag (subtype plus CARD_FRONT or CARD_BACK) to the image view that was tapped, so
	 * onActivityResult can find the view to update.
	 */
	private Map<String, ImageView> cardImageViewMap = new HashMap<String, ImageView>();
	/**
	 * One SignatureAPI per document, keyed by person name plus document index. The sign step after
	 * a copy reuses the stored instance.
	 */
	private Map<String, SignatureAPI> apiMap = new HashMap<String, SignatureAPI>();
	/**
	 * Server sign list per person name, walked by the click guards; a second person with the same
	 * name replaces the first.
	 */
	private Map<String, List<SignVO>> insureNameSignListMap = new HashMap<String, List<SignVO>>();
	/**
	 * Sign views are stored under name + i and copy views under name + (99 - i). For name "A",
	 * document 0 gives "A0" and "A99", and document 2 gives "A2" and "A97".
	 */
	private Map<String, TextView> signTextViewMap = new HashMap<String, TextView>();
	/**
	 * Shared across all documents; handed to SignUtilData.modelBitMapList and natureCommentModel
	 * on each signing setup.
	 */
	private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
	private Map<String, String> personIdNumMap = new HashMap<String, String>();

	/**
	 * Appended to a subtype to form a picture name, for example "S1-05.jpg". uploadPic and
	 * setFileIdToVO split it back into subtype "S1" and file type "05".
	 */
	private final String CARD_FRONT = "-05.jpg";
	private final String CARD_BACK = "-06.jpg";

	/**
	 * Picture name mapped to the local cropped file path. A retake overwrites the same key, and
	 * the files are deleted after a successful save.
	 */
	private Map<String, String> picPathMap = new HashMap<String, String>();
	/**
	 * Upload queue; the head is always the file currently being sent.
	 */
	private List<String> picNameList = new ArrayList<String>();

	/**
	 * Taken from the loaded data and used as the original content that signatures are made over.
	 */
	private String sendCode;

	private String organId;

	/**
	 * Read from the "state" extra. Only "0" switches to view mode, so a missing extra means edit
	 * mode.
	 */
	private String state;

	private InsuredSignResponseVO insuredSignResponseVO;

	/**
	 * Built from the load reply. Signatures, copy images, the encrypt package and uploaded file
	 * ids are added to it, and it is sent with the save request.
	 */
	private InsuredSignVO insuredSignVORequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initFrom must run before initData because the request needs mPolicyId. initView must run
		// before any reply arrives because the handlers touch its views.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.palminsure_agentsign_activity);
		initFrom();
		initView();
		initData();
	}

	/**
	 * 查看状态下（state为"0"），禁止点击所有签名及证件控件
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if ("0".equals(state)) {
			// Only views already in viewList when focus changes are affected. Rows built after the
			// load reply are covered on a later focus change.
			for (View view : viewList) {
				view.setClickable(false);
				view.setFocusable(false);
			}
		}
	}

	@Override
	public void onServerMessage(Message msg) {
		// A null reply only closes the progress dialog.
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof InsuredSignResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			insuredSignResponseVO = (InsuredSignResponseVO) msg.obj;
			// A failed load is passed to PalmInsureUtil.checkNeedReSign; the form and button stay
			// hidden until a load succeeds.
			if (!"200".equals(insuredSignResponseVO.getCode())) {
				PalmInsureUtil.checkNeedReSign(this, insuredSignResponseVO,
						mPolicyId, requestHandler);
			} else {
				line_button.setVisibility(View.VISIBLE);
				slLayout.setVisibility(View.VISIBLE);
				setResponseDataShow();
			}
		} else if (msg.obj instanceof BigFileUploadResponseVO) {
			BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
			if (!("200").equals(fileUploadVO.getCode())) {
				// 上传失败时，关闭进度框
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(InsureAgentSignActivity.this,
						fileUploadVO.getMessage());
				// 上传失败，清除上一次上传返回的fileID
				PalmInsureUtil.removeSignVOHasFileId(insuredSignVORequest);
			} else {
				// Order matters. The finished file is dropped from the queue head, the next upload
				// starts, and only then is the file id attached. When the last id arrives the
				// queue is empty, and setFileIdToVO sends the save.
				removeAlreadyUploadFromList();
				uploadPic();
				setFileIdToVO(fileUploadVO);
			}
		} else if (msg.obj instanceof MapResponseVO) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if (!"200".equals(mapResponseVO.getCode())) {
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(InsureAgentSignActivity.this,
						mapResponseVO.getMessage());
			} else {
				// 成功时，删除图片
				PalmInsureUtil.deleteImage(picPathMap);
				// After a successful save (7039), request 6090 is sent with flag "1" while the
				// progress dialog stays open. A successful 6094 opens SignatureActivity and closes
				// this screen.
				if ("7039".equals(mapResponseVO.getServerCode())) {
					MapRequestVO mapRequestVO = new MapRequestVO();
					mapRequestVO.put("policyId", mPolicyId);
					mapRequestVO.put("flag", "1");
					HttpClient.requestTextSetUser(
							InsureAgentSignActivity.this, requestHandler,
							"6090", mapRequestVO);
				} else if ("6094".equals(mapResponseVO.getServerCode())) {
					// 取消当前的显示框
					ProgressDialogUtil.closeDefalutProgerss();
					Intent intent = new Intent(InsureAgentSignActivity.this,
							SignatureActivity.class);
					intent.putExtra("POLICYID", mPolicyId);
					startActivity(intent);
					finish();
				}
			}
		} else if (msg.obj instanceof PcPaymentInfoResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			// returnType picks the next step. On success, "1" opens the result screen and "2"
			// opens the charge screen, and both finish this one. Any other value only closes the
			// progress dialog.
			PcPaymentInfoResponseVO paymentInfoResponseVO = (PcPaymentInfoResponseVO) msg.obj;
			String returnType = paymentInfoResponseVO.getReturnType();
			if (("200").equals(paymentInfoResponseVO.getCode())) {
				if (!TextUtils.isEmpty(returnType)) {
					if (returnType.equals("1")) {
						Intent intent = new Intent(
								InsureAgentSignActivity.this,
								InsureChargePremResultAcitity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								PcPaymentInfoResponseVO.class.getSimpleName(),
								paymentInfoResponseVO);
						bundle.putString("POLICYID", mPolicyId);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
					if (returnType.equals("2")) {
						Intent intent = new Intent(
								InsureAgentSignActivity.this,
								InsureChargePremActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								PcPaymentInfoResponseVO.class.getSimpleName(),
								paymentInfoResponseVO);
						bundle.putString("POLICYID", mPolicyId);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				}

			}
			// Checked apart from the success block. On failure, "3" opens the result screen
			// without finishing and "4" asks for confirmation before sending 6094. An empty value
			// or "0" shows the server message.
			if (!"200".equals(paymentInfoResponseVO.getCode())) {

				if (!TextUtils.isEmpty(returnType) && !returnType.equals("0")) {
					if (returnType.equals("3")) {
						Intent intent = new Intent(
								InsureAgentSignActivity.this,
								InsureChargePremResultAcitity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								PcPaymentInfoResponseVO.class.getSimpleName(),
								paymentInfoResponseVO);
						bundle.putString("POLICYID", mPolicyId);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					if (returnType.equals("4")) {
						CusAlertDialogUtil.customerAlert(
								InsureAgentSignActivity.this,
								paymentInfoResponseVO.getMessage(), "确定", "取消",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ProgressDialogUtil
												.showStyle1Progerss(
														InsureAgentSignActivity.this,
														null);
										MapRequestVO mapRequestVO = new MapRequestVO();
										mapRequestVO.put("policyId", mPolicyId);
										HttpClient
												.requestTextSetUser(
														InsureAgentSignActivity.this,
														requestHandler, "6094",
														mapRequestVO);
									}
								}, null);
					}
				} else {
					ToastUtil.showShortToast(InsureAgentSignActivity.this,
							paymentInfoResponseVO.getMessage());
				}
			}
		}
	}

	private void removeAlreadyUploadFromList() {
		// uploadPic always sends picNameList.get(0), so removing index 0 drops the file whose
		// upload just succeeded.
		if (picNameList != null && picNameList.size() > 0) {
			picNameList.remove(0);
		}

	}

	/**
	 * 单个字段单张上传成功后，将返回的fileID添加到对应字段的vo中
	 */
	private void setFileIdToVO(BigFileUploadResponseVO fileUploadVO) {
		if (insuredSignVORequest != null && fileUploadVO != null) {
			String fileName = fileUploadVO.getFileName();
			String fileId = "" + fileUploadVO.getFileId();
			if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileId)) {
				List<InsureTypeVO> requestInsureTypeVoList = insuredSignVORequest
						.getInsureTypeList();
				if (requestInsureTypeVoList != null) {
					String fileType = fileName.split("-")[1].split(".jpg")[0];
					String subType = fileName.split("-")[0];
					for (InsureTypeVO insureTypeVO : requestInsureTypeVoList) {
						String insureTypeSubType = insureTypeVO
								.getInsureTypeSubtype();
						if (!TextUtils.isEmpty(insureTypeSubType)
								&& insureTypeSubType.equals(subType)) {
							SignVO signVO = new SignVO();
							signVO.setFileId(fileId);
							try {
								signVO.setFileType(fileType);
								insureTypeVO.getSignList().add(signVO);
							} catch (Exception e) {
								LogUtil.debug(this, "返回fileId组装错误");
							}
						}
					}
					// 当所有的图片字段添加完成后，保存当前的vo
					if (needAddPicCount == saveCountTatal()
							&& needAddPicCount != -1) {
						requestSaveSignData();
					}
				}
			}
		} else {
			// Closes the progress dialog when there is no request VO or no reply, so the screen is
			// not left waiting.
			ProgressDialogUtil.closeDefalutProgerss();
		}
	}

	/**
	 * Wraps insuredSignVORequest and sends 7039; the MapResponseVO branch of onServerMessage
	 * handles the reply.
	 */
	private void requestSaveSignData() {
		InsuredSignRequestVO vo = new InsuredSignRequestVO();
		vo.setInsuredSignVO(insuredSignVORequest);
		HttpClient.requestTextSetUser(InsureAgentSignActivity.this,
				requestHandler, "7039", vo);
	}

	/**
	 * 统计已返回fileId的图片数量
	 * 
	 * @return int count，出错时为-1
	 */
	private int saveCountTatal() {
		// Example: two agents need ID cards, so needAddPicCount is 4. After three uploads the
		// count is 3 and nothing is saved; the fourth sends the save. A null request VO or an
		// exception while walking, such as a null type list, returns -1.
		int count = 0;
		if (insuredSignVORequest == null) {
			count = -1;
		} else {
			try {
				List<InsureTypeVO> insureTypeList = insuredSignVORequest
						.getInsureTypeList();
				for (int i = 0; i < insureTypeList.size(); i++) {
					List<SignVO> signList = insureTypeList.get(i)
							.getSignList();
					if (signList != null) {
						for (SignVO signVO : signList) {
							String fileId = signVO.getFileId();
							if (!TextUtils.isEmpty(fileId)) {
								count++;
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtil.debug(this, "list is null============");
				count = -1;
			}
		}

		return count;
	}

	/**
	 * 获取最新签名结果时，设置查看结果集合
	 */
	private void setResponseDataShow() {
		// Rows are cleared first so a reload does not add rows twice.
		lineItemLayout.removeAllViews();
		InsuredSignVO insuredSignVO = insuredSignResponseVO
				.getInsuredSignVO();
		if (insuredSignVO != null) {
			String signDate = insuredSignVO.getSignDate();
			PalmInsureUtil
					.setShowDateText(showSignDateText, signDate, 4);
			String insureType = insuredSignVO.getInsureType();
			sendCode = insuredSignVO.getSendCode();
			String policyId = insuredSignVO.getPolicyId();
			organId = insuredSignVO.getOrganId();
			// A new request VO copies the header fields and sets signSource "01". Sign lists are
			// filled per person by setLayout and bookViewSet.
			insuredSignVORequest = new InsuredSignVO();
			insuredSignVORequest.setSignDate(signDate);
			insuredSignVORequest.setInsureType(insureType);
			insuredSignVORequest.setSendCode(sendCode);
			insuredSignVORequest.setPolicyId(policyId);
			insuredSignVORequest.setOrganId(organId);
			insuredSignVORequest
					.setSignSource("01");
			signDateTv.setText(signDate);
			List<InsureTypeVO> insureTypeList = insuredSignVO
					.getInsureTypeList();
			if (insureTypeList != null) {
				List<InsureTypeVO> insureTypeVORequestList = new ArrayList<InsureTypeVO>();
				for (InsureTypeVO insureTypeForVO : insureTypeList) {
					// A null entry in the server list gives a null entry in the request list,
					// because setLayout returns null for it.
					InsureTypeVO insureTypeVOReauest = setLayout(insureTypeForVO);
					insureTypeVORequestList.add(insureTypeVOReauest);
				}
				insuredSignVORequest
						.setInsureTypeList(insureTypeVORequestList);
			}
		}
	}

	/**
	 * Inflates one person row and wires both card images to the card capture. In view mode it
	 * loads the stored card images. It returns a request InsureTypeVO whose sign list bookViewSet
	 * fills in.
	 */
	@SuppressLint("UseSparseArrays")
	private InsureTypeVO setLayout(InsureTypeVO insureTypeVO) {
		InsureTypeVO insureTypeVOReauest = null;
		if (insureTypeVO == null) {
			return insureTypeVOReauest;
		}
		String insureName = null;
		String insureSex = null;
		String negativeIdCardUrl = null;
		String positiveIdCardUrl = null;
		String insureTypeSubtype = null;

		insureName = insureTypeVO.getInsureName();// 姓名
		insureSex = insureTypeVO.getInsureSex();// 性别
		negativeIdCardUrl = insureTypeVO.getNegativeIdCardUrl();// 反面地址
		positiveIdCardUrl = insureTypeVO.getPositiveIdCardUrl();// 正面照片
		insureTypeSubtype = insureTypeVO.getInsureTypeSubtype();// 类型subtype
		personIdType = insureTypeVO.getCertiType();
		personIdNum = insureTypeVO.getCertiCode();
		// Keyed by name so initSignAndCommentSet can look up the ID number when it builds the
		// Signer.
		personIdNumMap.put(insureName, personIdNum);
		isNeedIdcard = insureTypeVO.isNeedIdcard();
		//加载业务员卡照的控件
		LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.palminsure_personitem_layout, null);
		LinearLayout lineCardPic = (LinearLayout) itemLayout
				.findViewById(R.id.line_idcard);
		LinearLayout lineBooks = (LinearLayout) itemLayout
				.findViewById(R.id.line_books);
		TextView roleName = (TextView) itemLayout.findViewById(R.id.tv_role);
		TextView tvName = (TextView) itemLayout.findViewById(R.id.tv_name);
		TextView tvGender = (TextView) itemLayout.findViewById(R.id.tv_gender);
		final ImageView idCardFront = (ImageView) itemLayout
				.findViewById(R.id.img_cert_front);
		final ImageView idCardBack = (ImageView) itemLayout
				.findViewById(R.id.img_cert_back);
		viewList.add(idCardFront);
		viewList.add(idCardBack);
		// A final copy so the click listeners can capture the subtype.
		final String insureTypeSubtypeThis = insureTypeSubtype;
		idCardFront.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takeCardPic(insureTypeSubtypeThis + CARD_FRONT);
				// The view is recorded under the same tag sent to the capture screen, which
				// returns it as CARD_TAG.
				cardImageViewMap.put(insureTypeSubtypeThis + CARD_FRONT,
						idCardFront);
			}
		});
		idCardBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takeCardPic(insureTypeSubtypeThis + CARD_BACK);
				cardImageViewMap.put(insureTypeSubtypeThis + CARD_BACK,
						idCardBack);
			}
		});

		roleName.setText("业务员");
		tvName.setText(insureName);
		tvGender.setText(insureSex);
		if ("0".equals(state)) {
			showPicUrl(positiveIdCardUrl, idCardFront);
			showPicUrl(negativeIdCardUrl, idCardBack);
		}

		// Only persons who need an ID card get the card section made visible and add front and
		// back (2) to the required photo count.
		if (isNeedIdcard) {
			lineCardPic.setVisibility(View.VISIBLE);
			needAddPicCount = needAddPicCount + 2;
		}
		insureTypeVOReauest = new InsureTypeVO();
		insureTypeVOReauest.setInsureName(insureName);
		insureTypeVOReauest.setInsureSex(insureSex);
		insureTypeVOReauest.setCertiType(personIdType);
		insureTypeVOReauest.setInsureTypeSubtype(insureTypeSubtype);
		insureTypeVOReauest.setCertiCode(personIdNum);
		insureTypeVOReauest.setNeedIdcard(isNeedIdcard);
		bookViewSet(insureTypeVO, insureTypeVOReauest, lineBooks);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 0);
		lineItemLayout.addView(itemLayout, params);

		return insureTypeVOReauest;
	}

	/**
	 * 根据签名列表设置对应的书面
	 */
	private void bookViewSet(InsureTypeVO insureTypeVO,
			InsureTypeVO insureTypeVOReauest, LinearLayout lineBookSet) {
		List<SignVO> signList = insureTypeVO.getSignList();
		// 由于每一个book都对应两个查看（3张）有可能存在抄写字段片面为空的情况
		if (signList != null) {
			final String insureName = insureTypeVO.getInsureName();
			insureNameSignListMap.put(insureName, signList);
			lineBookSet.removeAllViews();
			List<SignVO> signVOReauestList = new ArrayList<SignVO>();
			for (int i = 0; i < signList.size(); i++) {
				final int thisMiddleClick = i;
				final SignVO signVO = signList.get(i);
				String copySignKeyWord = signVO.getCopySignKeyWord();
				String fileType = signVO.getFileType();
				final String fileTypeName = signVO.getFileTypeName();
				String productId = signVO.getProductId();
				String needCopyCharacter = signVO.getNeedCopyCharacter();
				String signKeyWord = signVO.getSignKeyWord();
				final boolean isNeedCopy = signVO.isNeedCopy();
				String signPicStr = signVO.getSignPicStr();
				String copyPicStr = signVO.getCopyPicStr();
				// 重新组装还顺带存储所有数据
				final SignVO signVORequest = new SignVO();
				signVORequest.setCopySignKeyWord(copySignKeyWord);
				signVORequest.setFileType(fileType);
				signVORequest.setFileTypeName(fileTypeName);
				signVORequest.setProductId(productId);
				signVORequest.setNeedCopy(isNeedCopy);
				signVORequest.setSignKeyWord(signKeyWord);
				signVORequest.setNeedCopyCharacter(needCopyCharacter);
				final RelativeLayout bookItemRel = (RelativeLayout) LayoutInflater
						.from(InsureAgentSignActivity.this).inflate(
								R.layout.palminsure_sign_item, null);
				final TextView bookName = (TextView) bookItemRel
						.findViewById(R.id.tv_book_name);
				final TextView bookSign = (TextView) bookItemRel
						.findViewById(R.id.tv_book_sign);
				final TextView bookCopy = (TextView) bookItemRel
						.findViewById(R.id.tv_book_copy);
				if ("0".equals(state)) {
					Bitmap signBitmap = null;
					// Stored images are shown only when the base64 string is longer than 10
					// characters; shorter strings are ignored.
					if (!TextUtils.isEmpty(signPicStr)
							&& signPicStr.length() > 10) {
						signBitmap = BitmapUtil
								.getBitmapFromBase64String(signPicStr);
						PalmInsureUtil.setBitmapToTV(
								InsureAgentSignActivity.this, bookSign,
								signBitmap);
					}
					Bitmap copyBitmap = null;
					if (!TextUtils.isEmpty(copyPicStr)
							&& copyPicStr.length() > 10) {
						copyBitmap = BitmapUtil
								.getBitmapFromBase64String(copyPicStr);
						PalmInsureUtil.setBitmapToTV(
								InsureAgentSignActivity.this, bookCopy,
								copyBitmap);
					}

				}
				viewList.add(bookName);
				viewList.add(bookSign);
				viewList.add(bookCopy);
				bookName.setText(fileTypeName);
				bookName.setTag(false);// 设置是否阅读过包
				bookName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bookName.setTag(true);
						bookName.setTextColor(0xFFFF7F50);
						LogUtil.debug(InsureAgentSignActivity.this,
								"书名点击=====");
						String url = signVO.getPdfLookUrl();
						Intent intent = new Intent(
								InsureAgentSignActivity.this,
								InsureBookViewActivity.class);
						intent.putExtra("URL", url);
						intent.putExtra("TITLE", fileTypeName);
						startActivity(intent);
					}
				});
				signTextViewMap.put(insureName + i, bookSign);
				bookSign.setTag(false);// 设置是否单次签名字段是否做过签名
				bookSign.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtil.debug(InsureAgentSignActivity.this,
								"手签点击=====");
						// The sign view's key is set first so the callback puts the bitmap in this
						// view.
						thisClick = insureName + thisMiddleClick;
						// Guard over all persons' documents, skipping the pair the tapped view
						// belongs to. If a document has its copy done (tag true) but no signature,
						// a long toast names it and the tap stops. Example: "A99" true and "A0"
						// false blocks a tap on "A1".
						for (Map.Entry<String, List<SignVO>> entry : insureNameSignListMap
								.entrySet()) {
							String insureName = entry.getKey();
							List<SignVO> signList = entry.getValue();
							for (int i = 0; i < signList.size(); i++) {
								if (signTextViewMap.containsKey(insureName + i)
										&& signTextViewMap
												.containsKey(insureName
														+ (99 - i))
										&& !(insureName + i)
												.equals(thisClick)
										&& !(insureName + (99 - i))
												.equals(thisClick)) {
									TextView commonTV = signTextViewMap
											.get(insureName + (99 - i));
									TextView signTV = signTextViewMap
											.get(insureName + i);
									if ((Boolean) commonTV.getTag()
											&& !(Boolean) signTV.getTag()) {
										String fileName = signList.get(i)
												.getFileTypeName();
										ToastUtil.showLongToast(
												InsureAgentSignActivity.this,
												"请先完成" + fileName + "的签名");
										return;
									}
								}
							}
						}
						if (!(Boolean) bookName.getTag()) {
							ToastUtil.showShortToast(
									InsureAgentSignActivity.this, "请先阅读"
											+ fileTypeName + "才能进行签名");
						} else {
							// For documents that need copying, the user must copy first; the copy
							// view's tag turns true only when the signature callback succeeds.
							if (isNeedCopy) {
								if (bookCopy != null
										&& !(Boolean) bookCopy.getTag()) {
									ToastUtil.showShortToast(
											InsureAgentSignActivity.this,
											"请先抄录，再进行签名");
								} else if (bookCopy != null
										&& (Boolean) bookCopy.getTag()) {
									if ((Boolean) bookSign.getTag()) {
										CusAlertDialogUtil.customerAlert(
												InsureAgentSignActivity.this,
												"已经生成加密包，重新签名需要先进行抄录，确定",
												"确定", "取消",
												new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														// The dialog opened next is the copy step, so
														// thisClick is switched to the copy view's key. Both
														// views are then reset so the document must be
														// copied and signed again.
														thisClick = insureName
																+ (99 - thisMiddleClick);
														SignatureAPI signatureAPIAll = initSignAndCommentSet(
																insureName,
																signVO,
																signVORequest);
														apiMap.put(insureName
																+ thisMiddleClick,
																signatureAPIAll);
														signatureAPIAll
																.showCommentDialog(0);
														PalmInsureUtil
																.reSetBookcopy(bookCopy);
														PalmInsureUtil
																.resetBookSign(bookSign);
													}
												}, null);
									} else {
										// Reuses the API stored when the copy was made, so the
										// copy and the signature end up in the same instance and
										// one encrypt package.
										SignatureAPI signatureAPIAll = apiMap
												.get(insureName
														+ thisMiddleClick);
										signatureAPIAll
												.showSignatureDialog(0);
									}
								}
							} else {
								if ((Boolean) bookSign.getTag()) {
									CusAlertDialogUtil.customerAlert(
											InsureAgentSignActivity.this,
											"已经生成加密包，是否重新签名", "确定", "取消",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// Without copying, every signing opens a new API.
													// Confirming a re-sign also clears the sign view's
													// previous image.
													initSigntureShow(
															insureName,
															thisMiddleClick,
															signVO,
															signVORequest);
													PalmInsureUtil
															.resetBookSign(bookSign);
												}
											}, null);
								} else {
									initSigntureShow(insureName,
											thisMiddleClick, signVO,
											signVORequest);
								}

							}
						}
					}
				});
				// A copy view is registered and clickable only for documents that need copying;
				// otherwise it gets no key in signTextViewMap.
				if (isNeedCopy) {
					bookCopy.setVisibility(View.VISIBLE);
					signTextViewMap.put(insureName + (99 - i), bookCopy);
					bookCopy.setTag(false);// 设置是否批注过
					bookCopy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The copy view's key is set before the guard, so the callback writes
							// the bitmap to this view.
							thisClick = insureName + (99 - thisMiddleClick);
							LogUtil.debug(InsureAgentSignActivity.this,
									"批注点击=====");
							for (Map.Entry<String, List<SignVO>> entry : insureNameSignListMap
									.entrySet()) {
								String insureName = entry.getKey();
								List<SignVO> signList = entry.getValue();
								for (int i = 0; i < signList.size(); i++) {
									if (signTextViewMap.containsKey(insureName
											+ i)
											&& signTextViewMap
													.containsKey(insureName
															+ (99 - i))
											&& !(insureName + i)
													.equals(thisClick)
											&& !(insureName + (99 - i))
													.equals(thisClick)) {
										TextView commonTV = signTextViewMap
												.get(insureName + (99 - i));
										TextView signTV = signTextViewMap
												.get(insureName + i);
										if ((Boolean) commonTV.getTag()
												&& !(Boolean) signTV.getTag()) {
											String fileName = signList.get(i)
													.getFileTypeName();
											ToastUtil
													.showLongToast(
															InsureAgentSignActivity.this,
															"请先完成" + fileName
																	+ "的签名");
											return;
										}
									}
								}
							}
							if (!(Boolean) bookName.getTag()) {
								ToastUtil.showShortToast(
										InsureAgentSignActivity.this, "请先阅读"
												+ fileTypeName + "才能进行签名");
							} else {
								// When both steps are already done, a confirmation restarts from
								// the copy step and resets both views.
								if ((Boolean) bookSign.getTag()
										&& (Boolean) bookCopy.getTag()) {
									CusAlertDialogUtil.customerAlert(
											InsureAgentSignActivity.this,
											"已经生成加密包，是否重新抄录", "确定", "取消",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													thisClick = insureName
															+ (99 - thisMiddleClick);
													SignatureAPI signatureAPIAll = initSignAndCommentSet(
															insureName,
															signVO,
															signVORequest);
													apiMap.put(insureName
															+ thisMiddleClick,
															signatureAPIAll);
													signatureAPIAll
															.showCommentDialog(0);
													PalmInsureUtil
															.reSetBookcopy(bookCopy);
													PalmInsureUtil
															.resetBookSign(bookSign);
												}
											}, null);
								} else {
									// Each copy tap makes a new API and replaces this document's
									// entry in apiMap, so the next sign tap uses it.
									SignatureAPI signatureAPIAll = initSignAndCommentSet(
											insureName, signVO, signVORequest);
									apiMap.put(insureName + thisMiddleClick,
											signatureAPIAll);
									signatureAPIAll.showCommentDialog(0);
									PalmInsureUtil.reSetBookcopy(bookCopy);
								}
							}
						}
					});
				}
				// The last row's divider gets zero margins.
				if (i == signList.size() - 1) {
					View line = bookItemRel.findViewById(R.id.line);
					RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) line
							.getLayoutParams();
					paramsLine.setMargins(0, 0, 0, 0);
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				// Each document row is 50dp high.
				params.height = DensityUtils.dp2px(50.0F,
						InsureAgentSignActivity.this);
				lineBookSet.addView(bookItemRel, params);
				signVOReauestList.add(signVORequest);
			}
			// The request list keeps the server order, so index i matches the i used in the view
			// keys.
			insureTypeVOReauest.setSignList(signVOReauestList);
		}
	}

	/**
	 * 签名大页面显示
	 */
	private void initSigntureShow(String insureName, int thisMiddleClick,
			SignVO signVO, SignVO signVORequest) {
		// A new API is made and stored under name + index, then the signature dialog opens
		// directly.
		SignatureAPI signatureAPIAll = initSignAndCommentSet(
				insureName, signVO, signVORequest);
		apiMap.put(insureName + thisMiddleClick, signatureAPIAll);
		signatureAPIAll.showSignatureDialog(0);
	}

	/**
	 * 设置签名对象参数，对外提供signatureAPI对象
	 */
	private SignatureAPI initSignAndCommentSet(final String insureName,
			SignVO signVO, final SignVO signVORequest) {
		String signKeyWord = signVO.getSignKeyWord();// 设置签名字段
		String copySignKeyWord = signVO.getCopySignKeyWord();// 设置抄写字段
		//取出需要抄写的字段
		final String needCopyCharacter = signVO.getNeedCopyCharacter();
		final boolean needCopy = signVO.isNeedCopy(); // 是否需要抄写
		final SignatureAPI signatureAPI = SignUtil.initSignApi(this);
		SignModel signModel = new SignModel();
		signModel.setChannel(mPolicyId);// 保单号

		signModel.setOcrCapture(SignUtilData.modelOcr(this, mPolicyId,
				insureName));
		signModel.setOriginalContent(SignUtilData
				.modelOriginalContent(sendCode));// 加密源文件
		List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();
		Signer signer = SignUtilData.modelSinger(insureName, personIdNumMap.get(insureName),
				Signer.SignerCardType.TYPE_IDENTITY_CARD);
		NatureCommentModel commentModel;
		if (needCopy) {
			SignRule commentRule = SignUtilData.modelSignRule(
					copySignKeyWord,
					SignRule.KWRule.SigAlignMethod.below_keyword, 5, 0, 0);
			CommentObjModel commentObjModel = new CommentObjModel();
			commentObjModel.setCommitment(needCopyCharacter);
			SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);
			commentModel = SignUtilData.natureCommentModel(
					0, signer, commentRule,
					bitmapMap, commentObjModel);// 批注
			nCModelList.add(commentModel);
		}
		SignRule signRule = SignUtilData.modelSignRule(signKeyWord,
				SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 0, 0, 0);
		SignatureObjModel signatureObjModel = new SignatureObjModel();
		signatureObjModel.setTitleText(insureName);
		SignUtilData.modelBitMapList(this, bitmapMap, "picName",
				null);
		NatureCommentModel signNatureModel = SignUtilData
				.natureCommentModel(0,
						signer, signRule, bitmapMap, signatureObjModel);// 签名对象
		nCModelList.add(signNatureModel);
		signModel.setNatureCommentModels(nCModelList);
		SignUtil.sign(this, signatureAPI, signModel,new SignUtil.SignDataListener() {
					@Override
					public void onSignDataListener(SignResult signResult,String encryptStr) {
						final Bitmap bitmap = signResult.signature;
						// The same callback serves both steps. The view clicked (copy or sign)
						// picks which field the bitmap goes into.
						if (needCopy && signTextViewMap.get(thisClick).getId() == R.id.tv_book_copy) {
							String copyPicStr = BitmapUtil
									.getBase64StringFromBitmap(bitmap,
											Bitmap.CompressFormat.PNG);
							signVORequest.setCopyPicStr(copyPicStr);
						} else {
							String signPicStr = BitmapUtil
									.getBase64StringFromBitmap(bitmap,
											Bitmap.CompressFormat.PNG);
							signVORequest.setSignPicStr(signPicStr);
						}
						// Runs for both steps. It marks the tapped view as done and shows the
						// bitmap in it.
						TextView thisClickTextView = signTextViewMap
								.get(thisClick);
						thisClickTextView.setTag(true);// 设置存在签名图片
						PalmInsureUtil.setBitmapToTV(
								InsureAgentSignActivity.this,
								thisClickTextView, bitmap);
						if (!TextUtils.isEmpty(thisClick)
								&& thisClick.contains(insureName)) {
							// The partner key is found by stripping the name and taking 99 minus
							// the rest. Example: name "A" and thisClick "A97" give "97", then 2,
							// then "A2".
							String tvNum = thisClick.split(insureName)[1];
							if (!TextUtils.isEmpty(tvNum)) {
								int otherTvNum = Integer.parseInt(tvNum);
								otherTvNum = 99 - otherTvNum;
								TextView ifHasOtherSignTextView = signTextViewMap
										.get(insureName + otherTvNum);
								// The encrypt package is made when there is no partner view (no
								// copy step) or the partner is already done. The API is then
								// reset, so a later attempt must set up a new one.
								if (ifHasOtherSignTextView == null
										|| (ifHasOtherSignTextView != null && (Boolean) ifHasOtherSignTextView
												.getTag())) {
									String encrypt = SignUtil
											.createEncryptFile(signatureAPI);
									signVORequest.setEncrptContent(encrypt);// 设置加密包
	
									signatureAPI.resetAPI();// 完成一次签名和抄写设置后重置
	
									LogUtil.debug(
											InsureAgentSignActivity.this,
											"设置加密对象------------------"
													+ signVORequest);
	
									if (!TextUtils.isEmpty(encrypt)) {
										LogUtil.error("Activity中签名结果回调-------",
												encrypt);
									}
								}
							}
						}
					}});
		return signatureAPI;
	}

	/**
	 * 获取传入参数
	 */
	private void initFrom() {
		mPolicyId = this.getIntent().getStringExtra("POLICYID");
		state = getIntent().getStringExtra("state");
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("业务员签名");
		title.setBackBtnVisible();
		lineItemLayout = (LinearLayout) findViewById(R.id.line_item);
		lineWaring = (LinearLayout) findViewById(R.id.line_waring);
		signDateTv = (TextView) findViewById(R.id.sign_time);
		showText = (TextView) findViewById(R.id.tv_showtext);
		showSignDateText = (TextView) findViewById(R.id.tv_showsigndatetext);
		showText.setText("1: 本人已面见过投保人及被保险人。\n2: 本人已向投保人提供销售产品的格式条款，并就条款的内容逐一向投保人进行了明确说明。\n3: 本投保单所有询问事项均根据投保人的回答内容如实填写；投保单中所涉及内容均由投保人、被保险人亲笔签名确认。");
		PalmInsureUtil.setShowDateText(showSignDateText, "", 4);
		btSave = (Button) findViewById(R.id.bt_singlebutton);
		slLayout = (ScrollView) findViewById(R.id.sl_layout);
		line_button = (LinearLayout) findViewById(R.id.line_button);
		btSave.setText("收取保费");
		width = DensityUtils.dp2px(129.0F, this);
		height = DensityUtils.dp2px(96.0F, this);
	}

	/**
	 * 调用身份证OCR识别接口
	 */
	private void takeCardPic(String cardTag) {
		// The tag is sent to the capture screen, which returns it in the result as CARD_TAG; 1205
		// is the request code.
		Intent intent = RectCard.initRectCardWithResultCode(this,
				2, cardTag);
		startActivityForResult(intent, 1205);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results whose result code is 1205 and that carry data are processed.
		if (data != null && resultCode == 1205) {
			Map<String, String> resultMap = RectCard.returnFormartResult(data);
			if (resultMap != null) {
				String s = resultMap.get("公民身份号码");
				String worksTime = resultMap.get("有效期至");
				final String picPath = resultMap.get("CUTPIC_PATH");
				String cardTagThis = resultMap.get("CARD_TAG");
				LogUtil.debug(this, "证件图片path---" + picPath);
				if (!TextUtils.isEmpty(picPath)) {
					List<InsureTypeVO> insureTypeList = insuredSignVORequest
							.getInsureTypeList();
					if (insureTypeList != null) {
						for (InsureTypeVO insureTypeVOReauest : insureTypeList) {
							if (insureTypeVOReauest != null) {
								String intInsureTypeSubType = insureTypeVOReauest
										.getInsureTypeSubtype();
								// Finds the first request type whose subtype appears in the
								// returned tag and updates the image view recorded for that tag.
								if (!TextUtils
										.isEmpty(intInsureTypeSubType)
										&& !TextUtils.isEmpty(cardTagThis)
										&& cardTagThis
												.contains(intInsureTypeSubType)) {
									final ImageView imgView = cardImageViewMap
											.get(cardTagThis);
									if (imgView != null) {
										if (cardTagThis.contains(CARD_FRONT)) {
											picPathMap.put(intInsureTypeSubType
													+ CARD_FRONT, picPath);
											showResizePic(picPath, imgView);
										} else if (cardTagThis
												.contains(CARD_BACK)) {
											// A back image is kept only when the scan returned the
											// "有效期至" field; otherwise a toast asks for the user's
											// own card and no path is stored.
											if (!TextUtils
													.isEmpty(worksTime)) {
												picPathMap.put(intInsureTypeSubType
														+ CARD_BACK, picPath);
												showResizePic(picPath,
														imgView);
											} else {
												ToastUtil
														.showShortToast(
																this,
																"请使用自己的身份证");
											}
										}
									}
									// Stops after the first matching type, even when no image view
									// was recorded for the tag.
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取图片是否都添加到map中
	 */
	private boolean checkPicAdded() {
		if (picPathMap != null) {
			LogUtil.debug(this, "needAddPicCount" + needAddPicCount
					+ "picPathMap.size()==" + picPathMap.size()
					+ "bitmapCheck" + checkBitMap());
			// Example: two agents who need cards must have exactly 4 stored paths, none of them
			// empty.
			if (needAddPicCount == picPathMap.size() && checkBitMap()) {
				return true;
			}
		}
		return false;
	}

	private boolean checkBitMap() {
		// An empty map counts as complete.
		for (Map.Entry<String, String> entry : picPathMap.entrySet()) {
			String bitmapPath = entry.getValue();
			if (TextUtils.isEmpty(bitmapPath)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 拍照
	 */
	public void takePicCamera(String imageTypeId, String imageName) {
		// Passes the name with ".jpg" added to the superclass's crop-and-zoom capture.
		takePhotoForCropAndZoom(imageTypeId, imageName + ".jpg", 300, 535, 0);
	}

	private void initData() {
		// The progress dialog stays up until onServerMessage closes it on the reply to request
		// 7040.
		ProgressDialogUtil.showStyle1Progerss(InsureAgentSignActivity.this,
				null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyId", mPolicyId);
		mapRequestVO.put("insureType", "04");
		HttpClient.requestTextSetUser(InsureAgentSignActivity.this,
				requestHandler, "7040", mapRequestVO);
	}

	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
			String savePath) {
		if (!TextUtils.isEmpty(photoName) && TextUtils.isEmpty(savePath)) {
		}
	}

	// 关闭警告按钮
	public void closeWaring(View view) {
		lineWaring.setVisibility(View.GONE);
	}

	// 保存按钮
	public void buttonClick(View view) {
		// File-id entries from an earlier attempt are removed first, so saveCountTatal counts only
		// this attempt's uploads.
		PalmInsureUtil.removeSignVOHasFileId(insuredSignVORequest);
		boolean checkPicAdded = checkPicAdded();
		if (!checkPicAdded) {
			ToastUtil.showShortToast(InsureAgentSignActivity.this,
					"图片资料不完整，请添加图片资料");
		} else {
			boolean alreadySgin = PalmInsureUtil
					.checkAgentAlreadySgin(signTextViewMap);
			if (!alreadySgin) {
				ToastUtil.showShortToast(InsureAgentSignActivity.this,
						"请您完成签名");
			} else {
				ProgressDialogUtil.showStyle1Progerss(
						InsureAgentSignActivity.this, null);
				// With no photos required, the save is sent at once; otherwise the queue is
				// rebuilt and the first file is uploaded.
				if (needAddPicCount == 0) {
					requestSaveSignData();
				} else {
					picUpLoadList();
					uploadPic();
				}
			}
		}
	}

	/**
	 * 上传图片
	 */
	public void uploadPic() {
		if (picNameList != null && picPathMap != null) {
			for (String name : picNameList) {
				LogUtil.debug(this, "当前待上传------" + name);
			}
			if (picNameList.size() > 0) {
				String picName = picNameList.get(0);
				String filePath = picPathMap.get(picName);
				String subType = "";
				String fileType = "";
				if (!TextUtils.isEmpty(picName)) {
					try {
						// If the name cannot be split, subtype and file type stay empty and the
						// upload is still sent.
						fileType = picName.split("-")[1].split(".jpg")[0];
						subType = picName.split("-")[0];
					} catch (Exception e) {
						LogUtil.debug(this, "返回fileId组装错误");

					}
				}
				LogUtil.debug(getClass(),
						"fileName is --" + picName + "---filePath--" + filePath
								+ "--filesize is--"
								+ FileUtil.getFileSize(filePath));
				HttpClient.requestInsureBigFileUpload(this, requestHandler,
						filePath, picName, fileType, mPolicyId, "03", subType);

			}
		} else {
			ProgressDialogUtil.closeDefalutProgerss();
		}
	}

	/**
	 * Queue order follows HashMap iteration, so upload order is not fixed.
	 */
	private void picUpLoadList() {
		picNameList.clear();
		for (Map.Entry<String, String> entry : picPathMap.entrySet()) {
			picNameList.add(entry.getKey());
		}

	}

	/**
	 * Decodes the whole file with BitmapFactory and shows it. It does nothing when the path is
	 * empty or the view is null.
	 */
	private void showResizePic(String savePath, ImageView imageView) {
		if (!TextUtils.isEmpty(savePath) && imageView != null) {
			Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
			imageView.setImageBitmap(showBitmap);
		}
	}

	/**
	 * Sends request 7131 with the insureType extra from the intent, with a progress dialog shown
	 * until the reply.
	 */
	private void sendSignRequest() {
		ProgressDialogUtil.showStyle1Progerss(InsureAgentSignActivity.this,
				null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("policyId", mPolicyId);
		requestVO.put("insureType", getIntent().getStringExtra("insureType"));
		HttpClient.requestTextSetUser(InsureAgentSignActivity.this,
				requestHandler, "7131", requestVO);
	}

	/**
	 * Loads the image asynchronously and sets it in the listener; an empty URL leaves the view
	 * unchanged.
	 */
	private void showPicUrl(String picUrl, final ImageView imageView) {
		if (!TextUtils.isEmpty(picUrl)) {
			HttpClient.requestImageByUrlConnection(
					InsureAgentSignActivity.this, new OnImageLoadListener() {
						@Override
						public void onLoad(Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					}, picUrl);
		}
	}

}
