/*
 * Collects the authorizer's details for an electronic policy, loads any saved authorizer when the
 * page opens, and submits the form. onCreate runs initView before getData, because initView
 * registers the checked controls in viewMap and reads the policy id that request 7114 sends.
 * Dropdowns and the ID card scan fill the button controls with a display label as text and a code
 * as tag. buttonClick reads both when it builds request 7115 after validation passes.
 * onServerMessage chooses its branch by the reply's class: an authorizer reply fills the form, and
 * a map reply with code 200 opens the plan page.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.AuthorizerRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.AuthorizerResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.AuthorizerVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.claims.VerificationUtil;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子投保的授权人信息界面
 */
public class AuthorizeInfoActivity extends AbsActivity {
	//授权人与被保人关系
	private Button relationAuthInsured;
	/**
	 * Parallel to insurerelationshipId: the label at an index goes with the code at the same
	 * index, so the first label maps to 3 and the second to 10. Both arrays must stay the same
	 * length.
	 */
	private String[] insurerelationship = { "父母", "法定监护人"};
	private String[] insurerelationshipId = { "3", "10"};
	private EditText authName; //授权人姓名
	//证件类型
	private Button certtype;
	/**
	 * Paired with typecode in the same way; its single code 1 is also the code the card scan sets.
	 */
	private String[] type = { "身份证"};
	private String[] typecode = { "1"};
	/**证件号码*/
	private EditText certiCode;//授权人证件号码
	/**与投保人关系*/
	private EditText relationHolderInsured;
	/**
	 * Maps a field key, mostly VerificationUtil constants and one literal, to the control checked
	 * for that field.
	 */
	private Map<String,TextView> viewMap = new HashMap<String,TextView>();//需要校验的控件
	private String policyId;//保单id
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj!=null){
			if(msg.obj instanceof MapResponseVO){//保存/下一步
				MapResponseVO vo = (MapResponseVO) msg.obj;
				if(vo.getCode().equals("200"))
				{
					// String concatenation turns the response value into its text form before it
					// is forwarded as POLICYID.
					String policyId = vo.get("policyId")+"" ;
					Intent intent = new Intent(this,InsurePlanActivity.class);
					intent.putExtra("POLICYID", policyId);
					startActivity(intent);
				}else{
					ToastUtil.showShortToast(this, vo.getMessage());
				}
			}else if(msg.obj instanceof AuthorizerResponseVO){
				AuthorizerResponseVO avo = (AuthorizerResponseVO)msg.obj;
				if(avo.getCode().equals("200"))
				{
					AuthorizerVO authorizerVO = avo.getAuthorizerVO();
					if(authorizerVO!=null){
						authName.setText(authorizerVO.getName());
						certtype.setText(authorizerVO.getCertiTypeName());
						// The tag holds the type code that buttonClick submits; the text is only
						// the label.
						certtype.setTag(authorizerVO.getCertiType());
						certiCode.setText(authorizerVO.getCertiCode());
						relationHolderInsured.setText(authorizerVO.getHolderInsuredRelation());
						relationAuthInsured.setText(authorizerVO.getInsuredAuthorizerRelaName());
						relationAuthInsured.setTag(authorizerVO.getInsuredAuthorizerRelation());
					}
				}else{
					ToastUtil.showShortToast(this, avo.getMessage());
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_info_activity);
		initView();
		getData();
	}

	private void getData(){
		MapRequestVO mrvo = new MapRequestVO();
		mrvo.put("policyId", policyId);
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "7114", mrvo);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1205, the request code that onClickScan uses.
		if(requestCode == 1205 && resultCode == 1205){
			Map<String,String> resultMap = RectCard.returnFormartResult(data);
			if(resultMap!=null){
				// The scan result is keyed by the card's field labels for the ID number and the
				// name.
				String certNum = resultMap.get("公民身份号码");
				String certName = resultMap.get("姓名");
				authName.setText(certName);
				certtype.setText("身份证");
				// Code 1 matches the only entry in typecode, so a scanned card counts as the same
				// type as one picked from the list.
				certtype.setTag("1");
				certiCode.setText(certNum);
			}
		}
	}
	private void initView(){
		CommonTitleBar mTitleBar = (CommonTitleBar)findViewById(R.id.auth_info_titlebar);
		mTitleBar.setTitleName("授权人信息");
		mTitleBar.setBackBtnVisible();
		Button tv = (Button)findViewById(R.id.bt_singlebutton);
		tv.setText("保存/下一步");
		relationAuthInsured=(Button)findViewById(R.id.relation_auth_insured);
		viewMap.put(VerificationUtil.RELATIONSHIP, relationAuthInsured);
		authName =(EditText)findViewById(R.id.auth_name);
		viewMap.put(VerificationUtil.NAME, authName);
		certtype=(Button)findViewById(R.id.certtype);
		viewMap.put(VerificationUtil.CERTTYPE, certtype);
		certiCode = (EditText)findViewById(R.id.auth_certi_code);
		viewMap.put(VerificationUtil.CERTNUM, certiCode);
		relationHolderInsured = (EditText)findViewById(R.id.relation_holder_insured);
		viewMap.put("insured_holder_relation", relationHolderInsured);
		// Read here so that getData, which onCreate calls after initView, can send it.
		policyId = getIntent().getStringExtra("POLICYID");
	}

	public void buttonClick(View view){
		String strerror = null;
		//1. 校验页面信息是否正确
		VerificationUtil.checkRightColor(viewMap);
		Map<String,String> map = VerificationUtil.checkVerification(viewMap);
		int errnum = Integer.parseInt(map.get("errornum"));
		if (errnum == 0) {
			//2. 提交授权人信息
			AuthorizerRequestVO auth=new AuthorizerRequestVO();
			AuthorizerVO authorizerVO=new AuthorizerVO();
			authorizerVO.setName(authName.getText().toString().trim());
			authorizerVO.setCertiCode(certiCode.getText().toString().trim());
			// Both tags are set only by the dropdown callback, the card scan or the loaded
			// authorizer data, so one of these must have happened first.
			authorizerVO.setCertiType(certtype.getTag().toString());
			authorizerVO.setCertiTypeName(certtype.getText().toString());
			authorizerVO.setHolderInsuredRelation(relationHolderInsured.getText().toString());
			authorizerVO.setInsuredAuthorizerRelation(relationAuthInsured.getTag().toString());
			authorizerVO.setInsuredAuthorizerRelaName(relationAuthInsured.getText().toString().trim());
			auth.setAuthorizerVO(authorizerVO);
			auth.setPolicyId(policyId);
			HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "7115", auth);
		}else{
			strerror = map.get("prompt");
			ToastUtil.showShortToast(this, strerror);
		}
	}
	public void onClickScan(View v) {
		Intent intent = RectCard.initRectCardIntent(this,2);
		// 1205 must match the check in onActivityResult, or the scan result is ignored.
		startActivityForResult(intent, 1205);
	}
	private void setRightcorlor(TextView Button){
		Button.setTextColor(0xFC666666);
		Button.setHintTextColor(0xFFCBCBCB);
	}
	public void ShowDialogList(List<SelectItemVO> list,final TextView docode) {
		docode.setFocusable(false);// 不显示软键盘
		new InsureDropDialog(AuthorizeInfoActivity.this, R.style.CustomDialog, list, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
			@Override
			public void onSelecterKeyValue(String key, String valueStr) {
				LogUtil.debug(AuthorizeInfoActivity.this, key + "---" + valueStr);
				// The chosen label becomes the text and its key the tag, which buttonClick later
				// submits.
				docode.setText(valueStr);
				docode.setTag(key);
			}
		}).show();
	}
	public void onClickCertiType(View v) {
		// Resets the text and hint colors each time the picker opens.
		setRightcorlor(certtype);
		List<SelectItemVO> list = new ArrayList<SelectItemVO>();
		// Builds one item per entry, pairing label and code by index.
		for (int j = 0; j < type.length; j++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setValue(type[j]);
			selectItemVO.setKey(typecode[j]);	
			list.add(selectItemVO);
		}
		ShowDialogList(list,certtype);
	}
	public void onClickRealtion(View v) {
		// The view is cast to Button, so this handler must only be attached to Button views.
		setRightcorlor((Button)v);
		List<SelectItemVO> listrelation = new ArrayList<SelectItemVO>();
		for (int j = 0; j < insurerelationship.length; j++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setValue(insurerelationship[j]);
			selectItemVO.setKey(insurerelationshipId[j]);
			listrelation.add(selectItemVO);
		}
		ShowDialogList(listrelation,relationAuthInsured);
	}
}
