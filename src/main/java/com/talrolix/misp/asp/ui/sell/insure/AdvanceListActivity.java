/*
 * Shows the list of advance-receipt policies. onCreate binds an adapter to an empty list and sends
 * request "5098". onServerMessage then loads the returned policies into the adapter, or shows the
 * no-data text when none come back.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.AdvancePolicytListVO;
import com.talrolix.misp.asp.pub.vo.advance.PolicyVO;
import com.talrolix.misp.asp.ui.adapter.AdvanceListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class AdvanceListActivity extends AbsActivity{
	private ListView productListView;
	private AdvanceListAdapter adapter;
	private TextView noDataText;
	/**
	 * Starts empty so the adapter has a list before the response arrives; the response's list then
	 * replaces it.
	 */
	private List<PolicyVO> policyList=new ArrayList<PolicyVO>();
	@Override
	public void onServerMessage(Message msg) {
		// Closes the progress dialog opened in getData.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null&&msg.obj instanceof AdvancePolicytListVO) {
			AdvancePolicytListVO policytListVO = (AdvancePolicytListVO)msg.obj;
			if ("200".equals(policytListVO.getCode())) {
				policyList = policytListVO.getPolicyList();
				// A null or empty list leaves the adapter as it was and only reveals the no-data
				// text; the list view stays visible.
				if (policyList!=null&&policyList.size()>0) {
					adapter.initData(policyList);
				}else{
					noDataText.setVisibility(View.VISIBLE);
				}
				
			}else{
				// Any code other than "200" shows the server's message instead.
				ToastUtil.showLongToast(this, policytListVO.getShowMessage());
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		findview();
		getData();
	}
	
	private void findview() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("预收列表");
		title.setBackBtnVisible();
		noDataText=(TextView)findViewById(R.id.no_data);
		productListView = (ListView) findViewById(R.id.product_list);
		adapter = new AdvanceListAdapter(this, policyList);
		productListView.setAdapter(adapter);
		
	
	}
	
	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler, "5098", mapRequestVO);
	}
}
