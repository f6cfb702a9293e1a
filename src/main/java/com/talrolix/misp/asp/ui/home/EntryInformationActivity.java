/*
 * Collects a customer name and a mobile number and checks both when confirm is tapped. Valid input
 * goes back to the caller as a SortModel with result code 101. A failed check shows a toast and
 * keeps the screen open. Leaving with back returns without this result code.
 */
package com.talrolix.misp.asp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 手工录入客户姓名与手机号，校验后以结果码 101 把 SortModel 交回（键为 "SortModel"）。
 */
public class EntryInformationActivity extends AbsActivity {
	public static final int RESULT_ENTRY = 101;
	private EditText nameEdit;
	private EditText mobileEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_information_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.entry_information_title);
		titleBar.setTitleName("录入客户信息");
		titleBar.setBackBtnVisible();
		nameEdit = (EditText) findViewById(R.id.entry_information_name);
		mobileEdit = (EditText) findViewById(R.id.entry_information_mobile);
		findViewById(R.id.entry_information_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	private void commit() {
		// Both values are trimmed, so surrounding spaces are neither checked nor returned.
		String name = nameEdit.getText().toString().trim();
		String mobile = mobileEdit.getText().toString().trim();
		// The name rules live in AppDataCheck, and any result other than NAME_OK is rejected.
		if (AppDataCheck.checkNameStytleAndLength(name) != AppDataCheck.NAME_OK) {
			ToastUtil.showShortToast(this, "请输入正确的姓名");
			return;
		}
		// Requires exactly 11 digits starting with 1. "13800001111" passes, while "23800001111" or
		// a 12-digit number fails.
		if (!mobile.matches("1\\d{10}")) {
			ToastUtil.showShortToast(this, "请输入正确的手机号");
			return;
		}
		SortModel sortModel = new SortModel();
		sortModel.setRealName(name);
		sortModel.setMobile(mobile);
		Intent data = new Intent();
		// The key is the simple class name, "SortModel", and the caller must read the result back
		// with that same key.
		data.putExtra(SortModel.class.getSimpleName(), sortModel);
		setResult(RESULT_ENTRY, data);
		finish();
	}

	@Override
	public void onServerMessage(Message msg) {
	}
}
