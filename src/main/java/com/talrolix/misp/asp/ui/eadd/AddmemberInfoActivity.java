/*
 * Shows one customer's details in three tabs. onCreate reads the intent extras, sends one
 * customer-info request chosen by the customerTab extra, then wires the tab views. A successful
 * reply builds fragmentArgs and adds the first InfoFragment to contentPanel. Tab clicks then hide
 * every created fragment and show or lazily create the chosen one, so fragments keep their state
 * between switches. fragmentArgs stays null until such a reply arrives; the info and contact
 * fragments are built from it, while the policy fragment is built from customerId and isWorking
 * alone.
 */
package com.talrolix.misp.asp.ui.eadd;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.ui.BaseActivity;
import com.talrolix.misp.asp.ui.eadd.fragment.ContactFragment;
import com.talrolix.misp.asp.ui.eadd.fragment.InfoFragment;
import com.talrolix.misp.asp.ui.eadd.fragment.PolicyFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 添加成员-信息
 * 
 */
public class AddmemberInfoActivity extends BaseActivity implements View.OnClickListener {
 
	private CommonTitleBar titleBar;
	private FlowLine flowLine;
	private TextView infoTabView; // 个人信息 
	private TextView contactTabView; // 联系方式
	private TextView policyTabView; // 保单
	private ImageView tabDivider; // tab之间的分隔线
	
	
	private Bundle fragmentArgs; // 传给fragment的参数
	private CustomerInfoResponseVO response; //客户信息返回VO
	private InfoFragment infoFragment; // 个人信息的fragment
	private ContactFragment contactFragment; // 联系方式的fragment
	private PolicyFragment policyFragment; // 保单的fragment
	private String realName; // 客户姓名
	private String gender; // 客户性别
	private String birthday; // 客户生日	
	private String certiType; //证件类型
	private String certiCode; //证件号码
	private Long customerId; // 客户id
	private String customerTab; // 客户的类型
	
