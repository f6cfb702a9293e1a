/*
 * Shows the claim applicant the claim application form and any extra documents, then has them take
 * a photo, preview every document and sign before uploading the photo and submitting the
 * signature. onCreate reads the intent extras, initView wires the views, and initData sends
 * request 7049, whose ClaimSignResponseVO reply fills in the sign date, the keyword and the extra
 * document rows. Boolean view tags act as shared progress flags, and both the sign button and
 * buttonClick check them in the same order. buttonClick uploads the photo, and a successful upload
 * reply sends request 7050 with the encrypted signature. A successful MapResponseVO reply then
 * opens ElectronicSignPolicyActivity.
 */
package com.talrolix.misp.asp.ui.sell.claims;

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
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimSignRequsetVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimSignResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.TaxInfo;
import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureBookViewActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.PalmInsureUtil;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.sign.SignUtil;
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
 * Title: 申请人电子签名
 */
public class ElectronicSignatureActivity extends AbsPhotoActivity {
	/**
	 * claimbookName and applicationbookName stay null unless the 7049 reply lists a first or
	 * second extra document, so the gate checks test them for null before reading their tags.
	 */
	private TextView bookName,bookSign,singTime,applicationbookName,claimbookName ;
	private ImageView rolePhoto;
	/**
	 * photopath and photoname stay empty until onPhotoBack accepts a photo. keyword and signDate
	 * are filled from the 7049 reply, and an empty signDate tells onServerMessage that no reply
	 * has loaded the page yet.
	 */
	private String acceptNo, gender,beneName,claimPdfId,photopath = "" ,photoname = "",url,agentId,encryptpwd,pdfName1,pdfName2,certiCode,keyword = "",signDate;
	private boolean backhome;  //为true时返回直接关闭页面
	private LinearLayout lineWaring, buttonll, lineBookSet;
	private ScrollView sllayout;
	/**
	 * signnewVO collects the applicant's keyword and copy flag from the reply handler and the
	 * encrypted signature from the sign callback, and is then sent with 7050. agentSignVO is taken
	 * from the 7049 reply and sent back as received.
	 */
	private SignVO signnewVO = new SignVO(),agentSignVO;
	private AgentVO agentVO;
	/**
	 * Holds the applicant photo under "selfPic". The map is handed to
	 * SignUtilData.natureCommentModel whenever a signature dialog is built, and the gate checks
	 * require the photo before that happens.
	 */
	private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
	private RelativeLayout alert;
	private int insuredAge = 19;
	private ClaimSignResponseVO responseVO = new ClaimSignResponseVO();
	private List<TaxInfo> taxInfoList;

