/*
 * Shows a paged customer list from request "6042", or an image instead when there is nothing to
 * show. initData sends the page number in a MapRequestVO. onServerMessage keeps one
 * PagingController per tab key in cacheMap, and only "0" is used. It sets that controller's page
 * number to the reply's page plus one, appends the rows, and refreshes GetCustomerAdapter with the
 * whole list. Scrolling asks for the next page through onLoad. Tapping a row asks for
 * confirmation, then calls that customer's mobile number through AppUtil.callPhone.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.game;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.CustomerItemVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.RedPackesCusListResponseVO;
import com.talrolix.misp.asp.ui.adapter.GetCustomerAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCustomerListActivity extends AbsActivity{
	private PagingListView listCustomer;
	private GetCustomerAdapter adapter;
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	private PagingController controller;
	private String currentTab = "0";
	private ImageView alert;
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			RedPackesCusListResponseVO responseVO = (RedPackesCusListResponseVO)msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				listCustomer.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				List<CustomerItemVO> customerList = responseVO.getCustomerList();
				// A null or empty page shows no new rows; alertShow decides whether the image
				// replaces the list.
				if (customerList != null && customerList.size() > 0) {
					// The first non-empty page creates and caches the controller with the total
					// count; later pages only advance the page number and append.
					controller = cacheMap.get(currentTab);
					if (controller == null) {
						controller = PagingController.get(listCustomer);
						// For example, a reply with pageNo 1 sets page number 2, so the next
						// onLoad requests page 2.
						controller.setPageNumber(responseVO.getPageNo()+1);
						controller.setTotalCount(responseVO.getTotalCount());
						controller.putData(customerList);
						cacheMap.put(currentTab,controller);
					} else {
						controller.setPageNumber(responseVO.getPageNo() + 1);
						controller.putData(customerList);
					}
					adapter.reFresh(controller.getData());
				} else {
					alertShow();
				}
			} else {
				// alertShow runs before the short toast, so the screen state is settled whatever
				// message the server sends.
				alertShow();
				ToastUtil.showShortToast(this, responseVO.getMessage());
			}
		}else{
			alertShow();
		}
	}
	
	public void alertShow(){
		// If no page has ever loaded, or the controller is still at page 1, the image replaces the
		// list. Otherwise earlier rows stay and only the loading footer closes.
		if(cacheMap.size() == 0) {
			listCustomer.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		} else {
			if( cacheMap.get(currentTab).getPageNumber()==1) {
				listCustomer.setVisibility(View.GONE);
				alert.setVisibility(View.VISIBLE);
				return;
			}
			listCustomer.closeLoadingView();
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcustomer_list_activity);
		initView();
		// initView runs first, so the list, adapter and image exist before the first request is
		// sent.
		initData(1);
	}
	
	/**
	 *加载数据 
	 */
	private void initData(int pageNo) {
		// Only page 1 shows the blocking dialog; later pages use the list's loading view.
		if(pageNo == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO requestVO = new MapRequestVO();
		// The page number is sent under the key "pageNo".
		requestVO.put("pageNo", pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, "6042", requestVO);
	}
	/**
	 * 初始化视图 
	 */
	private void initView() {
		CommonTitleBar drawTitle = (CommonTitleBar)findViewById(R.id.getcustomer_title);
		drawTitle.setTitleName("获客名单");
		drawTitle.setBackBtnVisible();
		listCustomer = (PagingListView)findViewById(R.id.lv_customer);
		alert = (ImageView) findViewById(R.id.customer_alert);
		adapter = new GetCustomerAdapter(this);
		listCustomer.setAdapter(adapter);
		controller = new PagingController(listCustomer);
		listCustomer.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// The controller comes from cacheMap, so further pages are requested only after a
				// first non-empty page was cached.
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
		
		listCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final  CustomerItemVO customerItemVO = (CustomerItemVO) parent.getAdapter().getItem(position);
				// The number is captured in a final local so the confirm button's listener can use
				// it after this handler returns; no listener is passed for the cancel button.
				final String mobile = customerItemVO.getMobile();
				CusAlertDialogUtil.customerAlert(GetCustomerListActivity.this,"您确定要拨打手机号吗？", "确定", "取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppUtil.callPhone(GetCustomerListActivity.this, mobile);
					}
				}, null);
			}
		});
	}

}
