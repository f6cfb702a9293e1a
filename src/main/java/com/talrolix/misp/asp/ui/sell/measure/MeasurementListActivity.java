/*
 * Shows the product catalogue grouped in an expandable list and opens the premium-calculation
 * screen for a chosen product. onCreate binds the views and sends a list request. onServerMessage
 * builds the adapter from the reply only when its code is "200". A child click passes the
 * product's id, name and isPremToIns flag to MeasurementDetailActivity through intent extras.
 */
package com.talrolix.misp.asp.ui.sell.measure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductGroupVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductListVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductVO;
import com.talrolix.misp.asp.ui.adapter.MeasurementListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class MeasurementListActivity extends AbsActivity {

	private ExpandableListView expandListView;

	private MeasurementListAdapter adapter;

	/**
	 * Groups from the last successful reply; stays null until createLayout runs.
	 */
	private List<CbsProductGroupVO> list = null;

	CbsProductListVO productListVO;

	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog from getData is closed whether or not the reply is usable; a
		// non-"200" code only shows its message and leaves the list empty.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof CbsProductListVO) {
			productListVO = (CbsProductListVO) msg.obj;
			if ("200".equals(productListVO.getCode())) {
				createLayout();
			} else {
				ToastUtil.showLongToast(MeasurementListActivity.this, productListVO.getShowMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.measurement_list_activity);
		findview();
		getData();

	}

	private void findview() {
		expandListView = (ExpandableListView) findViewById(android.R.id.list);
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.measurement_common_title);
		title.setTitleName("险种列表");
		title.setBackBtnVisible();
	}

	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		// The request carries no parameters; the reply reaches onServerMessage as a
		// CbsProductListVO.
		HttpClient.requestTextSetUser(MeasurementListActivity.this, requestHandler, "5042", mapRequestVO);
	}

	private void createLayout() {
		list = productListVO.getListProduct();
		adapter = new MeasurementListAdapter(MeasurementListActivity.this, list);
		expandListView.setAdapter(adapter);

		// The click listener is set only after the adapter exists, because it reads children back
		// from that adapter.
		expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			/**
			 * int groupPosition 点击的是哪个组（group）下的子项（child） 
			 * int childPosition  点击的那个子项（child） 
			 * long id 点击的子项的ID 
			 */
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// The clicked child is the adapter's CbsProductVO at that group and child
				// position.
				CbsProductVO cbsProductVO = (CbsProductVO) adapter.getChild(groupPosition, childPosition);

				long productId = cbsProductVO.getProductId();
				String productName = cbsProductVO.getProductName();
				String isPremToIns = cbsProductVO.isPremToIns;
				LogUtil.info(MeasurementListActivity.this, productName + "===============" + productId);
				// A null or empty product name is only logged; the detail screen still opens and
				// shows that name in its header.
				if (cbsProductVO.getProductName() == null || cbsProductVO.getProductName().equals("")) {
					LogUtil.info(MeasurementListActivity.this, "   productName.getProductName == null  " + cbsProductVO.getProductName());
				}

				Intent intent = new Intent();
				intent.setClass(MeasurementListActivity.this, MeasurementDetailActivity.class);
				intent.putExtra("productId", productId);
				intent.putExtra("productName", productName);
				intent.putExtra("isPremToIns", isPremToIns);
				startActivity(intent);

				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});

	}

}
