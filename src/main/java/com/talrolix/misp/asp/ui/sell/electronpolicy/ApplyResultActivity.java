/*
 * Shows the outcome of an apply request that the caller passes as the "result" intent extra, then
 * sends the user to the home screen. onCreate reads the extra before initView, because initView
 * picks the text and icon from it.
 */
package com.talrolix.misp.asp.ui.sell.electronpolicy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class ApplyResultActivity extends AbsActivity {
	
	private String result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_result);
		
		result = getIntent().getStringExtra("result");
		
		initView();
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.apply_result_title);
		title.setTitleName("申请结果");
		
		TextView apply_result = (TextView) findViewById(R.id.tv_apply_result);
		// "1" shows the success text and icon, and "2" shows the failure text asking to apply
		// again. Null or any other value keeps the layout's default text.
		if("1".equals(result)) {
			apply_result.setText("申请成功");
			apply_result.setCompoundDrawablesWithIntrinsicBounds(R.drawable.claim_apply_success, 0, 0, 0);
		} else if("2".equals(result)) {
			apply_result.setText("申请失败，请重新申请");
			apply_result.setCompoundDrawablesWithIntrinsicBounds(R.drawable.electron_apply_error, 0, 0, 0);
		}
	}
	
	/**
	 * Finishing after starting HomeActivity takes this screen off the back stack.
	 */
	public void buttonClick(View v) {
		Intent i = new Intent(this, HomeActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onServerMessage(Message msg) {

	}

}
