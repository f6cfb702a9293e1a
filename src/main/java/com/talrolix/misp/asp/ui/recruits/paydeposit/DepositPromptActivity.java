/*
 * Shows the fixed transfer-authorization text, opened from the payment screen's link. It sends no
 * requests.
 */
package com.talrolix.misp.asp.ui.recruits.paydeposit;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class DepositPromptActivity extends AbsActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_prompt_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.prompt_title);
		titleBar.setBackBtnVisible();
		TextView promptText = (TextView) findViewById(R.id.prompt_text);
		titleBar.setTitleName("转账授权书");
		titleBar.setBackBtnVisible();
		promptText.setText("1、本人同意合众人寿保险股份有限公司授权银行从上面以其本人为账户所有人的账户中转账支付与保险公司约定的押金。\n2、本人保证此账号有足够的金额支付押金。");

	}

	/**
	 * Left empty because this screen issues no server calls.
	 */
	@Override
	public void onServerMessage(Message msg) {

	}

}
