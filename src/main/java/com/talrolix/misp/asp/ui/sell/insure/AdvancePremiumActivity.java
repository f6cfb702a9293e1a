/*
 * Lists products from request "5080" under the title given by the "titleName" extra.
 * onServerMessage refreshes the adapter with the returned products, or hides the list and shows
 * the no-data text when there are none. Tapping a product opens FastChanelActivity with that
 * product's id, premium control values, flags and name, and passes on titleName and moduleCode.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.AdvanceProductListVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductVO;
import com.talrolix.misp.asp.ui.adapter.CbsProductListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class AdvancePremiumActivity extends AbsActivity {
	private ListView productList;
	private CbsProductListAdapter adapter;
	private TextView noDataText;
	/**
	 * Starts empty so the adapter has a list before the response arrives.
	 */
	private List<CbsProductVO> cbsProductVOList = new ArrayList<CbsProductVO>();
	private String titleName;
	private String moduleCode;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null&&msg.obj instanceof AdvanceProductListVO) {
			// The whole response is kept in productListVO as well as its product list.
			productListVO = (AdvanceProductListVO)msg.obj;
			if ("200".equals(productListVO.getCode())) {
				cbsProductVOList = productListVO.getListCbsProduct();
				// With no products, the list view is hidden and the no-data text shown, and the
				// adapter keeps whatever it held.
				if (cbsProductVOList!=null&&cbsProductVOList.size()>0) {
					adapter.reFresh(cbsProductVOList);
				}else{
					productList.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				}
			}else{
				// Any code other than "200" shows the server's message as a long toast.
				ToastUtil.showLongToast(this, productListVO.getShowMessage());
			}
		}

	}
	
	/**
	 * The last response received; it is set only in onServerMessage.
	 */
	AdvanceProductListVO productListVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		findview();
		getData();
	}

	private void findview() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		// Both extras are passed through unchanged to FastChanelActivity when a product is tapped.
		titleName = getIntent().getStringExtra("titleName");
		moduleCode = getIntent().getStringExtra("moduleCode");
		title.setTitleName(titleName);
		title.setBackBtnVisible();
		noDataText = (TextView) findViewById(R.id.no_data);
		productList = (ListView) findViewById(R.id.product_list);
		adapter = new CbsProductListAdapter(this, cbsProductVOList);
		productList.setAdapter(adapter);
		productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the adapter, so it reflects the list last given to
				// reFresh.
				CbsProductVO item = (CbsProductVO) parent.getAdapter().getItem(position);
				long productId = item.getProductId();
				LogUtil.debug(getClass(), " productId is " + productId);
				Intent intent = new Intent(AdvancePremiumActivity.this, FastChanelActivity.class);
				intent.putExtra("productId", productId);
				// The premium control point travels under the key "totalPremControl", so the
				// receiving screen must read that key.
				intent.putExtra("totalPremControl", item.getPremControlPoint());
				intent.putExtra("aboveMultiple", item.getAboveMultiple());
				intent.putExtra("belowMultiple", item.getBelowMultiple());
				intent.putExtra("isLimit", item.getIsLimit());
				intent.putExtra("isUniversal", item.getIsUniversal());
				intent.putExtra("productName", item.getProductName());
				intent.putExtra("titleName", titleName);
				intent.putExtra("moduleCode", moduleCode);
				startActivity(intent);
			}
		});

	}

	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		// The response arrives in onServerMessage through requestHandler, which closes the
		// progress dialog.
		HttpClient.requestTextSetUser(this, requestHandler, "5080", mapRequestVO);
	}

}
