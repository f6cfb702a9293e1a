/*
 * Lets a user answer a problem notice about a bank account. The page shows the notice details
 * passed in the intent and collects a new bank, account number and area. It also collects bank
 * card images (the front from a card scanner, the back from the camera), a photo of the applicant
 * holding an ID card, and a handwritten electronic signature. initView inflates and wires the
 * views, and initData then fills them from the ProblemDetailResponseVo, replacing the image or
 * signature sections with server text when those already exist. On submit, buttonClick validates
 * the input and requestImage uploads each bankmap entry; onServerMessage gathers the returned file
 * ids into imgDataList and calls signSubmit, which sends the save request under service code
 * "7053". Flags shared across these callbacks live in view tags, bankmap, fileLengthMap,
 * imgDataList and upLoadSuccess.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignRule.KWRule.SigAlignMethod;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemBankVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemCustomerInfo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemDetailResponseVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemDetailVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemImgDataVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSaveRequestVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSaveResponseVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSaveSignVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSignVo;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureBookViewActivity;
import com.talrolix.misp.asp.ui.sell.problem.NewProblemActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.sign.SignUtil;
import com.talrolix.misp.asp.widget.sign.SignUtil.SignDataListener;
import com.talrolix.misp.asp.widget.sign.util.NatureCommentModel;
import com.talrolix.misp.asp.widget.sign.util.SignModel;
import com.talrolix.misp.asp.widget.sign.util.SignUtilData;
import com.talrolix.misp.asp.widget.sign.util.SignatureObjModel;
import com.talrolix.misp.asp.widget.dalbelia.BankCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
  *<br>功能描述:问题件详情页面
 */

public class QuestionChangeBanknumActivity extends AbsPhotoActivity {
	/**投保人姓名**/
	private String realName;
	/**投保人证件号**/
	private String certiCode;
	/**文件类型**/
	private String filetype;
	/**pdf文件名称**/
	private String pathName;
	/**返回详情**/
	private ProblemDetailResponseVo responseVo;
	/**投保人签名关键字**/
	private String signKeyWord;
	/**账户名**/
	private  String accountdes;
	/**
	 * The account number and bank code the server currently holds; buttonClick rejects a reply in
	 * which both the typed number and the chosen bank code equal these.
	 */
	private  String banknum;
	private  String bankNamecode;
	/**
	 * 下发日期
	 */
	private String issuedDate;
	/**
	 * 问题件描述
	 */
	private String troublePieceDescription;
	/**
	 * 问题件类型
	 */
	private String troublePieceType;
	/**
	 * 问题件详细类型
	 */
	private String troublePieceDetailType;
	/**
    * @param checkAdviceNoteCode 问题件通知书号
    **/
	private String checkAdviceNoteCode;
	/**
	 * 可选银行列表
	 */
	private List<ProblemBankVo> bankList2;