	/**
	 * Values of customerTab that pick which request requestCustomerData sends; "eadd" is the third
	 * value it recognises.
	 */
	private final String baseTabCode="5074";
	private final String detailTabCode="6048";
	/**
	 * Read from the "iswork" extra, false when absent, and passed only to PolicyFragment.
	 */
	private boolean isWorking;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.customer_person_tab);
		// Must run before requestCustomerData, which reads customerTab, customerId and the other
		// customer fields that this call fills in.
		readExtras();
		requestCustomerData();
		initViews();
	}
	/**
	 * 根据客户类型请求客户数据
	 * 
	 */
	private void requestCustomerData() {
		// customerId comes from Bundle.getLong, which yields 0 when the extra is missing, so a
		// missing id and an id of 0 both skip the request.
		if(TextUtils.isEmpty(customerTab)||customerId.longValue()==0) //没有客户id，不发起请求 
			return;
		ProgressDialogUtil.showStyle1Progerss(this, null);
		CustomerInfoRequestVO requestVO=new CustomerInfoRequestVO();
		// Sends every customer field passed in the intent under request code 5096.
		if (customerTab.equals(baseTabCode)) {
			requestVO.setCustomerId(customerId);
			requestVO.setRealName(realName);
			requestVO.setGender(gender);
			// certiType must be a numeric string here, since Integer.parseInt throws on null or
			// non-digit text.
			requestVO.setCertiType(Integer.parseInt(certiType));
			requestVO.setCertiCode(certiCode);
			requestVO.setBirthday(birthday);
			HttpClient.requestTextSetUser(this, requestHandler, "5096", requestVO);
		} else if (customerTab.equals(detailTabCode)) {// 6048的请求数据
			requestVO.setCustomerId(customerId);
			// Pairs the customer id with the logged-in user's id from AuthorizationManager under
			// code 6049.
			requestVO.setUserId(AuthorizationManager.getUserId(this));
			HttpClient.requestTextSetUser(this, requestHandler, "6049", requestVO);
		} else if(customerTab.equals("eadd")){
			// Uses a fresh VO carrying only the customer id and flag "0", sent under the same code
			// 6049 as the branch above.
			CustomerInfoRequestVO customerRequest = new CustomerInfoRequestVO();
			customerRequest.setCustomerId(customerId);
			customerRequest.setFlag("0");
			HttpClient.requestTextSetUser(this, requestHandler, "6049", customerRequest);
		}
	}
	
	
	/**
	 * 接口返回数据处理
	 */
	@Override
	public void onServerMessage(Message msg) {
		// Closed first so the dialog is dismissed even when the reply is ignored below.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj == null || !(msg.obj instanceof CustomerInfoResponseVO))
			return;
		response = (CustomerInfoResponseVO) msg.obj;
		
		if (null != response && response != null
				&& "200".equals(response.getCode())) {
			
			// Rebuilt on each successful reply; tab clicks read these args, so fragments created
			// afterwards see the newest response.
			fragmentArgs = new Bundle();
			fragmentArgs.putLong("customerId", customerId);
			fragmentArgs.putString("customerTab", customerTab);
			
			// The response is attached only for replies tagged 5096 or 6049, the two codes
			// requestCustomerData sends; any other code leaves fragments with only the id and tab.
			if(response.getServerCode().equals("5096")){
				fragmentArgs.putSerializable("responseVO", response);				
			}else if(response.getServerCode().equals("6049")){				
				fragmentArgs.putSerializable("responseVO", response);			
			}
			
			// Stops before touching the fragment manager when the activity is already closing, so
			// no fragment is added to a screen being torn down.
			if(isFinishing()){
				return;
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Replaces the field, so the info tab's click handler shows this instance instead of
			// creating another.
			infoFragment = (InfoFragment) InfoFragment.newInstance(fragmentArgs);
			transaction.add(R.id.contentPanel, infoFragment).commit();
										    
		}else{
			// A reply with a non-200 code is shown as a long toast of the server's message, and no
			// fragment is added.
			ToastUtil.showLongToast(this, response.getMessage());
		}
	}
	/**
	 * 读取传递过来的客户数据 
	 * 
	 */
	private void readExtras() {
		Bundle datas=	getIntent().getExtras();
		customerId=datas.getLong("customerId");
		customerTab=datas.getString("customerTab");
		realName=datas.getString("realName");
		gender=datas.getString("gender");
		birthday=datas.getString("birthday");
		certiType=datas.getString("certiType");
		certiCode=datas.getString("certiCode");
		isWorking = datas.getBoolean("iswork", false);
		
		LogUtil.debug(this, "customerId__"+customerId+"__cusName__"+realName+"__cusSex__"+gender+"__birthday__"+birthday+"__certType__"+certiType+"__certCode__"+certiCode);
	}
	
	/**
	 * 初始化页面控制
	 * 
	 */
	private void initViews() {
		titleBar = (CommonTitleBar) this.findViewById(R.id.titlebar);
		titleBar.showBackButton();
		titleBar.setTitleName("客户详情");

		flowLine = (FlowLine) this.findViewById(R.id.flowline);
		// Three segments, one per tab; hideExtraTabs lowers this to two when the policy tab is
		// hidden.
		flowLine.setCount(3);
		flowLine.isDrawUnSelection(false);
		flowLine.setLineColor(0xfffc8320, 0xfffc8320);

		infoTabView = (TextView) findViewById(R.id.info_tab);
		contactTabView = (TextView) findViewById(R.id.contact_tab);
		policyTabView = (TextView) findViewById(R.id.policy_tab);
		tabDivider = (ImageView) findViewById(R.id.tab_divider);

		infoTabView.setOnClickListener(this);
		contactTabView.setOnClickListener(this);
		policyTabView.setOnClickListener(this);	
		
		// The "flag" extra, false when absent, decides whether the policy tab and its divider are
		// hidden.
		boolean flag = getIntent().getBooleanExtra("flag", false);
		hideExtraTabs(flag);
	}

	private void hideExtraTabs(boolean hide) {
		if (hide) {
			policyTabView.setVisibility(View.GONE);
			tabDivider.setVisibility(View.GONE);
			flowLine.setCount(2);
		}
	}

	@Override
	public void onClick(View v) {
		// Each click first hides all created fragments, so only the chosen tab's fragment is
		// visible after the commit.
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		this.hideFragments(transaction);
		switch (v.getId()) {
		case R.id.info_tab:
			// Selection index follows tab order: 0 info, 1 contact, 2 policy.
			flowLine.setSelection(0);
			if (infoFragment == null) {
				// Created on first use from fragmentArgs, which is still null if no successful
				// reply has arrived yet.
				infoFragment = (InfoFragment) InfoFragment.newInstance(fragmentArgs);
				transaction.add(R.id.contentPanel, infoFragment);
			} else {
				transaction.show(infoFragment);
			}
			break;
		case R.id.contact_tab:
			flowLine.setSelection(1);
			if (contactFragment == null) {
				contactFragment = (ContactFragment) ContactFragment.newInstance(fragmentArgs);
				transaction.add(R.id.contentPanel, contactFragment);
			} else {
				transaction.show(contactFragment);
			}
			break;
		case R.id.policy_tab:
			flowLine.setSelection(2);
			if(policyFragment == null){
			// Unlike the other tabs it is built from customerId and isWorking, not fragmentArgs,
			// so it does not depend on the server reply.
			policyFragment = (PolicyFragment) PolicyFragment
					.newInstance(customerId, isWorking);
			transaction.add(R.id.contentPanel, policyFragment);
			}else{
				transaction.show(policyFragment);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * The null checks are needed because each fragment exists only after its tab click, or for
	 * info a successful reply, has created it.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (infoFragment != null) {
			transaction.hide(infoFragment);
		}
		if (contactFragment != null) {
			transaction.hide(contactFragment);
		}
		if (policyFragment != null) {
			transaction.hide(policyFragment);
		}
	}
}
