/*
 * Loads the current user's onboarding approval record as soon as the screen opens and lists its
 * fields as title and value rows. initData shows a progress dialog and sends the student id;
 * onServerMessage closes the dialog and, on code "200", appends rows for submit time, status,
 * finish time and failure reason in that order.
 */
package com.talrolix.misp.asp.ui.recruits.applyjoin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.apply.TaskQueryResponseVO;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class ApplyjoinExamineActivity extends AbsActivity {
	private CommonTitleBar title;
	private LinearLayout infoLayout;
	private Button button;
	private TaskQueryResponseVO responseVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyjoin_examine_activity);
		initFrom();
		initView();
		initData();
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null){
			// The reply is kept in responseVO; any code other than "200" shows the server's
			// message instead of adding rows.
			responseVO = (TaskQueryResponseVO)msg.obj;
			if(responseVO != null && "200".equals(responseVO.getCode())){
				//显示页面处理
				isAddView("提交申请时间", responseVO.getApplyStartTime());
				isAddView("审批状态", responseVO.getApplyStatus());
				isAddView("审批完成时间",  responseVO.getApplyFinishTime());
				isAddView("审批不通过原因",  responseVO.getApplyFailMessage());
			}else{
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
		}
	}

	private void initFrom() {

	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setBackBtnVisible();
		title.setTitleName("入司申请");
		infoLayout = (LinearLayout) findViewById(R.id.referer_info_layout);
		button = (Button) findViewById(R.id.bt_singlebutton);
		button.setText("返回首页");
	}

	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this,null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("studentId", ""+ StudentInfo.getUserId(this));
		HttpClient.requestTextSetUser(this, requestHandler, "7075", mapRequestVO);
	}
	//buttonClick 返回首页
	public void buttonClick(View view){
		// finish() removes this screen from the back stack after the home screen is opened.
		Intent intent = new Intent(this,RecruitsHomeActivity.class);
		startActivity(intent);
		finish();
	}

	private void isAddView(String title, String value){
		// Empty or null values add no row, so a record without a finish time or failure reason
		// shows fewer rows.
		if(!TextUtils.isEmpty(value)){
			View view = LayoutInflater.from(this).inflate(
					R.layout.insurance_deter_child_row, null);
			TextView textView = (TextView) view.findViewById(R.id.deter_row_title_text_name);
			TextView valueView = (TextView) view.findViewById(R.id.deter_row_title_title_value);
			textView.setText(title);
			valueView.setText(value);
			infoLayout.addView(view);
		}
	}
}
