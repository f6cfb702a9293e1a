/*
 * Lists customers of the type named in the intent and returns the chosen one to the caller. The
 * class plugs into AbsCustomersActivity through three listener interfaces. onCreate registers it
 * as the download listener before initCusData starts loading. Both data callbacks run
 * queryUnPolicyCus, whose result replaces the shared customer list and refreshes the default
 * adapter. A tap on a row packs the customer's fields and the serialized SortModel into a result
 * intent with code 107, then finishes.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.customers.CustomersUtil;
import com.talrolix.misp.asp.ui.sell.customers.SearchCusActivity;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.widget.AbsCustomersActivity;

import java.util.List;

/**
 * 按客户类型展示客户列表，选中后返回客户信息
 */
public class ProposalCusActivity extends AbsCustomersActivity implements AbsCustomersActivity.DefultAdaptergetViewListener, AbsCustomersActivity.CusDownloadListener, AbsCustomersActivity.SetDataShowListener {
	private String title;//标题
	public static final String TITLENAME = "TITLENAME";//传值KEY
	public static final String CUSTOMERTYPE = "CUSTOMERTYPE";
	private String customerType;
	private String JOBCODE="JOBCode";
	private String JOBDESC="JOBType";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defult_customer_layout);
		// Set before initCusData so the base class can call back into this activity while loading.
		mDownLoadListner = this;
		// initData must run before initView, which puts title into the title bar.
		initData();
		initView();
		initCusData(this, true);
	}

	private void initData() {
		title = getIntent().getStringExtra(TITLENAME);
		customerType=getIntent().getStringExtra(CUSTOMERTYPE);
	}

	private void initView() {
		initDefultView();
		initDefultAdapter(this);
		initDefultSideBarOntouch();//初始化侧边栏的触摸事件
		mTitleBar.setTitleName(title);
		mTitleBar.setBackBtnVisible();
		mTitleBar.setRightImage(R.drawable.search_img);
		mTitleBar.setRightImageClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProposalCusActivity.this, SearchCusActivity.class);
				startActivity(intent);
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setItemClick(parent, view, position, id);
			}

		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this page, for example from the search screen, triggers an incremental
		// update check.
		queryIncrementVersionToRequest();//查询增量更新
	}

	private void setItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row item comes from the adapter; a null item is only logged, and the page stays
		// open.
		final SortModel modelItem = (SortModel)parent.getAdapter().getItem(position);
		Intent data = new Intent();
		if (modelItem == null) {
			LogUtil.debug(this, "modelItem == null");
		} else {
			data.putExtra("realName", modelItem.getRealName());
			data.putExtra("gender", modelItem.getGender());
			data.putExtra("certiType", modelItem.getCertiType());
			data.putExtra("certiCode", modelItem.getCertiCode());
			data.putExtra("birthday", modelItem.getBirthday());
			data.putExtra("mobile", modelItem.getMobile());
			data.putExtra(JOBCODE, modelItem.getJobCode());
			data.putExtra(JOBDESC, modelItem.getJobDesc());
			LogUtil.debug("JOBDESC---------", modelItem.getCertiType()+"--------");
			LogUtil.debug("JOBCODE---------", modelItem.getCertiType()+"--------");

			//传对象时用打包袋
			Bundle conveyPacket = new Bundle();
			// The key is the class's simple name, so a receiver must use SortModel's simple name
			// to read the object back.
			conveyPacket.putSerializable(SortModel.class.getSimpleName(), modelItem);//须有Serializable序列化
			data.putExtras(conveyPacket);
			// 107 is the result code the calling activity receives with the customer data.
			setResult(107, data);
			finish();
		}
	}

	@Override
	public void responseData(Message msg) {
	}

	@Override
	public void downloadDataAndType(int downStyle) {
		// downStyle is not used; every download request reruns the same type query.
		queryUnPolicyCus();
	}

	@Override
	public void queryDataToShow() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		queryUnPolicyCus();
	}

	/**
	 * 按客户类型查询客户列表
	 */
	public void queryUnPolicyCus() {
		CustomersUtil.queryCusByKind(this, customerType, new CustomersUtil.SerachCusListener() {

			@Override
			public void getSarchResult(List<SortModel> result) {
				// The callback replaces the whole list rather than merging, then refreshes the
				// adapter.
				mAllCusSortModelList = result;
				setDataToDefultAdapter();
			}
		});
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.defult_customer_item;
	}

	@Override
	public void setAdapterView(String[] alphaIndex, List sortlist, AbsCustomersActivity.CustomerViewHolder holder, int position, View convertView, ViewGroup parent) {
	}

	@Override
	public AbsCustomersActivity.CustomerViewHolder initViewHolder(View view) {
		// The holder adds no fields, and setAdapterView does nothing, so this class sets no
		// per-row views itself.
		return new SearchViewHolder();
	}

	class SearchViewHolder extends AbsCustomersActivity.CustomerViewHolder {
	}
}
