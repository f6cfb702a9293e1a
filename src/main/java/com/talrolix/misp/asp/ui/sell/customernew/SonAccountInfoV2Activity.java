/*
 * Shows a list of account entries passed in the intent under "accountList", with no network
 * request. The type code picks both the title bar text and the label given to the adapter. The
 * empty view shows when the list is null or empty, and onServerMessage does nothing because no
 * request is sent.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;
import com.talrolix.misp.asp.ui.adapter.AccountInfoDetailAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;

public class SonAccountInfoV2Activity extends AbsActivity{
	
	private CommonTitleBar titleBar;
	private PagingListView listView;
	private AccountInfoDetailAdapter adapter;
	
	String accountType;
	
	private String accountTitle;
	private String titleText;
	
	private RelativeLayout emptyView;
	
	private ArrayList<AccountInfoDetailVo> accountDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sell_customer_child_account_info);
		readIntentExtras();
		initViews();
	}
	@SuppressWarnings("unchecked")
	private void readIntentExtras() {
		accountType = getIntent().getStringExtra("accountType");
		// Unchecked cast of the serializable extra; this is null when the extra is missing.
		accountDetails = (ArrayList<AccountInfoDetailVo>) getIntent().getSerializableExtra("accountList");
		// Any other type code leaves both the title and the adapter label null.
		if("10".equals(accountType)){											//10-红利账户  31-生存金账户  13-万能账户
			accountTitle = "红利账户";
			titleText = "红利账户";
		}else if("31".equals(accountType)){
			accountTitle = "生存金账户";
			titleText = "生存金账户";
		}else if("13".equals(accountType)){
			accountTitle = "万能账户";
			titleText = "万能账户";
		}
	}
	
	
	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleName(titleText);
		titleBar.showBackButton();
		
		listView = (PagingListView) findViewById(R.id.account_list);
		// The same list is given to the constructor and again through setData.
		adapter = new AccountInfoDetailAdapter(this, accountDetails,accountTitle);
		listView.setAdapter(adapter);
		adapter.setData(accountDetails);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		// Only the empty view is toggled; the list view keeps its layout visibility.
		if(accountDetails!=null&&accountDetails.size()>0)
		{
			emptyView.setVisibility(View.GONE);
		}
		else
		{
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}

	@Override
	public void onServerMessage(Message msg) {
	}
}
