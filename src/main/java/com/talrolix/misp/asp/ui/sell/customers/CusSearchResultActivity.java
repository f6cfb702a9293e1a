/*
 * Shows the customers that match the name, active flag and label filters passed in the intent,
 * using the list, side bar and adapter set up by AbsCustomersActivity. Each search goes through
 * CustomersUtil.serachCustomerByLabel, whose callback stores the sorted result in
 * mAllCusSortModelList and redraws the list. A search starts directly in initFrom when the screen
 * was opened from SearchCusActivity. It runs again whenever the base class calls queryDataToShow
 * or downloadDataAndType. Tapping a row opens CustomerInfoActivity with that customer's details.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.AbsCustomersActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 客户搜索结果 **/
public class CusSearchResultActivity extends AbsCustomersActivity implements 
    AbsCustomersActivity.DefultAdaptergetViewListener,AbsCustomersActivity.CusDownloadListener,AbsCustomersActivity.SetDataShowListener {
	/**
	 * Intent extra keys from which searchCustomer and initFrom read the filters.
	 */
	private final String  CUSTOMER_NAME = "CUSTOMER_NAME";
	private final String  IS_ACTIVE = "IS_ACTIVE";
	private final String  SELECT_LABEL = "SELECT_LABEL";
	private final String  SYSTEM_TIME = "SYSTEM_TIME";
	private String JOBCODE ="JOBCode";
	private String JOBDESC="JOBType";
	/**
	 * Request code used when opening CustomerInfoActivity.
	 */
	private final int ZHUN_REQUESTCODE = 9977;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defult_customer_layout);

		// Registers this screen for the base class's download-finished callback, so it is set
		// before initCusData starts the load.
		this.mDownLoadListner = this;
		
		initView();
		
		// Runs before initCusData, so systemTime is already read when a search follows from the
		// base class's callbacks.
		initFrom(); // 别的页面过来的初始化

		// 进入这个页面后 进行所有客户查询
		initCusData(this, false);
		
		

		
		
	}
	
	@Override
	public void queryDataToShow() {
		searchCustomer();
	}
	

	/** 下载数据完成后回调 */
	@Override
	public void downloadDataAndType(int isHasFail) {
		
		searchCustomer();

	}
	private String systemTime;
	private void initFrom() {
		// 如果是从搜索 界面过来的 发数据到服务器去查询
		String jumpFrom = this.getIntent().getStringExtra("JUMP_FROM"); 
		
		// Kept in a field because searchCustomer passes it to every search, not only the first
		// one.
		systemTime = this.getIntent().getStringExtra(SYSTEM_TIME);
		
		// Compares with the simple class name, so the sender must put exactly that value in
		// JUMP_FROM.
		if(SearchCusActivity.class.getSimpleName().equals(jumpFrom)){
			
			searchCustomer();
		
		}

	}
	
	

	/** 搜索客户 */
	private void searchCustomer() {
		// Opened before every search; searchCustomer itself does not close it.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		boolean isActive = this.getIntent().getBooleanExtra(IS_ACTIVE,false);
		String customerName = this.getIntent().getStringExtra(CUSTOMER_NAME);
		@SuppressWarnings("unchecked")
		Map<String,List<String>>  labelMap = (Map<String, List<String>>) this.getIntent().getSerializableExtra(SELECT_LABEL);
		
		
		LogUtil.debug(this, "labelList--cusName--isActive-" + labelMap + "--" + customerName + "--" + isActive);
		// A missing label extra becomes an empty map, so the search runs with no label filter
		// instead of receiving null.
		if(labelMap == null){
			labelMap = new HashMap<String, List<String>>();
		}
	
		
		CustomersUtil.serachCustomerByLabel(CusSearchResultActivity.this, labelMap, customerName, isActive,systemTime, new CustomersUtil.SerachCusListener() {
			
			@Override
			public void getSarchResult(List<SortModel> sortModelList) {
				
				// The result replaces the whole list rather than adding to it, so each search
				// shows only its own matches.
				mAllCusSortModelList = sortModelList;
				setDataToDefultAdapter();
				
			}
		});
		
	}
	
	private void initView(){
		initDefultView();

		initDefultAdapter(this);
		
		initDefultSideBarOntouch();
		
		mTitleBar.setTitleName("客户搜索结果");
		mTitleBar.setBackBtnVisible();
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setItemClick( parent,  view,
						 position,  id);
				
			}
		});
	}
	private void setItemClick(AdapterView<?> parent, View view,int position, long id){
		SortModel modelItem = (SortModel) parent.getAdapter().getItem(position);
		// A missing row item is logged and the tap is ignored.
		if (modelItem == null) {
			LogUtil.error(this, "modelItem == null");
			return;
		}

		Intent intent = new Intent(this,
				CustomerInfoActivity.class);

		// Here the full class name is sent, unlike the simple name that initFrom expects from
		// SearchCusActivity.
		intent.putExtra("JUMP_FROM", CusSearchResultActivity.class.getName());
		// 传递参数
		Bundle tagBundle = new Bundle();
		tagBundle.putBoolean("flag", true);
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
		// The detail screen is opened for a result, but this screen does not handle the returned
		// result.
		startActivityForResult(intent, ZHUN_REQUESTCODE);
		
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void responseData(Message msg) {
		
	}

	

	@Override
	public int setItemLayoutId() {
		return R.layout.defult_customer_item;
	}
	@Override
	public CustomerViewHolder initViewHolder(View view) {
		return new SearchViewHolder();
	}
	/**
	 * Adds nothing per row; the base adapter draws defult_customer_item with the plain
	 * SearchViewHolder.
	 */
	@Override
	public void setAdapterView(String[] mCharArray,
			List mAllCusSortModelList, CustomerViewHolder mViewHolder,
			int position, View view, ViewGroup parent) {
		
	}
	class SearchViewHolder extends CustomerViewHolder{
		
	}
}
