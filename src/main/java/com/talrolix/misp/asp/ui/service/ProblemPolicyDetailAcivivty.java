/*
 * Shows the details of one problem item fetched by its item id and send code. onCreate reads both
 * from the intent, binds the views, then sends the request at once. The reply fills each text view
 * or shows the server's message.
 */
package com.talrolix.misp.asp.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.ProblemDetailResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class ProblemPolicyDetailAcivivty extends AbsActivity {

	/**
	 * Read from the intent extra "ItemId" and sent under the key "itemId".
	 */
	private String						itemId	= null;
	private String						sendCode	= null;
	private TextView					categoryName;
	private TextView					insertTime;
	private TextView					treatStatusDesc;
	private TextView					endTime;
	private TextView					replyTime;
	private TextView					sendTime;
	private TextView					notes;
	private TextView					needReturn;

	@Override
	public void onServerMessage(Message msg) {
		// Closed before the type check, so any reply dismisses the dialog opened in getData.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof ProblemDetailResponseVO) {
			ProblemDetailResponseVO responseVO = (ProblemDetailResponseVO) msg.obj;
			if ("200".equals(responseVO.getCode())) {
				// These fields are set unconditionally, so a null value from the reply leaves the
				// view empty.
				categoryName.setText(responseVO.getCategoryName());
				insertTime.setText(responseVO.getInsertTime());
				treatStatusDesc.setText(responseVO.getTreatStatusDesc());
				endTime.setText(responseVO.getEndTime());
				replyTime.setText(responseVO.getReplyTime());
				sendTime.setText(responseVO.getSendTime());
				notes.setText(responseVO.getNotes());
				// "Y" and "N" map to two fixed labels; any other value, including null, leaves the
				// view's current text unchanged.
				if ("Y".equals(responseVO.getNeedReturn())) {
					needReturn.setText("是");
				} else if ("N".equals(responseVO.getNeedReturn())) {
					needReturn.setText("否");
				}
			} else {
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_policy_detail_acivivty);
		itemId = this.getIntent().getStringExtra("ItemId");
		sendCode = this.getIntent().getStringExtra("sendCode");
		// findView must come before getData because the reply writes into the views it binds.
		findView();
		getData();

	}

	private void findView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.problem_detail_title);
		title.setBackBtnVisible();
		title.setTitleName("问题件详情");
		categoryName = (TextView) this.findViewById(R.id.problem_name);
		insertTime = (TextView) this.findViewById(R.id.insert_time);
		treatStatusDesc = (TextView) this.findViewById(R.id.treat_status_desc);
		endTime = (TextView) this.findViewById(R.id.end_time);
		replyTime = (TextView) this.findViewById(R.id.reply_time);
		sendTime = (TextView) this.findViewById(R.id.send_time);
		notes = (TextView) this.findViewById(R.id.notes);
		needReturn = (TextView) this.findViewById(R.id.need_return);
	}

	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("itemId", itemId);
		requestVO.put("sendCode", sendCode);
		// Sent with service code "5068"; the reply arrives in onServerMessage, which closes the
		// progress dialog shown above.
		HttpClient.requestTextSetUser(this, requestHandler, "5068", requestVO);
	}

}