	/**投保人的签名**/
	private ProblemSaveSignVo signnewVO=new ProblemSaveSignVo();
	/**银行列表dialog**/
	private List<SelectItemVO> banklist=new ArrayList<SelectItemVO>();
	/**投保人的签名**/
	private List<ProblemSignVo> geteSignList;
	/**开户银行**/
	private TextView bankaccount;
	/**开户银行代码**/
	private String bankAccountCode;
	/**银行账号、银行所在地区**/
	private String bankNumberDesc,bankAreaCode;
	/**银行地区**/
	private TextView bankarea;
	/**
	 * 所有提交的图片
	 */
	List<ProblemImgDataVo> imgDataList=new ArrayList<ProblemImgDataVo>();
	/**
	 * Handed to SignUtilData.modelBitMapList and then into the signature comment model built in
	 * initSignAndCommentSet.
	 */
	private Map<String,Bitmap> bitmapMap=new HashMap<String,Bitmap>();
	 /**
	  * Maps each upload name to the local file size measured in requestImage, so that
	  * onServerMessage can compare it with the length the server reports.
	  */
	 private Map<String,Long> fileLengthMap = new HashMap<String,Long>();
	/**
	 * 年龄
	 */
	private int insuredAge=19;
	/**
	 * 类型选择 1是扫描识别卡号  2是银行卡正面拍照
	 */
	private String type="0";
	/**
	 * Set back to true at the start of every upload batch and cleared by any length mismatch,
	 * which stops signSubmit from running for that batch.
	 */
	private boolean upLoadSuccess=true;
	@Override
	public void onServerMessage(Message msg) {
		// An empty message only closes the progress dialog.
		if (msg.obj != null) {
			if(msg.obj instanceof BigFileUploadResponseVO){
				BigFileUploadResponseVO responseVO = (BigFileUploadResponseVO)msg.obj;
				if ("200".equals(responseVO.getCode())) {
					String fileName = responseVO.getFileName();
					Long fileId=responseVO.getFileId();
					long fileLength = responseVO.getFileLength();
					if (!TextUtils.isEmpty(fileName)) {
						// A reported length that differs from the size measured before upload, or
						// a zero length, marks the batch as failed; the file id is still recorded
						// below.
						long beforeLength = fileLengthMap.get(fileName);
						if (fileLength != beforeLength||fileLength==0) {
							ProgressDialogUtil.closeDefalutProgerss();
							upLoadSuccess=false;
							ToastUtil.showShortToast(this, "影像上传失败，请您重新提交");
						}
					}
					// This drops a four-character extension, so "idheadphoto.jpg" becomes
					// "idheadphoto". An empty name is left as it is.
					if (!TextUtils.isEmpty(fileName)) {
						fileName=fileName.substring(0,fileName.length()-4);
					}
					LogUtil.error("aaaaaaaaaa","返回---"+ fileName+"---"+fileId +"----"+responseVO.getFileLength());
					// Only the hand-held ID photo gets type "820"; every other upload, such as
					// "bankback" or the scanner's image name, gets "889".
					if("idheadphoto".equals(fileName)){
						//投保人手持身份证
						filetype="820";
					}else{
						filetype="889";
					}
					ProblemImgDataVo problemImgDataVo=new ProblemImgDataVo();
					problemImgDataVo.setFileId(""+fileId);
					problemImgDataVo.setFileType(filetype);
					imgDataList.add(problemImgDataVo);
					// 所有图片都已返回后再提交
					if(imgDataList.size()==bankmap.size()&&upLoadSuccess){
						signSubmit();
					}
				} else {
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, responseVO.getMessage());
				}
			}else if(msg.obj instanceof ProblemSaveResponseVo){
				ProgressDialogUtil.closeDefalutProgerss();
				ProblemSaveResponseVo saveResponseVo = (ProblemSaveResponseVo)msg.obj;
				if("200".equals(saveResponseVo.getCode())) {
					String errorMsg = saveResponseVo.getErrorMsg();
					// On success the server's errorMsg text is shown. Confirming it stores
					// "questionback" = "1" in shared preferences, opens NewProblemActivity and
					// closes this page.
					CusAlertDialogUtil.longTextAlert(this, errorMsg, new OnClickListener(){
						@Override
						public void onClick(View arg0){
							SharedUtil.putString(QuestionChangeBanknumActivity.this,"questionback","1");
							Intent intent =new Intent (QuestionChangeBanknumActivity.this,NewProblemActivity.class);
							startActivity(intent);
							finish();
						}
					});
				}else{
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showShortToast(this, saveResponseVo.getMessage());
				}
		    }
		}else{
			ProgressDialogUtil.closeDefalutProgerss();
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData writes into the views that initView
		// looks up.
		setContentView(R.layout.question_details_activity);
		initView();
		initData();
	}
	private void initData() {
		checkAdviceNoteCode =this.getIntent().getStringExtra("checkAdviceNoteCode");
		//收集所有返回值
		responseVo=(ProblemDetailResponseVo)this.getIntent().getSerializableExtra("ProblemDetailResponseVo");
		ProblemDetailVo detailVo=responseVo.getDetailVo();
		issuedDate=detailVo.getIssuedDate();
		troublePieceDescription=detailVo.getTroublePieceDescription();
		troublePieceType=detailVo.getTroublePieceType();
		troublePieceDetailType=detailVo.getTroublePieceDetailType();
		bankList2=responseVo.getBankList();
		// Each allowed bank becomes a key/value item (bank code, bank name) for the bank picker
		// dialog opened by bankSelectClick.
		if(bankList2!=null&&bankList2.size()>0){
			for(int i=0;i<bankList2.size();i++){
				ProblemBankVo problemBankVo=bankList2.get(i);
				SelectItemVO seItemVO=new SelectItemVO();
				seItemVO.setKey(problemBankVo.getBankCode());
				seItemVO.setValue(problemBankVo.getBankName());
				banklist.add(seItemVO);
			}
		}
		geteSignList=responseVo.geteSignList();
		// Only the first signer entry is used; its keyword, name and ID number configure the
		// signature in initSignAndCommentSet.
		if (geteSignList!=null&&geteSignList.size()>0) {
			signKeyWord=geteSignList.get(0).getSignKeyWord();
			ProblemCustomerInfo customerInfo=geteSignList.get(0).getCustomerInfo();
			realName=customerInfo.getRealName();
			certiCode=customerInfo.getCertiCode();
			cardname.setText(realName);
			signname.setText(realName);
		}
		pathName=responseVo.getPathName();
		accountdes=responseVo.getAccountName();
		banknum=responseVo.getBankAccount();
		bankNamecode=responseVo.getBankName();
		imgExist=responseVo.getImgExist();
		signExist=responseVo.getSignExist();
		imgNotAllowWord=responseVo.getImgNotAllowWord();
		signNotAllowWord=responseVo.getSignNotAllowWord();
		// When images already exist ("Y"), the bank input and image sections are replaced by the
		// server's explanation, and buttonClick skips every bank check.
		if("Y".equals(imgExist)){
			datadesc.setVisibility(View.VISIBLE);
			bank.setVisibility(View.GONE);
			bankdesc.setVisibility(View.VISIBLE);
			bankinfo.setVisibility(View.GONE);
			datadesc.setText(imgNotAllowWord);
		}else{
			datadesc.setVisibility(View.GONE);
			bank.setVisibility(View.VISIBLE);
			bankdesc.setVisibility(View.GONE);
			bankinfo.setVisibility(View.VISIBLE);
		}
		// When a signature already exists ("Y"), the PDF link and signature area are hidden, and
		// buttonClick skips the ID photo and signature checks.
		if("Y".equals(signExist)){
			bookname.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			rlsign.setVisibility(View.GONE);
			elecmsg.setVisibility(View.VISIBLE);
			elecmsg.setText(signNotAllowWord);
		}else{
			bookname.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			bookname.setText("《问题件展示pdf》");
			rlsign.setVisibility(View.VISIBLE);
			elecmsg.setVisibility(View.GONE);
		}
		
		accountname.setText(accountdes);
		issuedate.setText(issuedDate);
		piecedescription.setText(troublePieceDescription);
		pieceDetailtype.setText(troublePieceType);
		piecetype.setText(troublePieceDetailType);
	}
	/**账户名**/
	private TextView accountname;
	/**
	 * 签名人姓名
	 */
	private TextView signname;

