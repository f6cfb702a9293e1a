/*
 * Offers two ways to return a policy receipt. smsReturn opens InsureManagerReturnActivity with
 * operateId "03-01", and paperImageReturn opens PictureUploadActivity with "03-02". onCreate
 * copies typeId, policyId, policyCode and imageState from the intent, and both handlers forward
 * the first three. Only the image path passes imageState on.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 类功能说明: 电子回执
 */
public class PolicyReturnListActivity extends AbsActivity {
	private String imageState;
	private String typeId;
	private String policyId;
	private String policyCode;

	/**
	 * This screen sends no requests, so server messages are ignored.
	 */
	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_return_list_activity);
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.policy_return_list_title);
		title.setTitleName("电子回执");
		title.setBackBtnVisible();
		typeId = getIntent().getStringExtra("typeId");
		policyId = getIntent().getStringExtra("policyId");
		policyCode = getIntent().getStringExtra("policyCode");
		imageState = getIntent().getStringExtra("imageState");
	}

	/**
	 * Takes a View parameter, the signature a layout onClick attribute calls. It does not finish
	 * this page, so back returns here.
	 */
	public void smsReturn(View view) {
		Intent intent = new Intent(this, InsureManagerReturnActivity.class);
		intent.putExtra("TitleName", "保单回执");
		intent.putExtra("typeId", typeId);
		intent.putExtra("operateId", "03-01");
		intent.putExtra("policyId", policyId);
		intent.putExtra("policyCode", policyCode);
		startActivity(intent);
	}

	public void paperImageReturn(View view) {
		Intent intent = new Intent(this, PictureUploadActivity.class);
		intent.putExtra("TitleName", "电子回执");
		intent.putExtra("typeId", typeId);
		intent.putExtra("operateId", "03-02");
		intent.putExtra("policyId", policyId);
		intent.putExtra("policyCode", policyCode);
		intent.putExtra("imageState", imageState);
		startActivity(intent);
	}
}