	@Override
	public void onServerMessage(Message msg) {
		// A message without an object is handled by the else branch at the end as a failed or
		// empty response.
		if (msg.obj != null) {
			if (msg.obj instanceof ClaimSignResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				responseVO = (ClaimSignResponseVO) msg.obj;
				if("200".equals(responseVO.getCode())){
					alert.setVisibility(View.GONE);
					buttonll.setVisibility(View.VISIBLE);
					sllayout.setVisibility(View.VISIBLE);
					signDate = responseVO.getSignDate();
					singTime.setText(signDate);
					SignVO applySignVO = responseVO.getApplySignVO();
					agentSignVO = responseVO.getAgentSignVO();
					claimPdfId = responseVO.getClaimPdfPath();
					// The keyword from the reply anchors the signature through the SignRule built
					// in initSignAndCommentSet. It is copied into signnewVO together with the copy
					// flag so both travel with the 7050 request.
					keyword = applySignVO.getSignKeyWord();
					signnewVO.setSignKeyWord(keyword);
					signnewVO.setNeedCopy(applySignVO.isNeedCopy());
					taxInfoList = responseVO.getTaxInfoList();
					setAddTax(taxInfoList);
				}else{
					alert.setVisibility(View.VISIBLE);
					buttonll.setVisibility(View.GONE);
					sllayout.setVisibility(View.GONE);
					ToastUtil.showShortToast(ElectronicSignatureActivity.this,responseVO.getMessage());
				}
			}else if(msg.obj instanceof BigFileUploadResponseVO){
				ProgressDialogUtil.closeDefalutProgerss();
				BigFileUploadResponseVO uploadResponseVO = (BigFileUploadResponseVO) msg.obj;
				// Only a successful upload continues the chain: the returned file id ties the
				// photo to the 7050 submission along with both signature objects. On failure the
				// progress dialog closes and nothing else happens.
				if ("200".equals(uploadResponseVO.getCode())) {
					Long fileId = uploadResponseVO.getFileId();
					ClaimSignRequsetVO requestVO = new ClaimSignRequsetVO();
					requestVO.setAcceptNo(acceptNo);
					requestVO.setApplySignVO(signnewVO);
					requestVO.setAgentImageFileId(fileId);
					requestVO.setAgentSignVO(agentSignVO);
					HttpClient.requestTextSetUser(ElectronicSignatureActivity.this, requestHandler, "7050",requestVO);
				}
			}else if (msg.obj instanceof MapResponseVO){
				ProgressDialogUtil.closeDefalutProgerss();
				MapResponseVO repMapResponseVO = (MapResponseVO)msg.obj;
				// On success the applicant moves on to the next screen; backHome is passed along
				// so it can keep the same return behaviour.
				if("200".equals(repMapResponseVO.getCode())){
					Intent intent = new Intent(this, ElectronicSignPolicyActivity.class);
					intent.putExtra("acceptNo", acceptNo);
					intent.putExtra("backHome", backhome);
					startActivity(intent);
				}else{
					ToastUtil.showShortToast(this, repMapResponseVO.getMessage());
				}
			}
        } else{
        	// The content is hidden only if no earlier 7049 reply has set signDate. A later
        	// failure, such as a failed submission, therefore leaves an already loaded page
        	// visible.
        	if(TextUtils.isEmpty(signDate)){
				alert.setVisibility(View.VISIBLE);
				buttonll.setVisibility(View.GONE);
				sllayout.setVisibility(View.GONE);
        	}
            ProgressDialogUtil.closeDefalutProgerss();			
		}
		
	}

