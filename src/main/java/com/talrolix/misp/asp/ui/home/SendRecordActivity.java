/*
 * Shows a user's coupon send records in two paged lists, one for activated records (server code
 * 5029) and one for unactivated records (5028), filtered by a record type picked in a spinner. A
 * tab click or a spinner choice sets currentTag and currentState, builds the cache key currentType
 * from them, and calls refreshList. refreshList either redraws from a cached PagingController or
 * requests page 1. Replies arrive in onServerMessage, which stores the page through saveCacheData
 * and redraws the single adapter that both lists share. Scrolling to the end of either list
 * requests the next page for the current key.
 */
package com.talrolix.misp.asp.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.CouponLogVO;
import com.talrolix.misp.asp.pub.vo.promotions.CouponResponseVO;
import com.talrolix.misp.asp.ui.adapter.SendRecordAdapter;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendRecordActivity extends AbsActivity {

	private static String tag = SendRecordActivity.class.getSimpleName();
	private FlowLine flowLine;

	private PagingController pagingController;
	private PagingController pagingController2;

	private PagingListView activeList;
	private PagingListView unActiveList;
	private TextView alert;
	private SendRecordAdapter adapter;

	/**
	 * Empty list the shared adapter starts with, before any reply arrives.
	 */
	private List<CouponLogVO> list1 = new ArrayList<CouponLogVO>();
	private List<CouponLogVO> list2 = new ArrayList<CouponLogVO>();
	private List<CouponLogVO> list3 = new ArrayList<CouponLogVO>();
	/**
	 * Holds the page from the most recent successful reply; saveCacheData reads it when it creates
	 * a new cache entry.
	 */
	private List<CouponLogVO> list = new ArrayList<CouponLogVO>();
	/**
	 * Spinner labels; the selection handler matches the chosen label against indexes 0 to 3 to
	 * pick tag "", "01", "02" or "03", so the order here must match that mapping.
	 */
	private static final String[] types = { "全部记录", "赠        险", "打  折  卡",
			"抵  用  券" };
	/**
	 * Paging state per filter, keyed by type tag plus server code. For example, tag "02" on the
	 * unactivated tab gives "025028", and all records on the activated tab gives "5029". If an
	 * entry exists, refreshList draws from memory instead of sending a request.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	/**
	 * Either "actived" or "unActived", set by the two click handlers; the spinner handler uses it
	 * to pick 5029 or 5028.
	 */
	private String currentState = "actived";
	private String currentType = "5029";
	/**
	 * Empty string means all record types; it is also sent to the server as the "type" parameter.
	 */
	private String currentTag = "";

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			CouponResponseVO responseVO = (CouponResponseVO) msg.obj;

			if ("200".equals(responseVO.getCode())) {

				list = responseVO.getList();
				String serverCodeStr = responseVO.getServerCode();
				setlistViewVisible(serverCodeStr);
				// The key is rebuilt from the server code carried by the reply, not from the
				// current tab.
				currentType = currentTag + serverCodeStr;
				saveCacheData(responseVO, serverCodeStr);
				// Visibility of the empty-state text follows only the page just received.
				if (list != null && list.size() > 0) {
					alert.setVisibility(View.GONE);
				} else {
					alert.setVisibility(View.VISIBLE);
				}
				// The adapter is given everything the controller holds for this key, not just the
				// latest page.
				adapter.reFresh(pagingController.getData(), serverCodeStr);
			} else {
				ToastUtil.showShortToast(this, responseVO.getMessage());
			}
		}
	}

	private void setlistViewVisible(String serverCodeStr) {
		if (serverCodeStr.equals("5029")) {//5029 已激活
			unActiveList.setVisibility(View.GONE);
			activeList.setVisibility(View.VISIBLE);
		} else {
			unActiveList.setVisibility(View.VISIBLE);
			activeList.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the controller for currentType. For the first page of a key, it takes the
	 * controller of the list view that matches the reply's server code, records the page number
	 * and total count, stores the data and caches the controller. For later pages it only updates
	 * the page number and passes the new list to putData. Either way, pagingController is left
	 * pointing at this key's entry, which onServerMessage reads right after.
	 */
	private void saveCacheData(CouponResponseVO responseVO, String code) {
		if (code.equals("5029")) {
			currentType = currentTag + code;
		}
		pagingController = cacheMap.get(currentType);
		if (pagingController == null) {
			pagingController = responseVO.getServerCode().equals("5029") ? PagingController
					.get(activeList) : PagingController.get(unActiveList);
			pagingController.setPageNumber(responseVO.getPageNo());
			pagingController.setTotalCount(responseVO.getTotalCount());
			pagingController.putData(list);
			cacheMap.put(currentType, pagingController);
		} else {
			pagingController
					.setPageNumber(responseVO.getPageNo());
			pagingController.putData(responseVO.getList());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_record_activity);
		intitView();

	}

	/**
	 * Sends the page number and currentTag to the given server code; the reply returns through
	 * requestHandler into onServerMessage.
	 */
	private void getData(int pageNo, String serverCode) {
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("pageNo", pageNo);
		requestVO.put("type", currentTag);
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler,
				serverCode, requestVO);
	}

	private void intitView() {

		alert = (TextView) findViewById(R.id.record_alert);
		flowLine = (FlowLine) findViewById(R.id.record_flowline);
		// Two segments, one per tab: index 0 is activated and index 1 is unactivated.
		flowLine.setCount(2);
		flowLine.isDrawUnSelection(false);
		flowLine.setLineColor(0xFFFC8320, 0xFFFC8320);
		ImageView back = (ImageView) findViewById(R.id.custom_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		activeList = (PagingListView) findViewById(R.id.records_list);
		unActiveList = (PagingListView) findViewById(R.id.records_list_un);

		// One adapter serves both list views; reFresh receives the server code along with the
		// data.
		adapter = new SendRecordAdapter(this, list1, "activated");
		unActiveList.setAdapter(adapter);
		activeList.setAdapter(adapter);

		pagingController = new PagingController(activeList);
		pagingController = new PagingController(unActiveList);

		//加载更多
		unActiveList.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {

				// Requests the next page only when the current key is already cached and its
				// controller allows loading more; before the first reply for a key there is
				// nothing to page from.
				if (cacheMap.get(currentType) != null
						&& cacheMap.get(currentType).isCallLoadMore()) {
					getData(cacheMap.get(currentType).getPageNumber() + 1,
							"5028");
				}
			}
		});
		activeList.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {

				if (cacheMap.get(currentType) != null
						&& cacheMap.get(currentType).isCallLoadMore()) {
					getData(cacheMap.get(currentType).getPageNumber() + 1,
							"5029");
				}
			}
		});
		Spinner spinner = (Spinner) findViewById(R.id.select_spinner);
		// This local ArrayAdapter belongs to the spinner and hides the adapter field inside this
		// method.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.records_type_spinner, types);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String selectedName = (String) parent.getAdapter().getItem(
						position);
				if (selectedName.equals(types[0])) {
					currentTag = "";
				} else if (selectedName.equals(types[1])) {
					currentTag = "01";
				} else if (selectedName.equals(types[2])) {
					currentTag = "02";
				} else if (selectedName.equals(types[3])) {
					currentTag = "03";
				}
				// The server code follows the selected tab, so changing the type keeps the user on
				// the same tab.
				String serverCode = currentState.equals("actived") ? "5029"
						: "5028";
				currentType = currentTag + serverCode;
				// Android normally fires onItemSelected once when the spinner is first laid out,
				// and that call triggers the initial load with the all-records tag.
				refreshList(serverCode);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * 点击已激活
	 * 
	 * @param view
	 */
	public void clickActivated(View view) {
		currentState = "actived";
		currentType = currentTag + "5029";
		// Index 0 of the flow line marks the activated tab.
		flowLine.setSelection(0);
		refreshList("5029");

	}

	/**
	 * 按 currentType 取缓存刷新列表，无缓存时请求服务器
	 * @param serverCode
	 */
	private void refreshList(String serverCode) {
		PagingController pagingController3 = cacheMap.get(currentType);
		setlistViewVisible(serverCode);
		if (pagingController3 != null) {
			List list = pagingController3.getData();
			// A cached but empty entry still shows the empty-state text.
			if (list != null && list.size() > 0) {
				alert.setVisibility(View.GONE);
			} else {
				alert.setVisibility(View.VISIBLE);
			}
			adapter.reFresh(list, serverCode);
		} else {
			// The progress dialog is closed again in onServerMessage when the reply arrives.
			ProgressDialogUtil.showStyle1Progerss(this, null);
			getData(1, serverCode);
		}
	}

	/**
	 * 点击未激活
	 * 
	 * @param view
	 */
	public void clickUnActivated(View view) {
		currentState = "unActived";
		// Index 1 of the flow line marks the unactivated tab.
		flowLine.setSelection(1);
		currentType = currentTag + "5028";
		refreshList("5028");
	}
}
