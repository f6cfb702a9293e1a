/*
 * Shows a paged list of one account type's detail entries for a customer. The intent supplies the
 * type code, title and customer, and the type code picks the label text passed to the adapter.
 * Page 1 is requested on create; later pages are requested by the list's load listener with the
 * page number held by pagingController. Each 200 reply with entries is appended into a
 * PagingController cached in controllers under currentKey, and the adapter receives the
 * accumulated data. An empty or failed reply hides the list and shows the empty view.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoRequestVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountListResponseVo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.adapter.AccountInfoDetailAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SonAccountInfoActivity extends AbsActivity{
	
	private CommonTitleBar titleBar;
	private PagingListView listView;
	private AccountInfoDetailAdapter adapter;
	
	String accountType;
	
	/**
	 * Key into controllers; it is not reassigned in this class, so one controller holds all pages.
	 */
	String currentKey = "0";

	Map<String,PagingController> controllers = new HashMap<String,PagingController>();
	private String accountTitle;
	private PagingController pagingController;
	private String titleName;
	
	private CustomerVO customer;
	private RelativeLayout emptyView;
	
	private List<AccountInfoDetailVo> accountDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sell_customer_child_account_info);
		readIntentExtras();
		initViews();

		requestAccountPage(1);
	}
	private void readIntentExtras() {
		accountType = getIntent().getStringExtra("accounttype");
		titleName = getIntent().getStringExtra("titleName");
		customer = (CustomerVO) getIntent().getSerializableExtra("customerVO");
		// Any other type code leaves accountTitle null.
		if("10".equals(accountType)){											//10-红利账户  31-生存金账户  13-万能账户
			accountTitle = "红利账户";
		}else if("31".equals(accountType)){
			accountTitle = "生存金账户";
		}else if("13".equals(accountType)){
			accountTitle = "万能账户";
		}
	}
	
	final void requestAccountPage(int pageIndex) {
		// The blocking dialog is shown only for the first page, so loading later pages while
		// scrolling does not cover the list.
		if (pageIndex == 1) {
			ProgressDialogUtil.show(this, null);
		}

		AccountInfoRequestVo request = new AccountInfoRequestVo();
		request.setAccountType(accountType);									//设置账户类型
		request.setPageNo(pageIndex);
		request.setCustomer(customer);
		NetClient.sendRequest(this, requestHandler, "7003", request);
	}
	
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleName(titleName);
		titleBar.showBackButton();
		
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		listView = (PagingListView) findViewById(R.id.account_list);
		adapter = new AccountInfoDetailAdapter(this, null,accountTitle);
		listView.setAdapter(adapter);
		//分页
		pagingController = new PagingController(listView);
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad(PagingListView listView) {
				requestAccountPage(pagingController.getPageNumber());
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		if (msg.obj == null)
			return;

		// Every reply is cast to AccountListResponseVo.
		AccountListResponseVo result = (AccountListResponseVo) msg.obj;

		if ("200".equals(result.getCode())) {
			accountDetails = result.getAccountDetailList();
			// A reply with no entries hides the list, even when earlier pages were already shown.
			if(accountDetails == null || accountDetails.size() <=0){
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				pagingController = controllers.get(currentKey);
				
				// On the first page the controller is created and the total count set; on later
				// pages only the next page number and the data change. The next page is the
				// returned page number plus one, so a reply for page 1 makes the next load request
				// page 2.
				if(pagingController == null){
					pagingController = PagingController.get(listView);
					pagingController.setPageNumber(result.getPageNo() + 1);
					pagingController.setTotalCount(result.getTotalCount());
					pagingController.putData(accountDetails);
					controllers.put(currentKey, pagingController);
				}else{
					pagingController.setPageNumber(result.getPageNo() + 1);
					pagingController.putData(accountDetails);
				}
				
				adapter.setData(pagingController.getData());
			}
		}else{
				ToastUtil.showLong(this, result.getMessage());
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return;
		}
	}
}
