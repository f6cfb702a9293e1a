/*
 * Runs the page where the policy holder reads each document, photographs a hand-held ID picture,
 * ID card, bank card and any relationship proofs, and hand-signs or copies text for each document
 * before saving. onCreate reads the intent extras, binds the views and sends request "7040".
 * onServerMessage receives every server reply, and a code-200 InsuredSignResponseVO fills the page
 * and builds insuredSignVORequest. Photos reach picPathMap through onPhotoBack and
 * onActivityResult, and the signing callback writes its results into the SignVO entries of that
 * request. buttonClick validates everything, uploads each picture, collects the returned file ids
 * in bigFileBeanList and then sends "7039"; with state "0" the page only displays stored data.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.RelativeLayout.LayoutParams;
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
import com.talrolix.misp.asp.widget.sign.SignUtil.SignDataListener;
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

/**
 * 投保单投保人签署页面.
 * 
 */
public class InsureHoderSignActivity extends AbsPhotoActivity implements
		OnClickListener {
	private TextView singTime;// 签署时间
	private ImageView gnederPic;// 性别图片
	private ImageView idCardFront;// 身份正面照
	private ImageView idCardBack;// 身份反面照
	private ImageView imgBank;// 银行卡照

	private ScrollView slLayout;// 滚动条
	private LinearLayout line_button;
	private LinearLayout layoutBank;// 银行扣款布局
	private LinearLayout lineIdCard;// 身份证布局
	private LinearLayout lineRelationAll;// 整体
	private TextView tvRole;// 角色
	private TextView tvName;// 姓名
	private TextView tvGender;// 姓别
	private LinearLayout lineBookSet;//起签单
	private ImageView rolePhoto;// 手持身份证
	private LinearLayout lineWaring;
	private TextView showSignDateText;
	private TextView showText;
	private Date date;
	private PopupWindow sharePopWindow;
	private TextView sendSign;//发送签名请求按钮

	/**
	 * Used as the module name for every photo and, with ".jpg" appended, as the key of the
	 * hand-held ID photo in picPathMap and relationImageVMap; checkHearPicAdded looks for that
	 * key.
	 */
	private static final String PIC_PACKAGE_NAME = "01_01";
	/**
	 * Must equal picPathMap.size() for checkPicAdded to pass. initView adds 1 for the head photo,
	 * setResponseDataShow adds 1 for the bank card and 2 for the ID card, onPhotoBack adds 1 for
	 * each newly filled relation slot and deletePicFromLayout subtracts 1. For example, with bank
	 * and ID needed plus one relation photo it reaches 1+1+2+1 = 5.
	 */
	private int needAddPicCount = 0;// 计数器:需要上传图片个数
	/**
	 * Set in buttonClick just before uploadPic and cleared in checkFileIdCanUpLoad; while true, a
	 * reply with a null object is counted as a failed upload.
	 */
	private boolean isPicUpLoading = false;// 是否正在上传图片
	/**
	 * Holds one entry per upload reply, with null for a failed one, so its size can be compared
	 * with picPathMap.size() to tell when every upload has answered.
	 */
	private List<BigFileBean> bigFileBeanList = new ArrayList<BigFileBean>();// 上传后返回的图片信息
	private List<View> viewList=new ArrayList<View>();// 书名/手签
	/**
	 * Filled in uploadPic with the local file size of each picture name, then compared in
	 * chekcPicLengthOk with the length the server reports.
	 */
	private Map<String, Long> fileLengthMap = new HashMap<String, Long>();// 上传文件原始大小
	/**
	 * Keyed by row index: -1 for the holder-insured row and 0, 1, ... for beneficiary rows.
	 * chekcRelationPicAdded walks every row here.
	 */
	private Map<Integer, LinearLayout> lineLayoutMap = new HashMap<Integer, LinearLayout>();// 每次添加一行的直接布局
	private Map<ImageView, LinearLayout> imgFindLinearLayoutMap = new HashMap<ImageView, LinearLayout>();// 每个imageview对应本行的直接布局
	private Map<String, ImageView> relationImageVMap = new HashMap<String, ImageView>();// jpg对应的添加图片空间
	/**
	 * Names freed by deletions in a row; setImageNmae hands the first one back to the next empty
	 * slot so names stay unique inside the row.
	 */
	private Map<LinearLayout, ArrayList<String>> deletePicNameMap = new HashMap<LinearLayout, ArrayList<String>>();// 每个标签中删除的图片列表
	/**
	 * Holds the head photo under "01_01", set in onPhotoBack and passed to SignUtilData when a
	 * signing model is built.
	 */
	private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();// 签名布局的bitmap
	/**
	 * The signTextViewMap key that the open signing dialog writes into: i for the sign view of
	 * document i, 99-i for its copy view. The result callback reads it, so it must be set before a
	 * dialog is shown.
	 */
	private int thisClick = -1;// 点击手签伪专用参数
	private Button btSave;// 保存/下一步
	private String sendCode;
	private String mPolicyId;
	private String insureName;// 姓名
	private String personIdType;// 证件类型
	private String personIdNum;// 证件号
	/**
	 * Set just before a dialog opens and read in the result callback to decide whether the bitmap
	 * goes to signPicStr or copyPicStr; one value is shared by all documents.
	 */
	private String signFlag;//0代表签名按钮，1代表抄录按钮
	private String organId;//出单机构

	private String bankAccount;//银行账户
	private List<String> beneNames;//受益人姓名列表
	private List<String> beneTypes;//受益人类型
	private List<String> hiRelaPicUrls;// 投保人与被保人关系单图列表
	private Map<String, List<String>> biRelaPicUrlsMap;// 受益人与被保险人关系单图列表
	private InsuredSignVO insuredSignVO;// 服务器返回数据
	private InsuredSignVO insuredSignVORequest;// 请求数据
	private boolean isToBenePage;
	private String state;  //为"0"时是查看状态，只展示数据
    private boolean skipInsuredSign;
    private InsuredSignResponseVO insuredSignResponseVO;
    
    /**
     * Keyed by insureName plus the document index, for example the name followed by "2". The
     * SignatureAPI created for a copy step is kept here so that the later signature on the same
     * document reuses it.
     */
    private  Map<String,SignatureAPI> apiMap=new HashMap<String, SignatureAPI>();
    /**
     * Key i holds the sign view of document i and key 99-i holds its copy view; for document 3
     * these are 3 and 96. Each view's Boolean tag turns true once that step's result has arrived.
     */
    private  Map<Integer,TextView> signTextViewMap=new HashMap<Integer, TextView>();//保留书名-手签伪
    
	//证件和银行卡
    private final int CARD_FRONT = 0x1111;
    private final int CARD_BACK = 0x1112;
    private final int BANK_FRONT = 0x1113;
    /**
     * Records each OCR check: key personIdNum for the ID front match and "01_06.jpg" for the
     * back's validity. ocrFlag() reduces them to one flag.
     */
    private HashMap<String, Boolean> ocrFlagMap = new HashMap<String,  Boolean>();
    /**
     * Keys are picture names: "01_01.jpg" head photo, "01_05.jpg" ID front, "01_06.jpg" ID back,
     * "01_07.jpg" bank card, "n_11.jpg" holder relation and "mn_12.jpg" beneficiary relation.
     * uploadPic uploads every entry.
     */
    private Map<String, String> picPathMap = new HashMap<String, String>();// 本地图片路径
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palminsure_hodersign_activity);
        // initFrom must run first because initData sends mPolicyId and initView must bind the
        // views before any reply fills them.
        initFrom();
        initView();
        initData();
    }

    /**
     * Central handler for every server reply, dispatched by the type of msg.obj and, for
     * MapResponseVO, by server code.
     */
    @Override
    public void onServerMessage(Message msg) {
    	// A null object during an upload stands for a failed upload, so a null placeholder keeps
    	// the reply count in step with picPathMap. The progress dialog closes when not uploading
    	// or when this was the last reply.
    	if(msg.obj==null){
    		if(isPicUpLoading){
    			bigFileBeanList.add(null);
    		}
    		if (!isPicUpLoading
    				|| (isPicUpLoading && bigFileBeanList.size() == picPathMap
    						.size())) {
    			ProgressDialogUtil.closeDefalutProgerss();
    			return;
    		}
    	}
    	// Only a code-200 reply reveals the page content and starts the request building in
    	// setResponseDataShow; any other code goes to PalmInsureUtil.checkNeedReSign.
    	if (msg.obj instanceof InsuredSignResponseVO) {
    		ProgressDialogUtil.closeDefalutProgerss();
            insuredSignResponseVO = (InsuredSignResponseVO) msg.obj;
            if(!"200".equals(insuredSignResponseVO.getCode())){
                PalmInsureUtil.checkNeedReSign(this, insuredSignResponseVO,mPolicyId,requestHandler);
            }else{
            	line_button.setVisibility(View.VISIBLE);
            	slLayout.setVisibility(View.VISIBLE);
                setResponseDataShow();
                // In view mode the stored pictures are also fetched from their URLs.
                if("0".equals(state)){
                	showSignInfo();
                }
            }
        }else if(msg.obj instanceof BigFileUploadResponseVO){
			// The server-returned file name is stored as both fileName and insureTypeSubType;
			// setFileToReauestVO later parses both out of it.
			BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
			if("200".equals(fileUploadVO.getCode())){
				long fileLength = fileUploadVO.getFileLength();
				String fileName=fileUploadVO.getFileName();
				long fileId=fileUploadVO.getFileId();
				BigFileBean bean =new BigFileBean();
				bean.setFileId(fileId);
				bean.setFileLength(fileLength);
				bean.setFileName(fileName);
				bean.setInsureTypeSubType(fileName);
				bigFileBeanList.add(bean);
				checkFileIdCanUpLoad();
			}else{
            	// A failed upload is stored as null so the count still reaches picPathMap.size()
            	// and chekcPicUpLoadOk can report the failure.
            	bigFileBeanList.add(null);
            	checkFileIdCanUpLoad();
			}
        }else if (msg.obj instanceof MapResponseVO){
        	ProgressDialogUtil.closeDefalutProgerss();
        	MapResponseVO mapResponseVO=(MapResponseVO) msg.obj;
        	if("7039".equals(mapResponseVO.getServerCode())){  //保存当前状态接口
        		if(!"200".equals(mapResponseVO.getCode())){
        			 ToastUtil.showShortToast(this, mapResponseVO.getMessage());
        		}else{
        			// The save succeeded, so the local pictures in picPathMap are handed to
        			// PalmInsureUtil.deleteImage before moving to SignatureActivity and closing
        			// this page.
        			PalmInsureUtil.deleteImage(picPathMap);
        			//进行签名操作，跳转到签名界面
        			Intent intent =new Intent(this,SignatureActivity.class);
        			intent.putExtra("POLICYID", mPolicyId);
        			startActivity(intent);
        			finish();
        		}
        	}else if("6094".equals(mapResponseVO.getServerCode())){
        		ProgressDialogUtil.closeDefalutProgerss();
        		// Code "6094" on success opens SignatureActivity like a successful save, but
        		// without deleting the local pictures.
        		if(!"200".equals(mapResponseVO.getCode())){
       			 ToastUtil.showShortToast(this, mapResponseVO.getMessage());	
       		 }else{
       			Intent intent =new Intent(this,SignatureActivity.class);
       			intent.putExtra("POLICYID", mPolicyId);
       			startActivity(intent);
       			finish();
       		 }
        	}else if("7132".equals(mapResponseVO.getServerCode())){  //请求分享图片接口7132
        		ProgressDialogUtil.closeDefalutProgerss();
        		if(!"200".equals(mapResponseVO.getCode())){
        			//失败提示
              	 ToastUtil.showShortToast(this, mapResponseVO.getMessage());
              }else{
            	  // sharePopWindow was built in showShareAlert before request "7132" was sent, so
            	  // it already exists here.
            	  sharePopWindow.showAtLocation(slLayout,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);
              }
        	}else if("7131".equals(mapResponseVO.getServerCode())){  //发送签名链接
        		ProgressDialogUtil.closeDefalutProgerss();
        		if(!"200".equals(mapResponseVO.getCode())){
        			// On a failed send, the response's imageType is read by concatenation, so a
        			// missing value becomes the text "null" before being passed to showShareAlert.
        			String imageType=""+mapResponseVO.get("imageType");
        			showShareAlert(mapResponseVO.getMessage(),imageType);
        		}else{
              	 ToastUtil.showLongToast(this, "发送成功");
              }
        	}
        }
    }
	/**
	 * 
	 * 方法描述：检查图片上传返回的条件
	 * 
	 * @throws
	 */
	private void checkFileIdCanUpLoad() {
		// Called after each upload reply and does nothing until every picture has answered. Only
		// when both checks pass does it clear isPicUpLoading and send the save request.
		if (bigFileBeanList != null) {
			if (bigFileBeanList.size() != picPathMap.size()) {
				LogUtil.error(this,"bigFileBeanList.size() != picPathMap.size()"
								+ bigFileBeanList.size() + "====" + picPathMap.size());
			} else {
				if (chekcPicUpLoadOk() && chekcPicLengthOk()) {
					// 全部添加fileid进入请求的集合
					isPicUpLoading = false;
					setFileToReauestVO();
					ProgressDialogUtil.setCancleAble(true);
				}
			}
		}
	}
	/**
	 * 方法描述：检查图片是否上传返回
	 * @return
	 */
	private boolean chekcPicUpLoadOk(){
		// Any null entry means one upload failed; the whole batch is rejected and the user has to
		// press save again.
		for (BigFileBean bean : bigFileBeanList) {
			if (bean == null) {
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(this,"网络返回错误，请您重新上传");
				return false;
			}
		}
		return true;
	}
	/**
	 * 方法描述：检查上传成功后的长度返回和上传队列相等
	 * @return
	 */
	private boolean chekcPicLengthOk(){
		// Every returned file must have a name, a positive length and the same length recorded
		// locally; for example, "01_01.jpg" recorded at 20480 bytes must come back as 20480.
		for (BigFileBean bean : bigFileBeanList) {
			long length = bean.getFileLength();
			String fileName=bean.getFileName();
			long fileId=bean.getFileId();
			LogUtil.debug(this, "fileid-----fileName----thisLength-------responselength-----------"+fileId+"----"+fileName+"-----"+fileLengthMap.get(fileName)+"-----"+length);
			if (TextUtils.isEmpty(fileName) || fileLengthMap.get(fileName)!= length|| length <= 0) {
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(this,"图片上传错误，请您重新上传");
				return false;
			}
		}
		return true;
	}
	/**
	 * 
	 * 方法描述：将上传后的fileid封装到请求的vo里，并请求发送保存数据
	 * 
	 * @throws
	 */
	private void setFileToReauestVO() {
		// Turns each uploaded file into a SignVO. For "01_05.jpg", the split on "_" gives "05.jpg"
		// and the split on ".jpg" gives the file type "05".
		for (int i = 0; i < bigFileBeanList.size(); i++) {
			BigFileBean bean = bigFileBeanList.get(i);
			String fileName = bean.getFileName();
			String fileId = "" + bean.getFileId();
			String insureTypeSubType=bean.getInsureTypeSubType();
			SignVO signVO=new SignVO();
			signVO.setFileId(fileId);
			signVO.setFileType(fileName.split("_")[1].split(".jpg")[0]);
			// Beneficiary relation files end in "_12.jpg" and their first digit is the beneficiary
			// number. For "11_12.jpg", type "1" picks beneTypes.get(0), giving that type plus
			// "_11" as the sub type.
			if (insureTypeSubType.substring(insureTypeSubType.length()-7, insureTypeSubType.length()).equals("_12.jpg")) {
				String type=insureTypeSubType.substring(0, 1);
				int benetypeNum=Integer.parseInt(type);
				signVO.setInsureTypeSubType(beneTypes.get(benetypeNum-1)+"_"+insureTypeSubType.split("_12.jpg")[0]);
			}
			// Appended to the first InsureTypeVO's sign list; buttonClick calls
			// PalmInsureUtil.removeSignVOHasFileId before each attempt.
			insuredSignVORequest.getInsureTypeList().get(0).getSignList().add(signVO);
			LogUtil.debug(this, "fileName====="+fileId);
		}
		requestSaveSignData();
	}

	/**
	 * Sends the save request "7039" with the current request object; its reply is handled in
	 * onServerMessage.
	 */
	private void requestSaveSignData() {
		InsuredSignRequestVO vo = new InsuredSignRequestVO();
		insuredSignVORequest.setOcrFlag(ocrFlag());
		vo.setInsuredSignVO(insuredSignVORequest);
		HttpClient.requestTextSetUser(InsureHoderSignActivity.this,requestHandler, "7039", vo);
	}

	/**
	 * Returns "1" as soon as any recorded check failed, otherwise "0", including when no check was
	 * recorded.
	 */
	private String ocrFlag() {
		for (Entry<String, Boolean> entry : ocrFlagMap.entrySet()) {
			if (!entry.getValue()) {
				return "1";
			}
		}
		return "0";
	}

    //查看状态显示服务器数据，被保险人没有签名，以及保存当前状态，以及发送签名都应该隐藏
    private void showSignInfo() {
    	//收集图片显示
		List<InsureTypeVO> insureTypeList=insuredSignResponseVO.getInsuredSignVO().getInsureTypeList();
		// View-mode display: only the first InsureTypeVO is read, and each stored URL is loaded
		// into its matching image view.
		InsureTypeVO insureTypeVO=insureTypeList.get(0);
		String positiveIdCardUrl=insureTypeVO.getPositiveIdCardUrl();
	 	String negativeIdCardUrl=insureTypeVO.getNegativeIdCardUrl();
	 	//投保人与被保人关系单图列表和受益人与被保险人关系单图列表
	 	hiRelaPicUrls=insureTypeVO.getHiRelaPicUrls();
	 	biRelaPicUrlsMap=insureTypeVO.getBiRelaPicUrls();
     	String bankPicUrl=insureTypeVO.getBankPicUrl();
     	String facePicUrl=insureTypeVO.getFacePicUrl();
     	//投保人展示图片url
     	showPicUrl(positiveIdCardUrl, idCardFront);
     	showPicUrl(negativeIdCardUrl, idCardBack);
     	showPicUrl(facePicUrl, rolePhoto);
     	showPicUrl(bankPicUrl, imgBank);
     	//重置关系证明页面
     	if (hiRelaPicUrls!=null&&hiRelaPicUrls.size()>0) {
     		// When holder-insured relation URLs exist, builds one read-only row with a header and
     		// adds one image per URL.
     		LinearLayout onelineAllRelationLayout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.palminsure_hodersign_relationpicitem, null);
     		TextView tvHeader=(TextView) onelineAllRelationLayout.findViewById(R.id.tv_header);
     		tvHeader.setText("请上传投保人与被保人的关系证明");
     		final LinearLayout onelineRelationLayout =(LinearLayout) onelineAllRelationLayout.findViewById(R.id.line_relationitem);
    		for (String url : hiRelaPicUrls) {
    			RelativeLayout relationPicRel = (RelativeLayout) LayoutInflater.from(InsureHoderSignActivity.this).inflate(R.layout.palminsure_relationpic_itempic, null);
    			final LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			param.setMargins(30, 0, 0, 0);
    			ImageView imageAdd=(ImageView) relationPicRel.findViewById(R.id.img_relationpic);
    			showPicUrl(url, imageAdd);
				onelineRelationLayout.addView(relationPicRel, param);
				 LogUtil.debug(InsureHoderSignActivity.this, url);
			}
			lineRelationAll.addView(onelineAllRelationLayout);
			lineRelationAll.setVisibility(View.VISIBLE);
		}
     	// Builds one row per beneficiary type, looking up its URL list by that type.
     	if (biRelaPicUrlsMap!=null&&biRelaPicUrlsMap.size()>0) {
     		// i and j advance together, so only the first beneficiary row shows the header text.
     		int i=0;
     		for (int j=0;j<beneTypes.size();i++,j++) {
     			LinearLayout onelineAllRelationLayout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.palminsure_hodersign_relationpicitem, null);
          		TextView tvHeader=(TextView) onelineAllRelationLayout.findViewById(R.id.tv_header);
          		if (i==0) {
          			tvHeader.setVisibility(View.VISIBLE);
          			tvHeader.setText("请上传受益人与被保险人的关系证明");
				}else {
					tvHeader.setVisibility(View.GONE);
				}
          		final LinearLayout onelineRelationLayout =(LinearLayout) onelineAllRelationLayout.findViewById(R.id.line_relationitem);
     			final LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
     			param.setMargins(30, 0, 0, 0);
     			for (String url : biRelaPicUrlsMap.get(beneTypes.get(j))) {
     				RelativeLayout relationPicRel = (RelativeLayout) LayoutInflater.from(InsureHoderSignActivity.this).inflate(R.layout.palminsure_relationpic_itempic, null);
         			ImageView imageAdd=(ImageView) relationPicRel.findViewById(R.id.img_relationpic);
         			showPicUrl(url, imageAdd);
     				onelineRelationLayout.addView(relationPicRel, param);
				}
     			lineRelationAll.addView(onelineAllRelationLayout);
     			lineRelationAll.setVisibility(View.VISIBLE);
             }
         }
    }
    
    /**
     * 方法描述：显示服务器的返回数据
     */
	private void setResponseDataShow() {
		// Copies the response into the page and builds insuredSignVORequest from the first
		// InsureTypeVO, which bookViewSet then completes with one SignVO per document.
		insuredSignVO = insuredSignResponseVO.getInsuredSignVO();
		if (insuredSignVO != null) {
			String signDate = insuredSignVO.getSignDate();
			if (!TextUtils.isEmpty(signDate)) {
				// The parsed sign date is used in onActivityResult as the reference day for the ID
				// expiry check.
				date =DateUtil.parse(signDate, DateUtil.DATE_DEFAULT_FORMAT);
			}
			isToBenePage = insuredSignVO.isToBenePage();
			sendCode = insuredSignVO.getSendCode();
			String insureType = insuredSignVO.getInsureType();
			boolean isSamePerson = insuredSignVO.isSamePerson();
			String policyId = insuredSignVO.getPolicyId();
			organId = insuredSignVO.getOrganId();
			singTime.setText(signDate);
			PalmInsureUtil.setShowDateText(showSignDateText, signDate, 2);
			List<InsureTypeVO> insureTypeList = insuredSignVO.getInsureTypeList();
			if (insureTypeList != null) {
				InsureTypeVO insureTypeVO = null;
				if (insureTypeList.size() > 0) {
					insureTypeVO = insureTypeList.get(0);
				}
				if (insureTypeVO != null) {
					beneNames = insureTypeVO.getBeneNames();
					beneTypes = insureTypeVO.getBeneTypes();
					// 投保人姓名
					insureName = insureTypeVO.getInsureName();
					// 投保人性别
					String insureSex = insureTypeVO.getInsureSex();
					String insureTypeSubtype = insureTypeVO.getInsureTypeSubtype();
					//证件类型
					personIdType = insureTypeVO.getCertiType();
					//证件号
					personIdNum = insureTypeVO.getCertiCode();
					//银行账户
					bankAccount = insureTypeVO.getBankAccount();
					// 是否需要银行扣款
					boolean isNeedBank = insureTypeVO.isNeedBank();
					// 是否需要身份证上传
					boolean isNeedIdcard = insureTypeVO.isNeedIdcard();
					tvRole.setText("投保人");
					tvName.setText(insureName);
					tvGender.setText(insureSex);
					if (!TextUtils.isEmpty(insureSex)) {
						// Only the two exact values "先生" and "女士" set a gender picture; any other
						// text leaves the default.
						if (insureSex.equals("先生")) {
							gnederPic.setImageResource(R.drawable.insure_cusinfo_insured);
						} else if(insureSex.equals("女士")) {
							gnederPic.setImageResource(R.drawable.insure_cusinfo_hoder);
						}
					}
					// Each required card raises the expected picture count: 1 for the bank card, 2
					// for the two sides of the ID card.
					if (isNeedBank) {
						layoutBank.setVisibility(View.VISIBLE);
						needAddPicCount++;
					}
					if (isNeedIdcard) {
						lineIdCard.setVisibility(View.VISIBLE);
						needAddPicCount =needAddPicCount + 2;
					}
					// Editable relation slots are built only outside view mode; view mode shows
					// the stored pictures through showSignInfo.
					if(!"0".equals(state)){
						setRelationPic(insureTypeVO);
					}
					// The request is rebuilt from the response's own fields rather than reused, so
					// only what is set here and in bookViewSet is sent back.
					insuredSignVORequest = new InsuredSignVO();
					insuredSignVORequest.setSignDate(signDate);
					insuredSignVORequest.setSendCode(sendCode);
					insuredSignVORequest.setSamePerson(isSamePerson);
					insuredSignVORequest.setInsureType(insureType);
					insuredSignVORequest.setPolicyId(policyId);
					insuredSignVORequest.setOrganId(organId);
					insuredSignVORequest.setSignSource("01");
					InsureTypeVO insureTypeVOReauest = new InsureTypeVO();
					insureTypeVOReauest.setInsureName(insureName);
					insureTypeVOReauest.setInsureSex(insureSex);
					insureTypeVOReauest.setCertiType(personIdType);
					insureTypeVOReauest.setInsureTypeSubtype(insureTypeSubtype);
					insureTypeVOReauest.setCertiCode(personIdNum);
					insureTypeVOReauest.setNeedBank(isNeedBank);
					insureTypeVOReauest.setNeedIdcard(isNeedIdcard);
					insureTypeVOReauest.setBankAccount(bankAccount);
					List<InsureTypeVO> insureTypeListRequest =new ArrayList<InsureTypeVO>();
					insureTypeListRequest.add(insureTypeVOReauest);
					insuredSignVORequest.setInsureTypeList(insureTypeListRequest);
					bookViewSet(insureTypeVO,insuredSignVORequest);
				}
			}
		}
	}
	/**
	 * Adds one editable row for the holder-insured relation (index -1) and one per beneficiary (0
	 * to beneCount-1), all sharing one LayoutParams.
	 */
	private void setRelationPic(InsureTypeVO insureTypeVO) {
		if (insureTypeVO!=null) {
			boolean needHolderInsuredRelation = insureTypeVO.isNeedHolderInsuredRelation();
			boolean needBeneInsuredRelation = insureTypeVO.isNeedBeneInsuredRelation();
			int beneCount = insureTypeVO.getBeneCount();
			if(needHolderInsuredRelation||needBeneInsuredRelation){
				lineRelationAll.setVisibility(View.VISIBLE);
				final LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(0, 0, 0, 0);
				if(needHolderInsuredRelation){
					setRelationPicLayout(param, -1);
				}
				if(needBeneInsuredRelation){
					for (int i = 0; i < beneCount; i++) {
						setRelationPicLayout(param, i);
					}
				}
			}
		}
	}
	/**
	 * Builds one titled row with its first empty slot and adds it to lineRelationAll.
	 */
	private void setRelationPicLayout(final LinearLayout.LayoutParams param,final int index) {
		LinearLayout onelineAllRelationLayout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.palminsure_hodersign_relationpicitem, null);
		// Beneficiary rows 1 and 2 hide their header, so only the first beneficiary row carries
		// the title.
		TextView tvHeader=(TextView) onelineAllRelationLayout.findViewById(R.id.tv_header);
		// 进行隐藏处理
		if (index == 1 || index == 2) {
			tvHeader.setVisibility(View.GONE);
		}
		// param is shared by every row, so this top margin is applied to all of them.
		param.topMargin=DensityUtils.dp2px(5, this);
		if (index == -1) {
			setRelationPicItemLayout(onelineAllRelationLayout, index);
			tvHeader.setText("请上传投保人与被保人的关系证明");
		}else {
			setRelationPicItemLayout(onelineAllRelationLayout, index); 
			tvHeader.setText("请上传受益人与被保险人的关系证明");
		}
		lineRelationAll.addView(onelineAllRelationLayout, param);
	}
	/**
	 * The row index stored as the tag lets addDefultPicToLinearLayout append a new slot to the
	 * right row later.
	 */
	private void setRelationPicItemLayout(final LinearLayout onelineAllRelationLayout,final int onelineRelationLayoutIndex) {
		// 设置添加对应的图片布局
		final LinearLayout onelineRelationLayout=(LinearLayout) onelineAllRelationLayout.findViewById(R.id.line_relationitem);
		onelineRelationLayout.setTag(onelineRelationLayoutIndex);
		setRelationPicInfo(onelineRelationLayoutIndex, onelineRelationLayout);
		//放入集合
		lineLayoutMap.put(onelineRelationLayoutIndex, onelineRelationLayout);
	}
	/**
	 * Adds one empty slot to a row. The image's tag tells whether a photo is filled in,
	 * imgFindLinearLayoutMap links the image to its row, and the delete button removes a filled
	 * slot.
	 */
	private void setRelationPicInfo(final int onelineRelationLayoutIndex,
			final LinearLayout onelineRelationLayout) {
		final RelativeLayout relationPicRel = (RelativeLayout) LayoutInflater.from(
						InsureHoderSignActivity.this).inflate(
						R.layout.palminsure_relationpic_itempic, null);
		TextView tvShowText=(TextView) relationPicRel.findViewById(R.id.tv_showtext);
		// Beneficiary slots show a label: the beneficiary's name when beneNames is present,
		// otherwise a fixed label for index 0, 1 or 2.
		if (onelineRelationLayoutIndex != -1) {
			tvShowText.setVisibility(View.VISIBLE);
			if (beneNames!=null&&beneNames.size()>0) {
			tvShowText.setText("添加受益人"+beneNames.get(onelineRelationLayoutIndex));	
			}else {
				if (onelineRelationLayoutIndex==0) {
					tvShowText.setText("添加受益人一");
				}else if (onelineRelationLayoutIndex==1) {
					tvShowText.setText("添加受益人二");
				}else if (onelineRelationLayoutIndex==2) {
					tvShowText.setText("添加受益人三");
				}
			}
		}
		// The tag starts false; onPhotoBack sets it to true when a photo arrives for this image.
		final ImageView imageAdd=(ImageView) relationPicRel.findViewById(R.id.img_relationpic);
		//初始都是false,指示布局中没有添加图片
		imageAdd.setTag(false);
		//把imageview加入集合，方便删除时候寻找所在
		imgFindLinearLayoutMap.put(imageAdd, onelineRelationLayout);
		//添加点击事件
		imageAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String jpgName;
				// A filled slot keeps its name so that retaking replaces the same picPathMap
				// entry; an empty slot gets a fresh or reused name.
				if ((Boolean) imageAdd.getTag()) {//如果已经添加图片,所有已经指定jpgName
					jpgName = getJpgNameFromMap(imageAdd);
				}else {
					jpgName = setImageNmae(relationPicRel,onelineRelationLayout,onelineRelationLayoutIndex);
				}
				addPicToLayout(imageAdd, jpgName);
			}
		});
		ImageView imageDelete=(ImageView) relationPicRel.findViewById(R.id.img_delete);
		imageDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete button does nothing until the slot holds a photo.
				if ((Boolean) imageAdd.getTag()) {//如果已经添加图片，才进行删除操作
					String jpgName=getJpgNameFromMap(imageAdd);
					deletePicFromLayout(relationPicRel, onelineRelationLayout,jpgName);
				}
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtils.dp2px(10, this), 0, 0, 0);
		onelineRelationLayout.addView(relationPicRel, params);
	}
	/**
	 * 方法描述：根据imageview获取jpg名
	 * @param imageAdd
	 * @return
	 */
	private String getJpgNameFromMap(ImageView imageAdd) {
		// Searches by identity because the map is keyed by name; returns the empty string if the
		// image was never registered.
		String jpgName = "";
		for (Entry<String, ImageView> entry : relationImageVMap.entrySet()) {
			ImageView imageView = entry.getValue();
			if (imageView != null) {
				if (imageView == imageAdd) {
					jpgName = entry.getKey();
					break;
				}
			}
		}
		return jpgName;
	}
	/**
	 * 方法描述：将图片添加到额外布局
	 */
	private void addPicToLayout(final ImageView imageAdd,final String jpgName) {
		// 关系证明图片以及身份证照片需要存jpg名
		relationImageVMap.put(jpgName, imageAdd);
		// The name-to-image mapping made just above lets onPhotoBack find this slot from the photo
		// name alone.
		LogUtil.debug(InsureHoderSignActivity.this, "jpgNmae=========="+ jpgName);
		// 提出弹出框
		CusAlertDialogUtil.customerAlert(InsureHoderSignActivity.this,"请您添加关系证明影像", "相册", "拍照", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从相册选择
				clickAlbumAndCrop(PIC_PACKAGE_NAME,jpgName, 535, 300,R.drawable.palminusre_watermark);
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either choice crops to 535 by 300 with the watermark and later reports back
				// through onPhotoBack.
				takePhotoForCropAndZoom(PIC_PACKAGE_NAME,jpgName, 535, 300,R.drawable.palminusre_watermark);
			}
		});
	}
	/**
	 * 方法描述：设置图片名字(id名),删除区域删除了图，将图片之前名字添加到删除图片名集合中，然后从集合拿到名字，没有拿新生成的ID(i+1)拼起来
	 * 传入删除图片的layout(相对)，找到对应集合中的名字进行设置，如果集合中删除的图片名为空，则重新按照i+1生成
	 * @param relationPicRel
	 * @param lineRelationItem
	 * @param linearLayoutIndex
	 * @return
	 */
	private String setImageNmae(final RelativeLayout relationPicRel,LinearLayout lineRelationItem,final int linearLayoutIndex){
		// A name freed in this row is reused first. Otherwise the name comes from the slot
		// position: the holder row's second slot gives "2_11.jpg", and beneficiary row 0's first
		// slot gives "11_12.jpg".
		String jpgName;
		ArrayList<String> deletePicNameList = deletePicNameMap.get(lineRelationItem);
		if (deletePicNameList!=null&&deletePicNameList.size()>0) {
			jpgName =deletePicNameList.get(0);
		}else {
			// Reusing deleted names matters because positions shift after a removal: with
			// "1_11.jpg" and "2_11.jpg" filled and the first one deleted, the new slot at position
			// 1 would compute "2_11.jpg" again.
			int indexOfChild = lineRelationItem.indexOfChild(relationPicRel);
			if (linearLayoutIndex==-1) {
				jpgName = (indexOfChild+1)+"_11.jpg";
			}else {
				jpgName =""+(linearLayoutIndex+1)+(indexOfChild+1)+"_12.jpg";
			}
		}
		return jpgName;
	}
	/**
	 * 方法描述：根据返回的picPathMap是否存在key，去删除对于的布局
	 * @param relationPicRel
	 * @param lineRelationItem
	 * @param jpgName
	 */
	private void deletePicFromLayout(RelativeLayout relationPicRel,LinearLayout lineRelationItem,String jpgName) {
		// Only slots whose picture is in picPathMap are removed, and the expected count drops with
		// them, keeping checkPicAdded balanced.
		if (picPathMap.containsKey(jpgName)) {
			lineRelationItem.removeView(relationPicRel);
			picPathMap.remove(jpgName);
			needAddPicCount--;
			//将名字添加到集合内
			addDeletePicNameToList(lineRelationItem,jpgName);
		}
	}
	/**
	 * 方法描述：将删除的名字放入集合内
	 * @param lineRelationItem
	 * @param jpgName
	 */
	private void addDeletePicNameToList(LinearLayout lineRelationItem,String jpgName) {
		// Keeps at most one copy of each freed name per row, creating the list the first time the
		// row sees a deletion.
		if (deletePicNameMap.containsKey(lineRelationItem)) {
			ArrayList<String> deletePicNameList = deletePicNameMap.get(lineRelationItem);
			if (deletePicNameList==null) {
				deletePicNameList=new ArrayList<String>();
				deletePicNameList.add(jpgName);
				deletePicNameMap.put(lineRelationItem, deletePicNameList);
			}else {
				if (!deletePicNameList.contains(jpgName)) {
					deletePicNameList.add(jpgName);
				}
			}
		}else {
			ArrayList<String> deletePicNameList=new ArrayList<String>();
			deletePicNameList.add(jpgName);
			deletePicNameMap.put(lineRelationItem, deletePicNameList);
		}
	}
	/**
	 * 方法描述：动态添加签署书布局
	 * @param insureTypeVO
	 * @param insuredSignVORequest
	 */
	private void bookViewSet(final InsureTypeVO insureTypeVO,final InsuredSignVO insuredSignVORequest) {
		// Builds one row per document. The read flag, sign view, optional copy view and a request
		// SignVO are tied together, and the request list replaces the first InsureTypeVO's sign
		// list at the end.
		List<SignVO> signList = insureTypeVO.getSignList();
		if (signList!=null) {
			lineBookSet.removeAllViews();
			final List<SignVO> signVOReauestList= new ArrayList<SignVO>();
			for (int i = 0; i < signList.size(); i++) {
				final int thisMiddleClick=i;
				final SignVO signVO=signList.get(i);
				final String copySignKeyWord=signVO.getCopySignKeyWord();
				final String needCopyCharacter=signVO.getNeedCopyCharacter();
				final String fileType=signVO.getFileType();
				final String fileTypeName=signVO.getFileTypeName();
				final String productId=signVO.getProductId();
				final String signKeyWord=signVO.getSignKeyWord();
				final boolean isNeedCopy=signVO.isNeedCopy();
				final String signPicStr=signVO.getSignPicStr();
				final String copyPicStr=signVO.getCopyPicStr();
				//请求signVO
				final SignVO signVORequest=new SignVO();
				// Copies the document's fields into a fresh request entry; the signing callback
				// later adds the pictures and the encrypted content to this same object.
				signVORequest.setCopySignKeyWord(copySignKeyWord);
				signVORequest.setFileType(fileType);
				signVORequest.setFileTypeName(fileTypeName);
				signVORequest.setProductId(productId);
				signVORequest.setNeedCopy(isNeedCopy);
				signVORequest.setSignKeyWord(signKeyWord);
				signVORequest.setNeedCopyCharacter(needCopyCharacter);
				LogUtil.debug(this, "copyPicStr:"+signPicStr);
				LogUtil.debug(this, "copyPicStr:"+copyPicStr);
				final RelativeLayout bookItemRel = (RelativeLayout) LayoutInflater.from(InsureHoderSignActivity.this).inflate(R.layout.palminsure_sign_item, null);
				final TextView bookName=(TextView) bookItemRel.findViewById(R.id.tv_book_name);
				final TextView bookSign=(TextView) bookItemRel.findViewById(R.id.tv_book_sign);
				final TextView bookCopy=(TextView) bookItemRel.findViewById(R.id.tv_book_copy);
				//如果是查看,则把签名的图片显示出来
				if("0".equals(state)){
					// Strings of 10 characters or fewer are treated as having no stored image.
					if (!TextUtils.isEmpty(signPicStr)&&signPicStr.length()>10) {
						LogUtil.debug(this, signPicStr);
						Bitmap signBitmap = BitmapUtil.getBitmapFromBase64String(signPicStr);
						PalmInsureUtil.setBitmapToTV(InsureHoderSignActivity.this,bookSign, signBitmap);
					}
					if (!TextUtils.isEmpty(copyPicStr)&&copyPicStr.length()>10) {
						LogUtil.debug(this, copyPicStr);
						Bitmap copyBitmap = BitmapUtil.getBitmapFromBase64String(copyPicStr);
						PalmInsureUtil.setBitmapToTV(InsureHoderSignActivity.this,bookCopy, copyBitmap);
					}
				}
				// Collected so onWindowFocusChanged can make them unclickable in view mode.
				viewList.add(bookName);
				viewList.add(bookSign);
				viewList.add(bookCopy);
				bookName.setText(fileTypeName);
				//设置书名标签，查看没开不能进行手签与抄录
				bookName.setTag(false);
				// The tag starts false and becomes true once the document has been opened, which
				// the sign and copy handlers require.
				bookName.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						bookName.setTag(true);
						bookName.setTextColor(Color.parseColor("#ff7f50"));
						LogUtil.debug(InsureHoderSignActivity.this,"书名点击=====");
						// 点击书名，打开新的页面，展示信息
						String url=signVO.getPdfLookUrl();
						Intent intent=new Intent(InsureHoderSignActivity.this,InsureBookViewActivity.class);
						intent.putExtra("URL", url);
						intent.putExtra("TITLE", fileTypeName);
						startActivity(intent);
					}
				});
				// Registered under the document index so the ordering checks and the signing
				// callback can find it.
				signTextViewMap.put(thisMiddleClick, bookSign);
				bookSign.setTag(false);
				bookSign.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.debug(InsureHoderSignActivity.this,"手签点击=====");
						// Checks run in order: head photo present, no other document left copied
						// but unsigned, document read, copy done when required; only then does
						// signing start.
						thisClick = thisMiddleClick;
						LogUtil.debug(InsureHoderSignActivity.this,"thisClick==============="+thisClick);
						//先检查头像照片，再点击是否先验证其他需要抄录的书片已经签名
						if (!checkHearPicAdded()){
							ToastUtil.showShortToast(InsureHoderSignActivity.this, "请先拍摄手持身份证影像");
						}else {
							// Any other document whose copy view is tagged done but whose sign
							// view is not blocks this click.
							for (int i = 0; i < signList.size(); i++) {
								//检查其他已完成抄录的书是否也已完成签名
								if (signTextViewMap.containsKey(i)&&signTextViewMap.containsKey(99-i)) {
									if (i==thisMiddleClick||(99-i)==thisMiddleClick) {
										continue;
									}
									TextView commonTV=signTextViewMap.get(99-i);
									TextView signTV=signTextViewMap.get(i);
									if ((Boolean)commonTV.getTag()&&!(Boolean)signTV.getTag()) {
										String fileName=signList.get(i).getFileTypeName();
										ToastUtil.showLongToast(InsureHoderSignActivity.this, "请先完成"+fileName+"的签名");
										return;
									}
								}
							}
							// The read flag must be set before signing; otherwise the user is
							// asked to read the document first.
							boolean bookClicked = (boolean) bookName.getTag();
							if (!bookClicked) {
								ToastUtil.showShortToast(InsureHoderSignActivity.this,"请先阅读"+fileTypeName+"才能进行签名");
							}else {
								// A document that needs copying must be copied before it can be
								// signed.
								if (isNeedCopy) {//是否需要抄录，如果需要并带着抄录内容
									if (bookCopy!=null&&!(Boolean)bookCopy.getTag()) {
										ToastUtil.showShortToast(InsureHoderSignActivity.this,"请先抄录，再进行签名");
									}else if (bookCopy!=null&&(Boolean)bookCopy.getTag()) {
										//点击签名，如果之前已经签名成功，则提示是否要重新签名
										if ((Boolean)bookSign.getTag()) {
											// Re-signing a copied document restarts from the copy
											// step, because the encrypted package covers both.
											CusAlertDialogUtil.customerAlert(
													InsureHoderSignActivity.this,"已经生成加密包，重新签名需要先进行抄录，确定？",
													"确定", "取消",
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															//设置抄录和签名按钮(保证重新抄录)
															thisClick = 99-thisMiddleClick;
															// thisClick points at the copy view because the
															// dialog that opens next is the copy dialog.
															LogUtil.debug(InsureHoderSignActivity.this,"thisClick==============="+thisClick);
															initCommentShow(thisMiddleClick, signVO, signVORequest);
															PalmInsureUtil.reSetBookcopy(bookCopy);
															PalmInsureUtil.resetBookSign(bookSign);
														}
													}, null);
										}else {
											// The copy step stored its SignatureAPI in apiMap, so
											// the signature is added to that same API instead of a
											// new one.
											signFlag ="0";
											SignatureAPI signatureAPIAll = apiMap.get(insureName+thisMiddleClick);
											LogUtil.debug(InsureHoderSignActivity.this, "没有签名signatureAPIAll---"+signatureAPIAll);
											signatureAPIAll.showSignatureDialog(0);
										}
									}
								}else {//如果该张不需要抄录，进行签名（先判断之前是否签名成功，成功就要提示是否要重新签名）
									// A document without copying is signed directly; if it was
									// already signed, the user confirms before the view is reset
									// and the signature is redone.
									if ((Boolean)bookSign.getTag()) {
										CusAlertDialogUtil.customerAlert(
												InsureHoderSignActivity.this,"已经生成加密包，是否重新签名",
												"确定", "取消",
												new OnClickListener() {
													@Override
													public void onClick(View v) {//点击确定，然后重置界面，然后点击触发手签
														initSigntureShow(thisMiddleClick, signVO, signVORequest);
														PalmInsureUtil.resetBookSign(bookSign);
													}
												}, null);
									}else {
										initSigntureShow(thisMiddleClick, signVO, signVORequest);
									}
								}
							}
						}
					}

				});
				// Only documents that need copying show a copy view, stored under 99 minus the
				// index.
				if (isNeedCopy) {//如果需要抄录，那么就将抄录txt显示，添加标记
					bookCopy.setVisibility(View.VISIBLE);
					bookCopy.setTag(false);
					signTextViewMap.put(99-thisMiddleClick, bookCopy);
					bookCopy.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The copy dialog writes to the copy view, so thisClick takes its key
							// before any check runs.
							thisClick = 99-thisMiddleClick;
							LogUtil.debug(InsureHoderSignActivity.this,"thisClick==============="+thisClick);
							//是否检查之前抄录已经完成，并且弹出没有完成的提醒
							if (!checkHearPicAdded()) {
								ToastUtil.showShortToast(InsureHoderSignActivity.this, "请您先拍摄头像照片");
							}else {
								for (int i = 0; i < signList.size(); i++) {//无论点击签名还是抄录按钮，都要检查前面的抄录完成标志
									if (signTextViewMap.containsKey(i)&&signTextViewMap.containsKey(99-i)) {
										if (i==thisMiddleClick||(99-i)==thisMiddleClick) {
											continue;
										}
										TextView commonTV=signTextViewMap.get(99-i);
										TextView signTV=signTextViewMap.get(i);
										//如果之前的抄录完成，但是之前的手签有问题，提示
										if ((Boolean)commonTV.getTag()&&!(Boolean)signTV.getTag()) {
											String fileName=signList.get(i).getFileTypeName();
											ToastUtil.showLongToast(InsureHoderSignActivity.this, "请先完成"+fileName+"的签名");
											return;
										}
									}
								}
								// As for signing, the document must have been read before it can
								// be copied.
								boolean bookClicked = (boolean) bookName.getTag();
								if (!bookClicked) {
									ToastUtil.showShortToast(InsureHoderSignActivity.this,"请先阅读"+fileTypeName+"才能进行签名");
								}else {
									// Once both steps are done, copying again resets both views
									// and restarts the copy dialog.
									if ((Boolean)bookSign.getTag()&&(Boolean)bookCopy.getTag()) {//如果之前抄录签名完成，再次抄录需要让抄录签名重置
										CusAlertDialogUtil.customerAlert(InsureHoderSignActivity.this,"已经生成加密包，是否重新抄录", "确定","取消",
												new OnClickListener() {
													@Override
													public void onClick(View v) {
														//设置抄录和签名按钮(保证重新抄录)
														thisClick = 99-thisMiddleClick;
														initCommentShow(thisMiddleClick, signVO, signVORequest);
														PalmInsureUtil.reSetBookcopy(bookCopy);
														PalmInsureUtil.resetBookSign(bookSign);
													}},
												null);
									}else {
										signFlag="1";
										// A new API is created and stored, and the copy view is
										// reset before its dialog result arrives.
										SignatureAPI signatureAPIAll=initSignAndCommentSet(signVO, signVORequest);
										apiMap.put(insureName+thisMiddleClick, signatureAPIAll);
										signatureAPIAll.showCommentDialog(0);	
										PalmInsureUtil.reSetBookcopy(bookCopy);
									}
								}
							}
						}
					});
				}
				// Each row is 50 dp high; the last row's divider loses its margins.
				LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				params.height=DensityUtils.dp2px(50, InsureHoderSignActivity.this);
				if (i==signList.size()-1) {
					RelativeLayout.LayoutParams paramsLine=(LayoutParams) bookItemRel.findViewById(R.id.line).getLayoutParams();
					paramsLine.setMargins(0, 0, 0, 0);
				}
				lineBookSet.addView(bookItemRel,params);
				//处理请求数据
				signVOReauestList.add(signVORequest);
			}
			// The request's single InsureTypeVO receives the full list, in document order.
			InsureTypeVO insureTypeVORequest = insuredSignVORequest.getInsureTypeList().get(0);
			insureTypeVORequest.setSignList(signVOReauestList);
		}
	}
	/**
	 * 方法描述：进行签名操作
	 * @param thisMiddleClick
	 * @param signVO
	 * @param signVORequest
	 */
	private void initSigntureShow(final int thisMiddleClick,
			final SignVO signVO,
			SignVO signVORequest) {
		// Every call builds a new SignatureAPI and replaces the stored one for this document.
		signFlag ="0";
		SignatureAPI signatureAPIAll = initSignAndCommentSet(signVO, signVORequest);
		apiMap.put(insureName+thisMiddleClick, signatureAPIAll);
		signatureAPIAll.showSignatureDialog(0);
	}
	/**
	 * 方法描述：进行抄录操作
	 * @param thisMiddleClick
	 * @param signVO
	 * @param signVORequest
	 */
	private void initCommentShow(final int thisMiddleClick,
			final SignVO signVO,
			SignVO signVORequest) {
		// Same as initSigntureShow but opens the copy dialog, which initSignAndCommentSet
		// configures only when the document needs copying.
		signFlag="1";
		SignatureAPI signatureAPIAll=initSignAndCommentSet(signVO, signVORequest);
		signatureAPIAll.showCommentDialog(0);	
		apiMap.put(insureName+thisMiddleClick, signatureAPIAll);
	}
	/**
	 * 方法描述：进行签名或者抄录配置工作
	 * @param signVO
	 * @param signVORequest
	 */
	private SignatureAPI initSignAndCommentSet(SignVO signVO,final SignVO signVORequest) {
		// Builds a SignModel for one document: a copy area below copySignKeyWord when copying is
		// needed, then a signature area to the right of signKeyWord, both for the holder's
		// identity card. It registers the callback that stores the results.
		String signKeyWord =signVO.getSignKeyWord();
		String copySignKeyWord = signVO.getCopySignKeyWord();
		String needCopyCharacter = signVO.getNeedCopyCharacter();
		//是否需要抄录
		boolean needCopy = signVO.isNeedCopy();
		// A fresh API per call; the returned instance is the one callers keep in apiMap.
		final SignatureAPI signatureAPI=SignUtil.initSignApi(this);
		SignModel signModel= new SignModel();
		signModel.setChannel(mPolicyId);
		signModel.setOcrCapture(SignUtilData.modelOcr(this,mPolicyId,insureName));
		signModel.setOriginalContent(SignUtilData.modelOriginalContent(sendCode));
		List<NatureCommentModel> nCModelList=new ArrayList<NatureCommentModel>();
		Signer signer=SignUtilData.modelSinger(insureName,personIdNum, Signer.SignerCardType.TYPE_IDENTITY_CARD);
		if (needCopy) {
			// Copy area: placed below the keyword with the text to copy as the commitment; its
			// model comes before the signature model in the list.
			SignRule commentRule=SignUtilData.modelSignRule(copySignKeyWord, SignRule.KWRule.SigAlignMethod.below_keyword,5,0,0);
			CommentObjModel commentObjModel=new CommentObjModel();
			commentObjModel.setCommitment(needCopyCharacter);
			SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);
			NatureCommentModel commentModel=SignUtilData.natureCommentModel(0, signer, commentRule, bitmapMap, commentObjModel);
			nCModelList.add(commentModel);
		}
		SignRule  signRule=SignUtilData.modelSignRule(signKeyWord, SignRule.KWRule.SigAlignMethod.to_right_of_keyword,0,0,0);
		SignatureObjModel signatureObjModel=new SignatureObjModel();
		signatureObjModel.setTitleText(insureName);
		SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);
		NatureCommentModel signNatureModel=SignUtilData.natureCommentModel(0, signer, signRule, bitmapMap, signatureObjModel);
		nCModelList.add(signNatureModel);
		LogUtil.debug(InsureHoderSignActivity.this, "signatureAPI--before----"+signatureAPI);
		signModel.setNatureCommentModels(nCModelList);
		// Shared callback for both dialogs. signFlag picks the request field and thisClick picks
		// the view to mark done.
		SignUtil.sign(this, signatureAPI, signModel, new SignDataListener() {
			@Override
			public void onSignDataListener(SignResult signResult,String encryptStr) {
				LogUtil.debug(InsureHoderSignActivity.this, "signatureAPI--after----"+ signatureAPI);
				Bitmap bitmap=signResult.signature;
				LogUtil.debug(InsureHoderSignActivity.this, "---------------------"+signFlag);
				// The bitmap is stored as a Base64 PNG in the field matching the step that just
				// finished.
				if ("0".equals(signFlag)) {
					String signPicStr=BitmapUtil.getBase64StringFromBitmap(bitmap, CompressFormat.PNG);
					signVORequest.setSignPicStr(signPicStr);
				}else if("1".equals(signFlag)){
					String copyPicStr=BitmapUtil.getBase64StringFromBitmap(bitmap, CompressFormat.PNG);
					signVORequest.setCopyPicStr(copyPicStr);
				}
				// Marks the finished view done and shows the bitmap on it; the ordering checks and
				// PalmInsureUtil.checkAlreadySgin rely on this tag.
				TextView thisClickTextView = signTextViewMap.get(thisClick);
				thisClickTextView.setTag(true);
				PalmInsureUtil.setBitmapToTV(InsureHoderSignActivity.this, thisClickTextView, bitmap);
				// The key 99-thisClick is the other view of the same document, so 0 pairs with 99.
				TextView ifHasOtherSignTextView=signTextViewMap.get(99-thisClick);
				//只有当最后完成后，生成加密包
				if (ifHasOtherSignTextView==null||(ifHasOtherSignTextView!=null&&(Boolean)ifHasOtherSignTextView.getTag())) {
					// The encrypted package is made only when the other step is absent or done.
					// For document 0 with copying, finishing the copy (key 99) waits for sign view
					// 0, and finishing the signature then creates it.
					String encrypt=SignUtil.createEncryptFile(signatureAPI);
					signVORequest.setEncrptContent("ulicImage"+encrypt);
					signatureAPI.resetAPI();
					LogUtil.debug(InsureHoderSignActivity.this, "设置加密对象------------------"+signVORequest);
					if (!TextUtils.isEmpty(encrypt)) {
						LogUtil.error("Activity中签名结果回调-------", encrypt);
					}
				}
			}
		});
		return signatureAPI;
	}
	/**
	 * 
	 * 方法描述：检查头像照
	 * @return
	 */
	private boolean checkHearPicAdded() {
		// True when a head photo path is recorded under "01_01.jpg"; signing and copying are both
		// blocked until then.
		String heardPath=picPathMap.get(PIC_PACKAGE_NAME+".jpg");
		if (!TextUtils.isEmpty(heardPath)) {
			return true;
		}
		return false;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// In view mode the save button, send button and all collected views are disabled each time
		// focus changes; otherwise only the send button is shown.
		if("0".equals(state)){
			btSave.setBackgroundResource(R.drawable.common_cant_clickbtbg);
			btSave.setClickable(false);
			btSave.setFocusable(false);
			sendSign.setVisibility(View.GONE);
			for (View view : viewList) {
				view.setClickable(false);
				view.setFocusable(false);
			}
		}else{
			sendSign.setVisibility(View.VISIBLE);
		}
	}
    private void initFrom() {
    	// mPolicyId and state come from the launching intent; a missing state means editing.
    	mPolicyId = getIntent().getStringExtra("POLICYID");
        skipInsuredSign = getIntent().getBooleanExtra("skipInsuredSign", false);
        state = getIntent().getStringExtra("state");
        LogUtil.debug(getClass(), " skipInsuredSign " + skipInsuredSign);
    }
    private void initView() {
    	CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("投保人签名");
        title.setBackBtnVisible();
        sendSign=(TextView) findViewById(R.id.send_sign);
        layoutBank = (LinearLayout) findViewById(R.id.line_bank);
        lineIdCard=(LinearLayout) findViewById(R.id.line_idcard);
        lineRelationAll=(LinearLayout) findViewById(R.id.line_relationpic);
        tvRole=(TextView) findViewById(R.id.tv_role);
        tvName=(TextView) findViewById(R.id.tv_book_name);
        tvGender=(TextView) findViewById(R.id.tv_gender);
        rolePhoto = (ImageView) findViewById(R.id.img_camera);
        // Registers the head photo slot and counts it, so every save expects a "01_01.jpg"
        // picture.
        rolePhoto.setTag(false);
        relationImageVMap.put(PIC_PACKAGE_NAME+".jpg", rolePhoto);
        needAddPicCount++;
        singTime=(TextView) findViewById(R.id.sign_time);
        gnederPic=(ImageView) findViewById(R.id.img_person);
    	idCardFront=(ImageView) findViewById(R.id.img_idcard_front);
    	idCardBack=(ImageView) findViewById(R.id.img_idcard_back);
    	imgBank=(ImageView) findViewById(R.id.img_bank);
    	idCardFront.setOnClickListener(this);
    	idCardBack.setOnClickListener(this);
    	imgBank.setOnClickListener(this);
    	rolePhoto.setOnClickListener(this);
    	sendSign.setOnClickListener(this);
    	viewList.add(idCardFront);
    	viewList.add(idCardBack);
    	viewList.add(imgBank);
    	viewList.add(rolePhoto);
    	viewList.add(sendSign);
    	btSave=(Button) findViewById(R.id.bt_singlebutton);
    	btSave.setText("保存/下一步");
    	line_button=(LinearLayout) findViewById(R.id.line_button);
    	slLayout=(ScrollView) findViewById(R.id.sl_layout);
    	lineBookSet =(LinearLayout) findViewById(R.id.line_book_set);
    	lineWaring=(LinearLayout) findViewById(R.id.line_waring);
    	showText=(TextView) findViewById(R.id.tv_showtext);
    	showSignDateText=(TextView) findViewById(R.id.tv_showsigndatetext);
    	showText.setText("1: 为了确保客户的权益,在签名之前请客户仔细阅读并知晓如下每一项内容！");
    	PalmInsureUtil.setShowDateText(showSignDateText, "", 2);
	}
	public void closeWaring(View view){
		lineWaring.setVisibility(View.GONE);
	}
    /**
     * Routes taps on the photo and send views; the head photo is cropped to 300 by 535 and comes
     * back through onPhotoBack.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_camera:
            	takePhotoForCropAndZoom(PIC_PACKAGE_NAME, PIC_PACKAGE_NAME+".jpg", 300, 535, R.drawable.palminusre_watermark);
				break;
            case R.id.img_idcard_front:
            	takeCardPic(CARD_FRONT);
				break;
            case R.id.img_idcard_back:
            	takeCardPic(CARD_BACK);
				break;
            case R.id.send_sign:
            	// The signing link is sent only when the response marked the authentication as
            	// "Y"; otherwise the stored message and image type feed the share prompt.
            	if ("Y".equals(insuredSignVO.getWxAuthentication())) {
            		sendSignRequest();
				}else {
					String shareMessage = insuredSignVO.getWxAuthErroMess();
					String imageType = insuredSignVO.getWxShareImageType();
					showShareAlert(shareMessage,imageType);
				}
            	break;
            case R.id.img_bank:
            	Intent intent = BankCard.startRectCardForResult(this);
            	startActivityForResult(intent,BANK_FRONT);
				break;
            default:
                break;
        }
    }
    /**
     * 方法描述： 出现的弹窗提示分享
     * @param shareMessage 文案
     * @param imageType 分享图片类型
     */
    private void showShareAlert(String shareMessage,final String imageType){
    	//微信图片
		sharePopWindow =SendSignUtils.shareImg(this, imageType);
    	// Confirming the prompt sends "7132"; its success reply shows the popup built on the line
    	// above.
    	CusAlertDialogUtil.customerAlert(this, shareMessage, "分享", "取消", 
                 new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 发送分享图片请求(7132)
						MapRequestVO requestVO =new MapRequestVO();
						requestVO.put("policyId", mPolicyId);
						requestVO.put("insureType", getIntent().getStringExtra("insureType"));
						HttpClient.requestTextSetUser(InsureHoderSignActivity.this,requestHandler, "7132", requestVO);
					}}
				, null);
    }
	/**
	 * 方法描述：发送签名链接请求(7131)
	 */
	private void sendSignRequest() {
		// Sends "7131" with the same policy id and insure type that initData used.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO =new MapRequestVO();
		requestVO.put("policyId", mPolicyId);
		requestVO.put("insureType", getIntent().getStringExtra("insureType"));
		HttpClient.requestTextSetUser(InsureHoderSignActivity.this,requestHandler, "7131", requestVO);
	}
	/**
	 * 进入扫描按钮
	 * 方法描述：
	 * @param intentCode
	 */
	private void takeCardPic(int intentCode) {
		// Opens the card scanner; its result returns with the given request code.
		Intent intent = RectCard.initRectCardIntent(this, 2);
		startActivityForResult(intent, intentCode);	
	}
	
	/**
	 * Handles scanner results: result code 1205 carries ID card OCR fields and result code 1
	 * carries a bank card. An image is kept only if the card matches this holder.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data!=null) {
	        if(resultCode ==1205){
	        	// Keys are the OCR labels for ID number, name, cropped picture path and the
	        	// valid-until date.
	        	Map<String, String> resultMap = RectCard.returnFormartResult(data);
	        	if (resultMap != null) {
		        	String certNum = resultMap.get("公民身份号码");
		        	String certName = resultMap.get("姓名"); 
		        	String picPath = resultMap.get("CUTPIC_PATH");
		        	LogUtil.debug(this, "picPath======"+picPath);
		        	String cardWork = resultMap.get("有效期至");
		        	LogUtil.debug(this, "证件图片path---"+picPath);
		        	if (!TextUtils.isEmpty(picPath)) {
						// Paths containing "wtImage/" are passed to
						// PalmInsureUtil.reSaveOpertionBitmap first.
						if (picPath.contains("wtImage/")) {
							PalmInsureUtil.reSaveOpertionBitmap(this, picPath);
						}
						if (requestCode==CARD_FRONT) {
							// A valid-until date exists only on the back side, so finding one on a
							// front scan rejects it.
							if (!TextUtils.isEmpty(cardWork)) {
								ToastUtil.showShortToast(this, "请使用您本人的证件");
							}else {
								if (!TextUtils.isEmpty(certNum) && !TextUtils.isEmpty(certName)) {
									// When OCR read both values they must equal the holder's; a
									// mismatch rejects the picture without storing it.
									if (!certNum.equals(personIdNum) || !certName.equals(insureName)) {
										ToastUtil.showShortToast(this, "请使用您本人的证件");
										return;
									}
									ocrFlagMap.put(personIdNum, true);
								}else {
									// If OCR could not read both values the picture is still kept,
									// but the check is recorded as failed, so ocrFlag() returns
									// "1".
									ocrFlagMap.put(personIdNum, false);
								}
								picPathMap.put("01_05.jpg",picPath);
								showResizePic(picPath, idCardFront);
							}
						}else if (requestCode==CARD_BACK) {
							// A back-side scan must have neither name nor number; one showing
							// either is rejected.
							if ((TextUtils.isEmpty(certNum) && TextUtils.isEmpty(certName))) {
								if (TextUtils.isEmpty(cardWork)) {
									ocrFlagMap.put("01_06.jpg", false);
								}else{
									// Expiry is measured against the sign date, or today when none
									// was given; a card that expired before that day is recorded
									// as failed.
									if (AppDataCheck.isDate(cardWork)) {
										Date dateTo=DateUtil.parse(cardWork, DateUtil.DATE_DEFAULT_FORMAT);
										Date signDay = date != null ? date : new Date();
										int haveDays=DateUtil.getIntervalDays(signDay,dateTo);
										LogUtil.debug(this, "证件天数--------"+haveDays);
										if (dateTo.before(signDay)) {
											ocrFlagMap.put("01_06.jpg", false);
										}else {
											ocrFlagMap.put("01_06.jpg", true);
										}
									}else if(cardWork.contains("长期")){
										ocrFlagMap.put("01_06.jpg", true);
									}else {
										ocrFlagMap.put("01_06.jpg", false);
									}
								}
								picPathMap.put("01_06.jpg",picPath);
								showResizePic(picPath, idCardBack);
							}else {
								ToastUtil.showShortToast(this, "请使用您本人的证件");
							}
						}
					}
				}
	       }
	        //银行卡识别
	        else if (resultCode ==1) {
	        	Map<String, String> resultMap = BankCard.returnFormartResult(this,data);
	        	if (resultMap!=null) {
	        		String picPath=BankCard.returnPicPaht(data);
	        		String bankNum = resultMap.get("银行卡号");
	        		if (!TextUtils.isEmpty(picPath)) {
						if (picPath.contains("wtImage/")) {
							PalmInsureUtil.reSaveOpertionBitmap(this, picPath);
						}
						// The bank picture is kept only when the recognized number equals the
						// account in the response.
						if (!TextUtils.isEmpty(bankAccount)&&bankAccount.equals(bankNum)) {
							showResizePic(picPath, imgBank);
							picPathMap.put("01_07.jpg",picPath);
							LogUtil.debug(this, "银行卡识别返回========path==="+picPath);
						}else {
							ToastUtil.showShortToast(InsureHoderSignActivity.this, "请使用您本人的银行卡");
						}
					}
				}
	        }
	        
		}
	}

	/**
	 * 方法描述：根据needAddPicCount判断添加图片(包括布局的图片)的个数是否对等
	 * @return
	 */
	private boolean checkPicAdded() {
		// Passes only when the number of stored pictures equals the expected count and none has an
		// empty path.
		if (picPathMap!=null) {
			LogUtil.debug(this, "needAddPicCount"+needAddPicCount+"picPathMap.size()=="+picPathMap.size()+"bitmapCheck"+checkBitMap());
			if (needAddPicCount==picPathMap.size()&&checkBitMap()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 方法描述：检查路径中的图片不为空
	 * @return
	 */
	private boolean checkBitMap() {
		// Any entry with an empty path makes the picture set incomplete.
		for (Entry<String, String> entry : picPathMap.entrySet()) {
			String bitmapPath = entry.getValue();
			if (TextUtils.isEmpty(bitmapPath)) {
				return false;
			}
		}
		return true;
	}
	
    private void initData(){
		// Shows a progress dialog and sends "7040"; onServerMessage closes it.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO =new MapRequestVO();
		mapRequestVO.put("policyId", mPolicyId);
		mapRequestVO.put("insureType", getIntent().getStringExtra("insureType"));
		HttpClient.requestTextSetUser(this, requestHandler, "7040", mapRequestVO);
    }
	/**
	 * Receives every cropped photo. The head photo also goes into bitmapMap for signing, while
	 * relation photos update their slot and row.
	 */
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName, String savePath) {
		LogUtil.debug(this, "moduleName, photoName, savePath----"+moduleName+"--"+photoName+"--"+savePath);
		if (!TextUtils.isEmpty(photoName)&&!TextUtils.isEmpty(savePath)) {
			ImageView imageView=relationImageVMap.get(photoName);
			if (photoName.equals(PIC_PACKAGE_NAME+".jpg")) {
				bitmapMap.put(PIC_PACKAGE_NAME, bitmap);
				showResizePic(savePath,rolePhoto);
				picPathMap.put(PIC_PACKAGE_NAME+".jpg", savePath);
			}else {
				if (imageView!=null) {
					// Only the first photo in a slot counts toward the expected total and shows
					// the delete button; retaking does not count it again.
					if (!(Boolean) imageView.getTag()) {
						imageView.setTag(true);
						needAddPicCount++;
						((RelativeLayout)imageView.getParent()).findViewById(R.id.img_delete).setVisibility(View.VISIBLE);
					}
					showResizePic(savePath, imageView);
					picPathMap.put(photoName, savePath);
					//进行添加特殊处理,删除集合中的名字,如果layout区域全部添加齐全,添加默认图片要在删除删除名字集合添加后
					addDefultPicToLinearLayout(imageView);
					// The name is taken off the row's freed list so the next new slot does not
					// receive it again.
					removeJpgNameFromDeleteList(imageView,photoName);
				}
			}
		}
	}
	/**
	 * 方法描述：添加图片后，判断要添加的linearlayout判断是否图片已经添加齐全了，齐全了直接添加布局
	 */
	private void addDefultPicToLinearLayout(final ImageView imageView) {
		// When every slot in the row is filled, a new empty slot is appended, so a row always ends
		// with one free slot.
		if (imageView!=null) {
			LinearLayout	oneLineLinearLayout =imgFindLinearLayoutMap.get(imageView);
			if (oneLineLinearLayout==null) {
				LogUtil.debug(this, "addDefultPicToLinearLayout()-------------errror");
			}else {
				boolean checkOneLineHasNotAddImageView = checkOneLineHasNotAddImageView(imageView);
				if (!checkOneLineHasNotAddImageView) {
					// The row's tag holds its index, so the new slot gets the right beneficiary
					// label and naming.
					int indexTag=(Integer) oneLineLinearLayout.getTag();
					setRelationPicInfo(indexTag, oneLineLinearLayout);
				}
			}
		}
	}
	/**
	 * 方法描述：重新添加图片后应吧jpg名从删除集合中删除
	 * @param imageView
	 * @param photoName
	 */
	private void removeJpgNameFromDeleteList(final ImageView imageView,
			String photoName) {
		if (imageView!=null) {
			// Clears the now-used name from the row's freed list, found through
			// imgFindLinearLayoutMap.
			LinearLayout	oneLineLinearLayout =imgFindLinearLayoutMap.get(imageView);
			if (oneLineLinearLayout==null) {
				LogUtil.debug(InsureHoderSignActivity.this, "addDefultPicToLinearLayout()-------------errror");
			}else {
				ArrayList<String> deletePicNameList = deletePicNameMap.get(oneLineLinearLayout);
				if (deletePicNameList!=null&&deletePicNameList.contains(photoName)) {
					deletePicNameList.remove(photoName);
				}
			}
		}
	}
	/**
	 * 方法描述：判断该imageView所在的一行布局所有图片是否添加完成了 (false:添加完成 true:没有添加完成)
	 * @return
	 */
	private boolean checkOneLineHasNotAddImageView(final ImageView image) {
		// Scans all registered images and returns true as soon as one in the same row is still
		// untagged (empty).
		LinearLayout	oneLineLinearLayout =imgFindLinearLayoutMap.get(image);
		for (Entry<ImageView, LinearLayout> entry : imgFindLinearLayoutMap.entrySet()) {
			LinearLayout	linearLayout =entry.getValue();
			if (linearLayout!=null&&oneLineLinearLayout!=null) {
				if (linearLayout==oneLineLinearLayout) {
					ImageView	smallPic =entry.getKey();
					if (!(Boolean) smallPic.getTag()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * 方法描述：保存/下一步按钮点击，校验图片和签名后上传
	 * @param view
	 */
	public void buttonClick(View view) {
        // In view mode the button only closes the page.
        if("0".equals(state)){
        	finish();
        }else{
        	ProgressDialogUtil.showStyle1Progerss(this, null);
			// Removes sign entries added by an earlier attempt and clears the old replies, so each
			// attempt starts from the documents alone.
			PalmInsureUtil.removeSignVOHasFileId(insuredSignVORequest);
			bigFileBeanList.clear();
			  // Checks run in order: pictures, relation proofs, then signatures; the first failure
			  // shows a message and closes the progress dialog.
			  if (!checkPicAdded()) {
				  ToastUtil.showShortToast(this, "图片资料不完整，请添加图片资料");
				  ProgressDialogUtil.closeDefalutProgerss();
			   }else if (!chekcRelationPicAdded()) {
				   ToastUtil.showShortToast(this, "关系证明图片不完整，请您添加关系证明图片");
				   ProgressDialogUtil.closeDefalutProgerss();
			 }else if (!PalmInsureUtil.checkAlreadySgin(signTextViewMap)) {
				 ToastUtil.showShortToast(this, "请您完成签名");
				 ProgressDialogUtil.closeDefalutProgerss();
			}else {
				if (needAddPicCount==0) {
					requestSaveSignData();
				}else {
					// During uploads the dialog cannot be cancelled; checkFileIdCanUpLoad makes it
					// cancellable again after all uploads succeed.
					ProgressDialogUtil.setCancleAble(false);
					isPicUpLoading=true;
					uploadPic();//逐个上传图片
				}
			}
        }
	}
	
	private boolean chekcRelationPicAdded() {
		// Each relation row must hold at least two children, meaning one filled slot plus the free
		// slot added after it.
		if (lineLayoutMap!=null&&lineLayoutMap.size()>0) {
			for (Entry<Integer, LinearLayout> etry : lineLayoutMap.entrySet()) {
				LinearLayout lineLayout = etry.getValue();
				if (lineLayout!=null) {
					if (lineLayout.getChildCount()<2) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 方法描述：上传需要上传的图片
	 */
	public void uploadPic() {
		// Starts one upload per picture without waiting; each reply arrives separately in
		// onServerMessage.
		for (Entry<String, String> picPathEntry : picPathMap.entrySet()) {
			String picName = picPathEntry.getKey();
			String filePath = picPathEntry.getValue();
			LogUtil.debug(this, "当前上传picName----filePath--"+picName+"----"+filePath);
			String fileType="";
			String inusreTypeSubType="";
			if(!TextUtils.isEmpty(picName)){
				try {
				// For "11_12.jpg" the file type is "12" and the sub type "11"; names without "_"
				// throw, the exception is logged and the fields stay empty.
				fileType=picName.split("_")[1].split(".jpg")[0];
				inusreTypeSubType=picName.split("_")[0];
				} catch (Exception e) {
					LogUtil.debug(this, "返回fileId组装错误");
				}
			}
			// The local size is recorded under the picture name so chekcPicLengthOk can compare it
			// with the server's value.
			fileLengthMap.put(picName, FileUtil.getFileSize(filePath));
			LogUtil.debug(getClass(), "fileName is --" + picName + "---filePath--" + filePath + "--filesize is--" +FileUtil.getFileSize(filePath));
			HttpClient.requestInsureBigFileUpload(InsureHoderSignActivity.this, requestHandler,filePath, picName, fileType, mPolicyId, "01",inusreTypeSubType);
		}
	}
	private void showResizePic(final String savePath, final ImageView imageView) {
    	if (!TextUtils.isEmpty(savePath)&&imageView!=null) {
			 // Decodes the whole file from disk and shows it in the view.
			 Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
			 imageView.setImageBitmap(showBitmap);
		}
    }
	/**
	 * 方法描述：展示网络图片
	 */
	private void showPicUrl(final String picUrl,final ImageView imageView) {
		if(!TextUtils.isEmpty(picUrl)){
		   LogUtil.debug(this, "url---------"+picUrl);
		   // Loads the image over the network; the bitmap is set on the view when the listener
		   // fires.
		   HttpClient.requestImageByUrlConnection(InsureHoderSignActivity.this,
		  	          new OnImageLoadListener() {
		  	                public void onLoad(Bitmap bitmap) {
		  	                    imageView.setImageBitmap(bitmap);
		  	                }
	             }, picUrl);
	   }
	}
}
