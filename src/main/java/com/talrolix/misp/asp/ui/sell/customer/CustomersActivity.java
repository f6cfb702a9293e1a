/*
 * Shows the signed-in user's customers under three tabs, each backed by its own list of
 * CustomerItem that is sorted and grouped by index letter before it reaches the list adapter. The
 * first two tabs read from local database tables first and ask the server only when the table is
 * empty. The third tab is fetched from the server and kept in memory only. Server replies come
 * back through onServerMessage, which converts them into the tab's item list, stores them where a
 * table exists, and shows them. The requestCode field records which tab is current, and replies
 * for any other code are not shown.
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.common.LogUtil;
import com.talrolix.android.util.common.ProgressDialogUtil;
import com.talrolix.android.util.common.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DatabaseManager;
import com.talrolix.misp.asp.po.PolicyCustomerPo;
import com.talrolix.misp.asp.po.UnPolicyCustomerPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.ui.adapter.CustomerListAdapter;
import com.talrolix.misp.asp.util.ActivityHelper;
import com.talrolix.misp.asp.util.PinyinHelper;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public class CustomersActivity extends AbsActivity implements View.OnClickListener {

	/**
	 * Last reply received, replaced by each non-null server message.
	 */
	private MyCustomerResponseVO responseVO;
	/**
	 * Raw server lists for the three tabs; customerList feeds savePolicyCustomers and
	 * zhunCustomerList feeds saveUnPolicyCustomers.
	 */
	private List<CustomerVO> customerList = new ArrayList<CustomerVO>();
	private List<CustomerVO> zhunCustomerList = new ArrayList<CustomerVO>();
	private List<CustomerVO> goodStartCustomerList = new ArrayList<CustomerVO>();

	/**
	 * Display lists reused across tab switches; a non-empty list means the tab is already loaded
	 * and is shown again without a query or request.
	 */
	private List<CustomerItem> policyItems = new ArrayList<CustomerItem>();
	private List<CustomerItem> unPolicyItems = new ArrayList<CustomerItem>();
	private List<CustomerItem> goodStartItems = new ArrayList<CustomerItem>();

	/**
	 * Rows read from the database; the query methods return null for an empty table, so these can
	 * become null.
	 */
	private List<PolicyCustomerPo> policyCustomerPos = new ArrayList<PolicyCustomerPo>();
	private List<UnPolicyCustomerPo> unPolicyCustomerPos = new ArrayList<UnPolicyCustomerPo>();

	private CommonTitleBar titleBar;
	private FlowLine tabFlowLine;
	ListView listView;
	CustomerListAdapter adapter;
	private Button addCustomerButton;

	private TextView sideBarHint;
	private SideBar sideBar;
	private LinearLayout listLayout;

	private ImageView emptyImage;
	private FrameLayout listContainer;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;

	/**
	 * Read from the "jump_from" intent extra; decides in loadInitialData which tab opens and
	 * whether the tab bar is shown.
	 */
	String jumpFrom;

	private void initJumpFrom() {
		jumpFrom = getIntent().getStringExtra("jump_from");
	}

	private final int requestId = 6221;
	public String requestCode;

	String jobCodeKey = "JOBCode";
	String jobTypeKey = "JOBType";

	public int currentTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_list);
		// Must run before loadInitialData, which branches on jumpFrom; initViews must precede
		// initListeners and loadInitialData because both use the views it looks up.
		initJumpFrom();
		ActivityHelper.init(this);
		initViews();
		initListeners();
		loadInitialData();
	}

	// 向服务器请求客户列表
	private void requestCustomerList(String serverCode) {
		// The dialog is dismissed in onServerMessage once the reply arrives through
		// requestHandler.
		ProgressDialogUtil.showProgressDialog(this, null);
		MyCustomerRequestVO vo = new MyCustomerRequestVO();
		vo.setUserId(UserInfoUtil.getUserId(this));
		NetClient.sendRequest(getApplicationContext(), this.requestHandler, serverCode, vo);
	}

	/**
	 * Sorts in place using CustomerItem's natural order, then groups by index letter. A null or
	 * empty list shows the empty image instead of the list.
	 */
	private void showList(List<CustomerItem> items) {

		if (null != items && items.size() > 0) {
			Collections.sort(items);
			CustomerItem.groupByLetter(items);
			adapter.setItems(items);
			listContainer.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		} else {
			listContainer.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Fills the caller's list, which is one of the tab item fields, so results persist across tab
	 * switches. The list is cleared first, so a null or empty server list leaves the tab empty.
	 */
	private void convertCustomers(List<CustomerVO> customerVOList, List<CustomerItem> modelCustList) {

		if (modelCustList != null && modelCustList.size() > 0) {
			modelCustList.clear();
		}

		if (null != customerVOList && customerVOList.size() > 0) {
			for (CustomerVO cusVo : customerVOList) {

				LogUtil.log(CustomersActivity.this, "客户名字---------" + cusVo.getRealName());

				CustomerItem customer = new CustomerItem();
				customer.setCustomerId(cusVo.getCustomerId());
				customer.setRealName(cusVo.getRealName());
				customer.setBirthday(cusVo.getBirthday());
				customer.setCertiType(cusVo.getCertiType());
				customer.setGender(cusVo.getGender());
				customer.setCusSort(cusVo.getCusSort());
				customer.setCertiCode(cusVo.getCertiCode());
				customer.setJobCode(cusVo.getJobCode());
				customer.setJobName(cusVo.getJobName());

				String pinyin = PinyinHelper.toPinyin(cusVo.getRealName());
				// Index letter is the first pinyin character upper-cased: if toPinyin gives
				// "wang", sortString is "W" and the item goes under W; a leading digit or an empty
				// pinyin fails the [A-Z] test and goes under "#".
				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					customer.setIndexLetter(sortString.toUpperCase());
				} else {
					customer.setIndexLetter("#");
				}

				modelCustList.add(customer);
			}

			LogUtil.log(CustomersActivity.this, "modelCusModelList.size---------------" + modelCustList.size());
		}
	}

	private void initViews() {

		addCustomerButton = (Button) findViewById(R.id.btn_edit);
		addCustomerButton.setText("添加新客户");

		// The index bar writes the touched letter into sideBarHint.
		listView = (ListView) this.findViewById(R.id.lvPlanOne);
		listLayout = (LinearLayout) this.findViewById(R.id.ll_plan_1);
		listLayout.setVisibility(View.VISIBLE);
		sideBar = (SideBar) this.findViewById(R.id.sidebar);
		sideBarHint = (TextView) this.findViewById(R.id.dialog);
		sideBar.setTextView(sideBarHint);

		topLayout = (RelativeLayout) this.findViewById(R.id.top_layout);

		tabFlowLine = (FlowLine) this.findViewById(R.id.flowline);
		// Three segments, selected as 0, 1 and 2 by oldCommend, zhunCustomer and
		// goodStartCustomer.
		tabFlowLine.setCount(3);
		tabFlowLine.isDrawUnSelection(false);
		tabFlowLine.setLineColor(0xfffc8320, 0xfffc8320);

		emptyImage = (ImageView) this.findViewById(R.id.iv_empty);
		listContainer = (FrameLayout) this.findViewById(R.id.list_container);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom_layout);

		titleBar = (CommonTitleBar) this.findViewById(R.id.template);
		// This listener is replaced by TitleRightClickListener in initListeners, which runs later.
		titleBar.setRightImageClickListener(this);
		titleBar.setTitleName("我的客户");
		titleBar.applyStyle();
		titleBar.setRightImage(R.drawable.add_right_img);

		// Starts empty; showList supplies its items.
		adapter = new CustomerListAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		// 标题栏 添加
		titleBar.setRightImageClickListener(new TitleRightClickListener(this));

		// 页面索引条点击
		sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));
		// listview-item点击
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	private void loadInitialData() {

		// Coming from "PropsalCusInfoActivity", only the zhunCustomer tab is shown. The bottom
		// layout is hidden after the call because zhunCustomer makes it visible.
		if ((!TextUtils.isEmpty(jumpFrom)) && jumpFrom.equals("PropsalCusInfoActivity")) {
			topLayout.setVisibility(View.GONE);
			zhunCustomer(null);
			bottomLayout.setVisibility(View.GONE);
		} else {// 默认老客户
			requestCode = "5074";
			// Default tab: database rows first, server request only when the table is empty.
			policyCustomerPos = queryPolicyCustomers();
			if (policyCustomerPos != null && policyCustomerPos.size() > 0) {
				buildPolicyItems();
				showList(policyItems);
			} else {
				// 去请求网络
				requestCustomerList(requestCode);
			}
		}
	}

	/**
	 * Hides both the list and the empty image while a tab switch or request is pending, so the
	 * previous tab's content doesn't stay on screen.
	 */
	private void hideListAndEmpty() {
		listContainer.setVisibility(View.GONE);
		emptyImage.setVisibility(View.GONE);
	}

	// --------------------保单客户数据库操作----------------------
	private void buildPolicyItems() {
		if (policyCustomerPos != null && policyCustomerPos.size() > 0) {
			if (policyItems != null && policyItems.size() > 0) {
				policyItems.clear();
			}

			for (PolicyCustomerPo po : policyCustomerPos) {
				CustomerItem customer = new CustomerItem();
				customer.setCustomerId(po.getCustomerId());
				customer.setRealName(po.getRealName());
				customer.setGender(po.getGender());
				customer.setBirthday(po.getBirthday());
				customer.setCertiType(po.getCerTiType());
				customer.setCertiCode(po.getCerTiCode());

				String pinyin = PinyinHelper.toPinyin(po.getRealName());
				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					customer.setIndexLetter(sortString.toUpperCase());
				} else {
					customer.setIndexLetter("#");
				}

				policyItems.add(customer);
			}
		}
	}

	/**
	 * Reverses the mapping in saveUnPolicyCustomers: customerLevel becomes cusSort and jobDesc
	 * becomes jobName.
	 */
	private void buildUnPolicyItems() {
		if (unPolicyCustomerPos != null && unPolicyCustomerPos.size() > 0) {
			if (unPolicyItems != null && unPolicyItems.size() > 0) {
				unPolicyItems.clear();
			}

			for (UnPolicyCustomerPo po : unPolicyCustomerPos) {
				CustomerItem customer = new CustomerItem();
				customer.setCustomerId(po.getCustomerId());
				customer.setRealName(po.getRealName());
				customer.setGender(po.getGender());
				customer.setBirthday(po.getBirthday());
				customer.setCertiType(po.getCerTiType());
				customer.setCertiCode(po.getCerTiCode());
				customer.setJobCode(po.getJobCode());
				customer.setJobName(po.getJobDesc());
				customer.setCusSort(po.getCustomerLevel());

				String pinyin = PinyinHelper.toPinyin(po.getRealName());
				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					customer.setIndexLetter(sortString.toUpperCase());
				} else {
					customer.setIndexLetter("#");
				}

				unPolicyItems.add(customer);
			}
		}
	}

	/**
	 * Turns an empty table into null; every caller checks for null before building items.
	 */
	private List<PolicyCustomerPo> queryPolicyCustomers() {
		List<PolicyCustomerPo> poList = DatabaseManager.getInstance(CustomersActivity.this).getList(
				PolicyCustomerPo.class);
		LogUtil.log(CustomersActivity.this, "queryCustomerDB----------size" + poList.size());
		if (poList != null && poList.size() > 0) {
			return poList;
		} else {
			return null;
		}
	}

	private List<UnPolicyCustomerPo> queryUnPolicyCustomers() {
		List<UnPolicyCustomerPo> poList = DatabaseManager.getInstance(CustomersActivity.this).getList(
				UnPolicyCustomerPo.class);
		LogUtil.log(CustomersActivity.this, "queryCustomerDB----------size" + poList.size());
		if (poList != null && poList.size() > 0) {
			return poList;
		} else {
			return null;
		}
	}

	/**
	 * Replaces the table's contents: clears existing rows, then inserts the current customerList
	 * in one insertOpenTransaction call. An empty customerList leaves the table cleared.
	 */
	private void savePolicyCustomers() {
		List<PolicyCustomerPo> poList = DatabaseManager.getInstance(CustomersActivity.this).getList(
				PolicyCustomerPo.class);

		if (poList != null && poList.size() > 0) {
			DatabaseManager.getInstance(CustomersActivity.this).clearTable(PolicyCustomerPo.class);
		}

		if (customerList != null && customerList.size() > 0) {
			List<PolicyCustomerPo> newPoList = new ArrayList<PolicyCustomerPo>();
			for (CustomerVO cusVO : customerList) {
				PolicyCustomerPo po = new PolicyCustomerPo();
				po.setCustomerId(cusVO.getCustomerId());
				po.setRealName(cusVO.getRealName());
				po.setGender(cusVO.getGender());
				po.setBirthday(cusVO.getBirthday());
				po.setCerTiType(cusVO.getCertiType());
				po.setCerTiCode(cusVO.getCertiCode());
				newPoList.add(po);
			}

			DatabaseManager.getInstance(CustomersActivity.this).insertOpenTransaction(newPoList);
		}
	}

	/**
	 * Same replace-all pattern as savePolicyCustomers, also storing level and job fields so
	 * buildUnPolicyItems can restore them.
	 */
	private void saveUnPolicyCustomers() {
		List<UnPolicyCustomerPo> poList = DatabaseManager.getInstance(CustomersActivity.this).getList(
				UnPolicyCustomerPo.class);

		if (poList != null && poList.size() > 0) {
			DatabaseManager.getInstance(CustomersActivity.this).clearTable(UnPolicyCustomerPo.class);
		}

		if (zhunCustomerList != null && zhunCustomerList.size() > 0) {
			List<UnPolicyCustomerPo> newPoList = new ArrayList<UnPolicyCustomerPo>();
			for (CustomerVO cusVO : zhunCustomerList) {
				UnPolicyCustomerPo po = new UnPolicyCustomerPo();
				po.setCustomerId(cusVO.getCustomerId());
				po.setRealName(cusVO.getRealName());
				po.setGender(cusVO.getGender());
				po.setBirthday(cusVO.getBirthday());
				po.setCerTiType(cusVO.getCertiType());
				po.setCerTiCode(cusVO.getCertiCode());
				po.setCustomerLevel(cusVO.getCusSort());
				po.setJobCode(cusVO.getJobCode());
				po.setJobDesc(cusVO.getJobName());
				newPoList.add(po);
			}
			DatabaseManager.getInstance(CustomersActivity.this).insertOpenTransaction(newPoList);
		}
	}

	/* 添加按钮 */
	public void buttonClick(View view) {

		Intent entryActivityIntent = new Intent(this, CustomerAddNew.class);
		startActivity(entryActivityIntent);

	}

	// 潜力客户 标签点击
	public void goodStartCustomer(View view) {
		requestCode = "5089";
		hideListAndEmpty();
		bottomLayout.setVisibility(View.GONE);
		titleBar.setRightImage(R.drawable.add_right_img);
		tabFlowLine.setSelection(2);
		if (goodStartItems != null && goodStartItems.size() > 0) {
			showList(goodStartItems);
		} else {
			requestCustomerList(requestCode);
		}
	}

	// 原有客户 标签点击
	public void oldCommend(View view) {
		requestCode = "5074";

		hideListAndEmpty();
		titleBar.setRightImage(R.drawable.add_right_img);
		bottomLayout.setVisibility(View.GONE);
		tabFlowLine.setSelection(0);

		if (policyItems != null && policyItems.size() > 0) {
			showList(policyItems);
		} else {
			policyCustomerPos = queryPolicyCustomers();
			if (policyCustomerPos != null && policyCustomerPos.size() > 0) {
				buildPolicyItems();
				showList(policyItems);
			} else {
				requestCustomerList(requestCode);
			}
		}

	}

	@Override
	public void onServerMessage(Message message) {
		ProgressDialogUtil.dismissProgressDialog();

		if (null != message.obj) {
			responseVO = (MyCustomerResponseVO) message.obj;

			// On success, the branch matching the server code converts the list into the tab's
			// item field, stores it where a table exists, and shows it.
			if ("200".equals(responseVO.getCode())) {

				if (responseVO.getServerCode().equals("5074")
						&& requestCode.equals(responseVO.getServerCode())) {
					customerList = responseVO.getCustomerList();
					// Conversion must come before showList; saving uses customerList, which was
					// assigned just above.
					convertCustomers(customerList, policyItems);
					savePolicyCustomers();
					showList(policyItems);
				} else if (responseVO.getServerCode().equals("5075")
						&& requestCode.equals(responseVO.getServerCode())) {
					zhunCustomerList = responseVO.getCustomerList();
					LogUtil.log(CustomersActivity.this, "zhunCusteomrerListVO.size----------" + zhunCustomerList.size());
					convertCustomers(zhunCustomerList, unPolicyItems);
					saveUnPolicyCustomers();
					showList(unPolicyItems);
				} else if (responseVO.getServerCode().equals("5089")
						&& requestCode.equals(responseVO.getServerCode())) {
					goodStartCustomerList = responseVO.getCustomerList();
					convertCustomers(goodStartCustomerList, goodStartItems);
					// Kept only in memory; there is no save step for this tab.
					showList(goodStartItems);
				}
			} else {
				// On failure, the toast and the hiding of the list only happen for the current
				// tab's request.
				if (requestCode.equals(responseVO.getServerCode())) {
					hideListAndEmpty();
					ToastUtil.showToast(CustomersActivity.this, responseVO.getMessage());
				}
			}
		}
	}

	// 准保单客户 标签点击
	public void zhunCustomer(View view) {
		requestCode = "5075";
		titleBar.setRightImage(R.drawable.add_right_img);
		tabFlowLine.setSelection(1);
		hideListAndEmpty();
		bottomLayout.setVisibility(View.VISIBLE);
		if (unPolicyItems != null && unPolicyItems.size() > 0) {
			showList(unPolicyItems);
		} else {
			// Same lookup order as oldCommend: memory, then the database table, then the server.
			unPolicyCustomerPos = queryUnPolicyCustomers();
			if (unPolicyCustomerPos != null && unPolicyCustomerPos.size() > 0) {
				LogUtil.log(CustomersActivity.this, "zhunCusPoList----------" + unPolicyCustomerPos.size());
				buildUnPolicyItems();
				showList(unPolicyItems);
			} else {
				requestCustomerList(requestCode);
			}
		}
	}

	@Override
	public void onClick(View arg0) {

	}

}
