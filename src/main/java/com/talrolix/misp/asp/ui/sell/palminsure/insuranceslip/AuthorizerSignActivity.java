/*
 * Runs one authorizer's signing step for a policy: it loads the signing data, shows one row per
 * document to read, copy and sign, collects photos, uploads them and submits the signed result.
 * initFrom reads the policy id and state from the intent, initView binds the views, and initData
 * sends request "7040"; every reply comes back through onServerMessage, which dispatches on the
 * reply's type. A successful load fills insuredSignVORequest and builds the document rows; the
 * SignatureAPI callbacks then write each row's signature and copy pictures into that request.
 * buttonClick checks that pictures and signatures are complete and uploads every entry of
 * picPathMap, collecting the replies in bigFileBeanList. When every reply is in and valid, the
 * file ids are added to the request and it is sent as "7039". A state of "0" shows stored
 * signatures and pictures and disables the controls.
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

public class AuthorizerSignActivity extends AbsPhotoActivity implements
		View.OnClickListener {
	private LinearLayout lineHeader;//客户详细信息
	private RelativeLayout relBank;
	private LinearLayout lineIdCard;
	private LinearLayout lineBookSet;
	private TextView singTime,tvPicReminder;
	private ImageView gnederPic,rolePhoto;
	private ImageView idCardFront;
	private ImageView idCardBack;
	private ImageView imgBank;
	private TextView sendSign,tvRole;
	private Button btSave;
	private TextView tvName,tvGender;
	private LinearLayout lineWaring;
	private TextView showText,showSignDateText;
	/**
	 * Number of photos the user must supply before saving. setResponseDataShow adds 1 for the head
	 * photo and 2 more when ID pages are needed, so the result is 1 or 3. checkPicAdded compares
	 * it with picPathMap.size().
	 */
	private int needAddPicCount = 0;
	private LinearLayout line_button;
	/**
	 * True from the start of uploadPic until the replies pass both checks; while true, a reply
	 * with a null object counts as one failed upload.
	 */
	private boolean isPicUpLoading = false;
	/**
	 * One entry per upload reply, in arrival order, with null for a failed one; the round is
	 * complete when its size equals picPathMap.size().
	 */
	private List<BigFileBean> bigFileBeanList = new ArrayList<BigFileBean>();	
	private ScrollView slLayout;
	/**
	 * Every view the user can tap, collected so onWindowFocusChanged can disable them all in state
	 * "0".
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Local file size of each picture at upload time, keyed by picture name; chekcPicLengthOk
	 * compares it with the length the server reports.
	 */
	private Map<String, Long> fileLengthMap = new HashMap<String, Long>();
	/**
	 * Holds the head photo bitmap under INSURE_PIC_APCKAGENAME and is handed to every signature
	 * and comment model built in initSignAndCommentSet.
	 */
	private Map<String,Bitmap> bitmapMap = new HashMap<String,Bitmap>();
	/**
	 * SignatureAPI per row, keyed by insureName plus row index, so a signature made after a copy
	 * goes into the same API instance as that copy.
	 */
	private Map<String,SignatureAPI> apiMap = new HashMap<String,SignatureAPI>();
	/**
	 * Row i's sign view is stored under key i and its copy view under 99 - i. For example, row 2
	 * uses keys 2 and 97. The two key ranges stay apart for up to 50 rows.
	 */
	private Map<Integer,TextView> signTextViewMap = new HashMap<Integer,TextView>();
	private PopupWindow sharePopWindow;
	/**
	 * Key into signTextViewMap of the view whose dialog is open; the sign callback reads it to
	 * decide where the result goes.
	 */
	private int thisClick = -1;  //区别当前补签哪本书
	/**
	 * Selectors passed to takeCardPic and checked again in onActivityResult; BANK_FRONT is the
	 * request code for the bank card scan.
	 */
	private final int CARD_FRONT = 0x1111;
	private final int CARD_BACK = 0x1112;
	private final int BANK_FRONT = 0x1113;
	/**
	 * Image type ids that also serve as file name stems: "01_09" is saved as "01_09.jpg", and the
	 * part after the underscore, "09", becomes the file type on upload.
	 */
	private final String HUKOUBEN_SHOUYE = "01_09";
	private final String HUKOUBEN_BENRENYE = "01_10";
	private static final String INSURE_PIC_APCKAGENAME = "01_01";//被保人照片id
	
	private String mPolicyId;//保单号
	private int insuredAge;
	private String insureName;
	private String personIdType;
	private String personIdNum;
	private boolean isToBenePage;
	private String organId;//机构代码
	private boolean isSamePerson;
	private boolean isNeedIdcard;
	/**
	 * Server value copied into the request and used as the original content of every signing
	 * model.
	 */
	private String sendCode;
	/**
	 * Sign date parsed from the response; null when the response had none.
	 */
	private Date date;
	/**
	 * Intent extra; "0" switches the screen to showing stored data with disabled controls.
	 */
	private String state;
	
	
	
	/**
	 * Last load reply; its nested InsuredSignVO is kept in insuredSignVO, and insuredSignVORequest
	 * is the one request built from it and sent on save.
	 */
	private InsuredSignResponseVO insuredSignResponseVO;
	private InsuredSignVO insuredSignVO;
	private InsuredSignVO insuredSignVORequest;
	
	/**
	 * OCR result per document; any false value makes ocrFlag return "1".
	 */
	private HashMap<String, Boolean> ocrFlagMap = new HashMap<String, Boolean>();
	/**
	 * Picture file name to local path. Its size decides both completeness and how many uploads and
	 * replies a save round has.
	 */
	private Map<String, String> picPathMap = new HashMap<String, String>();
	
	
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_insuredsign_activity);
		// initFrom must run before initData because the load request needs mPolicyId, and initView
		// must bind the views before any reply tries to fill them.
		initFrom();
		initView();
		initData();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, so the read-only state is applied again after returning from
		// a dialog or another screen.
		if("0".equals(state)){
			sendSign.setVisibility(View.GONE);
			btSave.setBackgroundResource(R.drawable.common_cant_clickbtbg);
			btSave.setClickable(false);
			btSave.setFocusable(false);
			for (View view : viewList) {
				view.setClickable(false);
				view.setFocusable(false);
			}
		}else{
			sendSign.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onServerMessage(Message msg) {
		// A null object means a request failed. During an upload it is recorded as a failed entry,
		// and the progress dialog closes once the count is complete. For example, with 3 pictures,
		// 2 replies and then a null, the size reaches 3. If the count is not yet complete, none of
		// the type branches below match null and nothing else happens.
		if(msg.obj == null){
			if(isPicUpLoading){
				bigFileBeanList.add(null);
			}
			if (!isPicUpLoading || (isPicUpLoading && (bigFileBeanList.size() == picPathMap.size()))) {
				ProgressDialogUtil.closeDefalutProgerss();
				return;
			}
		}
		
		if(msg.obj instanceof InsuredSignResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			insuredSignResponseVO = (InsuredSignResponseVO) msg.obj;
			
			
			// Non-"200" load replies are handed to PalmInsureUtil.checkNeedReSign; on success the
			// content becomes visible and the rows are built.
			if(!"200".equals(insuredSignResponseVO.getCode())){
				PalmInsureUtil.checkNeedReSign(this, insuredSignResponseVO, mPolicyId, requestHandler);
			}else{
				line_button.setVisibility(View.VISIBLE);
		    	slLayout.setVisibility(View.VISIBLE);
		    	setResponseDataShow();
		    	// State "0" also loads the stored ID, bank and face pictures into their image
		    	// views.
		    	if("0".equals(state)){
					showSignInfo();
				}
			}

		}else if(msg.obj instanceof BigFileUploadResponseVO){
			// Each upload reply adds exactly one entry, success or not, so the count still
			// advances toward picPathMap.size().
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
			
		}else if(msg.obj instanceof MapResponseVO){
			// Map replies cover the save ("7039"), send ("7131") and share ("7132") requests, plus
			// server code "6094".
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if(!"200".equals(mapResponseVO.getCode())){
				ToastUtil.showShortToast(this, mapResponseVO.getMessage());
			}else if("7039".equals(mapResponseVO.getServerCode())){
				PalmInsureUtil.deleteImage(picPathMap);
				finish();
				
			}else if("6094".equals(mapResponseVO.getServerCode())){
				ProgressDialogUtil.closeDefalutProgerss();
				Intent intent = new Intent(this, SignatureActivity.class);
		    	intent.putExtra("POLICYID", mPolicyId);
		    	startActivity(intent);
		    	finish();
			}else if("7132".equals(mapResponseVO.getServerCode())){
				// sharePopWindow was created in onClick's send branch before request "7132" was
				// sent, so it exists when this reply arrives.
				sharePopWindow.showAtLocation(slLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else if("7131".equals(mapResponseVO.getServerCode())){
				ToastUtil.showLongToast(this, "发送成功");
			}
			
		}
		
		
	}
	

	/**
	 * Does nothing until every picture has a reply. Then it requires no failed replies and
	 * matching lengths before leaving upload mode and building the request.
	 */
	private void checkFileIdCanUpLoad() {
		if(bigFileBeanList != null && (bigFileBeanList.size() == picPathMap.size())){
			LogUtil.error(this, "bigFileBeanList-----图片上传返回完成");
			
			if(chekcPicUpLoadOk() && chekcPicLengthOk()){
				isPicUpLoading = false;
				ProgressDialogUtil.setCancleAble(true);
				setFileToReauestVO();
			}
		}
	}
	
	/**
	 * Returns false at the first null entry, that is, a failed upload, after closing the progress
	 * dialog and telling the user to upload again.
	 */
	private boolean chekcPicUpLoadOk() {
		for (BigFileBean bean : bigFileBeanList) {
			if(bean == null){
		    	ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(this, "网络返回错误，请您重新上传");
				return false;
		    }
		}
		return true;
	}
	/**
	 * Each reply must carry a file name, a positive length, and the same length that uploadPic
	 * measured locally for that name. For example, a local size of 120345 needs a reply length of
	 * 120345.
	 */
	private boolean chekcPicLengthOk() {
		for (BigFileBean bean : bigFileBeanList) {
			long length = bean.getFileLength();
			String fileName = bean.getFileName();
			long fileId  = bean.getFileId();
			LogUtil.debug(this, "fileid-----fileName----thisLength-------responselength-----------"+fileId+"----"+fileName+"-----"+String.valueOf(fileLengthMap.get(fileName))+"-----"+length);
			    if (TextUtils.isEmpty(fileName)
						|| fileLengthMap.get(fileName) != length 
						|| length <= 0) {
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, "图片上传错误，请您重新上传");
					return false;
				}
		}
		return true;
	}
	/**
	 * Turns each reply into a SignVO holding only the file id and type. The type is taken from the
	 * name: "01_05.jpg" splits at "_" into "05.jpg", then at ".jpg" into "05". Any failure returns
	 * before sending, so nothing is saved that round.
	 */
	private void setFileToReauestVO() {
		for (BigFileBean bean : bigFileBeanList) {
			String fileType = "";
			String fileName = bean.getFileName();
			String fileId = ""+bean.getFileId();
			SignVO signVO = new SignVO();
			signVO.setFileId(fileId);
			try {
				
				fileType = fileName.split("_")[1].split(".jpg")[0];
				signVO.setFileType(fileType);
				
				// Appended to the sign list of the only InsureTypeVO, next to the document entries
				// built by bookViewSet.
				insuredSignVORequest.getInsureTypeList().get(0).getSignList().add(signVO);
			} catch (Exception e) {
				LogUtil.debug(this, "返回fileId组装错误");
				return;
			}
			LogUtil.debug(this, "fileName====="+fileId);
		}
		requestSaveSignData();
	}
	
	
	
	private int countTotal() {
		if (insuredSignResponseVO == null) {
			return -1;
		}
		int signCount = 0;
		try {
			List<InsureTypeVO> insureTypeList = insuredSignResponseVO
					.getInsuredSignVO().getInsureTypeList();

			for (int i = 0; i < insureTypeList.size(); i++) {
				InsureTypeVO insureTypeVO = insureTypeList.get(i);
				List<SignVO> signList = insureTypeVO.getSignList();
				signCount = signCount + signList.size();
			}
		
		} catch (Exception e) {
			LogUtil.debug(this, "list is null============");
			return -1;
		}
		return signCount + needAddPicCount;
	}

	

	private void setResponseDataShow() {
		// Copies the reply's header fields into fields, shows them, and builds
		// insuredSignVORequest. Only the first insure type is used.
		insuredSignVO = insuredSignResponseVO.getInsuredSignVO();
		
		if(insuredSignVO!=null){
			isToBenePage = insuredSignVO.isToBenePage();
			LogUtil.debug(this, "isToBenePage-----"+isToBenePage);
			String signDate = insuredSignVO.getSignDate();
			if(!TextUtils.isEmpty(signDate)){
				date = DateUtil.parse(signDate, DateUtil.DATE_DEFAULT_FORMAT);
			}
			
			sendCode = insuredSignVO.getSendCode();//获取服务器随机数
			String insureType = insuredSignVO.getInsureType();//被保人签名标记
			isSamePerson = insuredSignVO.isSamePerson();//投被保人是否同一人
			// Counts the head photo; with the ID pages added below the total becomes 3.
			needAddPicCount++;//头像照片
			String policyId = insuredSignVO.getPolicyId();
			organId = insuredSignVO.getOrganId();
			
			singTime.setText(signDate);
			PalmInsureUtil.setShowDateText(showSignDateText, 
					signDate, 2);//设置显示签名日期
			
			List<InsureTypeVO> insureTypeList =insuredSignVO.getInsureTypeList();
			
			if(insureTypeList!=null){
				InsureTypeVO insureTypeVO = null;
				if(insureTypeList.size()>0){
					insureTypeVO = insureTypeList.get(0);
				}
				if(insureTypeVO!=null){
					insureName = insureTypeVO.getInsureName();
					String insureSex = insureTypeVO.getInsureSex();
					String insureTypeSubtype = insureTypeVO.getInsureTypeSubtype();
					
					personIdType = insureTypeVO.getCertiType();
					personIdNum = insureTypeVO.getCertiCode();
					boolean isNeedBank = insureTypeVO.isNeedBank();
					isNeedIdcard = insureTypeVO.isNeedIdcard();
					insuredAge = insureTypeVO.getAge();
					
					tvPicReminder.setText("请上传授权人户口本首页及被保人页影像");
					tvRole.setText("授权人");
					tvName.setText(insureName);
					tvGender.setText(insureSex);
					if(!TextUtils.isEmpty(insureSex)){
						if(insureSex.equals("先生")){
							gnederPic.setImageResource(R.drawable.insure_cusinfo_insured);
						}else if(insureSex.equals("女士")){
							gnederPic.setImageResource(R.drawable.insure_cusinfo_hoder);
						}
					}
					
					// Two extra pictures, the household register first page and personal page, are
					// then required.
					if(isNeedIdcard){
						lineIdCard.setVisibility(View.VISIBLE);
						needAddPicCount = needAddPicCount + 2;
					}
					
					//创建唯一request
					insuredSignVORequest = new InsuredSignVO();
					insuredSignVORequest.setSignDate(signDate);
					insuredSignVORequest.setSamePerson(isSamePerson);
					insuredSignVORequest.setInsureType(insureType);
					insuredSignVORequest.setPolicyId(policyId);
					insuredSignVORequest.setOrganId(organId);
					insuredSignVORequest.setSendCode(sendCode);
					insuredSignVORequest.setToBenePage(isToBenePage);
					insuredSignVORequest.setSignSource("01");
					
					InsureTypeVO insureTypeVOReauest = new InsureTypeVO();
					insureTypeVOReauest.setInsureName(insureName);
					insureTypeVOReauest.setInsureSex(insureSex);
					insureTypeVOReauest.setCertiType(personIdType);
					insureTypeVOReauest.setInsureTypeSubtype(insureTypeSubtype);
					insureTypeVOReauest.setCertiCode(personIdNum);
					insureTypeVOReauest.setNeedBank(isNeedBank);
					insureTypeVOReauest.setNeedIdcard(isNeedIdcard);
					
					List<InsureTypeVO> insureTypeListRequest = new ArrayList<InsureTypeVO>();
					insureTypeListRequest.add(insureTypeVOReauest);

					insuredSignVORequest.setInsureTypeList(insureTypeListRequest);
			
					bookViewSet(insureTypeVO,insuredSignVORequest);
				}
			}
		}
	}
	/**
	 * 补签情况下:显示已签名数据
	 */
	private void showSignInfo() {
		// Reads the first insure type directly, so it expects the list to be non-empty; showPicUrl
		// ignores empty URLs.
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
	 * Builds one row per SignVO with a name, sign and copy view. Each row gets a request SignVO
	 * that copies the descriptive fields but none of the pictures. At the end, the collected
	 * request list replaces the request's sign list.
	 */
	private void bookViewSet(final InsureTypeVO insureTypeVO, 
			final InsuredSignVO insuredSignVORequest) {
		final List<SignVO> signList = insureTypeVO.getSignList();
		if (signList != null) {
			// Clears old rows so a repeated load does not add them twice.
			lineBookSet.removeAllViews();
			List<SignVO> signVOReauestList = new ArrayList<SignVO>();
			for (int i = 0; i < signList.size(); i++) {
				final int thisMiddleClick = i;
				final SignVO signVO = signList.get(i);
				final String copySignKeyWord = signVO.getCopySignKeyWord();
				final String fileType = signVO.getFileType();
				final String fileTypeName = signVO.getFileTypeName();
				final String productId = signVO.getProductId();
				final String needCopyCharacter = signVO.getNeedCopyCharacter();
				final String signKeyWord = signVO.getSignKeyWord();
				final boolean isNeedCopy = signVO.isNeedCopy();
				final String signPicStr = signVO.getSignPicStr();//已签名--签名图片
				final String copyPicStr = signVO.getCopyPicStr();//已签名--抄录图片
				
				
				final SignVO signVORequest = new SignVO();
				signVORequest.setCopySignKeyWord(copySignKeyWord);
				signVORequest.setFileType(fileType);
				signVORequest.setFileTypeName(fileTypeName);
				signVORequest.setProductId(productId);
				signVORequest.setNeedCopy(isNeedCopy);
				signVORequest.setSignKeyWord(signKeyWord);
				signVORequest.setNeedCopyCharacter(needCopyCharacter);

				final RelativeLayout bookItemRel = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.palminsure_sign_item, null);
				final TextView bookName = (TextView) bookItemRel
						.findViewById(R.id.tv_book_name);
				final TextView bookSign = (TextView) bookItemRel
						.findViewById(R.id.tv_book_sign);
				final TextView bookCopy = (TextView) bookItemRel
						.findViewById(R.id.tv_book_copy);
				
				//---------------------------------------------------------  显示签名
				if("0".equals(state)){
					// Only strings longer than 10 characters are decoded as stored Base64
					// pictures.
					if(!TextUtils.isEmpty(signPicStr) && signPicStr.length() > 10){
		        		Bitmap signBitmap = BitmapUtil.getBitmapFromBase64String(signPicStr);
		        		PalmInsureUtil.setBitmapToTV(this,bookSign, signBitmap);
		        	}
					if(!TextUtils.isEmpty(copyPicStr) && copyPicStr.length() > 10){
						Bitmap copyBitmap = BitmapUtil.getBitmapFromBase64String(copyPicStr);
						PalmInsureUtil.setBitmapToTV(this,bookCopy, copyBitmap);
					}
				}
				
				viewList.add(bookName);
				viewList.add(bookSign);
				viewList.add(bookCopy);
				
				bookName.setText(fileTypeName);
				// Tag false means not read yet; the click below sets it to true, which unlocks
				// signing for this row.
				bookName.setTag(false);
				bookName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bookName.setTextColor(0xffff7f50);
						bookName.setTag(true);
						LogUtil.debug(AuthorizerSignActivity.this, "书名点击=====");
						String url = PalmInsureUtil.getReaderPath(
								AuthorizerSignActivity.this, fileType,
								productId,mPolicyId);
						Intent intent = new Intent(AuthorizerSignActivity.this,
								InsureBookViewActivity.class);
						intent.putExtra("URL", url);
						intent.putExtra("TITLE", fileTypeName);
						startActivity(intent);

					}
				});
				// The sign and copy tags mean done; the signing callback sets them to true.
				bookSign.setTag(false);
				signTextViewMap.put(thisMiddleClick, bookSign);
				
				bookSign.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records the row's sign key before any dialog opens.
						thisClick = thisMiddleClick;
						if (!checkHearPicAdded()) {
							ToastUtil.showShortToast(
									AuthorizerSignActivity.this, "请将您先拍摄头像照片");
						} else {
							// Blocks signing while any other row that needs a copy has its copy
							// done but not its signature. For example, if row 1 is copied (key 98
							// true) but not signed (key 1 false), tapping row 0 shows row 1's
							// name. Rows without a copy view fail containsKey(99 - j) and are
							// skipped.
							for (int j = 0; j < signList.size(); j++) {
								boolean containsBookSign = signTextViewMap.containsKey(j);
								boolean containsBookCopy = signTextViewMap.containsKey(99 - j);
								if (containsBookSign && containsBookCopy) {
									if(j != thisMiddleClick && 99 - j != thisMiddleClick){
										TextView commonTV = signTextViewMap.get(99 - j);
										TextView signTV = signTextViewMap.get(j);
										if((Boolean)commonTV.getTag() && !(Boolean)signTV.getTag()){
											
											String fileName = signList.get(j).getFileTypeName();
											ToastUtil.showLongToast(AuthorizerSignActivity.this, "请先完成"+fileName+"的签名");
											return;
										}
									}
								}
							}
							if ((Boolean) bookName.getTag()) {
								// A copy row must be copied before it is signed. If both are
								// already done, confirming starts over with a new API, the copy
								// dialog, and both views reset.
								if (isNeedCopy) {
									if (bookCopy != null
											&& ((Boolean) bookCopy.getTag())) {
										if ((Boolean) bookSign.getTag()) {
											CusAlertDialogUtil.customerAlert(
													AuthorizerSignActivity.this,
													"已经生成加密包，重新签名需要先进行抄录，确定？",
													"确定",
													"取消",
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// Points at the copy key because the comment dialog
															// opens first.
															thisClick = 99 - thisMiddleClick;
															SignatureAPI signatureAPIAll = initSignAndCommentSet(signVO,signVORequest);
															apiMap.put(insureName+thisMiddleClick,signatureAPIAll);
															signatureAPIAll.showCommentDialog(0);
															PalmInsureUtil.reSetBookcopy(bookCopy);
															PalmInsureUtil.resetBookSign(bookSign);
														}
													}, null);
										} else {
											// The copy is done but the signature is not: this
											// reuses the API stored when copying, so the encrypted
											// package holds both.
											apiMap.get(insureName+thisMiddleClick).showSignatureDialog(0);
										}

									} else if (bookCopy != null && !((Boolean) bookCopy.getTag())) {
										ToastUtil.showShortToast(
												AuthorizerSignActivity.this,
												"请先抄录，再进行签名");
									}
								} else {
									// A row with no copy: if it is already signed, confirming
									// re-signs with a fresh API.
									if ((Boolean) bookSign.getTag()) {

										CusAlertDialogUtil.customerAlert(
												AuthorizerSignActivity.this,
												"已经生成加密包，是否重新签名", "确定",
												"取消",
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														SignatureAPI signatureAPIAll = initSignAndCommentSet(signVO,
																signVORequest);
														apiMap.put(insureName+thisMiddleClick,
																signatureAPIAll);
														signatureAPIAll.showSignatureDialog(0);
														PalmInsureUtil.resetBookSign(bookSign);
													}
												}, null);
									} else{
										// 直接签名
										initSigntureShow(thisMiddleClick,signVO,
														signVORequest);
									}

								}
							} else {
								ToastUtil.showShortToast(
										AuthorizerSignActivity.this, "请先阅读"
												+ fileTypeName + "才能进行签名");
							}

						}
					}
				});
				// The copy view exists only for rows that need a copy, stored under 99 - i.
				if(isNeedCopy){
					bookCopy.setVisibility(View.VISIBLE);
					signTextViewMap.put(99-i, bookCopy);
					bookCopy.setTag(false);
					bookCopy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The copy callback will look up this copy key.
							thisClick = 99 - thisMiddleClick;
							LogUtil.debug(AuthorizerSignActivity.this,
									"批注点击=====");

							if (!checkHearPicAdded()) {
								ToastUtil.showShortToast(
										AuthorizerSignActivity.this, "请您先拍摄头像照片");
							} else {
								for (int j = 0; j < signList.size(); j++) {
									boolean containsBookSign = signTextViewMap.containsKey(j);
									boolean containsBookCopy = signTextViewMap.containsKey(99 - j);
									if (containsBookSign && containsBookCopy) {
										if(j != thisMiddleClick && 99 - j != thisMiddleClick){
											TextView commonTV = signTextViewMap.get(99 - j);
											TextView signTV = signTextViewMap.get(j);
											if((Boolean)commonTV.getTag() && !(Boolean)signTV.getTag()){
												
												String fileName = signList.get(j).getFileTypeName();
												ToastUtil.showLongToast(AuthorizerSignActivity.this, "请先完成"+fileName+"的签名");
												return;
											}
										}
									}
								}
								if ((Boolean) bookName.getTag()) {

									// If both copy and signature are done, confirming redoes the
									// copy and clears the signature too.
									if (((Boolean) bookSign.getTag() && (Boolean) bookCopy
											.getTag())) {
										CusAlertDialogUtil.customerAlert(
												AuthorizerSignActivity.this,
												"已经生成加密包，是否重新抄录", "确定", "取消",
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														thisClick = 99 - thisMiddleClick;
														SignatureAPI signatureAPIAll = initSignAndCommentSet(signVO,
																signVORequest);
														signatureAPIAll.showCommentDialog(0);
														apiMap.put(insureName+thisMiddleClick,
																signatureAPIAll);
														PalmInsureUtil.reSetBookcopy(bookCopy);
														PalmInsureUtil.resetBookSign(bookSign);

													}
												}, null);
									} else {
										// Each copy attempt gets a fresh API, and it replaces any
										// earlier one in apiMap.
										SignatureAPI signatureAPIAll = initSignAndCommentSet(signVO,
												signVORequest);
										signatureAPIAll.showCommentDialog(0);
										apiMap.put(insureName+thisMiddleClick,
												signatureAPIAll);
										PalmInsureUtil.reSetBookcopy(bookCopy);
									}
								} else {
									ToastUtil.showShortToast(
											AuthorizerSignActivity.this, "请先阅读"
													+ fileTypeName + "才能进行签名");
								}

							}

						}
					});
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				// Fixed row height of 50dp.
				params.height = DensityUtils.dp2px(50.0F, this);
				RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) bookItemRel
						.findViewById(R.id.line).getLayoutParams();
				paramsLine.setMargins(0, 0, 0, 0);

				lineBookSet.addView(bookItemRel, params);

				signVOReauestList.add(signVORequest);

			}
			// The single InsureTypeVO created in setResponseDataShow.
			InsureTypeVO insureTypeVORequest = insuredSignVORequest.getInsureTypeList().get(0);
			insureTypeVORequest.setSignList(signVOReauestList);

		}
	}

	/**
	 * Creates a fresh API for the row, stores it for reuse, and opens the signature pad.
	 */
	private void initSigntureShow(int thisMiddleClick,final SignVO signVO,
			final SignVO signVORequest) {
		SignatureAPI signatureAPIAll = initSignAndCommentSet(signVO,
				signVORequest);
		apiMap.put(insureName+thisMiddleClick, signatureAPIAll);
		signatureAPIAll.showSignatureDialog(0);
	}

	/**
	 * Builds a SignModel for one document. It uses the policy id as channel, OCR capture and
	 * original content from sendCode, a comment placed below copySignKeyWord when a copy is
	 * needed, and a signature placed to the right of signKeyWord. The listener is registered
	 * before the API is returned.
	 */
	private SignatureAPI initSignAndCommentSet(final SignVO signVO,
			final SignVO signVORequest) {
		final String signKeyWord = signVO.getSignKeyWord();
		final String copySignKeyWord = signVO.getCopySignKeyWord();
		final String needCopyCharacter = signVO.getNeedCopyCharacter();
		final boolean needCopy = signVO.isNeedCopy();
		
		final SignatureAPI signatureAPI = SignUtil.initSignApi(this);
		SignModel signModel = new SignModel();
		signModel.setChannel(mPolicyId);
		signModel.setOcrCapture(SignUtilData.modelOcr(this, mPolicyId, insureName));
		signModel.setOriginalContent(SignUtilData.modelOriginalContent(sendCode));
		
		List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();
		
		Signer signer = SignUtilData.modelSinger(insureName, personIdNum,
				Signer.SignerCardType.TYPE_IDENTITY_CARD);
		if(needCopy){
			SignRule commentRule = SignUtilData.modelSignRule(copySignKeyWord,
					SignRule.KWRule.SigAlignMethod.below_keyword, 5, 0, 0);
			CommentObjModel commentObjModel = new CommentObjModel();
			commentObjModel.setCommitment(needCopyCharacter);
			SignUtilData.modelBitMapList(this,bitmapMap,"picName",null);
			NatureCommentModel commentModel = SignUtilData.natureCommentModel(0,
					signer, commentRule, bitmapMap,commentObjModel);
			
			nCModelList.add(commentModel);
		}
		
		SignRule signRule = SignUtilData.modelSignRule(signKeyWord,
				SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 0, 0, 0);
		SignatureObjModel signatureObjModel = new SignatureObjModel();
		signatureObjModel.setTitleText(insureName);
		SignUtilData.modelBitMapList(this,bitmapMap,"picName",null);
		NatureCommentModel signNatureModel = SignUtilData.natureCommentModel(0,
				signer, signRule, bitmapMap,
				signatureObjModel);
		
		nCModelList.add(signNatureModel);

		signModel.setNatureCommentModels(nCModelList);
		 
		SignUtil.sign(this, signatureAPI, signModel, new SignUtil.SignDataListener() {
			@Override
			public void onSignDataListener(SignResult signResult, String encryptStr) {
				// Decides by the id of the view at thisClick whether the result is a copy or a
				// signature, stores it as Base64 PNG in the request, and marks and displays it on
				// that view.
				Bitmap bitmap = signResult.signature;
				
				if(needCopy && signTextViewMap.get(thisClick).getId() == R.id.tv_book_copy){
					String copyPicStr = BitmapUtil.getBase64StringFromBitmap(bitmap, Bitmap.CompressFormat.PNG);
					signVORequest.setCopyPicStr(copyPicStr);
				}else{
					String signPicStr = BitmapUtil.getBase64StringFromBitmap(bitmap, Bitmap.CompressFormat.PNG);
					signVORequest.setSignPicStr(signPicStr);
				}
				TextView thisClickTextView = signTextViewMap.get(thisClick);
				thisClickTextView.setTag(true);
				PalmInsureUtil.setBitmapToTV(AuthorizerSignActivity.this,thisClickTextView, bitmap);
				

				// Encrypts once the counterpart key 99 - thisClick is absent or already done. For
				// example, row 0 with a copy: the copy (key 99) finds key 0 false and waits; the
				// signature (key 0) finds 99 true and encrypts. Row 0 without a copy finds no key
				// 99 and encrypts at once.
				TextView ifHasOtherSignTextView = signTextViewMap
						.get(99 - thisClick);
				if (ifHasOtherSignTextView == null
						|| (ifHasOtherSignTextView != null && (Boolean) ifHasOtherSignTextView
								.getTag())) {
					String encrypt = SignUtil.createEncryptFile(signatureAPI);
					
					// The encrypted package is stored with a fixed text prefix, and the API is
					// reset after it is taken.
					signVORequest.setEncrptContent("ulicImage"+encrypt);
					
					signatureAPI.resetAPI();
					LogUtil.debug(AuthorizerSignActivity.this,"设置加密对象------------------"+String.valueOf(signVORequest));
					

					if (!TextUtils.isEmpty(encrypt)) {
						LogUtil.error("Activity中签名结果回调-------", encrypt);
					}
				}

			}
		});
		return signatureAPI;
	}

	/**
	 * When holder and insured are the same person, no head photo is required; otherwise its path
	 * must be in picPathMap.
	 */
	private boolean checkHearPicAdded() {
		boolean result = true;
		if (isSamePerson) {
		} else {
			String heardPath = picPathMap.get(INSURE_PIC_APCKAGENAME + ".jpg");
			if (TextUtils.isEmpty(heardPath)) {
				result = false;
			}
		}
		return result;
	}

	private void initFrom() {
		Intent intent = getIntent();
		// state is null when the extra is absent, which counts as not read-only.
		mPolicyId = intent.getStringExtra("POLICYID");
		state = intent.getStringExtra("state");
	}
	
	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("授权人签名");
		title.setBackBtnVisible();
		lineHeader = (LinearLayout)findViewById(R.id.line_header);
		relBank = (RelativeLayout)findViewById(R.id.rel_bank);
		lineIdCard = (LinearLayout)findViewById(R.id.line_idcard);
		lineBookSet = (LinearLayout)findViewById(R.id.line_book_set);
		tvRole = (TextView)findViewById(R.id.tv_role);
		tvName= (TextView)findViewById(R.id.tv_book_name);
		tvGender= (TextView)findViewById(R.id.tv_gender);
		tvPicReminder= (TextView)findViewById(R.id.tv_picreminder);
		rolePhoto = (ImageView)findViewById(R.id.img_camera);
		singTime = (TextView)findViewById(R.id.sign_time);
		gnederPic = (ImageView)findViewById(R.id.img_person);
		idCardFront = (ImageView)findViewById(R.id.img_idcard_front);
		idCardBack = (ImageView)findViewById(R.id.img_idcard_back);
		imgBank = (ImageView)findViewById(R.id.img_bank);
		sendSign = (TextView)findViewById(R.id.send_sign);
		
		idCardFront.setOnClickListener(this);
		idCardBack.setOnClickListener(this);
		imgBank.setOnClickListener(this);
		rolePhoto.setOnClickListener(this);
		sendSign.setOnClickListener(this);
		
		// The photo and send views join the row views in the list that state "0" disables.
		viewList.add(idCardFront);
		viewList.add(idCardBack);
		viewList.add(imgBank);
		viewList.add(rolePhoto);
		viewList.add(sendSign);
		
		btSave = (Button)findViewById(R.id.bt_singlebutton);
		slLayout = (ScrollView) findViewById(R.id.sl_layout);
		line_button = (LinearLayout)findViewById(R.id.line_button);
		btSave.setText("保存/下一步");
		lineWaring = (LinearLayout)findViewById(R.id.line_waring);
		showText = (TextView) findViewById(R.id.tv_showtext);
		showSignDateText = (TextView) findViewById(R.id.tv_showsigndatetext);
		showText.setText("1: 为了确保客户的权益,在签名之前请客户仔细阅读并知晓如下每一项内容！");
		// Starts with an empty date; setResponseDataShow fills the real one.
		PalmInsureUtil.setShowDateText(showSignDateText, "", 2);
		
	}
	
	public void closeWaring(View view){
		lineWaring.setVisibility(View.GONE);
	}

	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		case R.id.img_camera:
			// The head photo is cropped portrait (300x535) and the register pages landscape
			// (535x300); all of them come back through onPhotoBack.
			takePicCamera(INSURE_PIC_APCKAGENAME, INSURE_PIC_APCKAGENAME,300,535);
			break;
		case R.id.img_idcard_front:
			takeCardPic(CARD_FRONT);
			break;
		case R.id.img_idcard_back:
			takeCardPic(CARD_BACK);
			break;
		case R.id.send_sign:
			// With "Y" the send request "7131" goes out directly. Otherwise the share popup is
			// built, and the dialog's confirm sends "7132", whose reply shows the popup.
			if("Y".equals(insuredSignVO.getWxAuthentication())){
				sendSignRequest();
			}else{
				String imageType = insuredSignVO.getWxShareImageType();
				sharePopWindow = SendSignUtils.shareImg(this, imageType);
				CusAlertDialogUtil.customerAlert(this, insuredSignVO.getWxAuthErroMess(),"分享", "取消",
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MapRequestVO requestVO = new MapRequestVO();
						requestVO.put("policyId", mPolicyId);
						// insureType here comes from the intent, while the load request sends a
						// fixed "02".
						requestVO.put("insureType", getIntent().getStringExtra("insureType"));
						HttpClient.requestTextSetUser(AuthorizerSignActivity.this, requestHandler,
								"7132", requestVO);
					}
				}, null);
			}
			break;
		case R.id.img_bank:
			takeBankPic();
			break;
			
	
		default:
			break;
		}
		
	}
	
	
	
	/**
	 * The scan result arrives in onActivityResult with result code 1.
	 */
	private void takeBankPic() {
		Intent intent = BankCard.startRectCardForResult(AuthorizerSignActivity.this);
		startActivityForResult(intent, BANK_FRONT);
	}
	/**
	 * Both selectors lead to camera capture, so the pictures are filed by onPhotoBack under
	 * "01_09.jpg" and "01_10.jpg".
	 */
	private void takeCardPic(int intentCode) {
		if(intentCode == CARD_FRONT){
			takePicCamera(HUKOUBEN_SHOUYE, HUKOUBEN_SHOUYE, 535, 300);
		}else if(intentCode == CARD_BACK){
			takePicCamera(HUKOUBEN_BENRENYE, HUKOUBEN_BENRENYE, 535,300);
		}
	}

	
	/**
	 * Returns "1" if any OCR check failed and "0" otherwise, including when the map is empty.
	 */
	private String ocrFlag() {
		String flag = "";
		for (Map.Entry<String, Boolean> entry : ocrFlagMap.entrySet()) {
			if(!entry.getValue()){
				LogUtil.debug(this, "key----" + entry.getKey() + "---value---"
						+ String.valueOf(entry.getValue()));
				flag = "1";
				return flag;
			}
		}
		return "0";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String certNum,certName,picPath,cardWork;
		if(data !=null ){
			// Result code 1205 carries a recognized card as a map of fields; result code 1 carries
			// a bank card scan.
			if(resultCode == 1205){
				Map<String, String> resultMap = RectCard.returnFormartResult(data);
				if (resultMap != null) {
					 certNum = resultMap
							.get("公民身份号码");
					 certName = resultMap.get("姓名");
					 picPath = resultMap
							.get("CUTPIC_PATH");
					 cardWork = resultMap.get("有效期至");
					LogUtil.debug(AuthorizerSignActivity.this, "证件图片path---"
							+ picPath);
					if (!TextUtils.isEmpty(picPath)) {
						// Paths containing "wtImage/" are saved again through PalmInsureUtil
						// before use.
						if(picPath.contains("wtImage/")){
							PalmInsureUtil.reSaveOpertionBitmap(this, picPath);
						}
						
						if (requestCode == CARD_FRONT) {
							

							// Front: a recognized validity field rejects the picture. Otherwise
							// name and number must both match the insured's, or the picture is
							// rejected. If either one was not read, the picture is kept with a
							// false OCR flag.
							if(!TextUtils.isEmpty(cardWork)){
								ToastUtil.showShortToast(this, "请使用您本人的证件");
							}else{
								if(!(TextUtils.isEmpty(certNum) || TextUtils.isEmpty(certName))){
									if ((certNum.equals(personIdNum) && certName
											.equals(insureName))) {
										ocrFlagMap.put(personIdNum, true);
									}else{
										ToastUtil.showShortToast(this, "请使用您本人的证件");
										return;
									}
								}else{
									ocrFlagMap.put(personIdNum, false);
								}
								picPathMap.put("01_05.jpg", picPath);
								showResizePic(picPath, idCardFront);
							}
						} else if (requestCode == CARD_BACK) {
							// Back: name and number must both be empty. An empty validity gives
							// false, a date before the sign date gives false, a later date gives
							// true, text containing "长期" gives true, and anything else gives
							// false.
							if(TextUtils.isEmpty(certNum) && TextUtils.isEmpty(certName)){
								if (TextUtils.isEmpty(cardWork)){
									ocrFlagMap.put("01_06.jpg", false);
								} else if(AppDataCheck.isDate(cardWork)){
									Date dateTo = DateUtil.parse(cardWork, DateUtil.DATE_DEFAULT_FORMAT);
									// date comes from the server sign date. If the response had
									// none, today is used.
									Date signDay = date != null ? date : new Date();
									// haveDays is only logged; the before() test decides the flag.
									int haveDays = DateUtil.getIntervalDays(signDay, dateTo);
									LogUtil.debug(this, "证件天数--------"+haveDays);
									if(dateTo.before(signDay)){
										ocrFlagMap.put("01_06.jpg", false);
									}else{
										ocrFlagMap.put("01_06.jpg", true);
									}
								} else if(cardWork.contains("长期")){
									ocrFlagMap.put("01_06.jpg", true);
								}else{
									ocrFlagMap.put("01_06.jpg", false);
								}
								picPathMap.put("01_06.jpg", picPath);
								showResizePic(picPath, idCardBack);
							}else{
								ToastUtil.showShortToast(this, "请使用您本人的证件");
							}
						}
					}
				}
			}else if(resultCode == 1){
				Map<String, String> resultMap =  BankCard.returnFormartResult(this, data);
				if(resultMap!=null){
					picPath = BankCard.returnPicPaht(data);
					if (!TextUtils.isEmpty(picPath)) {
						if(picPath.contains("wtImage/")){
							PalmInsureUtil.reSaveOpertionBitmap(this, picPath);
						}
						// The bank picture is stored as "01_07.jpg" and is included in the size
						// count and the upload.
						picPathMap.put("01_07.jpg", picPath);
					}
					
				}
			}
		}
		
	}
	/**
	 * Complete only when the number of stored pictures equals needAddPicCount exactly and no path
	 * is empty. For example, with ID pages required, the head photo plus "01_09.jpg" and
	 * "01_10.jpg" make 3.
	 */
	private boolean checkPicAdded(){
		if(picPathMap != null ){
			LogUtil.debug(this, "needAddPicCount"+needAddPicCount+"picPathMap.size()=="+picPathMap.size()+"bitmapCheck"+checkBitMap());
			if(needAddPicCount == picPathMap.size() && checkBitMap()){
				return true;
			}
		}
		return false;
	}
	private boolean checkBitMap() {
		for (Map.Entry<String,String> entry : picPathMap.entrySet()) {
			String bitmapPath = entry.getValue();
			if(TextUtils.isEmpty(bitmapPath)){
				return false;
			}
		}
		return true;
	}
	
	public void takePicCamera(String  imageTypeId,String imageName,int width,int height) {
		// Adds ".jpg" to the name, so onPhotoBack and picPathMap see names like "01_01.jpg", and
		// applies the watermark drawable.
		takePhotoForCropAndZoom(imageTypeId, imageName + ".jpg", width, height,R.drawable.palminusre_watermark);
	}
	
	
	
	
	private void initData() {
		// The progress dialog is closed by onServerMessage when the "7040" reply or a failure
		// arrives.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyId",mPolicyId);
		mapRequestVO.put("insureType", "02");
		HttpClient.requestTextSetUser(this, requestHandler,"7040", mapRequestVO);
	}
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
			String savePath) {
		LogUtil.debug(this, "moduleName, photoName, savePath----"+moduleName+"--"+photoName+"--"+savePath);
		if(!TextUtils.isEmpty(photoName)  && !TextUtils.isEmpty(savePath)){
			// The head photo is also kept as a bitmap for the signing models; the register pages
			// are only stored and shown.
			if (photoName.equals(INSURE_PIC_APCKAGENAME + ".jpg")) {
				bitmapMap.put(INSURE_PIC_APCKAGENAME,bitmap);
				picPathMap.put(INSURE_PIC_APCKAGENAME + ".jpg", savePath);
				showResizePic(savePath, rolePhoto);
			}else if(photoName.equals(HUKOUBEN_SHOUYE + ".jpg")){
				picPathMap.put(HUKOUBEN_SHOUYE + ".jpg", savePath);
				showResizePic(savePath, idCardFront);
			}else if(photoName.equals(HUKOUBEN_BENRENYE + ".jpg")){
				picPathMap.put(HUKOUBEN_BENRENYE + ".jpg", savePath);
				showResizePic(savePath, idCardBack);
			}
		}
		
	}
	
	
	public void buttonClick(View view) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// The reply list is cleared so this round's count starts at zero and matches picPathMap
		// again.
		PalmInsureUtil.removeSignVOHasFileId(insuredSignVORequest);
		bigFileBeanList.clear();
		if(!checkPicAdded()){
			ToastUtil.showShortToast(this, "图片资料不完整，请添加图片资料");
			ProgressDialogUtil.closeDefalutProgerss();
		}else if(!PalmInsureUtil.checkAlreadySgin(signTextViewMap)){
			ToastUtil.showShortToast(this, "请您完成签名");
			ProgressDialogUtil.closeDefalutProgerss();
		}else {
			// With no required pictures the request is sent directly; otherwise the progress
			// dialog cannot be cancelled until all uploads reply.
			if(needAddPicCount == 0){
				
				requestSaveSignData();
			}else{
				ProgressDialogUtil.setCancleAble(false);
				isPicUpLoading = true;
				uploadPic();
			}
		}
	}
	
	//--------------证件, 保存， 校验---------------------------------------------------------------
	private void requestSaveSignData() {
		InsuredSignRequestVO vo = new InsuredSignRequestVO();
		// The OCR flag is computed at send time from every card check made so far.
		insuredSignVORequest.setOcrFlag(ocrFlag());
		
		vo.setInsuredSignVO(insuredSignVORequest);
		HttpClient.requestTextSetUser(this, requestHandler,
				"7039", vo);
	}
	
	public void uploadPic() {
		// Sends one upload per stored picture and records its local size first, so each reply can
		// be checked. The file type is the part between "_" and ".jpg", for example "10" from
		// "01_10.jpg"; it stays "" if the name cannot be split.
		for (Map.Entry<String, String> picPathEntry : picPathMap.entrySet()) {
			String picName = picPathEntry.getKey();
			String filePath = picPathEntry.getValue();
			String fileType = "";
			LogUtil.debug(this, "当前上传picName----filePath--"+picName+"----"+filePath);
			
			if (!TextUtils.isEmpty(picName)) {
				try {
					fileType = picName.split("_")[1].split(".jpg")[0];
				} catch (Exception e) {
					LogUtil.debug(this, "返回fileId组装错误");
				}
			}
			long fileSize = FileUtil.getFileSize(filePath);
			fileLengthMap.put(picName, fileSize);
			LogUtil.debug(this.getClass(), "fileName is --" + picName + "---filePath--" + filePath
					+ "--filesize is--" + fileSize);
			HttpClient.requestInsureBigFileUpload(this, requestHandler,
					filePath, picName, fileType, mPolicyId,"02","01");// 主被投保人imageType标志区别，
		}
	}
	
	private void showResizePic(String savePath, ImageView imageView) {
		if (!TextUtils.isEmpty(savePath) && imageView != null) {
			// Decodes the file at full size straight into the view.
			Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
			imageView.setImageBitmap(showBitmap);
		}
	}
	
	
	private void showPicUrl(String picUrl,final ImageView imageView) {
		if (!TextUtils.isEmpty(picUrl)) {
			// Loads asynchronously and sets the bitmap when it arrives; empty URLs leave the view
			// unchanged.
			HttpClient.requestImageByUrlConnection(this, new OnImageLoadListener() {
				@Override
				public void onLoad(Bitmap bitmap) {
					imageView.setImageBitmap(bitmap);
				}
			}, picUrl);
		}
	}
	
	/**
	 * Its "7131" reply closes the progress dialog and shows a success toast.
	 */
	private void sendSignRequest(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("policyId", mPolicyId);
		requestVO.put("insureType", getIntent().getStringExtra("insureType"));
		HttpClient.requestTextSetUser(this, requestHandler,
				"7131", requestVO);
	}
}
