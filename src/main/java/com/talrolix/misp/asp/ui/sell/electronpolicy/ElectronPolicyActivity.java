/*
 * Lets an agent look up a holder's policies by name and ID card number, page through them, and
 * share an invitation link for a chosen policy. The query button and the list's load-more callback
 * both call initData, which validates the inputs and sends request "7043". onServerMessage takes
 * the PrintPolicyResponseVO, appends the page to a PagingController cached per tab, refreshes the
 * adapter and resizes the list. When the adapter calls showShareRel, the row is stored, the share
 * panel opens and a "7051" record request is sent. The share buttons then build a link for that
 * stored row.
 */
package com.talrolix.misp.asp.ui.sell.electronpolicy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.printPolicy.CustomerPolicyInfoVO;
import com.talrolix.misp.asp.pub.vo.printPolicy.PrintPolicyResponseVO;
import com.talrolix.misp.asp.ui.adapter.ElectronPolicyAdapter;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectronPolicyActivity extends AbsActivity implements View.OnClickListener, ElectronPolicyAdapter.showShare {

	private CommonTitleBar title;
	private RelativeLayout relNotData;
	private EditText holderName;
	private EditText IDNomber;
	private RelativeLayout relQuery;
	private PagingListView electronPolicyListView;
	private ElectronPolicyAdapter adapter;
	private RelativeLayout shareInvitation;
	private TextView tv_policyInfo;
	private ImageView cancel;
	private List<CustomerPolicyInfoVO> policyInfoList;
	/**
	 * The last successful response is kept here because shareToWX reads the holder's name and
	 * gender from it.
	 */
	private PrintPolicyResponseVO responseVO;
	private PagingController controller;// 默认的分页控制器
	/**
	 * Keyed by currentTab, which this class never changes from "0", so the map holds one
	 * controller that gathers pages across load-more calls.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();// 存放多个分页控制器
	private String currentTab = "0";// 当前显示tab
	private String agentCode;
	/**
	 * Row position from the last showShareRel call, read later by shareToWX.
	 */
	private int indexof;

	@Override
	public void onServerMessage(Message msg) {
		// The dialog is closed for every message, including ones that are then ignored.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj == null) {
			return;
		}
		if (msg.obj instanceof PrintPolicyResponseVO) {
			responseVO = (PrintPolicyResponseVO) msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				policyInfoList = responseVO.getPolicyInfo();
				if (policyInfoList != null && policyInfoList.size() >= 0) {
					tv_policyInfo.setVisibility(View.VISIBLE);
					electronPolicyListView.setVisibility(View.VISIBLE);
					relNotData.setVisibility(View.GONE);
					// The first response creates and caches a controller with the total count;
					// later responses only update the page number and append rows. A reply for
					// page 1 stores 2, which onLoad then passes to initData.
					controller = cacheMap.get(currentTab);
					if (controller == null) {
						controller = PagingController.get(electronPolicyListView);
						controller.setPageNumber(responseVO.getPageNo() + 1);
						controller.setTotalCount(responseVO.getTotalCount());
						controller.putData(policyInfoList);
						cacheMap.put(currentTab, controller);
					} else {
						controller.setPageNumber(responseVO.getPageNo() + 1);
						controller.putData(policyInfoList);
					}
					// The adapter receives every row gathered so far, not only this page, along
					// with the real name from the response.
					adapter.refresh(controller.getData(),responseVO.getRealName());
					setListViewHeightBasedOnChildren(electronPolicyListView);
				} else {
					tv_policyInfo.setVisibility(View.GONE);
					electronPolicyListView.setVisibility(View.GONE);
					relNotData.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electron_policy);
		// The logged-in user name is sent as agentCode with each query.
		this.agentCode = AuthorizationManager.getUserName(this);
		// 提示信息弹框
		CusAlertDialogUtil.longTextAlert(ElectronPolicyActivity.this, "从未打印过纸质保单的保单才可以申请首次保单打印。");
		initView();
	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.electron_policy_title);
		title.setTitleName("电子保单积分计划");
		title.setBackBtnVisible();
		relNotData = (RelativeLayout) findViewById(R.id.not_data);
		holderName = (EditText) findViewById(R.id.et_holder_name);
		IDNomber = (EditText) findViewById(R.id.et_id_nomber);
		relQuery = (RelativeLayout) findViewById(R.id.rel_query);
		tv_policyInfo = (TextView) findViewById(R.id.tv_policy_info);
		electronPolicyListView = (PagingListView) findViewById(R.id.lv_electron_policy_list);
		// The adapter starts with no data and calls back into this activity through showShare.
		adapter = new ElectronPolicyAdapter(this, null, this);
		electronPolicyListView.setAdapter(adapter);
		shareInvitation = (RelativeLayout) findViewById(R.id.share_invitation);
		// This controller is not put in cacheMap, so the first response replaces it with the
		// cached one.
		controller = new PagingController(electronPolicyListView);
		electronPolicyListView.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// The next page number comes from the cached controller and is requested only
				// while it reports more to load.
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					initData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
		cancel = (ImageView) findViewById(R.id.iv_cancel);
		relQuery.setOnClickListener(this);
		// 姓名
		holderName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching a field resets the red colours set by initData; returning false lets
				// the field handle the touch as usual.
				holderName.setHintTextColor(Color.LTGRAY);
				holderName.setTextColor(Color.parseColor("#555555"));
				return false;
			}
		});
		// 身份证号码
		IDNomber.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				IDNomber.setHintTextColor(Color.LTGRAY);
				IDNomber.setTextColor(Color.parseColor("#555555"));
				return false;
			}
		});
	}

	/**
	 * 分享到微信
	 * 
	 * @param trueOrFalse
	 *            判断选择朋友还是朋友圈
	 */
	private void shareToWX(boolean trueOrFalse) {
		// 分享图标
		int drawableId = R.drawable.custom_gradenew;
		// indexof is the row position set by showShareRel, over all pages the adapter shows.
		String policyCode = ((CustomerPolicyInfoVO) adapter.getItem(indexof)).getPolicyCode();
		// The link carries userType=2 and the policy code of the stored row; configOherUrl turns
		// this relative path into the full URL.
		String param = "userType=2&policyCode="+policyCode;
		String shareUrl = "/mwp/epolicyPoints/easyPolicyPoints.action?" + param;
		String url = HttpClient.configOherUrl(this, shareUrl, 3);
		LogUtil.debug(this, url);
		// The greeting uses the name and gender from the last response.
		String title = responseVO.getRealName() + responseVO.getGender() + ",您好！";
		String content = "诚邀您参与电子保单积分奖励计划，请您点开链接进行参与。";
		Context context = getApplicationContext();
		// trueOrFalse is true from clickFriendInvitation and false from clickWechatInvitation.
		ShareUtil.shareToWx(context, title, content, drawableId, url, trueOrFalse);

	}

	/**
	 * 点击邀请有礼
	 * 
	 * @param v
	 */
	public void clickFriendInvitation(View v) {
		LogUtil.debug(this, "分享到朋友圈");
		shareToWX(true);
		
	}

	/**
	 * 点击邀请有礼
	 * 
	 * @param v
	 */
	public void clickWechatInvitation(View v) {
		LogUtil.debug(this, "分享到微信");
		shareToWX(false);
	}

	/**
	 * 点击按钮废除邀请有礼
	 * 
	 * @param v
	 */
	public void clickcancel(View v) {
		cancel.setVisibility(View.GONE);
		shareInvitation.setVisibility(View.GONE);
	}

	/**
	 * Has the same effect as clickcancel: it hides the panel and its close icon.
	 */
	public void InvitationCancle(View v) {
		cancel.setVisibility(View.GONE);
		shareInvitation.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_query:
			// A new search clears the gathered pages and empties the adapter, then asks for page
			// 1, so earlier results do not stay on screen.
			if(controller != null) {
				controller.clearData();
				adapter.refresh(null, null);
			}
			initData(1);
			// The keyboard is hidden so the results are not covered.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			break;
		}
		
	}

	/**
	 * 分享记录
	 */
	private void shareRecord(String policyCode) {
		// Request "7051" records the share with integral "1"; onServerMessage acts only on
		// PrintPolicyResponseVO replies.
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("policyCode", policyCode);
		requestVO.put("integral", "1");
		HttpClient.requestTextSetUser(this, requestHandler, "7051", requestVO);
	}

	/**
	 * 查询列表接口
	 */
	private void initData(int pageNo) {
		boolean flag = true;

		// All checks run before the decision, so every bad field turns red at once. An empty name
		// gets only the shared toast, while a too-short name gets its own toast first.
		int checkCurrentName = AppDataCheck.checkNameStytleAndLength(holderName.getText().toString().trim());
		String user_name = holderName.getText().toString().trim();
		String user_idCard = IDNomber.getText().toString().trim();
		if (checkCurrentName == AppDataCheck.NAME_EMPTY_ERROR) {
			holderName.setHintTextColor(0xfffe0000);
			holderName.setTextColor(0xfffe0000);
			flag = false;
		} else if (checkCurrentName == AppDataCheck.NAME_LENGTH_ERROR) {
			holderName.setHintTextColor(0xfffe0000);
			holderName.setTextColor(0xfffe0000);
			ToastUtil.showLongToast(ElectronPolicyActivity.this, "姓名至少录入两个汉字或者四个英文字母");
			flag = false;
		}

		if (!ValidateUtil.isIdCard(user_idCard)) {
			IDNomber.setHintTextColor(0xfffe0000);
			IDNomber.setTextColor(0xfffe0000);
			flag = false;
		}

		if (!flag) {
			ToastUtil.showLongToast(this, "请您正确录入红色字体标记的内容");
		} else {
			// Only page 1 shows the progress dialog, and onServerMessage closes it when the reply
			// arrives.
			if (pageNo == 1) {
				ProgressDialogUtil.showStyle1Progerss(ElectronPolicyActivity.this, null);
			}
			MapRequestVO requestVO = new MapRequestVO();
			requestVO.put("realName", user_name);
			// The ID is uppercased before sending, so a trailing "x" is sent as "X".
			requestVO.put("certiCode", user_idCard.toUpperCase());
			requestVO.put("certiType", 1);
			requestVO.put("pageNo", pageNo);
			requestVO.put("agentCode", this.agentCode);
			HttpClient.requestTextSetUser(this, requestHandler, "7043", requestVO);
		}

	}

	@Override
	public void showShareRel(Integer position) {
		// The position is stored so that later share-button taps use the same row. The record
		// request goes out as soon as the panel opens, before any share is chosen.
		indexof = position;
		cancel.setVisibility(View.VISIBLE);
		shareInvitation.setVisibility(View.VISIBLE);
		shareRecord(((CustomerPolicyInfoVO) adapter.getItem(position)).getPolicyCode());
	}

	/**
	 * 设置listview高度自适应
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null) {
			return;
		}
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built and measured with an unspecified size, so it reports its natural
		// height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 加上子项间分隔符的高度，得到整个ListView完整显示需要的高度
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

}
