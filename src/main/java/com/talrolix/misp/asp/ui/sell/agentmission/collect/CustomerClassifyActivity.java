/*
 * Shows a progress bar and a percentage text for collected customers, both filled from a server
 * reply. onCreate inflates the layout and looks up the views. It then calls requestData, which
 * shows a progress dialog and sends request "6006" through HttpClient with requestHandler. The
 * reply comes back to onServerMessage, which closes the dialog and updates missionBar1 and
 * textShow. The title bar's right image opens CustomerClassifyListActivity, and addCustomer opens
 * CustomersAddAcitivty.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.ui.sell.customers.CustomersAddAcitivty;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.MissionBar;

/**
* 汇集客户    New entrance
*/
public class CustomerClassifyActivity extends AbsActivity {
    private CommonTitleBar comTitile;
    private MissionBar missionBar1;
    private String percentNum;
    private TextView textShow;
    
	@Override
	public void onServerMessage(Message msg) {
		// The dialog is closed before any check, so it goes away on success, on an error code and
		// when msg.obj is null.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			NewEntranceResponseVO responseVO = (NewEntranceResponseVO)msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				// getNameListImp must be a decimal integer string, or Integer.valueOf throws
				// NumberFormatException; for example "35" sets the bar to 35.
				missionBar1.setProgress(Integer.valueOf(responseVO.getNameListImp()));
				percentNum = responseVO.getCompareCustomer();
				// A null or empty value shows "0%", but a non-empty value is shown exactly as
				// received, with no "%" appended here.
				if (!TextUtils.isEmpty(percentNum)) {
					textShow.setText("" + percentNum);
				} else {
					textShow.setText("0%");
				}
			} else {
				ToastUtil.showLongToast(getApplicationContext(), responseVO.getMessage());
			}
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_classify_activity);
		Intent intent = getIntent();
		// This extra fills percentNum, but textShow is only set in onServerMessage, where a
		// success reply overwrites percentNum first.
		percentNum = intent.getStringExtra("percentNum");
		initView();
		requestData();
	}
	
	private void initView() {
		comTitile = (CommonTitleBar)findViewById(R.id.customer_calssify_title);
		comTitile.setTitleName("汇集客户");
		comTitile.setBackBtnVisible();
		comTitile.setRightImage(R.drawable.customer_to_classifylist);
		comTitile.setRightImageClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent calssifyListIntent = new Intent(CustomerClassifyActivity.this,CustomerClassifyListActivity.class);
				calssifyListIntent.putExtra("from", "CustomerClassifyActivity");
				startActivity(calssifyListIntent);
			}
		});
		missionBar1 = (MissionBar) this.findViewById(R.id.classify_bar);
		textShow = (TextView)this.findViewById(R.id.tv_show);
	}
	
	/** 
	 * 新增客户
	 */
	public void addCustomer(View v) {
		Intent addCustomerIntent = new Intent(this,CustomersAddAcitivty.class);
		addCustomerIntent.putExtra("JUMP_FROM", CustomerClassifyActivity.class.getName());
		startActivity(addCustomerIntent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display sends request "6006"
		// twice, and every return to this screen fetches again.
		requestData();
	}
	
	public void requestData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		NewEntranceRequestVO requestVO = new NewEntranceRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler, "6006", requestVO);
	}
}
