/*
 * Final screen after a claim is submitted. It shows the acceptance number and, when a claim amount
 * was passed, an extra payout note, then sends the user home. On creation it also calls
 * IntegralGetUtils with code "16". Both the button and Back go to HomeActivity.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 理赔结果提示
 *
 */
public class ClaimApplyResultActivity extends AbsActivity {
	private String acceptNo;
	private TextView acceptNumber;
	private TextView qualityTip;
	private String claimAmount;

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_applyresult_activity);
		acceptNo = getIntent().getStringExtra("acceptNo");
		claimAmount = getIntent().getStringExtra("claimAmount");
		initView();
		IntegralGetUtils.getInstance(this).agentGetIntegral("16");
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("理赔");
		acceptNumber = (TextView) findViewById(R.id.accept_number);
		qualityTip = (TextView) findViewById(R.id.quality_tip);
		qualityTip.setVisibility(View.GONE);
		// The payout note appears only when claimAmount is neither null nor empty.
		if (!TextUtils.isEmpty(claimAmount)){
			qualityTip.setVisibility(View.VISIBLE);
			String tipQuality = "由于您是品优服务明星，本次理赔申请享有品优支持方案，预计赔款金额" + claimAmount + "元，赔款1个工作日到账。";
			qualityTip.setText(tipQuality);
		}
		String fullTip = "您的理赔申请已提交，受理号" + acceptNo + "，我们将在工作时间（工作日的9:00—18:00）审核您提交的理赔申请。";
		SpannableStringBuilder stringbuilder = new SpannableStringBuilder(fullTip);
		ForegroundColorSpan redSpan = new ForegroundColorSpan (0xfffc8320);
		// The text before acceptNo is 13 characters long, so the span starts at index 13 and
		// covers exactly the number. For example, an eight-character number is coloured over
		// indices 13 to 21, end exclusive. Changing that prefix text means changing 13.
		stringbuilder.setSpan(redSpan, 13, 13 + acceptNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		acceptNumber.setText(stringbuilder); 
	}
	@Override
	public void onBackPressed() {
		backHome();
		super.onBackPressed();
	}
	public void buttonClick(View view) {
		backHome();
	}
	public void backHome() {
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		this.finish();
	}
	
}
