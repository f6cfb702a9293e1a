/*
 * Shows a customer's deposit details: a header built from the DepositAcceptVO passed in the intent
 * (name, certificate code, total and balance), followed by a paged list of deposit records fetched
 * with request "6060". The serverCode field records which request was sent last, so
 * onServerMessage can tell a page of records from the reply to a refund request "6062". The paging
 * controller for currentTab is created on the first non-empty page and cached in cacheMap, where
 * the load-more listener and alertShow look it up. A refund is allowed only when the latest page
 * reply set sucess. After a successful refund the header balance shows 0.0 and page 1 is reloaded.
 * Both buy-again buttons open FastChanelActivity with the customer's details and close this
 * screen.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.DepositAcceptVO;
import com.talrolix.misp.asp.pub.vo.advance.DepositDetailResponseVO;
import com.talrolix.misp.asp.ui.adapter.DepositAcceptAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositAcceptActivity extends AbsActivity {
	/**
	 * Keyed by tab; currentTab stays "0" in this class, so in practice it holds at most one
	 * controller.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	private String currentTab = "0";
	private PagingListView moneymsgList;
	private PagingController controller;// 分页
	private DepositAcceptAdapter adapter;
	private ImageView alert;
	private CommonTitleBar title;
	private String customerName;
	private String certiCode;
	private double totalAmount;
	private String balanceAmount;
	private String celler;
	private DepositDetailResponseVO responseVO;
	private List<DepositAcceptVO> depositAcceptVOList;
	private DepositAcceptVO depositAcceptVO;
	private String serverCode;
	/**
	 * Key 1 holds the inflated list header, so the refund-success handler can reach its balance
	 * TextView later.
	 */
	private HashMap<Integer, View> hashMap = new HashMap<Integer, View>();
	private Button backTobuy;
	private LinearLayout btLayout;
	private RelativeLayout btGroup;
	/**
	 * Refund gate copied from each successful 6060 reply; it is false until the first one arrives.
	 */
	private boolean sucess;
	private int totalcount;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			responseVO = (DepositDetailResponseVO) msg.obj;
			 // serverCode is assigned just before each request is sent, so this branch follows
			 // whichever request went out last.
			 if (serverCode== "6060") {
                 if (responseVO != null && "200".equals(responseVO.getCode())) {
 				alert.setVisibility(View.GONE);
 				moneymsgList.setVisibility(View.VISIBLE);
 				btGroup.setVisibility(View.VISIBLE);
 				depositAcceptVOList = responseVO.getDepositAcceptVOList();
 				sucess = responseVO.isSucess();
 				if (depositAcceptVOList != null && depositAcceptVOList.size() > 0) {
 					controller = cacheMap.get(currentTab);
 					if (null == controller) {
 						controller = PagingController.get(moneymsgList);
 						// onLoad requests getPageNumber(), so a reply with pageNo 1 makes the next
 						// load ask for page 2.
 						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
 						totalcount = responseVO.getTotalCount();
 						// The total count is set only when the controller is created; later pages
 						// update only the page number and the data.
 						controller.setTotalCount(totalcount);
 						controller.putData(depositAcceptVOList);
 						cacheMap.put(currentTab, controller);
 					} else {
 						controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
 						controller.putData(depositAcceptVOList);
 					}
 					// The adapter is refreshed with the controller's data rather than with this
 					// reply's list alone.
 					adapter.reFresh(controller.getData());
 				} else {
 					// An empty page goes to alertShow, which chooses between the empty-state image
 					// and just closing the loading footer.
 					alertShow();
 				}
 				
 			} else {
 				alertShow();
 				ToastUtil.showShortToast(this, responseVO.getMessage());
 			}
            	
 			} else if(serverCode=="6062") {
	 			if (responseVO != null && "200".equals(responseVO.getCode())) {
	 				 CusAlertDialogUtil.depositAlert(this, "您的退费申请提交成功", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
	                         // Clears the rows, shows 0.0 in the header, swaps the refund buttons
	                         // for buy-again, then reloads page 1 into the same cached controller.
	                         controller.getData().clear();
	                         TextView balathamount =(TextView) hashMap.get(1).findViewById(R.id.deposit_balaamount);
	                         balathamount.setText("0.0");
	                         btLayout.setVisibility(View.GONE);
	                         backTobuy.setVisibility(View.VISIBLE);
	                         getData(1);
							
						}
					});
	 			}else {
		 			  CusAlertDialogUtil.longTextAlert(this, "您的退费申请提交失败，失败原因是"+responseVO.getMessage());
				}
	  		 }
		}
	}
	/**
	 * Shows the empty-state image and hides the list and buttons when no controller is cached yet
	 * or the tab's controller is on page 1. Otherwise it only closes the loading view, so rows
	 * already shown stay visible.
	 */
	public void alertShow(){
		if(cacheMap.size() == 0||cacheMap.get(currentTab).getPageNumber() == 1){
			moneymsgList.setVisibility(View.GONE);
			btGroup.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		}
		else{
			moneymsgList.closeLoadingView();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_accept_activity);
		
		initView();
		// Runs after initView because getData reads depositAcceptVO and the customer fields set
		// there.
		getData(1);
	}
	private void initView() {
		// Requires a "depositAcceptVO" extra; the lines below read its fields directly.
		depositAcceptVO = (DepositAcceptVO) getIntent().getSerializableExtra("depositAcceptVO");
		title = (CommonTitleBar) findViewById(R.id.deposit_titlebar);
		title.setTitleName("订金详情");
		title.setBackBtnVisible();
		btGroup = (RelativeLayout) findViewById(R.id.rl_btgroup);
		btLayout =(LinearLayout) findViewById(R.id.bt_layout);
		alert = (ImageView) findViewById(R.id.deposit_alert);
		backTobuy = (Button) findViewById(R.id.backTobuyButton);
   	    moneymsgList = (PagingListView) findViewById(R.id.lv_moneymsg);
   	    customerName = depositAcceptVO.getCustomerName();
   	    certiCode = depositAcceptVO.getCertiCode();
   	    totalAmount = depositAcceptVO.getTotalAmount();
   	    balanceAmount =depositAcceptVO.getBalanceAmount();
   	    celler = depositAcceptVO.getCeller();
        // The list and button group stay hidden until a successful 6060 reply makes them visible.
        moneymsgList.setVisibility(View.GONE);
        btGroup.setVisibility(View.GONE);
   	 	// fillcoent must run after the customer fields and button views are assigned, because it
   	 	// reads both.
   	 	fillcoent();
        adapter = new DepositAcceptAdapter(this);
  		moneymsgList.setAdapter(adapter);
 		// Replaced by the controller taken from cacheMap when the first non-empty page arrives.
 		controller = new PagingController(moneymsgList);
  		moneymsgList.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					getData(cacheMap.get(currentTab).getPageNumber());
				}
			}

		});
  		 
	}
	/**
	 * Adds a header row to the list and sets which buttons show. The balance test is an exact
	 * string match: only "0.0" shows buy-again, while any other text, including "0" or null, shows
	 * the refund buttons.
	 */
	public void fillcoent() {
		LayoutInflater localLayoutInflater = LayoutInflater
				.from(getApplicationContext());
		View view = localLayoutInflater.inflate(R.layout.deposit_accept_headview, null);
		TextView name = (TextView) view.findViewById(R.id.deposit_name);
		TextView code = (TextView) view.findViewById(R.id.deposit_code);
		TextView totalcount = (TextView) view.findViewById(R.id.deposit_total_amount);
		TextView balancount = (TextView) view
				.findViewById(R.id.deposit_balaamount);

		name.setText(customerName);
		code.setText(certiCode);
		totalcount.setText(String.valueOf(totalAmount));
		balancount.setText(balanceAmount);
		if (!"0.0".equals(balanceAmount)) {
			btLayout.setVisibility(View.VISIBLE);
			backTobuy.setVisibility(View.GONE);
		} else {
			btLayout.setVisibility(View.GONE);
			backTobuy.setVisibility(View.VISIBLE);
		}
		hashMap.put(1, view);
		moneymsgList.addHeaderView(hashMap.get(1));

	}
   	/**
   	 * Only page 1 shows the blocking progress dialog; onServerMessage closes it for every reply.
   	 */
   	private void getData(int pageNo) {
   		if(pageNo==1){
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("pageNo", pageNo);
		requestVO.put("customerId", depositAcceptVO.getCustomerId());
		requestVO.put("customerName", customerName);
		requestVO.put("certiCode", certiCode);
		serverCode = "6060";
		HttpClient.requestTextSetUser(this, this.requestHandler,"6060",
				requestVO);
	}
	public void onlyBuyAgain(View view) {
		inputFastPay();
	}
	public void buyToAgain(View view){
		inputFastPay();
	}
	/**
	 * Blocks the refund with a toast until a reply has set sucess; otherwise asks for
	 * confirmation, quoting the customer and balance, before sending 6062.
	 */
	public void refundApply(View view) {
		if (!sucess) {
			ToastUtil.showShortToast(this, "未达到退费时间，收费3天后才能发起退费申请。");
		} else {
			CusAlertDialogUtil
					.customerPolicyAlert(this, false, "投保人" + customerName
							+ "证件号" + certiCode + "即将发起退费申请，退费金额"
							+ balanceAmount + "元，如需继续，请点击【确认】", "确认",
							"取消", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									ProgressDialogUtil.showStyle1Progerss(
											DepositAcceptActivity.this, null);
									MapRequestVO requestVO = new MapRequestVO();
									requestVO.put("balanceAmount", balanceAmount);
									requestVO.put("customerId", depositAcceptVO.getCustomerId());
									requestVO.put("customerName", customerName);
									requestVO.put("certiCode", certiCode);
									// Set before sending so the reply is handled by the refund
									// branch of onServerMessage.
									serverCode ="6062";
									HttpClient.requestTextSetUser(DepositAcceptActivity.this, requestHandler, serverCode, requestVO);
								}
							}, null);
		}
	}
	/**
	 * Passes JUMP_FROM as this class name with an empty POLICYID;
	 * DownPaymentFragment.newActivityIntentData matches that name to prefill its holder fields and
	 * unlock the pick and scan buttons. finish() removes this screen from the back stack.
	 */
	public void inputFastPay(){
		Intent intent = new Intent(this, FastChanelActivity.class);
		intent.putExtra("moduleCode", "32");
		intent.putExtra("POLICYID", "");
		intent.putExtra("JUMP_FROM",  DepositAcceptActivity.class
				.getName());
		intent.putExtra("realName", customerName);
		intent.putExtra("certiCode", certiCode);
		intent.putExtra("mobile", celler);
		startActivity(intent);
		finish();
	}
}
