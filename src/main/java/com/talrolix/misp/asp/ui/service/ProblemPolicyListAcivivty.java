/*
 * Lists the problem items for one send code and opens the detail screen for a tapped item. The
 * send code comes from the intent and is sent in the list request at creation. It is passed on
 * unchanged to the detail screen together with the tapped item's id.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.ProblemListResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.ProblemVO;
import com.talrolix.misp.asp.ui.adapter.ProblemPolciyListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class ProblemPolicyListAcivivty extends AbsActivity {
	private ListView					listview;
	private ProblemPolciyListAdapter	adapter;
	/**
	 * Read once in onCreate; shared by the list request and by every item click.
	 */
	private String						sendCode;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof ProblemListResponseVO) {
			ProblemListResponseVO responseVO = (ProblemListResponseVO) msg.obj;
			if ("200".equals(responseVO.getCode())) {
				// Each successful non-empty reply installs a new adapter. An empty or null list
				// keeps whatever adapter was there, so nothing is shown when the first reply is
				// empty.
				if (responseVO.getProblemList() != null
						&& responseVO.getProblemList().size() > 0) {
					adapter = new ProblemPolciyListAdapter(this,
							responseVO.getProblemList());
					listview.setAdapter(adapter);
				}
			} else {
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_policy_list_acivivty);
		sendCode = this.getIntent().getStringExtra("sendCode");
		findView();
		getData();

	}

	private void findView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.problem_policy_list_title);
		title.setTitleName("问题件列表");
		title.setBackBtnVisible();
		listview = (ListView) findViewById(R.id.problem_policy_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the adapter at click time, so it matches the list last set
				// in onServerMessage.
				ProblemVO problemVO = (ProblemVO) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent();
				// The detail screen reads this extra under the same key "ItemId".
				intent.putExtra("ItemId", problemVO.getItemId());
				intent.putExtra("sendCode", sendCode);
				intent.setClass(ProblemPolicyListAcivivty.this,
						ProblemPolicyDetailAcivivty.class);
				ProblemPolicyListAcivivty.this.startActivity(intent);
			}
		});
	}

	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("sendCode", sendCode);
		// Sent with service code "5067"; the progress dialog shown above is closed in
		// onServerMessage.
		HttpClient.requestTextSetUser(this, requestHandler, "5067", requestVO);
	}

}
