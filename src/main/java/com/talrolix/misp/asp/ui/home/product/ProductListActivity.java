/*
 * Shows the product list on one screen. onCreate sends the list request and sets up the list view
 * with its adapter. onServerMessage passes the returned products to the adapter and, when the
 * adapter ends up empty, swaps the list for a no-data text. Tapping a row opens
 * NewProductDetailActivity and passes that row's id under the "productId" extra that it reads.
 */
package com.talrolix.misp.asp.ui.home.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.AdvanceProductListVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductVO;
import com.talrolix.misp.asp.ui.adapter.CbsProductListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class ProductListActivity extends AbsActivity {

	private static String tag = ProductListActivity.class.getSimpleName();
	private TextView noDataText;
	private PagingListView productList;
	private CbsProductListAdapter adapter;
	AdvanceProductListVO listResponseVO = new AdvanceProductListVO();

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			// Every reply is cast to this list response, since this screen sends only one request.
			listResponseVO = (AdvanceProductListVO) msg.obj;
			if ("200".equals(listResponseVO.getCode())) {
				cbsProductVOs = listResponseVO.getListCbsProduct();
				adapter.reFresh(cbsProductVOs);
				// An empty result hides the list and shows the no-data text instead.
				if (adapter == null || adapter.getCount() <= 0) {
					productList.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.showLongToast(getApplicationContext(),
						listResponseVO.getMessage());
			}
		}
	}

	private List<CbsProductVO> cbsProductVOs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		
		getData();
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title);
		titleBar.setTitleName("产品列表");
		titleBar.setBackBtnVisible();
		noDataText = (TextView) findViewById(R.id.no_data);
		productList = (PagingListView) findViewById(R.id.product_list);
		// The adapter starts with whatever cbsProductVOs holds at this point; the fetched data
		// arrives later through reFresh.
		adapter = new CbsProductListAdapter(ProductListActivity.this, cbsProductVOs);
		productList.setAdapter(adapter);
		productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				CbsProductVO item = (CbsProductVO) parent.getAdapter().getItem(
						position);
				// The id picked here becomes the productId that the detail screen sends in its own
				// requests.
				long productId = item.getProductId();
				Intent intent = new Intent(ProductListActivity.this,
						NewProductDetailActivity.class
				);
				intent.putExtra("productId", productId);
				startActivity(intent);
			}
		});
	}

	void getData() {

		ProgressDialogUtil.showStyle1Progerss(this, null);
		// The request carries no parameters.
		MapRequestVO listRequestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(ProductListActivity.this, requestHandler, "5012",
				listRequestVO);
	}
}
