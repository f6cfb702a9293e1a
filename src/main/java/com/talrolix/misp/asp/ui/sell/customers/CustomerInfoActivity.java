/*
 * Shows one customer's details as tabbed fragments in a single container, loading the data from
 * the server before the first tab appears. onCreate reads the launching extras, starts the "6049"
 * request and sets up the tab bar. onServerMessage then builds the shared argument bundle and adds
 * the basic-info fragment. Tab clicks hide every created fragment and then show or lazily add the
 * chosen one. Results from a label editor and a job picker are sent on to the basic-info and
 * detail-info fragments.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.ui.eadd.eaddfragment.AddmbInfoFragment;
import com.talrolix.misp.asp.ui.eadd.eaddfragment.BasicInfoFragment;
import com.talrolix.misp.asp.ui.eadd.eaddfragment.DetailInfoFragment;
import com.talrolix.misp.asp.ui.eadd.eaddfragment.ProductListFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

public class CustomerInfoActivity extends AbsActivity implements View.OnClickListener {
	private CommonTitleBar title;// 标题
	/**
	 * Built only after a successful server reply, then passed to the basic-info and detail-info
	 * fragments, so those tabs receive the same customer id, tab type and, when present, the
	 * response.
	 */
	private Bundle bundle;
	/*** 客户主键 */
	private Long customerId;
	/*** 页签类型 */
	private String customerTab;
	/*** 客户姓名 */
	private String cusName;
	/*** 客户性别 */
	private String cusSex;
	/*** 客户生日 */
	private String birthday;
	/*** 证件类型 */
	private String certType;
	/*** 证件号码 */
	private String certCode;
	/** 从哪跳转过来 */
	private String intentFlag;
	/**
	 * Last reply from the customer-info request, stored before its code is checked, so it is kept
	 * even on failure.
	 */
	private CustomerInfoResponseVO responseVO;
	/*** tab流程线 */
	private FlowLine flowLine;
	/*** 基本信息*/
	private TextView basicInfo;
	/*** 详细信息 */
	private TextView detalInfo;
	/*** 附加信息 */
	private TextView addmemberInfo;
	/*** 产品列表 */
	private TextView productListTag;
	/*** 基本信息页签 */
	private BasicInfoFragment basicInfoFragment;
	/*** 详细信息页签 */
	private DetailInfoFragment detailInfoFragment;
	/*** 附加信息页签 */
	private AddmbInfoFragment addmemberInfoFragment;
	/*** 产品列表 页签 */
	private ProductListFragment productListFragment;
	/*** 横线 */
	private ImageView line;
	/**
	 * Unmodified launch extras, read in initData and passed whole to the product-list fragment.
	 */
	private Bundle tagBundle;
	private String homephone, phone, email, jobName, company, address,
			customergrade;
	/***本人是否在职 */
	private boolean iswork;
	private boolean tabflag;

	/**
	 * 服务器相关消息处理
	 */
	public void onServerMessage(Message msg) {
		// Closes the dialog opened in requsetData before the reply is examined, whatever it
		// contains.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof CustomerInfoResponseVO) {
				responseVO = (CustomerInfoResponseVO) msg.obj;
				// Any code other than "200" only shows the server's message in a toast and adds no
				// fragment.
				if (!"200".equals(responseVO.getCode())) {
					ToastUtil.showLongToast(CustomerInfoActivity.this,
							responseVO.getMessage());
				} else {
					bundle = new Bundle();
					bundle.putLong("customerId", customerId);
					bundle.putString("customerTab", customerTab);
						
					// The response object goes into the bundle only when the server code is
					// "6049", so fragments must handle its absence.
					if(responseVO.getServerCode().equals("6049")){
						bundle.putSerializable("responseVO", responseVO);
					}
					// Skips the fragment transaction if the reply arrives after the activity has
					// begun finishing.
					if (!isFinishing()) {

						FragmentManager manager = getFragmentManager();
						FragmentTransaction ft = manager.beginTransaction();
						basicInfoFragment = BasicInfoFragment
								.newInstance(bundle);
						// The basic-info fragment is created here rather than in onClick, so it
						// already exists before any tab is tapped.
						ft.add(R.id.fl_addmember, basicInfoFragment).commit();

					}

				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmemberinfoactivity);
		// initData must run first because both requsetData and initView (through isShow) read
		// customerTab and intentFlag.
		initData();
		requsetData();
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.customer_titlebar);
		title.setBackBtnVisible();
		title.setTitleName("客户详情");

		flowLine = (FlowLine) findViewById(R.id.customer_flowline);
		// Base of two steps; isShow adds one for a "045" tab and one for an "eadd" launch, giving
		// two to four.
		flowLine.setCount(2);
		flowLine.isDrawUnSelection(false);
		flowLine.setLineColor(0xFFFC8320, 0xFFFC8320);
		basicInfo = (TextView) findViewById(R.id.tabs_addmember_basicInfo);
		detalInfo = (TextView) findViewById(R.id.tabs_addmember_detalInfo);
		addmemberInfo = (TextView) findViewById(R.id.tabs_addmemberInfo);
		productListTag = (TextView) findViewById(R.id.tabs_product);
		line = (ImageView) findViewById(R.id.addmember_line);

		basicInfo.setOnClickListener(this);
		detalInfo.setOnClickListener(this);
		addmemberInfo.setOnClickListener(this);
		productListTag.setOnClickListener(this);
		isShow();
		
		
	}

	private void initData() {
		// Assumes the activity was started with extras.
		tagBundle = getIntent().getExtras();
		customerId = tagBundle.getLong("customerId");
		// The tab type comes from CustomersUtil for this id, not from the extras.
		customerTab = CustomersUtil.getCusType(this, customerId);
		cusName = tagBundle.getString("realName");
		cusSex = tagBundle.getString("gender");
		birthday = tagBundle.getString("birthday");
		certType = tagBundle.getString("certiType");
		certCode = tagBundle.getString("certiCode");
		iswork = tagBundle.getBoolean("iswork", false);
		intentFlag = tagBundle.getString("intentFlag");
		LogUtil.debug(this, "customerId__" + customerId + "__cusName__"
				+ cusName + "__cusSex__" + cusSex + "__birthday__" + birthday
				+ "__certType__" + certType + "__certCode__" + certCode);
	}

	private void requsetData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// The dialog is opened before this check, so on an early return it stays open and no
		// request is sent.
		if (TextUtils.isEmpty(customerTab) || customerId == 0) {
			// 页签类型为空或customerId为0，证明数据错误，直接返回。
			return;
		}
		CustomerInfoRequestVO myCusInfoReqVO = new CustomerInfoRequestVO();
		/*----------------是否有影像件标识   0有    否则无的时候没有标识--------------------*/
		String cusType=CustomersUtil.getCusType(this, customerId);
		// Calls CustomersUtil again for the same value as customerTab and sets the request flag to
		// "0" only for "045".
		if("045".equals(cusType)){
			myCusInfoReqVO.setFlag("0");
		}
		if (customerTab.equals("045")) {
			myCusInfoReqVO.setCustomerId(customerId);
			myCusInfoReqVO.setRealName(cusName);
			myCusInfoReqVO.setGender(cusSex);
			// certType must be numeric text, or Integer.parseInt throws NumberFormatException.
			myCusInfoReqVO.setCertiType(Integer.parseInt(certType));
			myCusInfoReqVO.setCertiCode(certCode);
			myCusInfoReqVO.setBirthday(birthday);
		} else if (customerTab.equals("not045")) {
			myCusInfoReqVO.setCustomerId(customerId);
			myCusInfoReqVO.setUserId(AuthorizationManager.getUserId(this));
	
		}else if("eadd".equals(intentFlag))
		{
			myCusInfoReqVO.setCustomerId(customerId);
		}

		// The reply is delivered asynchronously through requestHandler, which leads to
		// onServerMessage.
		HttpClient.requestTextSetUser(this, requestHandler,
				"6049", myCusInfoReqVO);
	}

	public void onClick(View v) {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// Every fragment created so far is hidden in the same transaction, so only the chosen tab
		// stays visible after the single commit below.
		hideAllFragment(ft);
		switch (v.getId()) {
		case R.id.tabs_addmember_basicInfo:// 基本信息
			flowLine.setSelection(0);
			if (basicInfoFragment == null) {
				basicInfoFragment = BasicInfoFragment.newInstance(bundle);
				ft.add(R.id.fl_addmember, basicInfoFragment);
			} else {
				ft.show(basicInfoFragment);
			}
			break;
		case R.id.tabs_addmember_detalInfo:
		
			flowLine.setSelection(1);
			if ( detailInfoFragment == null) {
				detailInfoFragment = (DetailInfoFragment) DetailInfoFragment
						.newInstance(bundle);
				ft.add(R.id.fl_addmember, detailInfoFragment);
			} else {
				ft.show(detailInfoFragment);
			}
			break;
		case R.id.tabs_addmemberInfo:
			flowLine.setSelection(2);
			if (addmemberInfoFragment == null) {
				addmemberInfoFragment = (AddmbInfoFragment) AddmbInfoFragment
						.newInstance(customerId, iswork, certCode);
				ft.add(R.id.fl_addmember, addmemberInfoFragment);
			} else {
				ft.show(addmemberInfoFragment);
			}
			break;
		case R.id.tabs_product:
			// Uses the last step instead of a fixed index because the step count changes. For
			// example, a "045" customer opened from "eadd" has 4 steps, so this selects 3.
			flowLine.setSelection(flowLine.getCount() - 1);
			if (productListFragment == null) {
				// Gets the raw launch extras rather than the bundle built from the server reply.
				productListFragment = (ProductListFragment)ProductListFragment.newInstance(tagBundle);
				ft.add(R.id.fl_addmember, productListFragment);
			} else {
				ft.show(productListFragment);
			}
			break;

		}
		// Commits the hides together with the add or show, as one change.
		ft.commit();
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param ft
	 */
	private void hideAllFragment(FragmentTransaction ft) {
		// Each fragment is null until its tab is first opened, so only the ones already added are
		// hidden.
		if (basicInfoFragment != null) {
			ft.hide(basicInfoFragment);
		}
		if (detailInfoFragment != null) {
			ft.hide(detailInfoFragment);
		}
		if (addmemberInfoFragment != null) {
			ft.hide(addmemberInfoFragment);
		}

		if(productListFragment!=null){
			ft.hide(productListFragment);
		}
		

	}

	/**
	 * 不同的客户类型显示和个数
	 */
	private void isShow() {
		LogUtil.debug(this.getClass(), "  customerTab "+customerTab);
		// Only "045" and "not045" change the product tab. For any other value the layout's default
		// visibility stays as it is.
		if (customerTab.equals("045")) {
			productListTag.setVisibility(View.VISIBLE);
			flowLine.setCount(flowLine.getCount() + 1);
		} else if (customerTab.equals("not045")) {
			productListTag.setVisibility(View.GONE);
		}
		// Checked on its own, so an "eadd" launch adds the additional-info tab and a step whatever
		// the customer type.
		if ("eadd".equals(intentFlag) ) {
			addmemberInfo.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			flowLine.setCount(flowLine.getCount() + 1);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug(this.getClass(), "  arg0 "+requestCode +"   arg1 "+resultCode +"  arg2 "+data);
		// Acts only on the label editor's result code. The list is read from the "lableList" extra
		// and ignored if it is null.
		if (resultCode == EditLableActivity.LABLE_RESULTCODE) {
			List<ProspectLabelContentVO> labelList = (List<ProspectLabelContentVO>) data
					.getSerializableExtra("lableList");
			if (labelList != null) {
				LogUtil.debug(this.getClass(), "  labelList  "+labelList.size());
				for (ProspectLabelContentVO lable : labelList) {
		
					LogUtil.debug(this.getClass(), "  label  "+lable.getLabelDescription());
				}
				// The labels go to the basic-info fragment only, the tab that onServerMessage
				// creates.
				reFreshLableList(labelList);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 重新刷新界面的Lablelist
	 * @param labelList 
	 */
	private void reFreshLableList(List<ProspectLabelContentVO> labelList) {
		// Assumes basicInfoFragment has already been added by onServerMessage.
		basicInfoFragment.refreshLableList(labelList);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Job picker results come back through onNewIntent, not onActivityResult. Intents without
		// the "SELECTJOB_CLASSNAME" marker are ignored.
		String jumpFrom = intent.getStringExtra("JUMP_FROM");
		String jobTag = intent.getStringExtra("JOB_TAG");
		 if ("SELECTJOB_CLASSNAME".equals(jumpFrom)) {
			 //判断是正常职业选择还是兼业选择
			 if ("JOB_TAG".equals(jobTag)) {
				 String partTimeJobCode = intent.getStringExtra("JOB_CODE_TAG");
					String partTimeJobDesc = intent.getStringExtra("JOB_DESC_TAG");
					LogUtil.debug(this, "兼职选择结果=========="+partTimeJobCode+partTimeJobDesc);
					// Both branches write into detailInfoFragment, which exists only once its tab
					// has been opened.
					detailInfoFragment.setPartTimeJob(partTimeJobCode, partTimeJobDesc);
			 } else {
				 String jobCode = intent.getStringExtra("JOB_CODE_TAG");
				 String jobDesc = intent.getStringExtra("JOB_DESC_TAG");
				 LogUtil.debug(this, "职业选择结果=========="+jobCode+jobDesc);
				 detailInfoFragment.setJob(jobCode, jobDesc);
			 }
			 
		 }
	}

}
