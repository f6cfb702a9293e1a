/*
 * Shows the details of one insurance application, found by its send code. onCreate reads
 * "sendCode", fetches it at once with request 5059, and the user can search for another code
 * through clickSearch. When a reply has code "200", onServerMessage fills every field and shows
 * linear1; any other code hides linear1 and shows a toast. A non-null "comeFrom" extra hides the
 * search row. The policy-problem row opens ProblemPolicyListAcivivty using the send code from the
 * latest reply.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class AcceptProgressDetailActivity extends AbsActivity {
	private TextView insuredName;//被保人 
	private TextView commision;
	private TextView stateName;//印单状态
	private TextView sendCode;//投保单号 
	private TextView agentCode;//代理人代码 
	private TextView agentName;//代理人姓名 
	private TextView holderName;//投保人 
	private TextView allPrem;//总保费 
	private TextView allStandprem;//合计标准保费合计 
	private TextView mainProductName;//主险名称 
	private TextView premiumYear;//交费期限
	private TextView firstEnd;//最近录入时间
	private TextView visitResult; //回访结果
	private TextView isSelfpolFlag;//是否保单在手
	private TextView isAssign;//是否已指定
	private TextView havePolicyTrouble;//是否有保单问题
	private View line_view1;
	
	private LinearLayout linearEdit;
	private LinearLayout linear1;
	
	/**
	 * Holds the latest reply. The problem-row click listener reads it when tapped, and it stays
	 * null until the first reply arrives.
	 */
	AcceptProgressDetailResponseVO responseVO;
	/**
	 * Only whether this is null matters: any value hides the search row in findView.
	 */
	private String comeFrom = null;
	
	private EditText editText;
	private String sendCodeString;
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			responseVO =(AcceptProgressDetailResponseVO) msg.obj;
			// On success the fields are overwritten in place, so a later search replaces
			// everything shown.
			if("200".equals(responseVO.getCode())){
				linear1.setVisibility(View.VISIBLE);
				stateName.setText(responseVO.getState());
				sendCode.setText(responseVO.getSendCode());
				agentCode.setText(responseVO.getAgentCode());
				agentName.setText(responseVO.getAgentName());
				holderName.setText(responseVO.getHolderName());
				allPrem.setText(responseVO.getAllPrem());
				allStandprem.setText(responseVO.getAllStandprem());
				mainProductName.setText(responseVO.getMainProductName());
				premiumYear.setText(responseVO.getPremiumYear());
				firstEnd.setText(responseVO.getFirstEnd());
				visitResult.setText(responseVO.getVisitResult());
				insuredName.setText(responseVO.getInsureName());
				commision.setText(responseVO.getCommision());
				// The two boolean flags are shown as 是 or 否.
				if(responseVO.isSelfpolFlag()){
					isSelfpolFlag.setText("是");
				}else {
					isSelfpolFlag.setText("否");
				}
				if(responseVO.isAssign()){
					isAssign.setText("是");
				}else {
					isAssign.setText("否");
				}
				// When there is a problem the row shows blue "有 >>" text and is made clickable;
				// otherwise it shows dark "无" text. The click listener itself is attached in
				// findView whatever the reply says.
				if(responseVO.getHavePolicyTrouble()){
					havePolicyTrouble.setText("有 >>");
					havePolicyTrouble.setClickable(true);
					havePolicyTrouble.setFocusable(true);
					havePolicyTrouble.setTextColor(0xff0066ff);
				}else {
					havePolicyTrouble.setText("无");
					havePolicyTrouble.setTextColor(0xff282f24);
				}
			}else {
				linear1.setVisibility(View.GONE);
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the screen opens without this extra; the search box is then left empty.
		sendCodeString = getIntent().getStringExtra("sendCode");
		setContentView(R.layout.accept_progress_detail_activity);
		// Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
		// appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		comeFrom = getIntent().getStringExtra("comeFrom");
		findView();
		if(sendCodeString != null){
			editText.setText(sendCodeString);
		}
		// The fetch starts right away with whatever code came in the intent.
		getData(sendCodeString);
	}
	
	private void findView(){
		
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.accept_detail_common_title);
		title.setBackBtnVisible();
		title.setTitleName("投保单详情");
		stateName = (TextView) findViewById(R.id.state_name_detail);
		sendCode = (TextView) findViewById(R.id.send_code_text_detail);
		agentCode = (TextView) findViewById(R.id.detail_agent_code);
		agentName = (TextView) findViewById(R.id.detail_name);
		holderName = (TextView) findViewById(R.id.detail_holder_name);
		allPrem = (TextView) findViewById(R.id.all_prem);
		allStandprem = (TextView) findViewById(R.id.all_stand_prem);
		mainProductName = (TextView) findViewById(R.id.main_product_name);
		premiumYear = (TextView) findViewById(R.id.premium_year);
		firstEnd = (TextView) findViewById(R.id.first_end);
		visitResult =  (TextView) findViewById(R.id.visit_result);
		isSelfpolFlag = (TextView) findViewById(R.id.is_selfpol_flag);
		isAssign = (TextView) findViewById(R.id.is_assign);
		havePolicyTrouble = (TextView) findViewById(R.id.have_policy_trouble);
		havePolicyTrouble.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The code is taken from responseVO, not from the search box, so it matches the
				// details on screen.
				Intent intent = new Intent();
				intent.setClass(AcceptProgressDetailActivity.this, ProblemPolicyListAcivivty.class);
				intent.putExtra("sendCode",responseVO.getSendCode());
				startActivity(intent);
			}
		});
		editText = (EditText) findViewById(R.id.accept_policy_code);
		linearEdit = (LinearLayout) findViewById(R.id.linear_edit);
		line_view1 = findViewById(R.id.line_view1);
		// Opening from the list screen passes comeFrom, which hides the search box and its
		// divider.
		if(comeFrom != null){
			linearEdit.setVisibility(View.GONE);
			line_view1.setVisibility(View.GONE);
		}
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		insuredName = (TextView) findViewById(R.id.detail_insured_name);
		commision = (TextView) findViewById(R.id.detail_commision);
	}
	
	/**
	 * Opens the progress dialog that onServerMessage closes. Only the send code is set on the
	 * request.
	 */
	private void getData(String string){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		
		AcceptProgressRequestVO reqVO = new AcceptProgressRequestVO();
		reqVO.setSendCode(string);
		HttpClient.requestTextSetUser(this, requestHandler, "5059", reqVO);
	}
	
	/**
	 * Empty input shows a toast and sends nothing. Otherwise the typed code is fetched and the
	 * reply replaces what is shown.
	 */
	public void clickSearch(View v){
		boolean flag = true;
		if(TextUtils.isEmpty(editText.getText().toString())){
			ToastUtil.showLongToast(this, "请输入投保单号");
			flag = false;
		}
		if(flag){
			getData(editText.getText().toString());
		}
	}
}
