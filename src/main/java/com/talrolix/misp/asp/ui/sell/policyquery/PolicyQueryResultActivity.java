/*
 * Shows a paged list of policies that match the search criteria and lets the user redo the search
 * on one chosen condition. onCreate reads the criteria from intent extras, and initData(1) sends
 * them. onServerMessage handles each reply: it fills a PagingController cached in cacheMap under
 * currentTab and refreshes the adapter, or it shows the no-data view. Scrolling to the end calls
 * initData with the controller's next page number. A popup picks one of seven criteria, and the
 * search button clears all criteria, sets the chosen one, empties the cache and requests page 1
 * again.
 */
package com.talrolix.misp.asp.ui.sell.policyquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyListRequestVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyListResponseVO;
import com.talrolix.misp.asp.ui.adapter.PolicyQueryPullDownAdapter;
import com.talrolix.misp.asp.ui.adapter.PolicyQueryResultaAdapter;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单结果
 */
public class PolicyQueryResultActivity extends AbsActivity implements View.OnClickListener{
	private ImageView back;		//返回
	private TextView seek;		//搜索
	private RelativeLayout rel_down ;		//下拉框
	private TextView pulldowntext;		//下拉框文本
	private ImageView pulldownimg;		//下拉框图标
	private EditText condition;		//条件
	private RelativeLayout nodata;
	private PagingListView policysingle_list;		//listView
	private PolicyQueryResultaAdapter adapter;
	private PagingController controller;
	/**
	 * Order matters here: the position in this array is the index used by the switch in onClick
	 * and by the date checks, where 5 and 6 are the two date criteria.
	 */
	private  String [] condition_list = new String[]{"投保单号","保单号","投保人姓名","被保人姓名","产品名称","投保起期","投保止期"}; 
	/**
	 * It stays "0" in the shown code, so cacheMap holds at most one controller.
	 */
	private String currentTab = "0";
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	private String policyCode; // 保单号
	private String sendCode;// 投保单号
	private String holderName; // 投保人名称
	private String insureStartDateStr;
	private String insureEndDtateStr;
	private String productName; // 产品名称
	private String insuredName; // 被保人名称
	/**
	 * It defaults to 0, so a search made before any popup choice fills sendCode.
	 */
	private int index ;		//下拉框index
	private PolicyListResponseVO responseVO;
	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog is closed on every reply, although initData opens it only for page
		// 1.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj == null) {
			return;
		}
		responseVO = (PolicyListResponseVO) msg.obj;
		// Any reply other than code "200" with a non-empty list shows the no-data view instead of
		// the list.
		if (responseVO != null && "200".equals(responseVO.getCode())) {
			List<InsuranceInfoVO> infolist = responseVO.getInsuranceList();
			if (infolist != null && infolist.size() > 0) {
				policysingle_list.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				// The first reply after a search finds no cached controller and builds one with
				// the total count; later pages reuse that controller and only add data and a new
				// page number.
				controller = cacheMap.get(currentTab);
				if(controller == null){
					controller = PagingController.get(policysingle_list);
					// The stored page number is the next page to request: a reply with pageNo 1
					// sets 2, which onLoad then passes to initData.
					controller.setPageNumber(responseVO.getPageNo()+1);
					controller.setTotalCount(responseVO.getTotalCount());
					controller.putData(infolist);
					cacheMap.put(currentTab, controller);
				}else{
					controller.setPageNumber(responseVO.getPageNo()+1);
					controller.putData(infolist);
				}
				// The adapter gets the controller's whole data set, not just the page that
				// arrived.
				adapter.refreshData(controller.getData());
			}else{
				policysingle_list.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
			}
		}else{
			policysingle_list.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policyquery_result);
		// getStringExtra returns null for a missing key, and these values go into the request
		// unchanged.
		policyCode =	getIntent().getStringExtra("policyCode");
		sendCode	= getIntent().getStringExtra("sendCode");
		holderName	= getIntent().getStringExtra("holderName");
		insureEndDtateStr	= getIntent().getStringExtra("insureEndDtateStr");
		insureStartDateStr	= getIntent().getStringExtra("insureStartDateStr");
		productName	= getIntent().getStringExtra("productName");
		insuredName	= getIntent().getStringExtra("insuredName");
		
		initView();
		initData(1);
	
	}

	
	/**
	 * Every criterion field is copied into the request together with the page number, so callers
	 * must set the fields first. Only page 1 shows the progress dialog, so loading later pages
	 * while scrolling does so without it.
	 */
	private void initData(int pageNo) {
		
		if (pageNo == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		PolicyListRequestVO requestVO = new PolicyListRequestVO();
		requestVO.setPageNo(pageNo);
		requestVO.setPolicyCode(policyCode);
		requestVO.setSendCode(sendCode);
		requestVO.setHolderName(holderName);
		requestVO.setInsureEndDateStr(insureEndDtateStr);
		requestVO.setInsureStartDateStr(insureStartDateStr);
		requestVO.setProductName(productName);
		requestVO.setInsuredName(insuredName);
		HttpClient.requestTextSetUser(this, requestHandler,
				"7006", requestVO);
	}
	
	private void initView() {
		nodata = (RelativeLayout) findViewById(R.id.nodata);
		back = (ImageView) findViewById(R.id.custom_back);
		seek = (TextView) findViewById(R.id.custom_right_text);
		rel_down= (RelativeLayout) findViewById(R.id.rel_down);
		condition=(EditText) findViewById(R.id.et_condition);
		pulldowntext=(TextView) findViewById(R.id.tv_pulldowntext);
		pulldownimg=(ImageView) findViewById(R.id.iv_pulldownimg);
		policysingle_list = (PagingListView) findViewById(R.id.policysingle_list);
		adapter = new PolicyQueryResultaAdapter(this);
		policysingle_list.setAdapter(adapter);
		controller = new PagingController(policysingle_list);
		policysingle_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The details screen gets the row's policy id and code, and its state under the
				// key typeId.
				InsuranceInfoVO infoVO = (InsuranceInfoVO) parent.getAdapter().getItem(position);
				Intent intent = new Intent(PolicyQueryResultActivity.this,PolicyDetailsActivity.class);
				intent.putExtra("policyId", infoVO.getPolicyId());
				intent.putExtra("policyCode", infoVO.getPolicyCode());
				intent.putExtra("typeId", infoVO.getState());
				startActivity(intent);
			}
		});
		policysingle_list.setOnLoadListener(new PagingListView.OnLoadListener() {
			
			@Override
			public void onLoad() {
				//获取滑动时，查询那个tab的那页数据。
				if(cacheMap.get(currentTab).isCallLoadMore()){//判断是否上下滑动到头
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
		back.setOnClickListener(this);
		seek.setOnClickListener(this);
		rel_down.setOnClickListener(this);
		// The condition field listens for clicks so that the date criteria can open the dialog.
		condition.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.custom_back:
			finish();
			break;
		case R.id.rel_down:
			showPopupWindow(v);
			pulldownimg.setImageResource(R.drawable.home_mycustomer_addclose);
			break;		
		case R.id.et_condition:
			// Only the two date criteria open a date dialog; for the other criteria the user types
			// the text.
			if (index == 5 || index == 6) {
				timeDialog(condition);
			}
			break;
		case R.id.custom_right_text:
			// Clearing first means only the selected criterion is sent, replacing all the criteria
			// carried over from the previous screen.
			cleartext();//先重置字段为空
			switch (index) {
			case 0:
				sendCode = condition.getText().toString().trim();
				break;
			case 1:
				policyCode = condition.getText().toString().trim();
				break;
			case 2:
				holderName = condition.getText().toString().trim();
				break;
			case 3:
				insuredName = condition.getText().toString().trim();
				break;
			case 4:
				productName = condition.getText().toString().trim();
				break;
			case 5:
				insureStartDateStr = condition.getText().toString().trim();
				break;
			case 6:
				insureEndDtateStr = condition.getText().toString().trim();
				break;
			}
			// Dropping the cached controller makes the next reply build a fresh one with its own
			// total count, instead of adding to the previous results.
			cacheMap.clear();//清空上次查询结果（内容）
			initData(1);//触发搜索
			break;
		}
	}
	/**
	 * 清空其他条件
	 */
	private void cleartext(){
		policyCode = "";
		sendCode = "";
		holderName = "";
		insureEndDtateStr = "";
		insureStartDateStr = "";
		productName = "";
		insuredName = "";
	}

	/**
	 * The date is formatted as on the query screen: the zero-based month plus one, month and day
	 * padded to two digits, written into the condition field.
	 */
	private void  timeDialog(final EditText tv){
		DateDialogHaveButton timeDialog = new DateDialogHaveButton(PolicyQueryResultActivity.this, R.style.CustomDialog,
				new DateDialogHaveButton.DateDialogSelecterLinstener() {

					@Override
					public void onSelecter(int year, int month, int day) {
						String stringMonth = month + 1 + "";
						String stringDay = day + "";
						if (month + 1 < 10) {
							stringMonth = "0" + (month + 1);
						}
						if (day < 10) {
							stringDay = "0" + day;
						}
						String stringBir = year + "-" + stringMonth + "-" + stringDay;
						tv.setText(stringBir);
					}

					@Override
					public void onSelecterStr(String yearMonthDay) {
					}
				});
		if (!timeDialog.isShowing()) {
			timeDialog.show();
		}
	};
	
	/**
	 * A new popup is built on each tap, as wide as the condition bar and focusable, listing
	 * condition_list through its own adapter.
	 */
	private void showPopupWindow(View v) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.policyquery_pulldown, null);
		ListView lv_condition = (ListView) contentView.findViewById(R.id.lv_condition);
		PolicyQueryPullDownAdapter adapter = new PolicyQueryPullDownAdapter(condition_list,this);
		lv_condition.setAdapter(adapter);
		final PopupWindow popupWindow = new PopupWindow(contentView,rel_down.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.color_white));
		popupWindow.showAsDropDown(v);
		lv_condition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Choosing a row stores its position as index and clears the field, so text typed
				// for one criterion is not sent for another. The date criteria hide the cursor
				// because the dialog fills the field.
				index = position;
				pulldowntext.setText(condition_list[position]);
				if(position == 5||position == 6){
					condition.setHint("请选择");
					condition.setCursorVisible(false);
				}else{
					condition.setHint("请输入");
					condition.setCursorVisible(true);
				}
				condition.setText("");
				popupWindow.dismiss();
			}
	});
		// The open icon is restored however the popup closes, undoing the close icon that onClick
		// set.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				pulldownimg.setImageResource(R.drawable.home_mycustomer_addopen);
			}
		});
	}
}