	/**
	 * Adds one preview row per extra document. Only indexes 0 and 1 get a title, a false
	 * "previewed" tag and a click handler, so the gates cover at most two extra documents. For
	 * example, three entries give three rows, but only the first two must be previewed, and the
	 * third has no text or listener.
	 */
	private void setAddTax(List<TaxInfo> taxInfoList) {
		if(taxInfoList != null && taxInfoList.size() > 0){
			for (int i = 0; i < taxInfoList.size(); i++) {
				TaxInfo taxinfo = taxInfoList.get(i);
				final String pdfPath = taxinfo.getPdfPath();
				RelativeLayout bookItemRel = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.claim_sign_item, null);
				if(i == 0){
					pdfName1 = taxinfo.getPdfName();
					claimbookName = (TextView) bookItemRel.findViewById(R.id.tv_book_name);
					claimbookName.setTag(false);
					claimbookName.setText("《"+pdfName1+"》");
					setOnclickBook(claimbookName,pdfName1,pdfPath);
				}else if(i == 1){
					pdfName2 = taxinfo.getPdfName();
					applicationbookName = (TextView) bookItemRel.findViewById(R.id.tv_book_name);
					applicationbookName.setTag(false);
					applicationbookName.setText("《"+ pdfName2+"》");
					setOnclickBook(applicationbookName,pdfName2,pdfPath);
				}
				lineBookSet.addView(bookItemRel);
			}
		}
	}

	/**
	 * Builds the preview path from the agent id, the stored password token and the document path.
	 * It marks the title as previewed by setting its tag to true and recolouring it, then opens
	 * the viewer with the document name as the title.
	 */
	private void setOnclickBook(final TextView textBook, final String pdfName, final String pdfPath) {
		textBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String claimPdfId = "/map/servlet/pcReadDocServlet?docType=99" +
						"&pathName=palmCoveredShowPdfServlet" +
						"&agentId=" + agentId +
						"&userToken=" + encryptpwd +
						"&claimPdfPath=" + pdfPath;
				url = HttpClient.configOherUrl(ElectronicSignatureActivity.this, claimPdfId, 1);
				textBook.setTag(true);
				textBook.setTextColor(0xFFFF7F50);
				Intent intent = new Intent(ElectronicSignatureActivity.this, InsureBookViewActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TITLE", pdfName);
				startActivity(intent);
			}
		});
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_sign_activity);
        // The claimPdfId from the intent is only a starting value; a successful 7049 reply
        // replaces it with the server's claim PDF path.
        acceptNo = getIntent().getStringExtra("acceptNo");
        claimPdfId = getIntent().getStringExtra("claimPdfId");
        beneName = getIntent().getStringExtra("beneName");
        certiCode = getIntent().getStringExtra("certiCode");
        gender = getIntent().getStringExtra("gender");
        agentVO = (AgentVO)getIntent().getSerializableExtra("agentVO");
        backhome = getIntent().getBooleanExtra("backHome", false);
        // initView must run first, because the reply to the request sent by initData writes into
        // views that initView looks up.
        initView();
        initData();//加载数据
    }


    private void initView() {
        CommonTitleBar title = (CommonTitleBar)findViewById(R.id.common_title);
        title.setTitleName("电子签名");
        title.setBackBtnVisible();
        title.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHome();
            }
        });
        alert = (RelativeLayout)findViewById(R.id.claim_alert);
        buttonll = (LinearLayout)findViewById(R.id.line_button);
        sllayout = (ScrollView)findViewById(R.id.sl_layout);

        TextView textrole = (TextView)findViewById(R.id.tv_type);
        textrole.setText("申请人");
        ImageView partnerPhoto = (ImageView)findViewById(R.id.img_person);
        TextView name = (TextView)findViewById(R.id.tv_role);
        TextView genderdes = (TextView)findViewById(R.id.tv_gender);
        name.setText(beneName);
        // Only "M" or "F" chooses a picture and a form of address; any other value, or an empty
        // one, leaves the layout defaults.
        if(!TextUtils.isEmpty(gender)){
	        if (gender.equals("M")) {
	        	partnerPhoto.setImageResource(R.drawable.insure_cusinfo_insured);
	        	genderdes.setText("先生");
	        }else if (gender.equals("F")) {
	        	partnerPhoto.setImageResource(R.drawable.insure_cusinfo_hoder);
	        	genderdes.setText("女士");
	        }
        }
        singTime = (TextView)findViewById(R.id.sign_time);
        
        rolePhoto = (ImageView)findViewById(R.id.img_camera);
        // A false tag means no photo has been taken yet; onPhotoBack sets it to true.
        rolePhoto.setTag(false);
        rolePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "claim_01.jpg" name must match the check in onPhotoBack, otherwise the
				// returned photo is ignored.
				takePhotoForCropAndZoom("claim", "claim_01.jpg", 494, 700, 0);
			}
		});
        lineWaring = (LinearLayout)findViewById(R.id.line_waring);
        TextView showText = (TextView)findViewById(R.id.tv_showtext);
        TextView showSignDateText = (TextView)findViewById(R.id.tv_showsigndatetext);
        showSignDateText.setVisibility(View.GONE);
        showText.setText("为确保您的合法权益，请您阅读理赔申请书记录事项，请确保理赔申请书所涉及内容真实，由您本人亲笔签名确认，并上传人证合一正面照。");
        
        lineBookSet = (LinearLayout)findViewById(R.id.line_book_set);
		 //添加理赔申请书
      	RelativeLayout bookItemRel = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.claim_sign_item, null);
        bookName = (TextView) bookItemRel.findViewById(R.id.tv_book_name);
        bookSign = (TextView) findViewById(R.id.tv_book_sign);
        bookName.setText("《理赔申请书》");
        bookName.setTag(false);
        // The user id and password token are read once here and reused in every preview link,
        // including the extra-document rows.
        agentId = AuthorizationManager.getUserId(this).toString();
        encryptpwd = AuthorizationManager.getPassWord(this).toString();
        // Previewing the claim form reads the claimPdfId field at click time, so after the 7049
        // reply it uses the server path.
        bookName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String claimPdfId1 = "/map/servlet/pcReadDocServlet?docType=99" +
						"&pathName=palmCoveredShowPdfServlet" +
						"&agentId=" + agentId +
						"&userToken=" + encryptpwd +
						"&claimPdfPath=" + claimPdfId;
				url = HttpClient.configOherUrl(ElectronicSignatureActivity.this, claimPdfId1, 1);
				bookName.setTag(true);
				bookName.setTextColor(0xFFFF7F50);
				Intent intent = new Intent(ElectronicSignatureActivity.this, InsureBookViewActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TITLE", "理赔申请书");
				startActivity(intent);
			}
		});
        
        // This tag is inverted: true means nothing has been signed yet, and the sign callback sets
        // it to false once a signature exists.
        bookSign.setTag(true);
        bookSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order so the toast names the first missing step:
				// photo, claim form preview, first extra document, then second extra document.
				if((Boolean) rolePhoto.getTag() != true){
					ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请上传客户免冠照片");
				}else if((Boolean) bookName.getTag() != true){
					ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请进行理赔申请书预览");
				}else if(claimbookName != null && (Boolean) claimbookName.getTag() != true){
					ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请进行"+pdfName1+"预览");
				}else if(applicationbookName != null && (Boolean) applicationbookName.getTag() != true){
					ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请进行"+pdfName2+"预览");
				}else if((Boolean) bookSign.getTag() != true){
					String titleText = "已经生成加密包，是否重新签名";
					CusAlertDialogUtil.customerAlert(ElectronicSignatureActivity.this, titleText,
							"确定", "取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SignatureAPI signatureAPIAll = initSignAndCommentSet(signnewVO);
									signatureAPIAll.showSignatureDialog(0);
									bookSign.setText("已阅读并签名");
									bookSign.setTag(false);
									bookSign.setBackground(null);
								}
							}, null);
				}else{
					SignatureAPI signatureAPIAll = initSignAndCommentSet(signnewVO);
					signatureAPIAll.showSignatureDialog(0);
				}
			}
		});
        // The claim form row is added here, ahead of the extra-document rows that setAddTax
        // appends later from the reply.
        lineBookSet.addView(bookItemRel);
        Button  bt = (Button)findViewById(R.id.bt_singlebutton);
        bt.setText("下一步");
    }
	//关闭提示
	public void closeWaring(View view) {
		lineWaring.setVisibility(View.GONE);
	}
	
    //请求服务器，获取签名信息
    private void initData(){
        ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("acceptNo", acceptNo);
		HttpClient.requestTextSetUser(ElectronicSignatureActivity.this, requestHandler, "7049",requestVO);
	}
    
    //点击按钮
	public void buttonClick(View view) {
		// These are the same checks in the same order as the sign button, but here a true bookSign
		// tag blocks submission because it means the applicant has not signed.
		if((Boolean) rolePhoto.getTag() != true){
			ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请上传客户免冠照片");
		}else if((Boolean) bookName.getTag() != true){
			ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请进行理赔申请书预览");
		}else if(claimbookName != null && (Boolean) claimbookName.getTag() != true){
			ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请进行"+pdfName1+"预览");
		}else if(applicationbookName != null && (Boolean) applicationbookName.getTag() != true){
			ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请进行"+pdfName2+"预览");
		}else if((Boolean) bookSign.getTag() == true){
			ToastUtil.showShortToast(ElectronicSignatureActivity.this, "请进行签名确认");
		}else{
			// The upload is the first of the chained requests; the 7050 submission is sent only
			// from the upload reply in onServerMessage.
			requestUploadImage(photoname, photopath);
		}
	}
    
    @Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
			String savePath) {
    	// Only the photo requested by the camera button is accepted; any other photo name is
    	// ignored.
    	if(photoName.equals("claim_01.jpg")){
    		// The view shows the file decoded from savePath, while the bitmap passed in is what
    		// goes into bitmapMap for the signature package.
    		Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
    		bitmapMap.put("selfPic",bitmap);
    		rolePhoto.setImageBitmap(showBitmap);
    		rolePhoto.setTag(true);
    		photopath = savePath;
    		photoname = photoName;
    	}
	}
      
    public void requestUploadImage(String photoName, String savePath) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		String key = "06";
		// The result arrives in onServerMessage as a BigFileUploadResponseVO.
		HttpClient.requestBigFileUpload(this, requestHandler, savePath, photoName,key);
	}
    
    /**
     * Builds a signature request for the applicant alone: one data package at index 0, the
     * acceptNo as the channel, and placement to the right of the keyword from the 7049 reply. It
     * registers a callback that writes the result into signVO and returns the API so the caller
     * can open the dialog.
     */
    private SignatureAPI initSignAndCommentSet(final SignVO signVO) {
        //实例化签名API
    	SignatureAPI signatureAPI = SignUtil.initSignApi(ElectronicSignatureActivity.this);
    	
        //签名数据相关参数实体类
        SignModel signModel = new SignModel();
        //渠道号
        signModel.setChannel(acceptNo);
        //设置姓名，ocr常用参数
        signModel.setOcrCapture(SignUtilData.modelOcr(ElectronicSignatureActivity.this, acceptNo, beneName));
        //设置签名原文
        signModel.setOriginalContent(SignUtilData.modelOriginalContent(acceptNo));

        //包含这次提交所有签字数据包的集合
        List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();

        //设置申请人参数
        Signer signer = SignUtilData.modelSinger(beneName, certiCode, Signer.SignerCardType.TYPE_IDENTITY_CARD);

        //设置申请人签名规则参数
        SignRule signRule = SignUtilData.modelSignRule(keyword, SignRule.KWRule.SigAlignMethod.to_right_of_keyword,1, 0,0);

        //签名弹窗显示参数
        SignatureObjModel signatureObjModel = new SignatureObjModel();
        if (insuredAge < 18) {
        	signatureObjModel.setIsdistinguish(false);
        }
        signatureObjModel.setIstimetag(false); //不显示时间戳
        signatureObjModel.setTitleText(beneName);//签名弹窗显示客户姓名

        //申请人的签名数据包
        NatureCommentModel signNatureModel =SignUtilData.natureCommentModel(0, signer, signRule,bitmapMap, signatureObjModel);

        nCModelList.add(signNatureModel);  //添加签字数据包

        //将上述包含签字信息的集合，设置到提交参数中
        signModel.setNatureCommentModels(nCModelList);

        SignUtil.sign(ElectronicSignatureActivity.this,signatureAPI,signModel, new SignUtil.SignDataListener() {
			@Override
			public void onSignDataListener(SignResult signResult, String encryptStr) {
				// 签名完成的图片
				Bitmap bitmap = signResult.signature;
				// The signed image replaces the button content, and the tag flips to false so both
				// gates treat the applicant as signed.
				PalmInsureUtil.setBitmapToTV(ElectronicSignatureActivity.this,bookSign, bitmap);//设置签名图片到签名图片框
				bookSign.setTag(false);
				//生成签名加密数据
				String encrypt = SignUtil.createEncryptFile(signatureAPI);
				signatureAPI.resetAPI();
				
				if (!TextUtils.isEmpty(encrypt)) {
					signVO.setEncrptContent("ulicImage" + encrypt);
				}
			}

		});
        return signatureAPI;
    }
    
    @Override
	public void onBackPressed(){
		// The hardware back key goes through the same path as the title bar's back button.
		backHome();
	}


    /**
     * 返回主页面
     */
    public void backHome(){
    	// When backhome is true the screen simply closes and returns to its caller. Otherwise the
    	// user must confirm before HomeActivity is opened and this screen closes.
    	if(backhome){
			finish();
		}else{
			//弹出提示框
			CusAlertDialogUtil.customerAlert(this, "确认返回到首页?", "确定", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ElectronicSignatureActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				}
			}, null);
		}
    }
  
}
