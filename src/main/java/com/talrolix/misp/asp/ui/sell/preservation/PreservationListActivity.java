/*
 * Shows the user's customers in a letter-indexed list, and the "preservation" intent extra (loan,
 * repayment, termination or partial collection) sets only the screen title. onCreate looks up the
 * views, attaches the listeners, then shows a progress dialog and starts LoadCustomersRunnable on
 * a new thread. onServerMessage takes a MyCustomerResponseVO. When its code is "200" and its
 * server code is "5074", the customers are copied into modelList, written over the
 * PolicyCustomerPo table and shown sorted. A missing reply or any other code shows the empty
 * image. customerList, modelList and policyCustomers are shared between these steps, and
 * buildPolicyModelList fills modelList from policyCustomers instead of the reply.
 */
package com.talrolix.misp.asp.ui.sell.preservation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DatabaseManager;
import com.talrolix.misp.asp.po.PolicyCustomerPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.ui.adapter.CustomerListAdapter;
import com.talrolix.misp.asp.ui.sell.customer.CustomerItem;
import com.talrolix.misp.asp.util.ActivityHelper;
import com.talrolix.misp.asp.util.PinyinHelper;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 保单功能---选择客户
 */
public class PreservationListActivity extends AbsActivity {
	/**
	 * 客户列表数据
	 */
	private List<CustomerVO> customerList = new ArrayList<CustomerVO>();

	/**
	 * Created in initViews; refreshModelList hands it each sorted list.
	 */
	CustomerListAdapter adapter;
	/** 客户数据显示列表 */
	ListView listView;

	/** 标题栏业务需求控件 */
	private CommonTitleBar titleBar;

	/**
	 * Shown or hidden opposite to emptyImage: after showEmpty or refreshModelList, only one of the
	 * two is visible.
	 */
	private FrameLayout listContainer;
	/** 字母快速检索控件 */
	private SideBar sideBar;

	/**
	 * Given to the side bar in initViews through setTextView.
	 */
	private TextView letterHint;
	/** 无数据时显示控件 */
	private ImageView emptyImage;

	/**
	 * 服务器端返回数据的暂时存储对象
	 */
	private MyCustomerResponseVO response;

	Handler handler = new PreservationHandler(this);

	/**
	 * The rows shown in the list. buildModelList and buildPolicyModelList clear and refill this
	 * same object in place.
	 */
	List<CustomerItem> modelList = new ArrayList<CustomerItem>();

	/**
	 * Read from the "preservation" extra in initViews. It is null when the extra is absent, which
	 * keeps the layout's own title.
	 */
	String type;
	
	/**
	 * Input of buildPolicyModelList; while it is empty, that method leaves modelList unchanged.
	 */
	List<PolicyCustomerPo> policyCustomers = new ArrayList<PolicyCustomerPo>();

