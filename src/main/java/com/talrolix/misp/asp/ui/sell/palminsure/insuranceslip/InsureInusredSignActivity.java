/*
 * Drives the insured person's signing screen for one policy: it loads the signing data with
 * request "7040" (insureType "02"), builds one row per document in which the person reads,
 * optionally copies, then signs through the anysign SignatureAPI, and collects the photos the
 * response asks for. All network replies come back through onServerMessage, which chooses its
 * branch by the reply's type and server code. On save, each photo in picPathMap is uploaded on its
 * own; once one result per photo has arrived and every returned length matches the local size, the
 * file IDs are put into insuredSignVORequest and request "7039" is sent. picPathMap,
 * signTextViewMap, thisClick and the Boolean view tags are shared between the click handlers, the
 * signature callback and the save path. When state is "0", the screen only shows data that is
 * already signed.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.SignInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.InsureTypeVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignVO;
import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.asp.util.AppDataCheck;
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
import com.talrolix.misp.asp.widget.dalbelia.BankCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Photo results arrive through the base class's onPhotoBack and HTTP results through
 * onServerMessage; both run on this activity and change the same maps.
 */
public class InsureInusredSignActivity extends AbsPhotoActivity implements
		OnClickListener {
	private ImageView rolePhoto;
	private LinearLayout lineHeader, lineIdCard, lineBookSet, lineWaring;
	private RelativeLayout relBank;
	private ImageView gnederPic, idCardFront, idCardBack, imgBank;
	private TextView tvRole, tvName, tvGender, singTime, showText, sendSign,
			showSignDateText, tvPicReminder;
	private Button btSave;
	private ScrollView slLayout;
	private LinearLayout line_button;
	private Date date;
	private String mPolicyId;
	private String personIdType, personIdNum, insureName;
	private PopupWindow sharePopWindow;
	/**
	 * isSamePerson hides the portrait block and lets signing start without a portrait;
	 * isNeedIdcard adds two required pictures.
	 */
	private boolean isNeedIdcard, isSamePerson;
	/**
	 * state "0" puts the screen in view mode: stored images are shown and every input is locked.
	 */
	private String sendCode, state;
	private String organId;
	private InsuredSignResponseVO insuredSignResponseVO;
	private InsuredSignVO insuredSignVO;
	/**
	 * Built in setResponseDataShow. bookViewSet sets its sign list, the signature callback fills
	 * the images and encrypted content, and setFileToReauestVO appends the uploaded file IDs.
	 */
	private InsuredSignVO insuredSignVORequest;// 组装返回调用签名时间保存接口的请求vo
	private boolean isToBenePage;
	private int insuredAge;
	/**
	 * Expected number of pictures: +1 for the portrait when the insured is not the holder, +2 when
	 * ID pages are needed. checkPicAdded compares it with picPathMap's size.
	 */
	private int needAddPicCount = 0;
	private static final String INSURE_PIC_APCKAGENAME = "01_01";// 保存被保人图片名
	private boolean isPicUpLoading = false; // 是否已经进入图片上传请求
	/**
	 * One entry per upload reply, null for a failed one; the batch is complete when its size
	 * equals picPathMap's size.
	 */
	private List<BigFileBean> bigFileBeanList = new ArrayList<BigFileBean>();
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Keyed by upload file name such as "01_05.jpg"; filled in uploadPic and read back in
	 * chekcPicLengthOk.
	 */
	private Map<String, Long> fileLengthMap = new HashMap<String, Long>();// 本地图片长度
	/**
	 * Holds the portrait bitmap under "01_01"; it is passed to every signature and comment model.
	 */
	private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
	/**
	 * One SignatureAPI per row, keyed by insureName plus the row index, so a copy started on row 2
	 * is finished by the API stored under name+"2".
	 */
	private Map<String, SignatureAPI> apiMap = new HashMap<String, SignatureAPI>();
	/**
	 * Row i's sign view is stored under key i and its copy view under 99 - i (row 2 → 2 and 97).
	 * Keys stay distinct while there are at most 50 rows.
	 */
	private Map<Integer, TextView> signTextViewMap = new HashMap<Integer, TextView>();
	/**
	 * Key in signTextViewMap of the view whose dialog is open; the signature callback uses it to
	 * decide where the result goes.
	 */
	private int thisClick = -1;
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell front from
	 * back.
	 */
	private final int CARD_FRONT = 0x1111;// 身份证正面
	private final int CARD_BACK = 0x1112;// 身份证反面
	private final int BANK_FRONT = 0x1113;// 银行卡

	private final String HUKOUBEN_SHOUYE = "01_09";// 户口本首页文件名
	private final String HUKOUBEN_BENRENYE = "01_10";// 户口本本人页文件名

	/**
	 * Front result is stored under personIdNum and back result under "01_06.jpg"; any false makes
	 * ocrFlag return "1".
	 */
	private HashMap<String, Boolean> ocrFlagMap = new HashMap<String, Boolean>(); // 证件识别校验结果
	/**
	 * Keys are the upload file names ("01_01.jpg" portrait, "01_05"/"01_06" ID sides, "01_07"
	 * bank, "01_09"/"01_10" register pages). The key also gives the file type sent to the server.
	 */
	private Map<String, String> picPathMap = new HashMap<String, String>();// 证件图对象集合；

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_insuredsign_activity);
		// initFrom must run first because initData sends mPolicyId, and initView must bind the
		// views before the load reply can arrive.
		initFrom();
		initView();
		initData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so the lock also covers row views that bookViewSet adds to
		// viewList after the reply arrives.
		if ("0".equals(state)) {// 已经签名数据

			sendSign.setVisibility(View.GONE);
			btSave
					.setBackgroundResource(R.drawable.common_cant_clickbtbg);
			btSave.setClickable(false);
			btSave.setFocusable(false);
			for (View view : viewList) {
				view.setClickable(false);
				view.setFocusable(false);
			}
		} else {
			sendSign.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onServerMessage(Message msg) {
		// A null reply while uploading is counted as a failed upload, so the batch size still
		// moves toward picPathMap's size.
		if (msg.obj == null && isPicUpLoading) {
			// 正在请求上传图片，接收到null信息， 添加一个空对象，表示该图片上传失败。
			bigFileBeanList.add(null);
		}
		// A null reply outside an upload, or one that completes the batch, just closes the dialog.
		// A null that leaves the batch incomplete falls through and matches no branch.
		if (msg.obj == null && (!isPicUpLoading || isPicUpLoading
				&& (bigFileBeanList.size() == picPathMap.size()))) {
			ProgressDialogUtil.closeDefalutProgerss();
			return;
		}

		// Reply to the "7040" load request.
		if (msg.obj instanceof InsuredSignResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			insuredSignResponseVO = (InsuredSignResponseVO) msg.obj;
			// Any non-200 code is handed to PalmInsureUtil.checkNeedReSign together with the
			// handler.
			if (!"200".equals(insuredSignResponseVO.getCode())) {
				PalmInsureUtil.checkNeedReSign(this, insuredSignResponseVO,
						mPolicyId, requestHandler);
			} else {
				// The form is shown only after a successful load; stored photos are fetched only
				// in view mode.
				line_button.setVisibility(View.VISIBLE);
				slLayout.setVisibility(View.VISIBLE);
				setResponseDataShow();
				if ("0".equals(state)) {// 已经签名数据
					showSignInfo();
				}
			}
		} else if (msg.obj instanceof BigFileUploadResponseVO) {
			// One reply per uploaded picture. A failure is recorded as null so the completeness
			// count still advances.
			BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;

			if (!"200".equals(fileUploadVO.getCode())) {
				bigFileBeanList.add(null);
				checkFileIdCanUpLoad();
			} else {
				long fileLength = fileUploadVO.getFileLength();
				String fileName = fileUploadVO.getFileName();
				long fileId = fileUploadVO.getFileId();
				BigFileBean bean = new BigFileBean();
				bean.setFileId(fileId);
				bean.setFileLength(fileLength);
				bean.setFileName(fileName);
				bigFileBeanList.add(bean);
				checkFileIdCanUpLoad();
			}
		} else if (msg.obj instanceof MapResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if (!"200".equals(mapResponseVO.getCode())) {
				ToastUtil.showShortToast(InsureInusredSignActivity.this,
						mapResponseVO.getMessage());
			} else {
				if ("7039".equals(mapResponseVO.getServerCode())) {
					// The saved local images are deleted before the activity closes.
					PalmInsureUtil.deleteImage(picPathMap);
					finish();
				} else if ("6094".equals(mapResponseVO.getServerCode())) {
					ProgressDialogUtil.closeDefalutProgerss();
					Intent intent = new Intent(InsureInusredSignActivity.this,
							SignatureActivity.class);
					intent.putExtra("POLICYID", mPolicyId);
					startActivity(intent);
					finish();
				} else if ("7132".equals(mapResponseVO.getServerCode())) {
					// sharePopWindow was created in onClick's share branch before request "7132"
					// was sent.
					sharePopWindow.showAtLocation(slLayout,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else if ("7131".equals(mapResponseVO.getServerCode())) {
					ToastUtil.showLongToast(InsureInusredSignActivity.this,
							"发送成功");
				}
			}
		}
	}

	/**
	 * 检测bitMap 返回的list是否满足上传文件集合条件
	 */
	private void checkFileIdCanUpLoad() {
		// Does nothing until there is one result per picture in picPathMap.
		if (bigFileBeanList == null
				|| bigFileBeanList.size() != picPathMap.size()) {
			return;
		}
		LogUtil.error(this, "bigFileBeanList-----图片上传返回完成");
		// The && order matters: the length check dereferences each bean, so it runs only after the
		// null check has passed.
		if (chekcPicUpLoadOk() && chekcPicLengthOk()) {
			// After a failed check the method does not change isPicUpLoading or the cancel
			// setting.
			isPicUpLoading = false;
			ProgressDialogUtil.setCancleAble(true);
			setFileToReauestVO();
		}
	}

	/**
	 * 检查 集合内是否有null 元素
	 * 
	 * @return
	 */
	private boolean chekcPicUpLoadOk() {
		// Stops at the first null entry, closes the dialog and asks the user to upload again.
		boolean result = true;
		for (BigFileBean bean : bigFileBeanList) {
			if (bean == null) {
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(InsureInusredSignActivity.this,
						"网络返回错误，请您重新上传");
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 检查 图片上传之后， 返回的size 与本地的size 是否一致
	 * 
	 * @return
	 */
	private boolean chekcPicLengthOk() {
		boolean result = true;
		for (BigFileBean bean : bigFileBeanList) {
			long length = bean.getFileLength();
			String fileName = bean.getFileName();
			long fileId = bean.getFileId();
			LogUtil
					.debug(
							this,
							"fileid-----fileName----thisLength-------responselength-----------"
									+ fileId
									+ "----"
									+ fileName
									+ "-----"
									+ String.valueOf(fileLengthMap.get(fileName))
									+ "-----" + length);

			// Each returned length must be positive and equal the local size recorded in uploadPic
			// under the same name; a local 120000 bytes against a returned 120000 passes, a
			// returned 0 fails.
			if (TextUtils.isEmpty(fileName)
					|| !(fileLengthMap.get(fileName) == length) || length <= 0) {
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(InsureInusredSignActivity.this,
						"图片上传错误，请您重新上传");
				result = false;
				break;
			}
		}
		return result;
	}

	/** 设置返回的图片到请求体中 */
	private void setFileToReauestVO() {
		// Runs only after both checks pass, so no entry is null here.
		for (BigFileBean bean : bigFileBeanList) {
			String fileName = bean.getFileName();
			String fileId = bean.getFileId() + "";
			SignVO signVO = new SignVO();
			signVO.setFileId(fileId);
			try {
				// "01_05.jpg" splits on "_" to "05.jpg", then on the regex ".jpg" to "05", the
				// file type stored with the ID.
				signVO.setFileType(fileName.split("_")[1].split(".jpg")[0]);
				insuredSignVORequest.getInsureTypeList().get(0).getSignList()
						.add(signVO);
			} catch (Exception e) {
				LogUtil.debug(this, "返回fileId组装错误");
				// Any parse or list error stops the loop, and requestSaveSignData is not called.
				return;
			}
			LogUtil.debug(this, "fileName=====" + fileId);

		}
		requestSaveSignData();
	}

	/**
	 * 展示被保人证件、银行卡与头像照片
	 */
	private void showSignInfo() {
		// Only the first insure type is read; view mode relies on the list being non-empty.
		InsureTypeVO insureTypeVO = insuredSignResponseVO.getInsuredSignVO()
				.getInsureTypeList().get(0);
		String positiveIdCardUrl = insureTypeVO.getPositiveIdCardUrl();
		String negativeIdCardUrl = insureTypeVO.getNegativeIdCardUrl();
		String bankPicUrl = insureTypeVO.getBankPicUrl();
		String facePicUrl = insureTypeVO.getFacePicUrl();

		showPicUrl(positiveIdCardUrl, idCardFront);
		showPicUrl(negativeIdCardUrl, idCardBack);
		showPicUrl(facePicUrl, rolePhoto);
		showPicUrl(bankPicUrl, imgBank);

	}

	/**
	 * 加载网络图片并展示
	 * 
	 * @param picUrl
	 * @param imageView
	 */
	private void showPicUrl(final String picUrl, final ImageView imageView) {
		// An empty URL leaves the placeholder image as it is; otherwise the bitmap is set in the
		// listener when the download finishes.
		if (!TextUtils.isEmpty(picUrl)) {
			HttpClient.requestImageByUrlConnection(this,
					new OnImageLoadListener() {
						@Override
						public void onLoad(final Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}

					}, picUrl);
		}
	}

	/**
	 * Returns -1 when there is no response or a list is missing; otherwise it returns the sign
	 * entries over all insure types plus needAddPicCount, e.g. 3 documents and 3 pictures give 6.
	 */
	private int countTotal() {
		if (insuredSignResponseVO == null) {
			return -1;
		}
		int signCount = 0;
		try {
			List<InsureTypeVO> insureTypeList = insuredSignResponseVO
					.getInsuredSignVO().getInsureTypeList();
			int listSize = insureTypeList.size();
			for (int i = 0; i < listSize; i++) {
				List<SignVO> signList = insureTypeList.get(i).getSignList();
				int signListSize = signList.size();
				signCount = signCount + signListSize;
			}
		} catch (Exception e) {
			LogUtil.debug(this, "list is null============");
			return -1;
		}
		return signCount + needAddPicCount;
	}

	private void setResponseDataShow() {
		// Copies the reply into fields and the display, then builds insuredSignVORequest from the
		// first insure type.
		insuredSignVO = insuredSignResponseVO.getInsuredSignVO();
		if (insuredSignVO != null) {
			isToBenePage = insuredSignVO.isToBenePage();
			LogUtil.debug(this, "isToBenePage-----" + isToBenePage);
			String signDate = insuredSignVO.getSignDate();
			if (!TextUtils.isEmpty(signDate)) {
				// The parsed date is later used as the reference day in the ID expiry check.
				date = DateUtil
						.parse(signDate, DateUtil.DATE_DEFAULT_FORMAT);
			}
			sendCode = insuredSignVO.getSendCode();
			String insureType = insuredSignVO.getInsureType();
			isSamePerson = insuredSignVO.isSamePerson();
			if (isSamePerson) {
				lineHeader.setVisibility(View.GONE);
			} else {
				// Not the same person means a portrait is needed, so it counts as one more
				// required picture.
				needAddPicCount++;
			}

			String policyId = insuredSignVO.getPolicyId();
			organId = insuredSignVO.getOrganId();
			singTime.setText(signDate);
			PalmInsureUtil.setShowDateText(showSignDateText, signDate, 2);

			/** 被保人 **/
			List<InsureTypeVO> insureTypeList = insuredSignVO
					.getInsureTypeList();
			if (insureTypeList != null) {
				InsureTypeVO insureTypeVO = null;
				if (insureTypeList.size() > 0) {
					insureTypeVO = insureTypeList.get(0);
				}
				if (insureTypeVO != null) {
					insureName = insureTypeVO.getInsureName();
					String insureSex = insureTypeVO.getInsureSex();
					String insureTypeSubtype = insureTypeVO
							.getInsureTypeSubtype();
					personIdType = insureTypeVO.getCertiType();
					personIdNum = insureTypeVO.getCertiCode();
					boolean isNeedBank = insureTypeVO.isNeedBank();
					isNeedIdcard = insureTypeVO.isNeedIdcard();
					insuredAge = insureTypeVO.getAge();
					// Under 18, the two ID slots are used for household register pages instead of
					// ID card sides (see takeCardPic).
					if(insuredAge<18){
						tvPicReminder.setText("请上传被保人户口本首页及本人页影像");
					}
					tvRole.setText("被保人");
					tvName.setText(insureName);
					tvGender.setText(insureSex);
					if (!TextUtils.isEmpty(insureSex)) {
						if (insureSex.equals("先生")) {
							gnederPic
									.setImageResource(R.drawable.insure_cusinfo_insured);
						} else if (insureSex.equals("女士")) {
							gnederPic
									.setImageResource(R.drawable.insure_cusinfo_hoder);
						}
					}

					if (isNeedIdcard) {
						lineIdCard.setVisibility(View.VISIBLE);
						// The two slots are front and back, or the two register pages for a minor.
						needAddPicCount = needAddPicCount + 2;
					}

					// The request VO repeats the identifying fields of the reply with sign source
					// "01"; the sign images and file IDs are added later.
					insuredSignVORequest = new InsuredSignVO();
					insuredSignVORequest.setSignDate(signDate);
					insuredSignVORequest.setSamePerson(isSamePerson);
					insuredSignVORequest.setInsureType(insureType);
					insuredSignVORequest.setPolicyId(policyId);
					insuredSignVORequest.setOrganId(organId);
					insuredSignVORequest.setSendCode(sendCode);
					insuredSignVORequest.setToBenePage(isToBenePage);
					insuredSignVORequest
							.setSignSource("01");

					// The request always carries exactly one insure type, which bookViewSet and
					// setFileToReauestVO address with get(0).
					InsureTypeVO insureTypeVOReauest = new InsureTypeVO();
					insureTypeVOReauest.setInsureName(insureName);
					insureTypeVOReauest.setInsureSex(insureSex);
					insureTypeVOReauest.setCertiType(personIdType);
					insureTypeVOReauest
							.setInsureTypeSubtype(insureTypeSubtype);
					insureTypeVOReauest.setCertiCode(personIdNum);
					insureTypeVOReauest.setNeedBank(isNeedBank);
					insureTypeVOReauest.setNeedIdcard(isNeedIdcard);

					List<InsureTypeVO> insureTypeListRequest = new ArrayList<InsureTypeVO>();
					insureTypeListRequest.add(insureTypeVOReauest);

					insuredSignVORequest
							.setInsureTypeList(insureTypeListRequest);
					bookViewSet(insureTypeVO, insuredSignVORequest);
				}
			}
		}
	}

	private void bookViewSet(final InsureTypeVO insureTypeVO,
			final InsuredSignVO insuredSignVORequest) {
		// With a null sign list no rows are built and the request keeps no sign list.
		final List<SignVO> signList = insureTypeVO.getSignList();
		if (signList != null) {
			// Clears rows from an earlier build; the view and API maps are keyed by row index, so
			// rebuilt rows overwrite the old entries.
			lineBookSet.removeAllViews();
			List<SignVO> signVOReauestList = new ArrayList<SignVO>();

			for (int i = 0; i < signList.size(); i++) {
				// A final copy of the index so the click handlers can capture it.
				final int thisMiddleClick = i;
				final SignVO signVO = signList.get(i);
				String copySignKeyWord = signVO.getCopySignKeyWord();
				final String fileType = signVO.getFileType();
				final String fileTypeName = signVO.getFileTypeName();
				String productId = signVO.getProductId();
				String needCopyCharacter = signVO.getNeedCopyCharacter();
				String signKeyWord = signVO.getSignKeyWord();
				final boolean isNeedCopy = signVO.isNeedCopy();

				String signPicStr = signVO.getSignPicStr();
				String copyPicStr = signVO.getCopyPicStr();

				// Collects this row's request data; the signature callback later fills in its
				// images and encrypted content.
				final SignVO signVORequest = new SignVO();

				signVORequest.setCopySignKeyWord(copySignKeyWord);
				signVORequest.setFileType(fileType);
				signVORequest.setFileTypeName(fileTypeName);
				signVORequest.setProductId(productId);
				signVORequest.setNeedCopy(isNeedCopy);
				signVORequest.setSignKeyWord(signKeyWord);
				signVORequest.setNeedCopyCharacter(needCopyCharacter);

				final RelativeLayout bookItemRel = (RelativeLayout) LayoutInflater
						.from(InsureInusredSignActivity.this).inflate(
								R.layout.palminsure_sign_item, null);
				final TextView bookName = (TextView) bookItemRel
						.findViewById(R.id.tv_book_name);
				final TextView bookSign = (TextView) bookItemRel
						.findViewById(R.id.tv_book_sign);
				final TextView bookCopy = (TextView) bookItemRel
						.findViewById(R.id.tv_book_copy);

				if ("0".equals(state)) {// 展示签名图片。
					// Stored image strings of 10 characters or fewer are not decoded.
					if (!TextUtils.isEmpty(signPicStr)
							&& signPicStr.length() > 10) {
						final Bitmap signBitmap = BitmapUtil
								.getBitmapFromBase64String(signPicStr);
						PalmInsureUtil.setBitmapToTV(this, bookSign,
								signBitmap);
					}

					if (!TextUtils.isEmpty(copyPicStr)
							&& copyPicStr.length() > 10) {
						Bitmap copyBitmap = BitmapUtil
								.getBitmapFromBase64String(copyPicStr);
						PalmInsureUtil.setBitmapToTV(this, bookCopy,
								copyBitmap);
					}
				}

				// These views are disabled in view mode by onWindowFocusChanged.
				viewList.add(bookName);
				viewList.add(bookSign);
				viewList.add(bookCopy);

				bookName.setText(fileTypeName);
				// Each row view's tag is a Boolean done flag: read for the name, signed for the
				// sign view, copied for the copy view.
				bookName.setTag(false);
				bookName.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						bookName.setTextColor(0xffff7f50);
						bookName.setTag(true);
						LogUtil.debug(InsureInusredSignActivity.this,
								"书名点击=====");
						String url = signVO.getPdfLookUrl();
						Intent intent = new Intent(
								InsureInusredSignActivity.this,
								InsureBookViewActivity.class);
						intent.putExtra("URL", url);
						intent.putExtra("TITLE", fileTypeName);
						startActivity(intent);
					}
				});

				bookSign.setTag(false);
				signTextViewMap.put(thisMiddleClick, bookSign);
				bookSign.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						thisClick = thisMiddleClick;
						// Signing needs the portrait first unless the insured is the holder.
						if (!checkHearPicAdded()) {
							ToastUtil.showShortToast(
									InsureInusredSignActivity.this,
									"请将您先拍摄头像照片");
							return;
						}

						// 判断前置批注顺序。
						for (int j = 0; j < signList.size(); j++) {

							if (!signTextViewMap.containsKey(j)
									|| !signTextViewMap.containsKey(99 - j)) {
								continue;
							}
							if (j == thisMiddleClick
									|| 99 - j == thisMiddleClick) {
								continue;
							}
							TextView commonTV = signTextViewMap.get(99 - j);
							TextView signTV = signTextViewMap.get(j);
							if (((Boolean) commonTV.getTag())
									&& (!((Boolean) signTV.getTag()))) {
								String fileName = signList.get(j)
										.getFileTypeName();
								ToastUtil.showLongToast(
										InsureInusredSignActivity.this, "请先完成"
												+ fileName + "的签名");
								return;
							}
						}

						// 判断签名是否已经阅读。
						if (!((Boolean) bookName.getTag())) {
							ToastUtil.showShortToast(
									InsureInusredSignActivity.this, "请先阅读"
											+ fileTypeName + "才能进行签名");
							return;
						}

						if (isNeedCopy) {

							// 判断是否已经完成抄录。
							if (bookCopy != null
									&& (!((Boolean) bookCopy.getTag()))) {
								ToastUtil.showShortToast(
										InsureInusredSignActivity.this,
										"请先抄录，再进行签名");
								return;
							}

							if (bookCopy != null
									&& (((Boolean) bookCopy.getTag()))) {
								// A second signature after the package was built restarts the row:
								// a new API is created, the comment dialog opens again and both
								// views are reset.
								if (((Boolean) bookSign.getTag())) { // 已经生成加密包,提示是否重新操作。

									CusAlertDialogUtil
											.customerAlert(
													InsureInusredSignActivity.this,
													"已经生成加密包，重新签名需要先进行抄录，确定？",
													"确定", "取消",
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															thisClick = 99 - thisMiddleClick;
															SignatureAPI signatureAPI = initSignAndCommentSet(
																	signVO,
																	signVORequest);
															apiMap
																	.put(
																			insureName
																					+ thisMiddleClick,
																			signatureAPI);
															signatureAPI
																	.showCommentDialog(0);
															PalmInsureUtil
																	.reSetBookcopy(bookCopy);
															PalmInsureUtil
																	.resetBookSign(bookSign);
														}
													}, null);
								} else {
									// Reuses the API created by the copy click, so the signature
									// is added to the same session as the copy.
									SignatureAPI signatureAPI = apiMap
											.get(insureName + thisMiddleClick);
									signatureAPI.showSignatureDialog(0);
								}
							}
						} else {
							// 不需要抄录
							if (((Boolean) bookSign.getTag())) { // 已经生成加密包,提示是否重新操作。
								CusAlertDialogUtil
										.customerAlert(
												InsureInusredSignActivity.this,
												"已经生成加密包，是否重新签名", "确定",
												"取消", new OnClickListener() {
													@Override
													public void onClick(View v) {
														SignatureAPI signatureAPI = initSignAndCommentSet(
																signVO,
																signVORequest);
														apiMap
																.put(
																		insureName
																				+ thisMiddleClick,
																		signatureAPI);
														signatureAPI
																.showSignatureDialog(0);
														PalmInsureUtil
																.resetBookSign(bookSign);
													}
												}, null);
							} else {
								initSigntureShow(thisMiddleClick, signVO,
										signVORequest);
							}
						}
					}
				});

				// Copy views exist only for rows that need copying, so signTextViewMap has key 99
				// - i only for those rows.
				if (isNeedCopy) {// 初始化批注对话框。在点击时调取signapi 。

					bookCopy.setVisibility(View.VISIBLE);
					signTextViewMap.put(99 - i, bookCopy);
					bookCopy.setTag(false);
					bookCopy.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Set before the checks so the callback stores the result as the copy
							// image.
							thisClick = 99 - thisMiddleClick;
							LogUtil.debug(InsureInusredSignActivity.this,
									"批注点击=====");
							// The same portrait check as signing, with a different message.
							if (!checkHearPicAdded()) {
								ToastUtil.showShortToast(
										InsureInusredSignActivity.this,
										"请先拍摄手持身份证影像");
								return;
							}

							for (int j = 0; j < signList.size(); j++) {
								if (!signTextViewMap.containsKey(j)
										|| !signTextViewMap.containsKey(99 - j)) {
									continue;
								}
								if (j == thisMiddleClick
										|| 99 - j == thisMiddleClick) {
									continue;
								}
								TextView commonTV = signTextViewMap
										.get(99 - j);
								TextView signTV = signTextViewMap
										.get(j);
								if (((Boolean) commonTV.getTag())
										&& !((Boolean) signTV.getTag())) {
									String fileName = signList.get(j)
											.getFileTypeName();
									ToastUtil
											.showLongToast(
													InsureInusredSignActivity.this,
													"请先完成" + fileName + "的签名");
									return;
								}
							}

							// 校验是否已经点击阅读
							if (!((Boolean) bookName.getTag())) {
								ToastUtil.showShortToast(
										InsureInusredSignActivity.this, "请先阅读"
												+ fileTypeName + "才能进行签名");
								return;
							}

							// Copying again after both steps are done needs confirmation and
							// resets both views, because the old package no longer applies.
							if (((Boolean) bookSign.getTag())
									&& ((Boolean) bookCopy.getTag())) {
								CusAlertDialogUtil.customerAlert(InsureInusredSignActivity.this, "已经生成加密包，是否重新抄录", "确定",
										"取消", new OnClickListener() {
											@Override
											public void onClick(View v) {
												thisClick = 99 - thisMiddleClick;
												SignatureAPI signatureAPI = initSignAndCommentSet(
														signVO, signVORequest);
												signatureAPI
														.showCommentDialog(0);
												apiMap
														.put(
																insureName
																		+ thisMiddleClick,
																signatureAPI);
												PalmInsureUtil
														.reSetBookcopy(bookCopy);
												PalmInsureUtil
														.resetBookSign(bookSign);
											}
										}, null);
							} else {
								// A first copy creates a fresh API and stores it under the row key
								// for the later signature.
								SignatureAPI signatureAPI = initSignAndCommentSet(
										signVO, signVORequest);
								// 弹出批注框
								signatureAPI.showCommentDialog(0);
								apiMap.put(insureName + thisMiddleClick,
										signatureAPI);
								PalmInsureUtil.reSetBookcopy(bookCopy);
							}
						}
					});
				}

				// Each row is fixed at 50dp.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);

				params.height = DensityUtils.dp2px(50,
						InsureInusredSignActivity.this);
				// The last row's divider margins are cleared; for a minor a 36dp warning item is
				// added below it.
				if (i == signList.size() - 1 && insuredAge >= 18) {
					RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) bookItemRel
							.findViewById(R.id.line).getLayoutParams();
					paramsLine.setMargins(0, 0, 0, 0);
					lineBookSet.addView(bookItemRel, params);
				} else if (i == signList.size() - 1 && insuredAge < 18) {
					RelativeLayout insureAgeWarnLayout = (RelativeLayout) LayoutInflater
							.from(InsureInusredSignActivity.this).inflate(
									R.layout.palminsure_insuredwarning_item,
									null);

					RelativeLayout.LayoutParams paramsWarn = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					paramsWarn.setMargins(0, 0, 0, 0);
					paramsWarn.height = DensityUtils.dp2px(36,
							InsureInusredSignActivity.this);

					RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) bookItemRel
							.findViewById(R.id.line).getLayoutParams();
					paramsLine.setMargins(0, 0, 0, 0);
					lineBookSet.addView(bookItemRel, params);
					lineBookSet.addView(insureAgeWarnLayout, paramsWarn);
				} else {
					lineBookSet.addView(bookItemRel, params);
				}
				signVOReauestList.add(signVORequest);
			}
			// Replaces the request's sign list with one entry per row, in row order.
			InsureTypeVO insureTypeVORequest = insuredSignVORequest
					.getInsureTypeList().get(0);
			insureTypeVORequest.setSignList(signVOReauestList);
		}
	}

	private void initSigntureShow(int thisMiddleClick, SignVO signVO,
			SignVO signVORequest) {
		SignatureAPI signatureAPI = initSignAndCommentSet(signVO, signVORequest);
		// Stores the API under the row key so a later repeat signature can replace it.
		apiMap.put(insureName + thisMiddleClick, signatureAPI);
		signatureAPI.showSignatureDialog(0);
	}

	private SignatureAPI initSignAndCommentSet(final SignVO signVO,
			final SignVO signVORequest) {
		// Builds a SignModel with the policy as channel, OCR capture and content from sendCode,
		// plus a comment model when copying is needed and a signature model, and registers a
		// callback for the results.
		String signKeyWord = signVO.getSignKeyWord();
		String copySignKeyWord = signVO.getCopySignKeyWord();
		String needCopyCharacter = signVO.getNeedCopyCharacter();
		final boolean needCopy = signVO.isNeedCopy();

		final SignatureAPI signatureAPI = SignUtil
				.initSignApi(InsureInusredSignActivity.this);
		SignModel signModel = new SignModel();
		signModel.setChannel(mPolicyId);
		signModel.setOcrCapture(SignUtilData.modelOcr(this, mPolicyId,
				insureName));
		signModel
				.setOriginalContent(SignUtilData.modelOriginalContent(sendCode));

		List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();
		Signer signer = SignUtilData.modelSinger(insureName, personIdNum,
				Signer.SignerCardType.TYPE_IDENTITY_CARD);

		if (needCopy) {
			// The copied text is placed below its keyword with an offset of 5; the signature is
			// placed to the right of its own keyword.
			SignRule commentRule = SignUtilData.modelSignRule(copySignKeyWord,
					SignRule.KWRule.SigAlignMethod.below_keyword, 5, 0, 0);
			CommentObjModel commentObjModel = new CommentObjModel();
			commentObjModel.setCommitment(needCopyCharacter);
			// For minors, distinguishing is turned off for both the comment and the signature, and
			// the signature uses Normal input.
			if (insuredAge < 18) {
				commentObjModel.setIsdistinguish(false);
			}
			// Refreshes bitmapMap before it is passed to each model.
			SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);
			NatureCommentModel commentModel = SignUtilData.natureCommentModel(0,
					signer, commentRule, bitmapMap, commentObjModel);
			nCModelList.add(commentModel);
		}

		SignRule signRule = SignUtilData.modelSignRule(signKeyWord,
				SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 0, 0, 0);
		SignatureObjModel signatureObjModel = new SignatureObjModel();
		signatureObjModel.setTitleText(insureName);
		if (insuredAge < 18) {
			signatureObjModel.setIsdistinguish(false);
			signatureObjModel.setSignInputType(SignInputType.Normal);
		}

		SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);

		NatureCommentModel signNatureModel = SignUtilData.natureCommentModel(0,
				signer, signRule, bitmapMap, signatureObjModel);
		nCModelList.add(signNatureModel);
		signModel.setNatureCommentModels(nCModelList);

		SignUtil.sign(this, signatureAPI, signModel,
				new SignUtil.SignDataListener() {
					@Override
					public void onSignDataListener(SignResult signResult,
							String encryptStr) {

						// The same callback serves the comment and signature dialogs; thisClick
						// tells which view triggered it.
						Bitmap bitmap = signResult.signature;
						// The copy view's callback stores the bitmap as the copy image. Otherwise
						// it is stored as the signature image.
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

						TextView thisClickTextView = signTextViewMap
								.get(thisClick);
						// Marks the triggering view done and shows the bitmap in it.
						thisClickTextView.setTag(true);
						PalmInsureUtil.setBitmapToTV(
								InsureInusredSignActivity.this,
								thisClickTextView, bitmap);

						// 99 - thisClick is the partner view: the copy of a sign view, or the sign
						// view of a copy view.
						TextView ifHasOtherSignTextView = signTextViewMap
								.get(99 - thisClick);
						// 关联的签名或批注不存在或已完成时，生成加密包。
						if (ifHasOtherSignTextView == null
								|| (ifHasOtherSignTextView != null && ((Boolean) ifHasOtherSignTextView
										.getTag()))) {
							String encrypt = SignUtil
									.createEncryptFile(signatureAPI);
							// The package is built from the API's gathered data and then the API
							// is reset.
							signVORequest.setEncrptContent("ulicImage"+encrypt);
							signatureAPI.resetAPI(); // 清除缓存。
							LogUtil.debug(InsureInusredSignActivity.this,
									"设置加密对象------------------"
											+ String.valueOf(signVORequest));
							if (!TextUtils.isEmpty(encrypt)) {
								LogUtil.error("Activity中签名结果回调-------",
										encrypt);
							}
						}
					}
				});
		return signatureAPI;
	}

	private boolean checkHearPicAdded() {
		if (isSamePerson) {
			return true;
		}

		// Only the portrait path counts; other pictures are not checked here.
		String heardPath = picPathMap.get("01_01.jpg");
		if (TextUtils.isEmpty(heardPath)) {
			return false;
		}
		return true;
	}

	private void initFrom() {
		// POLICYID and state come from the launching intent; "0" state means view only.
		mPolicyId = getIntent().getStringExtra("POLICYID");
		state = getIntent().getStringExtra("state");
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("被保人签名");
		title.setBackBtnVisible();

		sendSign = (TextView) findViewById(R.id.send_sign);
		lineHeader = (LinearLayout) findViewById(R.id.line_header);
		relBank = (RelativeLayout) findViewById(R.id.rel_bank);
		lineIdCard = (LinearLayout) findViewById(R.id.line_idcard);
		lineBookSet = (LinearLayout) findViewById(R.id.line_book_set);

		tvRole = (TextView) findViewById(R.id.tv_role);
		tvName = (TextView) findViewById(R.id.tv_book_name);
		tvGender = (TextView) findViewById(R.id.tv_gender);
		tvPicReminder = (TextView) findViewById(R.id.tv_picreminder);
		

		rolePhoto = (ImageView) findViewById(R.id.img_camera);
		singTime = (TextView) findViewById(R.id.sign_time);
		gnederPic = (ImageView) findViewById(R.id.img_person);

		idCardFront = (ImageView) findViewById(R.id.img_idcard_front);
		idCardBack = (ImageView) findViewById(R.id.img_idcard_back);
		imgBank = (ImageView) findViewById(R.id.img_bank);

		idCardFront.setOnClickListener(this);
		idCardBack.setOnClickListener(this);
		imgBank.setOnClickListener(this);
		rolePhoto.setOnClickListener(this);
		sendSign.setOnClickListener(this);

		// Photo inputs and the send button are locked together with the row views in view mode.
		viewList.add(idCardFront);
		viewList.add(idCardBack);
		viewList.add(imgBank);
		viewList.add(rolePhoto);
		viewList.add(sendSign);

		btSave = (Button) findViewById(R.id.bt_singlebutton);
		slLayout = (ScrollView) findViewById(R.id.sl_layout);
		line_button = (LinearLayout) findViewById(R.id.line_button);
		btSave.setText("保存/下一步");

		lineWaring = (LinearLayout) findViewById(R.id.line_waring);
		showText = (TextView) findViewById(R.id.tv_showtext);
		showSignDateText = (TextView) findViewById(R.id.tv_showsigndatetext);
		showText
				.setText("1: 为了确保客户的权益,在签名之前请客户仔细阅读并知晓如下每一项内容！");
		// Shows the date text with an empty date until the reply supplies one.
		PalmInsureUtil.setShowDateText(showSignDateText, "", 2);

	}

	// 隐藏提示窗
	public void closeWaring(View view) {
		lineWaring.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.img_camera:
			// The portrait is cropped portrait-oriented at 300x535 under "01_01".
			takePicCamera(INSURE_PIC_APCKAGENAME, INSURE_PIC_APCKAGENAME, 300,
					535);
			break;
		case R.id.img_idcard_front:
			takeCardPic(CARD_FRONT);
			break;
		case R.id.img_idcard_back:
			takeCardPic(CARD_BACK);
			break;
		case R.id.send_sign:// 发送签名
			// "Y" sends the signing request directly. Otherwise a share popup is prepared and,
			// after confirmation, request "7132" is sent; its success reply shows the popup.
			if("Y".equals(insuredSignVO.getWxAuthentication())){
				sendSignRequest();
			}else{
				String imageType = insuredSignVO.getWxShareImageType();
				sharePopWindow = SendSignUtils.shareImg(this,imageType);
				CusAlertDialogUtil
				.customerAlert(this,insuredSignVO.getWxAuthErroMess(),"分享", "取消",
						new OnClickListener() {
					@Override
					public void onClick(View v) {
						MapRequestVO requestVO = new MapRequestVO();
						requestVO.put("policyId", mPolicyId);
						// The insure type is read from the launching intent here, not from the
						// reply.
						requestVO.put("insureType", getIntent().getStringExtra("insureType"));
						HttpClient.requestTextSetUser(InsureInusredSignActivity.this,
								requestHandler, "7132",requestVO);
					}
				},null);
			}
			break;
		case R.id.img_bank:
			takeBankPic();
			break;

		default:
			break;
		}
	}

	/** 请求发送签名 */
	private void sendSignRequest() {
		// The dialog stays open until the "7131" reply (or a null) reaches onServerMessage.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("policyId", mPolicyId);
		requestVO.put("insureType", getIntent().getStringExtra("insureType"));
		HttpClient.requestTextSetUser(this, requestHandler,
				"7131", requestVO);
	}

	/** 拍摄银行卡 */
	private void takeBankPic() {
		// The result comes back to onActivityResult with result code 1.
		Intent intent = BankCard.startRectCardForResult(this);
		startActivityForResult(intent, BANK_FRONT);

	}

	/** 拍摄身份证 */
	private void takeCardPic(int intentCode) {
		// Minors photograph the two register pages with the camera at 535x300 landscape, and the
		// result arrives in onPhotoBack; adults go through card recognition, whose result arrives
		// in onActivityResult under this request code.
		if (insuredAge < 18) {// 未成年拍摄户口本
			if (intentCode == CARD_FRONT) { // 户口本首页
				takePicCamera(HUKOUBEN_SHOUYE, HUKOUBEN_SHOUYE, 535, 300);
			} else if (intentCode == CARD_BACK) {// 户口本本人页
				takePicCamera(HUKOUBEN_BENRENYE, HUKOUBEN_BENRENYE, 535, 300);
			}

		} else { // 调取证件识别
			Intent intent = RectCard.initRectCardIntent(this,
					2);
			startActivityForResult(intent, intentCode);
		}

	}

	/**
	 * 
	 * @return 1, 表示身份证验证不通过。0 表示 身份证内容为空或者通过。
	 */
	private String ocrFlag() {
		// Returns "1" if any recorded check failed, else "0"; an empty map also gives "0".
		String result = "0";
		Set<Entry<String, Boolean>> entrySet = ocrFlagMap.entrySet();
		for (Entry<String, Boolean> entry : entrySet) {
			if (!entry.getValue()) {
				LogUtil.debug(this, "key----" + entry.getKey() + "---value---"
						+ entry.getValue());
				result = "1";
				break;
			}
		}
		return result;
	}

	/**
	 * 接收证件识别与银行卡识别结果，校验证件信息并保存图片路径。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Result code 1205 takes the card-recognition path and result code 1 takes the
			// bank-card path.
			if (resultCode == 1205) {
				Map<String, String> resultMap = RectCard
						.returnFormartResult(data);
				if (resultMap != null) {
					String certNum = resultMap.get("公民身份号码");
					String certName = resultMap.get("姓名");
					String picPath = resultMap.get("CUTPIC_PATH");
					String cardWork = resultMap.get("有效期至");
					LogUtil.debug(this, "证件图片path---" + picPath);
					if (!TextUtils.isEmpty(picPath)) {
						// Paths containing "wtImage/" are re-saved through PalmInsureUtil before
						// use.
						if(picPath.contains("wtImage/")){
							PalmInsureUtil.reSaveOpertionBitmap(this,picPath);
						}
						if (requestCode == CARD_FRONT) {
							// An expiry date read on the front slot means the back was scanned, so
							// it is rejected without storing anything.
							if (!TextUtils.isEmpty(cardWork)) {// 识别出了反面信息
								ToastUtil.showShortToast(this, "请使用您本人的证件");
								return;
							} else {
								// If number or name could not be read, the check is recorded as
								// failed but the picture is still kept.
								if (TextUtils.isEmpty(certNum)
										|| TextUtils.isEmpty(certName)) {
									// 判断身份正面OCR识别失败
									ocrFlagMap.put(personIdNum, false);
								} else {// 判断身份证信息无法匹配到的本人的身份证
									// 2：判断身份证验证结果
									if (certNum.equals(personIdNum)
											&& certName.equals(insureName)) {
										ocrFlagMap.put(personIdNum, true);
									} else {
										ToastUtil.showShortToast(this,
												"请使用您本人的证件");
										return;
									}
								}
								picPathMap.put("01_05.jpg",
										picPath);
								showResizePic(picPath, idCardFront);
							}
						} else if (requestCode == CARD_BACK) {
							// 反面不应识别出号码或姓名
							if (!TextUtils.isEmpty(certNum)
									|| !TextUtils.isEmpty(certName)) {
								ToastUtil.showShortToast(this, "请使用您本人的证件");
								return;
							}

							// An unreadable expiry is recorded as failed, but the picture is kept.
							if (TextUtils.isEmpty(cardWork)) {
								// 判断身份反面OCR识别失败
								ocrFlagMap.put("01_06.jpg", false);
							} else {
								if (AppDataCheck.isDate(cardWork)) {
									// 证件有效期不得早于签名日期。
									Date dateTo = DateUtil.parse(cardWork,
											DateUtil.DATE_DEFAULT_FORMAT);
									Date signDay = date != null ? date : new Date();
									int haveDays = DateUtil.getIntervalDays(
											signDay, dateTo);
									// haveDays is only logged; the decision uses before().
									LogUtil.debug(this, "证件天数--------"
											+ haveDays);
									// An expiry before the signing date (today when none is
									// given) fails. Non-date text passes only if it contains "长期".
									if (dateTo.before(signDay)) {
										ocrFlagMap.put("01_06.jpg", false);
									} else {
										ocrFlagMap.put("01_06.jpg", true);
									}
								} else {
									if (cardWork.contains("长期")) {
										ocrFlagMap.put("01_06.jpg", true);
									} else {
										ocrFlagMap.put("01_06.jpg", false);
									}
								}
							}
							picPathMap.put("01_06.jpg",
									picPath);
							showResizePic(picPath, idCardBack);
						}
					}
				}
			} else if (resultCode == 1) {
				Map<String, String> resultMap = BankCard.returnFormartResult(
						InsureInusredSignActivity.this, data);
				if (resultMap != null) {
					String picPath = BankCard.returnPicPaht(data);
					if (!TextUtils.isEmpty(picPath)) {
						if(picPath.contains("wtImage/")){
							PalmInsureUtil.reSaveOpertionBitmap(this,picPath);
						}
						// The bank picture is stored as "01_07.jpg" and is included in the upload
						// loop.
						picPathMap.put("01_07.jpg", picPath);
					}
				}
			}
		}
	}

	/*
	 * 完整性检测，检测是否所有需要照片已经存入集合，并且图片路径是否正常使用。
	 */
	private boolean checkPicAdded() {
		if (null != picPathMap) {
			LogUtil.debug(InsureInusredSignActivity.this, "needAddPicCount"
					+ needAddPicCount + "picPathMap.size()==" + picPathMap.size()
					+ "bitmapCheck" + checkBitMap());
			// The count must match exactly: needAddPicCount 3 needs exactly three entries, for
			// example "01_01", "01_05" and "01_06".
			if (needAddPicCount == picPathMap.size() && checkBitMap()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断照片是否存在。
	 * 
	 * @return
	 */
	private boolean checkBitMap() {
		Set<Entry<String, String>> entrySet = picPathMap.entrySet();
		for (Entry<String, String> entry : entrySet) {
			String bitmapPath = entry.getValue();
			// Only checks that each stored path is non-empty; the file itself is not opened.
			if (TextUtils.isEmpty(bitmapPath)) {
				return false;
			}
		}
		return true;
	}

	public void takePicCamera(String imageTypeId, String imageName, int width,
			int height) {
		// ".jpg" is appended so the names that come back to onPhotoBack match the picPathMap keys;
		// every photo gets the watermark drawable.
		takePhotoForCropAndZoom(imageTypeId, imageName + ".jpg", width, height,
				R.drawable.palminusre_watermark);
	}

	private void initData() {
		// The dialog stays open until the "7040" reply (or a null) arrives.
		ProgressDialogUtil.showStyle1Progerss(this, null);

		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyId", mPolicyId);
		mapRequestVO.put("insureType", "02");// "02"标识被保人,
		HttpClient.requestTextSetUser(this, requestHandler,
				"7040", mapRequestVO);
	}

	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
			String savePath) {

		LogUtil.debug(this, "moduleName, photoName, savePath----" + moduleName
				+ "--" + photoName + "--" + savePath);
		if (!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)) {
			// The portrait also goes into bitmapMap under "01_01" so later signature models
			// receive it.
			if (photoName.equals("01_01.jpg")) {
				bitmapMap.put("01_01", bitmap);
				picPathMap.put("01_01.jpg", savePath);
				showResizePic(savePath, rolePhoto);
			} else if (photoName.equals("01_09.jpg")) {
				picPathMap.put("01_09.jpg", savePath);
				showResizePic(savePath, idCardFront);
			} else if (photoName.equals("01_10.jpg")) {
				picPathMap.put("01_10.jpg", savePath);
				showResizePic(savePath, idCardBack);
			}
		}
	}

	// 按钮click
	public void buttonClick(View view) {
		// In view mode the button only closes the screen.
		if ("0".equals(state)) {// 查询已经签名数据
			finish();
		} else {// 选择保存与签名发送。

			ProgressDialogUtil.showStyle1Progerss(this, null);

			// Removes the file entries added by an earlier attempt and empties the result list, so
			// a retry does not duplicate IDs or count old replies.
			PalmInsureUtil.removeSignVOHasFileId(insuredSignVORequest); // 清除已经添加的图片。
			bigFileBeanList.clear();
			if (!checkPicAdded()) {
				ToastUtil.showShortToast(this, "图片资料不完整，请添加图片资料");
				ProgressDialogUtil.closeDefalutProgerss();
				return;
			}

			if (!PalmInsureUtil.checkAlreadySgin(signTextViewMap)) {
				ToastUtil.showShortToast(this, "请您完成签名");
				ProgressDialogUtil.closeDefalutProgerss();
				return;
			}

			// Without photos the save goes out at once; otherwise the dialog cannot be cancelled
			// while the uploads run.
			if (needAddPicCount == 0) {// 无需添加图片
				requestSaveSignData();
			} else {
				ProgressDialogUtil.setCancleAble(false);
				isPicUpLoading = true;
				uploadPic();
			}
		}
	}

	// 保存已经签名数据
	private void requestSaveSignData() {
		InsuredSignRequestVO vo = new InsuredSignRequestVO();
		// The ID check result is taken at save time, so the latest recognition results are sent.
		insuredSignVORequest.setOcrFlag(ocrFlag());
		vo.setInsuredSignVO(insuredSignVORequest);
		HttpClient.requestTextSetUser(this, requestHandler,
				"7039", vo);
	}

	/**
	 * 上传已选择的全部图片。
	 */
	public void uploadPic() {
		Set<Entry<String, String>> entrySet = picPathMap.entrySet();
		for (Entry<String, String> picPathEntry : entrySet) {
			String picName = picPathEntry.getKey();
			String filePath = picPathEntry.getValue();
			LogUtil.debug(this, "当前上传picName----filePath--" + picName + "----"
					+ filePath);
			String fileType = "";
			if (!TextUtils.isEmpty(picName)) {
				try {
					// Same derivation as setFileToReauestVO: "01_07.jpg" gives "07"; a failure
					// leaves the type empty but the upload is still sent.
					fileType = picName.split("_")[1].split(".jpg")[0];
				} catch (Exception e) {
					LogUtil.debug(this, "返回fileId组装错误");
				}
			}

			// The local size is recorded under the picture name so chekcPicLengthOk can compare it
			// with the size the server returns.
			long fileSize = FileUtil.getFileSize(filePath);
			fileLengthMap.put(picName, fileSize);

			LogUtil.debug(getClass(), "fileName is --" + picName + "---filePath--"
					+ filePath + "--filesize is--" + fileSize);
			// One request per picture; each reply arrives separately in onServerMessage as a
			// BigFileUploadResponseVO or null.
			HttpClient.requestInsureBigFileUpload(
					InsureInusredSignActivity.this, requestHandler, filePath,
					picName, fileType, mPolicyId, "02", "01");
		}
	}

	/**
	 * 展示本地图片
	 * 
	 * @param savePath
	 * @param imageView
	 */
	private void showResizePic(String savePath, ImageView imageView) {
		if (!TextUtils.isEmpty(savePath) && null != imageView) {
			// Decodes the whole file at full size for display.
			Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
			imageView.setImageBitmap(showBitmap);
		}
	}

}
