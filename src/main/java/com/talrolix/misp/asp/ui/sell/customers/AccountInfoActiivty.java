/*
 * Fetches and lists the accounts of one customer, whose name, gender, birthday and certificate
 * type and code arrive as intent extras. onCreate sends a single request built from those details
 * and then builds the views. onServerMessage fills the list from the reply, or shows the no-data
 * view when the reply has no rows or a failing code.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoRequestVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoResponseVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.adapter.AccountInfoAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

public class AccountInfoActiivty extends AbsActivity {
	
	private CommonTitleBar title;
	private ListView accountinfo_list;
	private RelativeLayout rel_nodata;
	private List<AccountInfoVo> infovolist;
	private AccountInfoAdapter adapter;
	private AccountInfoResponseVo responseVo;
	private String realName,gender,birthday,certiType,certiCode;
	/**
	 * Built in requestData from the extras and handed to the adapter in initView, so requestData
	 * must run first or the adapter receives null.
	 */
	private CustomerVO customerVo;
	@Override
	public void onServerMessage(Message msg) {
		// Closed on every reply, before its code is checked.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
		    responseVo = (AccountInfoResponseVo) msg.obj;
		    if (responseVo != null && "200".equals(responseVo.getCode())) {
		        infovolist = responseVo.getAccountInfoList();
		        if (infovolist!=null&&infovolist.size() > 0) {
		        	accountinfo_list.setVisibility(View.VISIBLE);
					rel_nodata.setVisibility(View.GONE);
					// Each reply replaces the adapter's rows as a whole; this screen has no
					// paging.
					adapter.reFresh(infovolist);
		        }else {
		        	accountinfo_list.setVisibility(View.GONE);
					rel_nodata.setVisibility(View.VISIBLE);
				}
		    } else {
		        // Any code other than "200" shows the server's message as a toast and then the
		        // no-data view.
		        String msgs = responseVo.getMessage();
		        ToastUtil.showShortToast(AccountInfoActiivty.this, msgs);
		        accountinfo_list.setVisibility(View.GONE);
		        rel_nodata.setVisibility(View.VISIBLE);
		    }
		}
	}
	
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        realName=getIntent().getStringExtra("realName");
	        gender=getIntent().getStringExtra("gender");
	        birthday=getIntent().getStringExtra("birthday");
	        certiType=getIntent().getStringExtra("certiType");
	        certiCode=getIntent().getStringExtra("certiCode");
	        setContentView(R.layout.accountinfoactivity);
	        // The request goes out before initView, because initView needs the customerVo built
	        // here.
	        requestData();
	        initView();
	       
	    }
	private void requestData() {
        ProgressDialogUtil.showStyle1Progerss(AccountInfoActiivty.this, null);
        AccountInfoRequestVo requestVo=new AccountInfoRequestVo();
        customerVo=new CustomerVO();
        customerVo.setRealName(realName);
        customerVo.setBirthday(birthday);
        customerVo.setGender(gender);
        customerVo.setCertiCode(certiCode);
        customerVo.setCertiType(certiType);
        requestVo.setCustomer(customerVo);
        // The customer details travel inside the request object under request code "6097", and the
        // reply is handled through the shared requestHandler.
        HttpClient.requestTextSetUser(AccountInfoActiivty.this, requestHandler, "6097", requestVo);
    
	}
	
	private void initView()
	{
		 title=(CommonTitleBar)findViewById(R.id.accountinfo_title);
		 title.setTitleName("账户信息");	    
		 title.setBackBtnVisible();
		 rel_nodata=(RelativeLayout)findViewById(R.id.rel_nodata);
		 accountinfo_list=(ListView)findViewById(R.id.accountinfo_list);
		 // The adapter starts with no rows and gets the customer object alongside them.
		 adapter=new AccountInfoAdapter(AccountInfoActiivty.this,null,customerVo);
		 accountinfo_list.setAdapter(adapter);
	}
	
}