	private TextView cardname;
	/**电子签名是否已存在**/
	private String signExist;
	/**签名布局**/
	private RelativeLayout rlsign;
	/**图片是否已存在，Y时显示文字，否则显示图片上传**/
	private String imgExist;
	/**lineview**/
	private View line;
	/**银行信息布局**/
	private RelativeLayout bankinfo;
	/**
	 * 返回的图片提交不了请修改的内容
	 **/
	private String imgNotAllowWord;
	/**
	 * 返回的电子保单提交不了请修改的内容
	 **/
	private String signNotAllowWord;

	private TextView bookname;
	/**电子问题件签名内容提示**/
	private TextView elecmsg;
	
	private EditText banknumber;
	/**开户行**/
	private TextView bankdesc;
	/**图片不可提交时的提示**/
	private TextView datadesc;
	/**银行卡图片布局**/
	private LinearLayout bank;
	private TextView piecedescription;
	/**下发日期**/
	private TextView issuedate;
	private TextView pieceDetailtype;
	/**问题件类型**/
	private TextView piecetype;
	/**签名图片**/
	private ImageView imvsign;
	/**银行卡正面**/
	private ImageView bankcard;
	/**银行卡反面*/
	private ImageView bankcardback;
	/**扫描银行卡号**/
	private ImageView bankscan ;
	/**身份证**/
	private ImageView imvcard;
	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		LinearLayout linebutton=(LinearLayout)findViewById(R.id.line_button);
		linebutton.setVisibility(View.VISIBLE);
		//动态加载布局以及显示
		LinearLayout questionlladd=(LinearLayout)findViewById(R.id.question_additem);
		// Four item layouts are inflated in order into question_additem: notice details, bank
		// input, bank images, then signature.
		RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.question_details_item1, null);
		issuedate=(TextView)view1.findViewById(R.id.question_time);
		pieceDetailtype=(TextView)view1.findViewById(R.id.question_des);
		piecetype=(TextView)view1.findViewById(R.id.question_type);
		piecedescription=(TextView)view1.findViewById(R.id.piece_description);
		questionlladd.addView(view1);
		LinearLayout view3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.question_details_item3, null);
		bankinfo=(RelativeLayout)view3.findViewById(R.id.bank_info);
		bankdesc=(TextView)view3.findViewById(R.id.bank_desc);
		//扫描按钮
		bankscan=(ImageView)view3.findViewById(R.id.iv_bankscan);
		bankaccount=(TextView)view3.findViewById(R.id.bankaccount);
		bankarea=(TextView)view3.findViewById(R.id.area);
		accountname=(TextView)view3.findViewById(R.id.accountname);
		banknumber=(EditText)view3.findViewById(R.id.banknumber);
		questionlladd.addView(view3);

		LinearLayout view6 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.question_details_item5, null);
		bank=(LinearLayout)view6.findViewById(R.id.bank_image);
		
	    
		bankcard=(ImageView)view6.findViewById(R.id.img_bankcard);
		bankcardback=(ImageView)view6.findViewById(R.id.img_bankcardback);
		
		datadesc=(TextView)view6.findViewById(R.id.data_desc);
		questionlladd.addView(view6);
		LinearLayout view7 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.question_details_item6, null);
		TextView elecsign=(TextView)view7.findViewById(R.id.elec_sign);
		elecsign.setText("投保人电子签名");
		elecmsg=(TextView)view7.findViewById(R.id.elec_msg);
		bookname=(TextView)view7.findViewById(R.id.book_name);
		rlsign=(RelativeLayout)view7.findViewById(R.id.rl_sign);
		line=view7.findViewById(R.id.line);
		// The listener builds its URL at click time, so checkAdviceNoteCode and pathName, which
		// are set later in initData, are filled in by the time the link is tapped.
		bookOnclick(bookname);
		imvcard=(ImageView)view7.findViewById(R.id.question_card);
		imvsign=(ImageView)view7.findViewById(R.id.questions_sign);
		cardname=(TextView)view7.findViewById(R.id.card_name);
		signname=(TextView)view7.findViewById(R.id.sign_name);
		questionlladd.addView(view7);
		//扫描银行卡按钮
		scanBankDes();
		// Tags act as state flags: a true imvcard tag means no ID photo has been taken yet, and a
		// true imvsign tag means a signature has been captured. onPhotoBack and the signature
		// listener flip them.
		imvcard.setTag(true);
		imgCardClick();
		imvsign.setTag(false);
		signClick();
		bankSelectClick();
		bankAreaClick();
		ScrollView layout = (ScrollView) findViewById(R.id.sl_layout);
		layout.setVisibility(View.VISIBLE);
		title.setTitleName("问题件");
		title.setBackBtnVisible();
		title.setBackbtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CusAlertDialogUtil.customerAlert(QuestionChangeBanknumActivity.this, "是否确定放弃提交？", "确定", "取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						QuestionChangeBanknumActivity.this.finish();
					}
				}, null);
			}
		});
		// Only the button's label is set here.
		Button bt_singlebutton = (Button) findViewById(R.id.bt_singlebutton);
		bt_singlebutton.setText("提交");
	}
	/**
	 * 输入银行所在地区
	 */
	public void bankAreaClick(){
		bankarea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QuestionChangeBanknumActivity.this,ShortAddress2Activity.class);
				// Request code 1; onActivityResult accepts result code 101 and stores the area
				// name as text and the area id as the tag that buttonClick reads.
				startActivityForResult(intent, 1);
			}
		});
	}
	/**
	 * 选择银行
	 */
	public void bankSelectClick(){
		bankaccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new InsureDropDialog(QuestionChangeBanknumActivity.this, R.style.CustomDialog, banklist, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
					@Override
					public void onSelecterKeyValue(String key, String value) {
						bankaccount.setText(value);
						// The chosen bank code is kept as the tag and read by buttonClick as
						// bankAccountCode.
						bankaccount.setTag(key);
					}
				}).show();
			}
		});
		
	}
	/**
	 * 投保人电子签名信息点击
	 */
	public void signClick(){
		imvsign.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Signing is refused until the ID photo is taken.
				if ((Boolean)imvcard.getTag()) {
					ToastUtil.showShortToast(QuestionChangeBanknumActivity.this, "请设置投保人的手持身份证照片");
					return;
				}else{
					if ((Boolean)imvsign.getTag()) {
						// Re-signing after a capture clears the flag and the stored encrypted
						// content before opening a fresh dialog, and puts the placeholder image
						// back.
						CusAlertDialogUtil.customerAlert(QuestionChangeBanknumActivity.this, "已经生成加密包，是否重新签名", "确定", "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								imvsign.setTag(false);
								signnewVO.setEncrptContent("");
								SignatureAPI signatureAPIAll = initSignAndCommentSet(signnewVO);
								signatureAPIAll.showSignatureDialog(0);
								imvsign.setImageResource(R.drawable.question_sign);
							}
						}, null);
					} else{
						SignatureAPI signatureAPIAll = initSignAndCommentSet(signnewVO);
						signatureAPIAll.showSignatureDialog(0);
					}
				}
			}
		});
	}
	/**
	 * 扫描银行卡号
	 */
	public void scanBankDes(){
		bankscan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode "1" makes onActivityResult use the scan to fill the bank and account number
				// rather than to store a card image; both modes use request code 2.
				type="1";
				Intent intent = BankCard.startRectCardForResult(QuestionChangeBanknumActivity.this);
				startActivityForResult(intent, 2);
			}
		});
	}
	/**
	 * 问题件展示pdf
	 * @param bookname
	 */
	public  void bookOnclick(final TextView bookname){
		// The user id and the value from getPassWord are read once, when the listener is
		// installed, and are put into the document URL on each click.
		final String agentId = AuthorizationManager.getUserId(this).toString();
		final String encryptpwd = AuthorizationManager.getPassWord(this).toString();
		bookname.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "/map/servlet/pcReadDocServlet?userToken=" + encryptpwd + "&agentId=" + agentId
						+ "&docType=100&noticeNo="+ checkAdviceNoteCode+"&pathName="+pathName ;
				url = HttpClient.configOherUrl(QuestionChangeBanknumActivity.this, url, 1);
				// Recolouring the text marks the link as opened.
				bookname.setTextColor(0xFFFF7F50);
				Intent intent = new Intent(QuestionChangeBanknumActivity.this, InsureBookViewActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TITLE", "问题件");
				startActivity(intent);
			}
		});
	}
	public void imgCardClick(){
		imvcard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Crops to 494x659; the result comes back through onPhotoBack with photoName
				 // "idheadphoto.jpg".
				 takePhotoForCropAndZoom("image", "idheadphoto.jpg",494,659,0);
			}
		});
	}
	/**
	 * 银行卡正面图片
	 * @param view
	 */
	public void bankCard(View view){
		// Mode "2" makes onActivityResult store the scanned image as the card front in bankmap;
		// both modes also set bankNumscan from the scan.
		type="2";
		Intent intent = BankCard.startRectCardForResult(QuestionChangeBanknumActivity.this);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * 银行卡反面图片
	 * @param view
	 */
	public void bankCardBack(View view){
		// Crops to 535x300; onPhotoBack stores the result under "bankback.jpg".
		takePhotoForCropAndZoom("image", "bankback.jpg", 535, 300, 0);
	}
	
	public void buttonClick(View view){
		// 银行信息校验
		if(!"Y".equals(imgExist)){
			// These fields keep their earlier values between taps, so a missing tag or text leaves
			// the previously read value in place.
			if (bankaccount.getTag()!=null ) {
					bankAccountCode = bankaccount.getTag().toString();
				}
				
			if(banknumber.getText()!=null) {
					bankNumberDesc = banknumber.getText().toString();
				}
			if (bankarea.getTag()!=null) {
					bankAreaCode = bankarea.getTag().toString();
				}
			if(TextUtils.isEmpty(bankAccountCode)){
				ToastUtil.showShortToast(this, "请选择开户银行");
				return;
			}
			if(TextUtils.isEmpty(bankNumberDesc)){
				ToastUtil.showShortToast(this, "请填写银行账号");
				return ;
			}
			if(TextUtils.isEmpty(bankAreaCode)){
				ToastUtil.showShortToast(this, "请选择地区");
				return ;
			}
			// The reply is rejected only when both the number and the bank code are unchanged;
			// changing either one lets it pass.
			if (bankNumberDesc.equals(banknum)&&bankAccountCode.equals(bankNamecode)) {
				ToastUtil.showShortToast(this, "请更换银行卡");
				return ;
			}
			// bankmap can hold the ID photo as well as the card images. With two entries and the
			// ID photo taken (imvcard tag false), one of the two is the ID photo, so the count is
			// rejected. With two entries and no ID photo, both are card images and the count
			// passes.
			if (null==bankmap||bankmap.size()<2) {
				ToastUtil.showShortToast(this, "请上传银行卡图片");
				return ;
			}else{
				if (bankmap.size()<3&&!(Boolean)imvcard.getTag()) {
					ToastUtil.showShortToast(this, "请上传银行卡图片");
					return ;
				}
			}
			// The typed number must match the number read by the card scanner.
			if(!bankNumscan.equals(banknumber.getText().toString())){
				ToastUtil.showShortToast(this, "您录入的银行卡信息与上传的银行卡不符，请更改");
				return;
			}
		}
		if(!"Y".equals(signExist)){
			if ((Boolean)imvcard.getTag()) {
				ToastUtil.showShortToast(this, "请设置投保人的手持身份证照片");
				return ;
			}else{
				if (!(Boolean)imvsign.getTag()) {
					ToastUtil.showShortToast(this, "请设置投保人的电子签名照片");
					return;
				}
			}
		}
		CusAlertDialogUtil.customerAlert(this, "请确定回复内容完整准确，一但提交不可更改", "确定", "取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared so that a repeated submit counts only the responses of the new batch
				// against bankmap.
				if(imgDataList!=null){
					imgDataList.clear();
				}
				if (bankmap!=null&&bankmap.size()> 0) {
					requestImage();
				} else {
					ProgressDialogUtil.showStyle1Progerss(QuestionChangeBanknumActivity.this, null); 
					signSubmit();
				}
			}
		}, null);
	}
	public void requestImage(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		upLoadSuccess=true;
		// This local value, "02", is the upload category sent to the server; it hides the field of
		// the same name, which holds the per-image type set in onServerMessage.
		String  filetype="02";
		for(Entry<String, String> entry : bankmap.entrySet()) {
			String name = entry.getKey();
			String photopath=entry.getValue();
			// The size is recorded before each upload so that onServerMessage can check the length
			// reported back.
			fileLengthMap.put(name, FileUtil.getFileSize(photopath));
			LogUtil.error("aaaaaaaaaa","上传---"+ name+"---"+photopath +"----"+FileUtil.getFileSize(photopath));
			HttpClient.requestBigFileUpload(this, requestHandler, photopath, name, filetype);
		}
	}
	/**
	 * 提交所有信息
	 */
	public void signSubmit(){
		// Carries the notice detail, the uploaded file ids, the single signature entry, reply type
		// "2", and the bank fields as read by the last buttonClick.
		ProblemSaveRequestVo requestvo=new ProblemSaveRequestVo();
		requestvo.setDetailVo(responseVo.getDetailVo());
		requestvo.setImgDataList(imgDataList);
		List<ProblemSaveSignVo> signSaveList=new ArrayList<ProblemSaveSignVo>();
		signSaveList.add(signnewVO);
		requestvo.setSignSaveList(signSaveList);
		requestvo.setPayFailedReplyType("2");
		requestvo.setArea(bankAreaCode);
		requestvo.setAccountName(accountdes);
		requestvo.setBankNo(bankNumberDesc);
		requestvo.setBankCode(bankAccountCode);
		HttpClient.requestTextSetUser(this, requestHandler, "7053", requestvo);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data nothing changes here, and the superclass still gets the result.
		if (data != null) {
			 if (requestCode == 1 && resultCode == 101) {
					String addName = data.getStringExtra("addName");
					String bankAreaId = data.getStringExtra("addAreaId");
					bankarea.setText(addName);
					bankarea.setTag(bankAreaId);
			} else if (requestCode == 2 && resultCode == 1) {
				// A missing scan result or an empty card number returns early and leaves the form
				// as it was.
				Map<String, String> resultMap = BankCard.returnFormartResult(this, data);
				if (resultMap == null) {
					return ;
				}
				String picPath = BankCard.returnPicPaht(data);
				bankNumscan=resultMap.get("银行卡号");
				if (TextUtils.isEmpty(bankNumscan)) {
					return;
				}
				String bankname=resultMap.get("银行名称");
				if("1".equals(type)){
					boolean res=true;
					// Recognised bank names are matched loosely, either containing the other. When
					// several banks match, the last one in the list wins.
					// bankList2 may be null if the server sent no banks, and bankname may be
					// null if recognition returned none; then no bank matches.
					if(bankList2!=null&&bankname!=null){
					for(ProblemBankVo bankVo:bankList2){
						if(bankVo.getBankName().equals(bankname)||bankname.contains(bankVo.getBankName())||bankVo.getBankName().contains(bankname)){
							res=false;
							bankaccount.setTag(bankVo.getBankCode());
							banknumber.setText(bankNumscan);
							bankaccount.setText(bankVo.getBankName());
						}
					}
					}
					// When no allowed bank matched, the recognised name is shown in a toast and
					// the account number field is not filled.
					if(res){
						ToastUtil.showLongToast(this, "抱歉，"+bankname+"暂时不可用，请改用其他银行");
					}
				}
				if (!TextUtils.isEmpty(picPath)&&"2".equals(type)) {
					String imgName="";
					// The bankmap key is the part of the path after "wtImage/", so
					// ".../wtImage/card1.jpg" gives "card1.jpg", and onServerMessage later trims
					// that to "card1". A path without that segment uses the key "", and a later
					// scan with the same key replaces the earlier image.
					if(picPath.contains("wtImage/")){
						imgName=picPath.split("wtImage/")[1];
						LogUtil.error("aaaaaaaaaa","imgName"+imgName +"------------picPath"+picPath);
					}
					Bitmap showBitmap = BitmapFactory.decodeFile(picPath);
					BitmapDrawable drawable =  new BitmapDrawable(showBitmap);
					bankcard.setBackground(drawable);
					bankmap.put(imgName, picPath);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * pic照片拍照存储
	 */
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName, String savePath) {
		// Both photos use fixed keys, so retaking a photo replaces its bankmap entry rather than
		// adding a new one.
		if (!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)) {
			Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
			BitmapDrawable bitmapDrawable =  new BitmapDrawable(showBitmap);
			if ("bankback.jpg".equals(photoName)) {
				bankcardback.setBackground(bitmapDrawable);
				bankmap.put("bankback.jpg", savePath);
			}
			if ("idheadphoto.jpg".equals(photoName)) {
				// Setting the tag to false records that the ID photo now exists, which unlocks
				// signing.
				imvcard.setTag(false);
				imvcard.setBackground(bitmapDrawable);
				bankmap.put("idheadphoto.jpg", savePath);
			}
		}
	}
	/**
	 * Maps upload name to local image path; its size drives both the image-count checks in
	 * buttonClick and the completion count in onServerMessage.
	 */
	private Map<String,String> bankmap=new HashMap<String, String>();
	private String bankNumscan;
	/**
	 * 签名、存证算法
	 */
	private SignatureAPI initSignAndCommentSet(final ProblemSaveSignVo signVO){
		SignatureAPI signatureAPI = SignUtil.initSignApi(this);
		SignModel signModel = new SignModel();
		signModel.setChannel(checkAdviceNoteCode);
		signModel.setOcrCapture(SignUtilData.modelOcr(this,checkAdviceNoteCode,realName));
		signModel.setOriginalContent(SignUtilData.modelOriginalContent(checkAdviceNoteCode));
		List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();
		Signer signer = SignUtilData.modelSinger(realName,certiCode,Signer.SignerCardType.TYPE_IDENTITY_CARD);
		SignRule signRule = SignUtilData.modelSignRule(signKeyWord,SigAlignMethod.to_right_of_keyword,0,0,0);
		SignatureObjModel signatureObjModel= new SignatureObjModel();
		if(insuredAge < 18){
			signatureObjModel.setIsdistinguish(false);
		}
		signatureObjModel.setTitleText(realName);
		//加入想要的图片
		SignUtilData.modelBitMapList(QuestionChangeBanknumActivity.this, bitmapMap, "picName", null);
		NatureCommentModel signNatureModel = SignUtilData.natureCommentModel(0, signer, signRule, bitmapMap, signatureObjModel);
		nCModelList.add(signNatureModel);
		//存证部分签名方法和参数
		signModel.setNatureCommentModels(nCModelList);
		//传入所要的参数（上下文、签名控件、数据）
		SignUtil.sign(this, signatureAPI, signModel, new SignDataListener(){
			@Override
			public void onSignDataListener(SignResult signResult, String encryptStr) {
				// On completion the signature flag is set and the image is scaled to 210x150 for
				// display. The encrypted package is then built from the API before the API is
				// reset, and only a non-empty package replaces the stored content.
				imvsign.setTag(true);
				Bitmap zoomImg = BitmapUtil.zoomImg(signResult.signature, 210, 150);// 设置签名图片到图片框中
				imvsign.setImageBitmap(zoomImg);
				String encrypt = SignUtil.createEncryptFile(signatureAPI);
				signatureAPI.resetAPI();
				if(!TextUtils.isEmpty(encrypt)){
					signVO.setEncrptContent(encrypt);
				}
			}
		});
		return signatureAPI;
	}
}
