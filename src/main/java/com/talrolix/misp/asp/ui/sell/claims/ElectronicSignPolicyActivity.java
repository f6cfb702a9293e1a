/*
 * Drives an agent's electronic signature on a claim application identified by an acceptance number
 * taken from the launching intent. onCreate sends the load request through initData and binds
 * views in initView; onServerMessage then fills the agent's details and signing parameters from a
 * ClaimSignResponseVO, or opens the result screen when a MapResponseVO answers the submission. The
 * tags on bookName and bookSign hold the flow's state: the document must be previewed before
 * signing, and signed before buttonClick submits. initSignAndCommentSet configures the BJCA
 * signature SDK, and its callback stores the encrypted signature in signagentVO, which the
 * submission sends.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimSignRequsetVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimSignResponseVO;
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

public class ElectronicSignPolicyActivity extends AbsActivity {
	/**
	 * Read from the intent; it keys both requests, serves as the signing channel and OCR input,
	 * and is passed on to the result screen.
	 */
	private  String acceptNo;
	/**
	 * Signature anchor word supplied by the server; it stays empty until a successful load.
	 */
	private String keyword="";
	private RelativeLayout alert;
	/**
	 * Applicant signature data received from the server and sent back unchanged on submit.
	 */
	private SignVO applySignVO ;
	/**
	 * Non-empty only after a load reply carries a date; onServerMessage uses this to decide
	 * whether a null reply should show the alert.
	 */
	private String signDate;
	private String agentName;
	/**
	 * When true, leaving the screen just finishes it, with no confirmation and no trip to the home
	 * screen.
	 */
	private boolean backhome;
	private ScrollView sllayout;
	private MapResponseVO responseVO;
	/**
	 * Built locally from the server's keyword and needCopy flag plus the encrypted content from
	 * the signing callback; submitted as the agent's signature.
	 */
	private SignVO signagentVO = new SignVO();
	/**
	 * Turned into text by string concatenation, then used as the signer's identity-card number.
	 */
	private String certiCode;
	private TextView bookName;
	private TextView bookSign;
	/**
	 * Filled by SignUtilData.modelBitMapList and passed into the comment model each time signing
	 * is configured.
	 */
	private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
	/**
	 * Compared against 18 in initSignAndCommentSet to decide whether signatures are distinguished.
	 */
	private int insuredAge = 19;
	private TextView name;
	private TextView genderdes;
	/**
	 * Server path of the claim document, appended to the preview URL when the document name is
	 * clicked.
	 */
	private String claimPdfId;

	private TextView singTime;

	private LinearLayout lineBookSet;

	private LinearLayout lineWaring;

	private LinearLayout buttonll;

	private SignVO signVO;

	private ImageView gnederPic;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof ClaimSignResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				ClaimSignResponseVO responseVO = (ClaimSignResponseVO) msg.obj;
				// Only code "200" counts as success; any other code hides the form and toasts the
				// server message.
				if ("200".equals(responseVO.getCode())) {
					alert.setVisibility(View.GONE);
					buttonll.setVisibility(View.VISIBLE);
					sllayout.setVisibility(View.VISIBLE);
					signDate = responseVO.getSignDate();
					singTime.setText(signDate);
					applySignVO = responseVO.getApplySignVO();
					SignVO agentSignVO = responseVO.getAgentSignVO();
					agentName = responseVO.getAgentName();
					name.setText(agentName);
					// A null gender becomes empty, so the default icon stays; only the values M
					// and F change the icon and title.
					String agentGender = responseVO.getAgentGender() == null ? "" : responseVO.getAgentGender().trim();
					certiCode=""+responseVO.getAgentCertiId();
					if(!TextUtils.isEmpty(agentGender)){
					if(agentGender.equals("M")){
					gnederPic.setImageResource(R.drawable.insure_cusinfo_insured);
					genderdes.setText("先生");
					}else if(agentGender.equals("F")){
						gnederPic.setImageResource(R.drawable.insure_cusinfo_hoder);
						genderdes.setText("女士");
					}
					}
					claimPdfId = responseVO.getClaimPdfPath();
					// The keyword and needCopy are copied into signagentVO now, so a signature
					// made later carries them.
					keyword = agentSignVO.getSignKeyWord();
					signagentVO.setSignKeyWord(keyword);
					signagentVO.setNeedCopy(agentSignVO.isNeedCopy());
				} else {
					alert.setVisibility(View.VISIBLE);
					buttonll.setVisibility(View.GONE);
					sllayout.setVisibility(View.GONE);
					ToastUtil.showShortToast(ElectronicSignPolicyActivity.this, responseVO.getMessage());
				}
			} else if (msg.obj instanceof MapResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				// Kept in a field; a "200" code leads to the result screen with the claim amount
				// as text, or an empty string if the amount is absent.
				responseVO = (MapResponseVO)msg.obj;
				if("200".equals(responseVO.getCode())){
					LogUtil.error("aaaaaaaaaa", "acceptNo==" + acceptNo);
					String claimAmount = "";
					if (responseVO.get("claimAmount") != null) {
						claimAmount = responseVO.get("claimAmount").toString();
					}
						Intent intent = new Intent(ElectronicSignPolicyActivity.this, ClaimApplyResultActivity.class);
						intent.putExtra("acceptNo", acceptNo);
						intent.putExtra("claimAmount", claimAmount);
						startActivity(intent);
				}else{
					ToastUtil.showShortToast(ElectronicSignPolicyActivity.this, responseVO.getMessage());
				}
			}
		} else {
			// A null object shows the alert only if no successful load has set signDate, so a form
			// that already loaded stays visible.
			if(TextUtils.isEmpty(signDate)){
				alert.setVisibility(View.VISIBLE);
				buttonll.setVisibility(View.GONE);
				sllayout.setVisibility(View.GONE);
			}
			ProgressDialogUtil.closeDefalutProgerss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs before initView, so the load request is already sent when the views are
		// bound.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.claim_sign_activity);
		acceptNo=getIntent().getStringExtra("acceptNo");
		backhome=getIntent().getBooleanExtra("backHome",false);
		initData();
		initView();
	}

	private void initView() {
		// Credentials are read once here and captured by the preview click listener to build its
		// URL.
		final String agentId = AuthorizationManager.getUserId(this).toString();
		final String encryptpwd = AuthorizationManager.getPassWord(this).toString();
		CommonTitleBar title = (CommonTitleBar) this.findViewById(R.id.common_title);
		title.setTitleName("电子签名");
		title.setBackBtnVisible();
		TextView bookType = (TextView)findViewById(R.id.tv_type);
		bookType.setText("业务员");
		title.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backHome();
			}
		});

		alert = (RelativeLayout) this.findViewById(R.id.claim_alert);
		buttonll = (LinearLayout) this.findViewById(R.id.line_button);
		sllayout = (ScrollView) this.findViewById(R.id.sl_layout);
		 gnederPic = (ImageView) this.findViewById(R.id.img_person);
		LinearLayout lineheader = (LinearLayout) this.findViewById(R.id.line_header);
		lineheader.setVisibility(View.GONE);
		name = (TextView) this.findViewById(R.id.tv_role);
		genderdes = (TextView) this.findViewById(R.id.tv_gender);
		singTime = (TextView) this.findViewById(R.id.sign_time);
		
		this.lineWaring = (LinearLayout) this.findViewById(R.id.line_waring);
		TextView showText = (TextView) findViewById(R.id.tv_showtext);
		TextView showsigndateText = (TextView) findViewById(R.id.tv_showsigndatetext);
		showsigndateText.setVisibility(View.GONE);
		showText.setText("1、本人已见过申请人本人。\n2、本人已向申请人就理赔申请书中各项事宜进行了明确说明。\n3、本申请书根据申请人的回答内容如实填写；理赔申请书所涉及内容由申请人亲笔签名确认。");
		lineBookSet = (LinearLayout) this.findViewById(R.id.line_book_set);

		// Inflated without a parent and added to lineBookSet at the end of initView.
		RelativeLayout bookItemRel = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.claim_sign_item, null);
		bookName = (TextView) bookItemRel.findViewById(R.id.tv_book_name);
		bookSign = (TextView) this.findViewById(R.id.tv_book_sign);
		bookName.setText("《理赔申请书》");
		// False means the document has not been previewed yet; signing and submitting both check
		// this.
		bookName.setTag(false);
		bookName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built at click time, so claimPdfId is whatever the latest load reply set.
				String claimPdfId1 = "/map/servlet/pcReadDocServlet?docType=99&pathName=palmCoveredShowPdfServlet&agentId=" + agentId
						+ "&userToken=" + encryptpwd + "&claimPdfPath=" + claimPdfId;
				String Url = HttpClient.configOherUrl(ElectronicSignPolicyActivity.this, claimPdfId1, 1);
				// Marks the document as previewed before the viewer opens, which unlocks signing.
				bookName.setTag(true);
				bookName.setTextColor(0xffff7f50);
				Intent intent = new Intent(ElectronicSignPolicyActivity.this, InsureBookViewActivity.class);
				intent.putExtra("URL", Url);
				intent.putExtra("TITLE", "理赔申请书");
				startActivity(intent);
			}
		});
		// True means no signature yet; the signing callback sets it to false.
		bookSign.setTag(true);
		bookSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There are three states: not previewed (toast), not signed (open the signature
				// dialog), already signed (ask before signing again).
				if(!(Boolean) bookName.getTag()){
					ToastUtil.showShortToast(ElectronicSignPolicyActivity.this, "请进行理赔申请书预览");
				}else if((Boolean) bookSign.getTag()){
						SignatureAPI signatureAPIAll = initSignAndCommentSet(signagentVO);
						signatureAPIAll.showSignatureDialog(0);
				}else{
					CusAlertDialogUtil.customerAlert(ElectronicSignPolicyActivity.this, "已经生成加密包，是否重新签名", "确定", "取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SignatureAPI signatureAPIAll = initSignAndCommentSet(signagentVO);
							signatureAPIAll.showSignatureDialog(0);
							// After a re-sign the tag stays false, so submission remains enabled
							// and signagentVO keeps its last encrypted content until a new one
							// arrives.
							bookSign.setText("已阅读并签名");
							bookSign.setTag(false);
							bookSign.setBackground(null);
						}
					}, null);
				}
			}
		});
		// The inflated document item is attached here, after its listener is set.
		lineBookSet.addView(bookItemRel);
		((Button) findViewById(R.id.bt_singlebutton)).setText("提交");
	}
	/**
	 * Hides the warning strip. It takes a View so it can act as a click handler.
	 */
	public void closeWaring(View view) {
		this.lineWaring.setVisibility(View.GONE);
	}
	/**
	 * Shows a progress dialog that onServerMessage closes on every reply, including a null one.
	 */
	private void initData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("acceptNo", acceptNo);
		HttpClient.requestTextSetUser(this, requestHandler, "7049", requestVO);
	}
	
	/**
	 * Submits only once the document has been previewed and signed, and sends the acceptance
	 * number with both signature objects.
	 */
	public void buttonClick(View view) {
		if (!(Boolean) bookName.getTag()){
			ToastUtil.showShortToast(this, "请进行理赔申请书预览");
		}
		else if((Boolean) bookSign.getTag()){
			ToastUtil.showShortToast(ElectronicSignPolicyActivity.this, "请进行签名确认");
		}else {
			ProgressDialogUtil.showStyle1Progerss(this, null);
			ClaimSignRequsetVO requestVO =new ClaimSignRequsetVO();
			requestVO.setAcceptNo(acceptNo);
			requestVO.setAgentSignVO(signagentVO);
			requestVO.setApplySignVO(applySignVO);
			HttpClient.requestTextSetUser(ElectronicSignPolicyActivity.this, requestHandler, "7050", requestVO);
		}
	
	}
	/**
	 * Builds a fresh SDK instance with one comment model at index 0, which matches the
	 * showSignatureDialog(0) calls made by the click handlers on the returned API. The given
	 * signVO receives the encrypted result.
	 */
	private SignatureAPI initSignAndCommentSet(final SignVO signVO) {
        final SignatureAPI signatureAPI = SignUtil.initSignApi(this);

        // 构建SignModel
        SignModel signModel = new SignModel();
        // The acceptance number ties the signature to this claim, both as the channel and in the
        // OCR and original-content models.
        signModel.setChannel(acceptNo);
        signModel.setOcrCapture(SignUtilData.modelOcr(this, acceptNo, agentName));
        signModel.setOriginalContent(SignUtilData.modelOriginalContent(acceptNo));

        List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();
        // 构建Signer
		Signer signer = SignUtilData.modelSinger(agentName, certiCode, Signer.SignerCardType.TYPE_IDENTITY_CARD);//签名人身份证信息
		// 构建SignRule
		SignRule signRule = SignUtilData.modelSignRule(keyword, SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 1, 0, 0);
		SignatureObjModel signatureObjModel = new SignatureObjModel();
		if (insuredAge < 18) {//如果被保人年龄小于18岁，那么不进行区分签名
			signatureObjModel.setIsdistinguish(false);
		}
		signatureObjModel.setIstimetag(false);
		signatureObjModel.setTitleText(agentName);
		SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);

		// 构建NatureCommentModel
		NatureCommentModel signNatureModel = SignUtilData.natureCommentModel(0, signer, signRule, bitmapMap, signatureObjModel);
		nCModelList.add(signNatureModel);
		signModel.setNatureCommentModels(nCModelList);

        // The callback shows the signature bitmap on bookSign and flips its tag, then exports the
        // encrypted package. The package is exported from signatureAPI before resetAPI is called
        // on it.
        SignUtil.sign(this, signatureAPI, signModel,  new SignUtil.SignDataListener() {

			@Override
			public void onSignDataListener(SignResult signResult, String encryptStr) {
				Bitmap bitmap = signResult.signature;
				PalmInsureUtil.setBitmapToTV(ElectronicSignPolicyActivity.this, bookSign, bitmap);
				bookSign.setTag(false);
				String encrypt = SignUtil.createEncryptFile(signatureAPI);
				signatureAPI.resetAPI();
				// An empty export leaves signVO's earlier encrypted content in place.
				if(!TextUtils.isEmpty(encrypt)){
					signVO.setEncrptContent(encrypt);
				}
			}
		});
        return signatureAPI;
    }
	/**
	 * Routes the hardware back key through the same logic as the title bar's back button.
	 */
	@Override
	public void onBackPressed() {
		backHome();
	}
	/**
	 * Without the backHome extra, the user confirms and is sent to HomeActivity before this screen
	 * finishes.
	 */
	public void backHome() {
		if(backhome){
			finish();
		}else{
			CusAlertDialogUtil.customerAlert(this, "确认返回到首页?", "确定", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ElectronicSignPolicyActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
					
				}
			}, null);
		}
	}
}