	/**
	 * Used when the reply is null or its code is not "200".
	 */
	private void showEmpty() {
		listContainer.setVisibility(View.GONE);
		emptyImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 向服务器请求客户数据
	 */
	void requestCustomers(String type) {
		// The dialog opened here is closed at the start of onServerMessage. HttpClient receives
		// the parameter type, which hides the field of the same name.
		ProgressDialogUtil.showStyle1Progerss(this, null);

		MyCustomerRequestVO request = new MyCustomerRequestVO();
		request.setUserId(AuthorizationManager.getUserId(this));
		HttpClient.requestText(getApplicationContext(), requestHandler, type, request);
	}

	/**
	 * Sorts in place by CustomerItem's natural order. A null or empty list shows the empty image
	 * instead of the list.
	 */
	void refreshModelList(List<CustomerItem> modelList) {
		if (modelList != null && modelList.size() > 0) {
			Collections.sort(modelList);
			adapter.updateList(modelList);
			listContainer.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		} else {
			listContainer.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The target is cleared first so that a second reply does not add duplicate rows. If cusList
	 * is null or empty, the method returns with the target left empty.
	 */
	private void buildModelList(List<CustomerVO> cusList,
			List<CustomerItem> modelCusModelList) {
		if (modelCusModelList != null && modelCusModelList.size() > 0) {
			modelCusModelList.clear();
		}
		if (cusList == null || cusList.size() <= 0) {
			return;
		}

		for (CustomerVO po : cusList) {

			LogUtil.debug(this, "客户名字---------" + po.getRealName());

			CustomerItem modelCusPo = new CustomerItem();

			modelCusPo.setCustomerId(po.getCustomerId());
			modelCusPo.setRealName(po.getRealName());
			modelCusPo.setBirthday(po.getBirthday());

			modelCusPo.setCertiType(po.getCertiType());
			modelCusPo.setGender(po.getGender());

			// Only this path copies cusSort; rows built by buildPolicyModelList leave it unset.
			modelCusPo.setCusSort(po.getCusSort());
			modelCusPo.setCertiCode(po.getCertiCode());
			// Only the first pinyin letter is kept, for example "Zhang" gives "Z"; an empty pinyin
			// result gives no letter.
			String pinyin = PinyinHelper.getPinyin(po.getRealName());
			String spell = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
			// A first character outside A to Z, such as a digit, files the customer under "#".
			if (spell.matches("[A-Z]")) {
				modelCusPo.setSortLetters(spell.toUpperCase());
			} else {
				modelCusPo.setSortLetters("#");
			}
			modelCusModelList.add(modelCusPo);
		}
		LogUtil.debug(this, "modelCusModelList.size---------------"
				+ modelCusModelList.size());
	}

	/**
	 * Must run before bindListeners and refreshModelList, because both use the fields set here.
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.list);
		sideBar = (SideBar) findViewById(R.id.myCusSideBar);
		letterHint = (TextView) findViewById(R.id.letter_hint);
		sideBar.setTextView(letterHint);
		emptyImage = (ImageView) findViewById(R.id.empty);
		listContainer = (FrameLayout) findViewById(R.id.list_container);

		titleBar = (CommonTitleBar) findViewById(R.id.common_title);
		// Any extra value other than the four below leaves the title as the layout sets it.
		Intent it = getIntent();
		type = it.getStringExtra("preservation");
		if("loan".equals(type)){
			titleBar.setTitleName("保单借款");
		}else if("repayment".equals(type)){
			titleBar.setTitleName("保单还款");
		}else if("termination".equals(type)){
			titleBar.setTitleName("保单解约");
		}else if("partialcollection".equals(type)){
			titleBar.setTitleName("部分领取");
		}
		titleBar.showRightImage();
		titleBar.setRightImage(R.drawable.mycustomer_add);
		adapter = new CustomerListAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Each listener gets the activity itself, so it can reach the fields above.
	 */
	private void bindListeners() {
		titleBar.setRightImageClickListener(new TitleRightClickListener(this));
		sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(
				this));
		listView.setOnItemClickListener(new ItemClickListener(this));

	}

	/**
	 * 从数据库加载投保过的客户实现类
	 */
	final List<PolicyCustomerPo> loadPoliciesFromDb() {
		// Returns null rather than an empty list when the table has no rows, so callers must check
		// for null.
		List<PolicyCustomerPo> policies = DatabaseManager.getInstance(this).getList(
				PolicyCustomerPo.class);
		if (policies != null && policies.size() > 0) {
			return policies;
		}
		return null;
	}

	/**
	 * 加载客户数据实现类
	 */
	private void loadCustomers() {
		// The dialog is shown on the UI thread before the background thread starts.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		new Thread(new LoadCustomersRunnable(this)).start();
	}

	/**
	 * Maps rows the same way as buildModelList. Unlike that method, it leaves modelList as it was
	 * when policyCustomers is null or empty.
	 */
	final void buildPolicyModelList() {
		if (policyCustomers != null && policyCustomers.size() > 0) {
			if (modelList != null && modelList.size() > 0) {
				modelList.clear();
			}

			for (PolicyCustomerPo poModel : policyCustomers) {
				CustomerItem cusModel = new CustomerItem();
				cusModel.setCustomerId(poModel.getCustomerId());
				cusModel.setRealName(poModel.getRealName());
				cusModel.setGender(poModel.getGender());
				cusModel.setBirthday(poModel.getBirthday());
				cusModel.setCertiType(poModel.getCerTiType());
				cusModel.setCertiCode(poModel.getCerTiCode());
				String pinyin = PinyinHelper.getPinyin(poModel.getRealName());
				String spell = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
				if (spell.matches("[A-Z]")) {
					cusModel.setSortLetters(spell.toUpperCase());
				} else {
					cusModel.setSortLetters("#");
				}
				modelList.add(cusModel);
			}
		}
	}

	/**
	 * Replaces the table's contents: for example, 3 stored rows and 2 new customers leave 2 rows.
	 * An empty customerList leaves the table cleared.
	 */
	private void savePoliciesToDb() {
		List<PolicyCustomerPo> policies = DatabaseManager.getInstance(this).getList(
				PolicyCustomerPo.class);
		if (policies != null && policies.size() > 0) {
			DatabaseManager.getInstance(this).clearTable(PolicyCustomerPo.class);
		}

		if (customerList != null && customerList.size() > 0) {
			policies = new ArrayList<PolicyCustomerPo>();
			for (CustomerVO vo : customerList) {
				PolicyCustomerPo po = new PolicyCustomerPo();
				po.setCustomerId(vo.getCustomerId());
				po.setRealName(vo.getRealName());
				po.setGender(vo.getGender());
				po.setBirthday(vo.getBirthday());
				po.setCerTiType(vo.getCertiType());
				po.setCerTiCode(vo.getCertiCode());
				policies.add(po);
			}
			// All rows go in one insert call.
			DatabaseManager.getInstance(this).insertOpenTransaction(policies);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycustomer_list);
		ActivityHelper.addActivity(this);
		initViews();
		bindListeners();
		loadCustomers();
	}

	@Override
	public void onServerMessage(Message msg) {
		// Closed first, so every reply path ends the progress dialog.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			response = (MyCustomerResponseVO) msg.obj;
			// Code "200" with a server code other than "5074" changes nothing on screen.
			if ("200".equals(response.getCode())) {
				if (response.getServerCode().equals("5074")) {
					// Order matters: modelList is built, the table is refreshed from customerList,
					// then the list is shown.
					customerList = response.getCustomerList();
					buildModelList(customerList, modelList);
					savePoliciesToDb();
					refreshModelList(modelList);
				}
			} else {
				showEmpty();
			}
		} else {
			showEmpty();
		}
	}
}
