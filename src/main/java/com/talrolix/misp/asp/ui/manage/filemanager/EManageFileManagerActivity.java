/*
 * Offers two archive entries that each open FileShowActivity on a server document. Both text views
 * share this activity as click listener, and onClick builds an archive URL from the stored user id
 * and password through HttpClient.configUrl. The entry file uses docType 2 and the agreement entry
 * uses docType 3. The chosen URL and a title go to FileShowActivity as the "URL" and "TITLE"
 * extras.
 */
package com.talrolix.misp.asp.ui.manage.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 档案管理
 * 
 *
 */
public class EManageFileManagerActivity extends AbsActivity implements View.OnClickListener {
	private CommonTitleBar title;
	/** 入司档案 */
	private TextView file;
	/**
	 * 保险代理合同
	 */
	private TextView agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.emanage_filemanager_activity);
		initView();
	}

	/** 初始化UI */
	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("档案管理");
		title.setBackBtnVisible();
		file = (TextView) findViewById(R.id.tv_file);
		agreement = (TextView) findViewById(R.id.tv_agreement);
		file.setOnClickListener(this);
		agreement.setOnClickListener(this);
	}

	@Override
	public void onServerMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, FileShowActivity.class);
		// Concatenating with "" turns the numeric user id into a string for the query.
		String anentId = AuthorizationManager.getUserId(this) + "";
		String token = AuthorizationManager.getPassWord(this);
		// Only the two views registered in initView call this listener, so one of the cases always
		// sets the extras.
		switch (v.getId()) {
		case R.id.tv_file:// 入司档案
		{
			String url = HttpClient.configUrl(this, "/map/servlet/archiveServlet?agentId=" + anentId + "&userToken=" + token + "&flag=2&docType=2&source=1&pathName=archivePDFServlet");
			intent.putExtra("URL", url);
			intent.putExtra("TITLE", "代理人入司档案");
			break;
		}
		case R.id.tv_agreement: {
			String url = HttpClient.configUrl(this, "/map/servlet/archiveServlet?agentId=" + anentId + "&userToken=" + token + "&flag=2&docType=3&source=1&pathName=archivePDFServlet");
			intent.putExtra("URL", url);
			intent.putExtra("TITLE", "保险代理合同");
			break;
		}

		}
		startActivity(intent);

	}
}
