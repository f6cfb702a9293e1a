/*
 * Lists customers of one of three classes chosen by tabs, reusing the list, title bar and side bar
 * set up by AbsCustomersActivity. Each tab tag (A, B or C) maps to a fixed code array.
 * queryLevelDb hands that array to CustomersUtil.queryLevelCustomerList, whose callback stores the
 * result in mAllCusSortModelList and calls setDataToDefultAdapter. tabTag is the shared state: tab
 * clicks set it, and refershViewData reads it to rerun the same query on download callbacks, on
 * restart and after the detail screen returns. Tapping a row opens CustomerInfoActivity with that
 * customer's fields.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomersUtil;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.widget.AbsCustomersActivity;

import java.util.List;

public class CustomerClassifyListActivity extends AbsCustomersActivity  implements 
	AbsCustomersActivity.CusDownloadListener,AbsCustomersActivity.DefultAdaptergetViewListener,AbsCustomersActivity.SetDataShowListener,
	View.OnClickListener {
	/**
	 * This value is the request code given to startActivityForResult, and onActivityResult
	 * compares resultCode against it.
	 */
	private final int ZHUN_REQUESTCODE =9977;
	private TextView rich_customer, medium_customers,ordinary_customer;
	private FlowLine customer_flowline;
	private String tabTag;

	/**
	 * Each array is passed unchanged to queryLevelCustomerList for its tab; the codes are read
	 * there, not here.
	 */
	private final String[] arrayA = { "001", "003", "001", "004" ,"002","004"};

	private final String[] arrayB = { "001", "006", "002", "005" ,"003","004"};

	private final String[] arrayC = { "002", "006", "003", "005" ,"003","006"};
	
	private String TAG_A="A";
	private String TAG_B="B";
	private String TAG_C="C";
	
	/**
	 * These two keys name the job code and job description in the bundle sent to
	 * CustomerInfoActivity; the other keys are written as literals.
	 */
	private String JOBCODE="JOBCode";
	private String JOBDESC="JOBType";
	@Override
	public void responseData(Message msg) {
		
	}	
	
	/**
	 * 刷新数据
	 */
	private  void refershViewData(){
		// tabTag must be one of the three tags, or no query runs. initView sets it to A before any
		// callback can arrive.
		if(TAG_A.equals(tabTag)){
			queryLevelDb(arrayA);
		}else if(TAG_B.equals(tabTag)){
			queryLevelDb(arrayB);
		}else if(TAG_C.equals(tabTag)){
			queryLevelDb(arrayC);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_customer_layout);
		// mDownLoadListner is set before initCusData runs, so it is already in place for any use
		// during that call.
		this.mDownLoadListner=this;
		initView();
		initListener();
		initCusData(this, true);// 初始化联系人列表
	}

	
	
	private void initView() {
		tabTag=TAG_A;
		initDefultView();
		initDefultAdapter(this);
		initDefultSideBarOntouch();
		mTitleBar.setTitleName("客户分类列表");
		mTitleBar.setBackBtnVisible();
		rich_customer = (TextView) findViewById(R.id.rich_customer);
		medium_customers = (TextView) findViewById(R.id.medium_customers);
		ordinary_customer = (TextView) findViewById(R.id.ordinary_customer);
		customer_flowline = (FlowLine) findViewById(R.id.customer_flowline);
		// There are three segments, one per tab, selected by index 0 to 2 in onClick.
		customer_flowline.setCount(3);
		customer_flowline.isDrawUnSelection(false);
		customer_flowline.setLineColor(0xfffc8320, 0xfffc8320);

	}

	@Override
	public void downloadDataAndType(int type) {
		refershViewData();
	}

	@Override
	public void queryDataToShow() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// Queries the array of the tab currently selected by tabTag.
		refershViewData();
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener(){
		rich_customer.setOnClickListener(this);
		medium_customers.setOnClickListener(this);
		ordinary_customer.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	
				// Rows in this adapter are SortModel objects, and their fields are copied into the
				// bundle one by one.
				SortModel modelItem = (SortModel) parent.getAdapter()
						.getItem(position);
				Intent intent = new Intent(CustomerClassifyListActivity.this,
						CustomerInfoActivity.class);
				Bundle tagBundle = new Bundle();
				tagBundle.putLong("customerId", modelItem.getCustomerId());
				tagBundle.putString("realName", modelItem.getRealName());
				tagBundle.putString("gender", modelItem.getGender());
				tagBundle.putString("birthday", modelItem.getBirthday());
				tagBundle.putString("mobile", modelItem.getMobile());
				tagBundle.putString("certiType", modelItem.getCertiType());
				tagBundle.putString("certiCode", modelItem.getCertiCode());
				tagBundle.putString(JOBCODE, modelItem.getJobCode());
				tagBundle.putString(JOBDESC, modelItem.getJobDesc());
				intent.putExtras(tagBundle);
				intent.putExtra("JUMP_FROM", CustomerClassifyListActivity.class
						.getName());
				startActivityForResult(intent,ZHUN_REQUESTCODE);
			}
		});
	}
	
	/** 
	 * 切换客户分类标签
	 */
	@Override
	public void onClick(View v) {
		int tag=v.getId();
		switch (tag) {
		// Each tab shows the dialog, moves the flow line and sets tabTag before querying, so later
		// refreshes rerun the same array.
		case R.id.rich_customer:// 富有客户
			ProgressDialogUtil.showStyle1Progerss(this, null);
			customer_flowline.setSelection(0);
			tabTag=TAG_A;
			queryLevelDb(arrayA);
			break;
		case R.id.medium_customers:// 中端客户
			ProgressDialogUtil.showStyle1Progerss(this, null);
			customer_flowline.setSelection(1);
			tabTag=TAG_B;
			queryLevelDb(arrayB);
			break;
		case R.id.ordinary_customer:// 普通客户
			ProgressDialogUtil.showStyle1Progerss(this, null);
			customer_flowline.setSelection(2);
			tabTag=TAG_C;
			queryLevelDb(arrayC);
			break;

		default:
			break;
		}
	}

	/**
	 * 设置数据view
	 */
	private void queryLevelDb(String[] array) {
		CustomersUtil.queryLevelCustomerList(this, array,
				new CustomersUtil.SerachCusListener() {
					@Override
					public void getSarchResult(List<SortModel> queryList) {
						// The callback replaces the whole list rather than appending to it, so
						// switching tabs never mixes classes.
						mAllCusSortModelList = queryList;
						setDataToDefultAdapter();
					}
				});
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The refresh runs only when the detail screen returns a result code equal to
		// ZHUN_REQUESTCODE; any other result leaves the list as it is.
		if(resultCode==ZHUN_REQUESTCODE){
			refershViewData();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// This runs when the user comes back after the screen was stopped: the local list is
		// requeried, and then queryIncrementVersionToRequest is called.
		refershViewData();
		queryIncrementVersionToRequest();
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.customer_calssifylist_item;
	}

	/**
	 * This holder adds no fields to CustomerViewHolder.
	 */
	public class CenterViewHolder extends CustomerViewHolder{
		
	}

	@Override
	public CustomerViewHolder initViewHolder(View convertView) {
		return new CenterViewHolder();
	}

	@Override
	public void setAdapterView(String[] pinYinArray,List sourceList,CustomerViewHolder mholder,
			int position, View convertView, ViewGroup parent) {
		
	}
}
