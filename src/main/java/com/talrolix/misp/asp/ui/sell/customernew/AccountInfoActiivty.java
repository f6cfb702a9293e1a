/*
 * Lists a customer's accounts. onCreate reads five identity extras, and requestAccountInfo packs
 * them into a CustomerVO and sends request 6097. initViews then hands that same CustomerVO to the
 * adapter. onServerMessage shows either the returned accounts or the empty view.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrolix.android.util.ui.ProgressDialogUtil;
import com.talrolix.android.util.ui.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoRequestVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoResponseVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.adapter.AccountInfoAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

/**
 * 账户信息
 */
public class AccountInfoActiivty extends AbsActivity {
	
	private CommonTitleBar titleBar;
	private RelativeLayout emptyView;
	private ListView listView;
	private AccountInfoAdapter adapter;
	private AccountInfoResponseVo response;
	private List<AccountInfoVo> infoList;
	private String gender;
	private String certiCode;
	private String certiType;
	private String birthday;
	private String realName;
	private CustomerVO customer;
	
	/**
	 * 组装请求准备发给服务端
	 */
	private void requestAccountInfo(){
		// Builds the customer field as well as the request, so it must run before initViews, which
		// passes customer to the adapter; the other order would pass null.
		ProgressDialogUtil.show(this, null);
		AccountInfoRequestVo vo = new AccountInfoRequestVo();
		customer=new CustomerVO();
		customer.setRealName(realName);
		customer.setBirthday(birthday);
		customer.setGender(gender);
		customer.setCertiCode(certiCode);
		customer.setCertiType(certiType);
		vo.setCustomer(customer);
		NetClient.send(this, requestHandler, "6097", vo);
	}

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.util_common_title_bar);
		titleBar.setTitleName("账户信息");
		titleBar.showBackButton();
		
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		
		listView = (ListView) findViewById(R.id.account_info_list);
		// The adapter starts with no rows; onServerMessage supplies them.
		adapter = new AccountInfoAdapter(this,null,customer);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realName = getIntent().getStringExtra("realName");
		gender = getIntent().getStringExtra("gender");
		birthday =getIntent().getStringExtra("birthday");
		certiType = getIntent().getStringExtra("certiType");
		certiCode = getIntent().getStringExtra("certiCode");
		setContentView(R.layout.account_infromation);
		requestAccountInfo();
		initViews();
	}

	/**
	 * 处理服务端返回的信息
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		if (msg.obj == null) {
			return;
		}

		response = (AccountInfoResponseVo) msg.obj;
		// On any code other than "200", the server's message is shown as a toast and the empty
		// view replaces the list.
		if (response == null || !"200".equals(response.getCode())) {
			ToastUtil.show(this, response.getMessage());
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		infoList = response.getAccountInfoList();
		// A successful reply with a null or empty account list also shows the empty view, but
		// without a toast.
		if (infoList == null || infoList.size() <= 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		adapter.setData(infoList);
	}
	
}
