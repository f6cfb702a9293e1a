/*
 * Lets the user pick one customer from a server-loaded list and returns that customer's data and
 * tool figures to the calling activity. onCreate builds the views and then requests the customer
 * list with code "5089". onServerMessage sorts that reply with PinyinComparator and hands it to
 * MyToolAddAdapter, and the SideBar jumps the list to the first row for a touched letter. Clicking
 * a row switches the shared serverCode field to "5073" and sends a tools request for that
 * customer. onServerMessage reads serverCode to decide how to cast each reply; on a "200" tools
 * reply it puts the cached customer fields and fees into an intent, sets result code 100 and
 * finishes.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.tools.ToolsRequestVO;
import com.talrolix.misp.asp.pub.vo.tools.ToolsResponseVO;
import com.talrolix.misp.asp.ui.adapter.MyToolAddAdapter;
import com.talrolix.misp.asp.util.customelistrsort.PinyinComparator;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 导入客户
 */
public class MyToolAddCustomer extends AbsActivity implements View.OnClickListener{
	private FrameLayout infoList;
	private ListView customerListView;
	private ImageView noDataPic;
	private MyToolAddAdapter adapter;
	private MyCustomerResponseVO myResponseVO;
	private ToolsResponseVO myToolResVO;
	/**
	 * Holds the sorted list from the last 5089 reply; row clicks read name, gender and certificate
	 * fields from it by list position.
	 */
	private List<CustomerVO> customerList = new ArrayList<CustomerVO>();
	private SideBar sideBar;
	private PinyinComparator pinyinComparator;
	private TextView dialog;
	/**
	 * Id of the customer last clicked, which the result intent carries as customerId; the
	 * customerId field below instead holds the id returned in the tools reply.
	 */
	long cusId;	
	private long customerId;
	private String dividendFee;
	private String survivalFee;
	public String currentTab = null;
	/**
	 * Request code of the request in flight; onServerMessage branches on it, so it must be set
	 * before each HttpClient call.
	 */
	private String serverCode = null;
	private String userIdLast = null;
	/**
	 * name, sex and idNum are captured at click time so onServerMessage can put them into the
	 * result intent once the tools reply arrives.
	 */
	private String name;
	private String sex;
	private String idNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_mytool_addcustomer);
		LogUtil.debug(this.getClass(), "进入导入列表页面");
		// 初始化数据
		serverCode = "5089";
		initView();
		initData();
	}

	private void initData() {
		getData(serverCode);
	}

	/**
	 * 组件初始化
	 */
	private void initView() {
		noDataPic = (ImageView) this.findViewById(R.id.home_mytool_nodata);
		infoList = (FrameLayout) this.findViewById(R.id.home_mytool_infolist);
		pinyinComparator=new PinyinComparator();
		customerListView = (ListView) this.findViewById(R.id.mytool_addcustomer_list);
		sideBar=(SideBar)findViewById(R.id.sidrbar);
		dialog=(TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.mytool_addcustomer_listtitlebar);
		titleBar.setRightImageClickListener(this);
		titleBar.setTitleName("导入客户");
		titleBar.setBackBtnVisible();
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position=adapter.getPositionForSection(s.charAt(0));
				if(position!=-1){
					customerListView.setSelection(position);
				}
				
			}
		});
		Collections.sort(customerList, pinyinComparator);
		// The adapter starts with no data and is filled through reFresh once the 5089 reply
		// arrives.
		adapter = new MyToolAddAdapter(this, null);
		customerListView.setAdapter(adapter);			
		// 点击客户后请求该客户的工具数据
		customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Set before the request so its reply is handled by the 5073 branch of
			// onServerMessage.
			serverCode = "5073";				
			CustomerVO customerInfoVO = (CustomerVO) parent.getAdapter().getItem(position);
			if(null != customerInfoVO ){
				cusId = customerInfoVO.getCustomerId();
				name = customerList.get(position).getRealName();		
				sex = customerList.get(position).getGender();		
				idNum = customerList.get(position).getCertiCode();		
				ToolsRequestVO myToolReqVO=new ToolsRequestVO();
				myToolReqVO.setCustomerId(customerInfoVO.getCustomerId());
				myToolReqVO.setRealName(customerList.get(position).getRealName());
				myToolReqVO.setGender(customerList.get(position).getGender());
				// getCertiType is parsed with Integer.parseInt; a null or non-numeric value
				// leaves the certificate type unset on the request.
				try {
					myToolReqVO.setCertiType(Integer.parseInt(customerList.get(position).getCertiType()));
				} catch (NumberFormatException e) {
					// 证件类型无法解析，不设置
				}
				myToolReqVO.setCertiCode(customerList.get(position).getCertiCode());
				myToolReqVO.setBirthday(customerList.get(position).getBirthday());
				// 加载动画
				ProgressDialogUtil.showStyle1Progerss(MyToolAddCustomer.this,null);
				HttpClient.requestTextSetUser(getApplicationContext(),
						requestHandler, serverCode, myToolReqVO);										
			}
		}
	});
		
	}

	/**
	 * 获得列表信息
	 */
	@SuppressWarnings("unchecked")
	private void getData(String serverCode) {
		// 加载动画
		ProgressDialogUtil.showStyle1Progerss(this,null);
		MyCustomerRequestVO myCustomerRequestVO = new MyCustomerRequestVO();
		// The customer list is requested for the signed-in user's id.
		myCustomerRequestVO.setUserId(AuthorizationManager.getUserId(this));
		HttpClient.requestTextSetUser(getApplicationContext(),
				requestHandler, serverCode, myCustomerRequestVO);
	}

	/**
	 * 服务器回调方法
	 */

	@Override
	public void onServerMessage(Message msg) {		
		// 关闭框
		ProgressDialogUtil.closeDefalutProgerss();
		if (null != msg.obj) {
			if (serverCode.equals("5089")) {
				myResponseVO = (MyCustomerResponseVO) msg.obj;
				if ("200".equals(myResponseVO
						.getCode())) {
					infoList.setVisibility(View.VISIBLE);
					noDataPic.setVisibility(View.GONE);
					// A 200 reply with an empty or missing customer list leaves the adapter and
					// the views as they are.
					if (myResponseVO.getCustomerList() != null
							&& myResponseVO.getCustomerList().size() > 0) {
						customerList = myResponseVO.getCustomerList();
						if (customerList != null && customerList.size() > 0) {
							Collections.sort(customerList,pinyinComparator);
							adapter.reFresh(customerList);										
						}else{
							noDataLayout();
							adapter.reFresh(null);
						}
					}
				} else {					
					ToastUtil.showLongToast(this,myResponseVO.getMessage());
				}
			}else if(serverCode.equals("5073")){				
				myToolResVO = (ToolsResponseVO) msg.obj;
				if ("200".equals(myToolResVO
						.getCode())) {	
					// The two fees come back as strings from the reply; the other extras are the
					// customer fields cached when the row was clicked.
					customerId=myToolResVO.getCustomerId();
					dividendFee=myToolResVO.getDividendFee();
					survivalFee=myToolResVO.getSurvivalFee();						
					Intent intent=new Intent();
					LogUtil.debug(this.getClass(),"导入客户名字："+name);
					intent.putExtra("survivalFee", survivalFee);				
					intent.putExtra("dividendFee", dividendFee);	
					intent.putExtra("customerId", cusId);
					intent.putExtra("realName", name);
					intent.putExtra("gender", sex);
					LogUtil.debug(this.getClass(),"得到返回的开门红目标客户的性别 ：：：：：："+sex);
					intent.putExtra("certiCode", idNum);
					// Returns to the caller with result code 100; on any non-200 code the activity
					// stays open and only shows the server message.
					setResult(100,intent);
					finish();	
				}else{
					ToastUtil.showLongToast(this, myToolResVO.getMessage());
				}			
			}	
		}
	}
	/**
	 * Swaps the list frame for the no-data picture and empties the adapter.
	 */
	public void noDataLayout() {
		infoList.setVisibility(View.GONE);
		noDataPic.setVisibility(View.VISIBLE);//显示无数据			
		adapter.reFresh(null);//清空列表
	}
	/**
	 * Registered as the title bar's right-image listener but performs no action.
	 */
	@Override
	public void onClick(View v) {
	}
}
