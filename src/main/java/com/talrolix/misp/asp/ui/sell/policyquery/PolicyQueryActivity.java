/*
 * Collects policy search criteria from seven fields and forwards them as intent extras to
 * PolicyQueryResultActivity. onCreate inflates the layout, and initView binds the fields. Tapping
 * either date field opens a date dialog through timeDialog, which writes the picked date back into
 * that field as text. query calls start, which reads every field at that moment and launches the
 * result screen, so a field left blank goes across as an empty string.
 */
package com.talrolix.misp.asp.ui.sell.policyquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;

/**
 * 保单查询
 */
public class PolicyQueryActivity extends AbsActivity {

	private CommonTitleBar titleBar;
	private EditText sendCode;	//投保单号	
	private EditText policyCode;	// 保单号
	private EditText holderName;	// 投保人名称
	private EditText insuredName;	// 被保人名称 
	/**
	 * The two date fields are TextViews that only the date dialog fills; they are not typed into.
	 */
	private TextView insureStartDateStr;//投保生效起期   	  
	private TextView insureEndDtateStr;	// 投保生效止期 
	private EditText productName ;	// 产品名称 

	/**
	 * No server request is made from this screen, so there is nothing to handle here.
	 */
	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policyqueryactivity);
		initView();
	}

	private void initView() {
		titleBar = (CommonTitleBar) findViewById(R.id.plicyquery_title);
		titleBar.setTitleName("保单查询");
		titleBar.setBackBtnVisible();
		// 找到对应的id
		sendCode = (EditText) findViewById(R.id.et_sendcode);
		policyCode = (EditText) findViewById(R.id.et_policycode);
		holderName = (EditText) findViewById(R.id.et_holdername);
		insuredName = (EditText) findViewById(R.id.et_insuredname);
		insureStartDateStr = (TextView) findViewById(R.id.et_insurestartdatestr);
		insureEndDtateStr = (TextView) findViewById(R.id.et_insuredenddtatestr);
		productName = (EditText) findViewById(R.id.et_productname);
		// Each date field passes itself, so the dialog knows which view to write the result into.
		insureStartDateStr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timeDialog(insureStartDateStr);
			}
		});
		insureEndDtateStr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timeDialog(insureEndDtateStr);
			}
		});
	}
	/**
	 * A new dialog is built on every tap, so the isShowing check only looks at that newly built
	 * instance.
	 */
	private void timeDialog(final TextView tv){
		DateDialogHaveButton timeDialog = new DateDialogHaveButton(
				PolicyQueryActivity.this, R.style.CustomDialog,
				new DateDialogHaveButton.DateDialogSelecterLinstener() {

					@Override
					public void onSelecter(int year, int month, int day) {
						// The month arrives zero-based, so one is added, and month and day are
						// padded to two digits: month 8 and day 5 become "09" and "05", giving
						// year-09-05.
						String stringMonth = month + 1 + "";
						String stringDay = day + "";
						if (month + 1 < 10) {
							stringMonth = "0" + (month + 1);
						}
						if (day < 10) {
							stringDay = "0" + day;
						}
						String stringBir = year + "-" + stringMonth + "-"
								+ stringDay;
						tv.setText(stringBir);
					}

					@Override
					public void onSelecterStr(String yearMonthDay) {
					}
				});
		if (!timeDialog.isShowing()) {
			timeDialog.show();
		}
	
	
	}
	
	/**
	 * It is public and takes a View, so it fits a click callback; nothing in this class calls it.
	 */
	public void query(View v){
		start();
	}
	private void start(){
		// These extra keys must match the getStringExtra keys read in
		// PolicyQueryResultActivity.onCreate, including the spelling insureEndDtateStr.
		Intent intent = new Intent(PolicyQueryActivity.this,PolicyQueryResultActivity.class);
		//将数据和跳转一起穿过去
		intent.putExtra("policyCode", policyCode.getText().toString());
		intent.putExtra("sendCode", sendCode.getText().toString());
		intent.putExtra("holderName", holderName.getText().toString());
		intent.putExtra("productName", productName.getText().toString());
		intent.putExtra("insureStartDateStr", insureStartDateStr.getText().toString());
		intent.putExtra("insureEndDtateStr", insureEndDtateStr.getText().toString());
		intent.putExtra("insuredName", insuredName.getText().toString());
		startActivity(intent);
	}
}
