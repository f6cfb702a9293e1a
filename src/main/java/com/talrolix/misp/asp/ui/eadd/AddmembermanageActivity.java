/*
 * Shows the customers in four label-based tabs and opens a customer's detail or add screen from
 * them. A tab click in onClick moves the FlowLine marker and calls querySortModelList with label
 * code arrays; CustomersUtil hands back a SortModel list through a callback, which replaces
 * mAllCusSortModelList before setDataToShow sorts it, fills the adapter and switches between the
 * list and the no-data image. Returning from either child screen with ZHUN_REQUESTCODE calls
 * queryIncrementVersionToRequest, and since this activity is the base class's download listener,
 * downloadDataAndType reloads the all tab.
 */
package com.talrolix.misp.asp.ui.eadd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomersAddAcitivty;
import com.talrolix.misp.asp.ui.sell.customers.CustomersUtil;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartSortModel;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.AbsCustomersActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AddmembermanageActivity extends AbsCustomersActivity  implements View.OnClickListener,AbsCustomersActivity.CusDownloadListener,AbsCustomersActivity.SetDataShowListener,AbsCustomersActivity.DefultAdaptergetViewListener {
	private List<CustomerVO> zhunCustomerList = new ArrayList<CustomerVO>();
	private Button bt_addmember;
	private CommonTitleBar titleBar;
	private ListView customerListView;
	private FrameLayout homeDataLayout;
	private ImageView noDataPic;
	private SideBar sideBar;
    private TextView dialog;
	private TextView all, planaddmember, alreadywork, addmemberin;
	/**
	 * Set by buttonClick and cleared by every tab click in onClick, so onResume reloads the
	 * planned tab only while no tab has been clicked since the add screen was opened.
	 */
	private String tabcode;
	private RelativeLayout addZhunRel;
	private CustomerDefultAdapter adapter;
	/**
	 * Shared by the detail and add launches, so onActivityResult refreshes after either one
	 * returns.
	 */
	private final int ZHUN_REQUESTCODE = 9977;

	/**
	 * Set when onResume reloads the planned tab; the next all-tab click then queries again instead
	 * of reusing its cache and clears the flag.
	 */
	private boolean isrefresh;
	private List<GoodStartSortModel> value_list;
	/**
	 * Kept as a field because the anonymous subscriber cannot assign a local variable; it is reset
	 * before each row's label scan.
	 */
	private boolean iswork;
	private final int INSERT_WHAT=1;
	private String JOBCODE="JOBCode";
	private String JOBDESC="JOBType";
	/**
	 * Keyed by tab view id; onClick re-queries a tab only when its entry is null.
	 */
	private Map<Integer,List<GoodStartSortModel>> map=new HashMap<Integer,List<GoodStartSortModel>>();
	private FlowLine flowLine;
	@Override
	public void responseData(Message msg) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmembermanageactivity);
		// Registered before initCusData so the base class's download callbacks reach
		// downloadDataAndType.
		mDownLoadListner=this;
		// The dialog is closed in setDataToShow once a query answers.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		initView();
		initCusData(this, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calling equals on the literal keeps this false while tabcode is still null on the first
		// resume.
		if ("拟增员".equals(tabcode)) {
			flowLine.setSelection(1);
			isrefresh=true;
			mAllCusSortModelList.clear();
			querySortModelList(new String[] { "008","033" }, new String[] {"034","035","036"}, R.id.planaddmember);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		queryIncrementVersionToRequest();
	}
	private void initView() {
		titleBar = (CommonTitleBar) findViewById(R.id.addmember_titbar);
		titleBar.setTitleName("容e增");
		titleBar.setBackBtnVisible();
		flowLine=(FlowLine)findViewById(R.id.addmember_flowline);
		// One segment per tab: all is 0, planned 1, addmemberin 2, alreadywork 3, the order
		// onClick uses.
		flowLine.setCount(4);
		all = (TextView) findViewById(R.id.addmember_all);
		planaddmember = (TextView) findViewById(R.id.planaddmember);
		alreadywork = (TextView) findViewById(R.id.alreadywork);
		addmemberin=(TextView)findViewById(R.id.addmemberin);
		addZhunRel = (RelativeLayout) findViewById(R.id.addmember_bt);
		bt_addmember=(Button)findViewById(R.id.bt_singlebutton);
		bt_addmember.setText("添加增员对象");
		// The add button is hidden until the planned tab is chosen.
		addZhunRel.setVisibility(View.GONE);
		sideBar = (SideBar) findViewById(R.id.eadd_sidrbar);
		dialog = (TextView) findViewById(R.id.eadd_dialog);
		sideBar.setTextView(dialog);
		noDataPic = (ImageView) findViewById(R.id.eadd_nodata);
		homeDataLayout = (FrameLayout) findViewById(R.id.eadd_mycustomer_list);
		customerListView = (ListView) findViewById(R.id.eadd_customer_list);		
		adapter = new CustomerDefultAdapter(this,this);
		customerListView.setAdapter(adapter);				
		// 设置事件
		all.setOnClickListener(this);
		planaddmember.setOnClickListener(this);
		alreadywork.setOnClickListener(this);
		addmemberin.setOnClickListener(this);
		customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SortModel modelItem = (SortModel) parent.getAdapter().getItem(position);
				if (modelItem != null) {
					List<CustomerLabelPo> labellist = CustomersUtil.getOneCusLabelsById(AddmembermanageActivity.this, modelItem.getCustomerId());
					// Defaults to false, so a customer with no labels, or a null label list, is
					// sent as not working.
					iswork = false;
					if (labellist != null) {
						// Observable.from without a scheduler emits synchronously, so iswork is
						// final before the bundle below reads it; any label coded 034, 035 or 036
						// sets it.
						Observable.from(labellist).filter(new Func1<CustomerLabelPo, Boolean>() {
							@Override
							public Boolean call(CustomerLabelPo customerLabelPo) {
								return customerLabelPo != null;
							}
						}).subscribe(new Action1<CustomerLabelPo>() {
							@Override
							public void call(CustomerLabelPo customerLabelPo) {
								String labelCode = customerLabelPo.getLabelCode();
								if ("034".equals(labelCode) || "035".equals(labelCode)
										|| "036".equals(labelCode)) {
									iswork = true;
								}
							}
						});						
					}
					Intent intent = new Intent(AddmembermanageActivity.this, CustomerInfoActivity.class);
					Bundle tagBundle = new Bundle();
					tagBundle.putString("intentFlag", "eadd");// 此处传入一个区分跳转来源的标识
					tagBundle.putLong("customerId", modelItem.getCustomerId());
					tagBundle.putString("realName", modelItem.getRealName());
					tagBundle.putString("gender", modelItem.getGender());
					tagBundle.putString("birthday", modelItem.getBirthday());
					tagBundle.putString("mobile", modelItem.getMobile());
					tagBundle.putString("certiType", modelItem.getCertiType());
					tagBundle.putString("certiCode", modelItem.getCertiCode());
					tagBundle.putString(JOBCODE,modelItem.getJobCode());
					tagBundle.putString(JOBDESC,modelItem.getJobDesc());
					tagBundle.putBoolean("iswork", iswork);
					intent.putExtras(tagBundle);
					// Launched for a result so onActivityResult can refresh the list when the
					// detail screen closes.
					startActivityForResult(intent, ZHUN_REQUESTCODE);
				}
			}
		});
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used; -1 means no section
				// starts with it, and the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					customerListView.setSelection(position);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Cleared on every tab click so a later onResume does not force the planned tab back.
		tabcode="";
		switch (v.getId()) {
		case R.id.addmember_all:
			flowLine.setSelection(0);
			addZhunRel.setVisibility(View.GONE);
			// After an onResume reload has replaced the shared list, the all tab must query again
			// rather than show its cache.
			if (isrefresh) {
				isrefresh=false;
				mAllCusSortModelList.clear();
				querySortModelList(new String[] { "008","033","034","035","036"}, null, v.getId());
			} else if (map.get(v.getId()) == null) {
				mAllCusSortModelList.clear();
				querySortModelList(new String[] { "008","033","034","035","036"}, null, v.getId());
			} else {
				// The raw List cast turns the cached GoodStartSortModel list into the SortModel
				// type the adapter takes.
				adapter.reFresh((List<SortModel>) (List) map.get(v.getId()));
				if (map.get(v.getId()).size() > 0 && map.get(v.getId()) != null) {
					setnoDataView(true);
				}
			}
			break;
		case R.id.planaddmember:
			flowLine.setSelection(1);
			addZhunRel.setVisibility(View.VISIBLE);
			if (map.get(v.getId()) == null) {
				mAllCusSortModelList.clear();
				querySortModelList(new String[] { "008","033" }, new String[] {"034","035","036"}, v.getId());
			} else {
				adapter.reFresh((List<SortModel>) (List) map.get(v.getId()));
				if (map.get(v.getId()).size() > 0 && map.get(v.getId()) != null) {
					setnoDataView(true);
				}
			}
			break;
		case R.id.alreadywork:
			flowLine.setSelection(3);
			addZhunRel.setVisibility(View.GONE);
			if (map.get(v.getId()) == null) {
				mAllCusSortModelList.clear();
				querySortModelList(new String[] { "035" }, new String[] {"036"}, v.getId());
			} else {
				adapter.reFresh((List<SortModel>) (List) map.get(v.getId()));
				if (map.get(v.getId()).size() > 0 && map.get(v.getId()) != null) {
					setnoDataView(true);
				}
			}
			break;
		case R.id.addmemberin:
			flowLine.setSelection(2);
			addZhunRel.setVisibility(View.GONE);
			if (map.get(v.getId()) == null) {
				mAllCusSortModelList.clear();
				querySortModelList(new String[] { "034" }, new String[] {"035","036"}, v.getId());
			} else {
				adapter.reFresh((List<SortModel>) (List) map.get(v.getId()));
				if (map.get(v.getId()).size() > 0 && map.get(v.getId()) != null) {
					setnoDataView(true);
				}
			}
			break;
		default:
			break;
		}
	}
	private void querySortModelList(String[] frontArrays,String[] endArrays,final Integer id) {
		// With a null or empty front array no query runs and the progress dialog is not closed
		// here.
		if (frontArrays != null && frontArrays.length > 0) {
			CustomersUtil customersUtil = new CustomersUtil(this);
			customersUtil.queryLabelListNew(frontArrays, endArrays, new CustomersUtil.SerachCusListener() {
				@Override
				public void getSarchResult(List<SortModel> sortModels) {
					LogUtil.debug(AddmembermanageActivity.this, "querySortModelList-sortList-------"
							+ sortModels.size());
					// The callback's list replaces the field instead of being copied into it, so
					// the clear() done before the query empties only the earlier list.
					mAllCusSortModelList = sortModels;
					// The tab id comes through the final parameter so the callback can key the
					// result to the tab that asked for it.
					setDataToShow(id);
				}
			});
		}
	}

	private void setDataToShow(Integer id) {
		// Closed on every answer, including an empty one, so the dialog never outlives a query.
		ProgressDialogUtil.closeDefalutProgerss();
		if (mAllCusSortModelList != null) {
			if (mAllCusSortModelList.size() == 0) {
				setnoDataView(false);
			} else {
				// Sorted before handing it to the adapter so the section positions used by the
				// side bar follow the sorted order.
				Collections.sort(mAllCusSortModelList);
				map.put(id, value_list);
				adapter.reFresh(mAllCusSortModelList);
				setnoDataView(true);
			}
		} else {
			setnoDataView(false);
		}
	}

	/**
	 * True shows the list frame and hides the no-data image; false does the opposite.
	 */
	private void setnoDataView(boolean isShow) {
		if (isShow) {
			homeDataLayout.setVisibility(View.VISIBLE);
			noDataPic.setVisibility(View.GONE);
		} else {
			homeDataLayout.setVisibility(View.GONE);
			noDataPic.setVisibility(View.VISIBLE);
		}
	}

	public void buttonClick(View v) {
		// Marks that the add screen was opened, so onResume reloads the planned tab on return.
		tabcode = "拟增员";
		Intent addIntent = new Intent(AddmembermanageActivity.this, CustomersAddAcitivty.class);
		addIntent.putExtra("JUMP_FROM", AddmembermanageActivity.class.getName());
		startActivityForResult(addIntent, ZHUN_REQUESTCODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ZHUN_REQUESTCODE) {
			// Any return on this request code refreshes, whatever resultCode or data came back.
			queryIncrementVersionToRequest();
		}
	}
	@Override
	public void downloadDataAndType(int downStyle) {
		queryDataToShow();
	}
	@Override
	public void queryDataToShow() {
		// Uses the same codes and tab id as the all tab in onClick, so the result lands under that
		// tab.
		querySortModelList(new String[] { "008","033","034","035","036"}, null, R.id.addmember_all);
	}
	@Override
	public int setItemLayoutId() {
		return R.layout.defult_customer_item;
	}
	@Override
	public void setAdapterView(String[] pinYinArray, List mCustomersInfo, CustomerViewHolder calDoubleViewHolder, int position,
			View convertView, ViewGroup parent) {
		
	}
	@Override
	public CustomerViewHolder initViewHolder(View convertView) {
		return new SearchViewHolder();
	}
	class SearchViewHolder extends CustomerViewHolder{

	}
}
