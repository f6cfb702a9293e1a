/*
 * Shows the outcome of an online payment, using a result map passed in the intent together with
 * serverCode, product name, policy id and the screen the flow started from. onCreate binds the
 * views and calls reFreshData, which fills a failure layout when the code is "201" and a success
 * layout for any other code. It chooses button texts and colours by whether serverCode is "6014"
 * and whether the order is closed. Button clicks send follow-up requests through HttpClient to
 * requestHandler. The replies reach onServerMessage, which opens the notice screen for 7017 or
 * stores the reply and redraws it through reFreshData. The only code that starts HomeActivity is
 * ReturnHomePage, behind a confirm dialog.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureProposalActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureNeedToKnowActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;

public class PayResultActivity extends AbsActivity implements View.OnClickListener {
	private TextView icon;
	private TextView errorText;
	private RelativeLayout successLayout;
	private LinearLayout buttonLayout;
	private TextView productNameText;
	private TextView resultPrem;
	private Button leftButton;
	private Button rightButton;
	private Button backToHomeButton;
	private CommonTitleBar title;
	/**
	 * Set to true by the right button and to false by the left button before their requests are
	 * sent, so the redraw of the reply shows the "转批次" labels instead of the plain transaction
	 * labels.
	 */
	boolean isChangePay = false;
	/**
	 * Holds the current result map ("code", "message", "isClosed", "discountPrem", "FeeAmount",
	 * "policyId", "realName", "depositId"); every server reply except 7017 replaces it.
	 */
	private HashMap responseVO;
	private String discountPrem;
	/**
	 * When true the right button is drawn grey and its click sends nothing.
	 */
	private boolean isClosed = false;
	private String productName;
	private String errorMessage;
	private String resultCode;

	/**
	 * Set only after a successful "6014" payment that is not a batch transfer; once set, the right
	 * button opens FastChanelActivity instead of sending a request.
	 */
	private boolean againBuy = false;
	/**
	 * Read from the intent and compared without a null check in reFreshData and onClick, so
	 * callers must supply it.
	 */
	private String serverCode;
	private String earlyFrom;
	private String mPolicyId;
	private TextView tv1,tv2;

	/**
	 * 服务器响应处理
	 */
	@Override
	public void onServerMessage(Message msg) {
		// Closes the progress dialog that each button click opens before sending its request.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof MapResponseVO) {
			// A reply with server code 7017 only comes from the insure request on the left button.
			// It opens the notice screen for the same policy and leaves this page and responseVO
			// as they are.
			MapResponseVO vo = (MapResponseVO) msg.obj;
			String code = vo.getServerCode();
			if (!TextUtils.isEmpty(code)
					&& code.equals("7017")) {
				LogUtil.debug(this, "跳转InsureNeedToKnowActivity--------------- ");
				Intent intent = new Intent(this,
						InsureNeedToKnowActivity.class);
				intent.putExtra("POLICYID", mPolicyId);
				startActivity(intent);
			}else{
				
			responseVO = vo;
			reFreshData(responseVO);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result_activity);
		// reFreshData calls toString on the "code" entry, so this extra must hold a map that
		// contains "code".
		responseVO = (HashMap) getIntent().getSerializableExtra("responseVO");
		productName = this.getIntent().getStringExtra("productName");
		earlyFrom = this.getIntent().getStringExtra("EARLY_JUMP_FROM");
		mPolicyId = this.getIntent().getStringExtra("POLICYID");
		LogUtil.debug(getClass(), " productName is " + productName);
		tv2= (TextView) findViewById(R.id.tv2);
		tv1= (TextView) findViewById(R.id.tv1);
		title = (CommonTitleBar) findViewById(R.id.payment_result_title);
		title.setTitleName("在线支付");
		ProgressDialogUtil.closeDefalutProgerss();

		icon = (TextView) findViewById(R.id.pay_result_icon);
		errorText = (TextView) findViewById(R.id.error_text);
		successLayout = (RelativeLayout) findViewById(R.id.success_layout);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		productNameText = (TextView) findViewById(R.id.result_product_name);
		resultPrem = (TextView) findViewById(R.id.result_prem);
		leftButton = (Button) findViewById(R.id.leftButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		backToHomeButton = (Button) findViewById(R.id.backToHomeButton);
		serverCode = getIntent().getStringExtra("serverCode");
		reFreshData(responseVO);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		backToHomeButton.setOnClickListener(this);
	}

	private void reFreshData(HashMap vo) {
		// resultCode is also read by onBackPressed, where "200" makes back ask before going home.
		resultCode = vo.get("code").toString();
		if (resultCode.equals("201")) {
			if (vo.get("message") != null) {
				errorMessage = vo.get("message").toString();
				errorText.setText(errorMessage);
			}

			icon.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.result_error), null, null, null);
			title.setBackBtnVisible();
			errorText.setVisibility(View.VISIBLE);
			successLayout.setVisibility(View.GONE);

			// For a failed deposit payment, the left button becomes "投保" only when the page came
			// from InsureProposalActivity with a policy id and palm-insure permission. In that
			// case the title back arrow also asks before going home. Otherwise the button reads
			// "返回首页".
			if (serverCode.equals("6014")) {
				if (!TextUtils.isEmpty(mPolicyId)
						&& !TextUtils.isEmpty(earlyFrom)
						&& earlyFrom.equals(InsureProposalActivity.class
								.getName())
						&& AuthorizationManager.checkPalminsureCanUser(this)) {
					leftButton.setText("投保");
					title.setBackBtnVisible();
            		title.setBackbtnOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ReturnHomePage();
						}
					});
				} else {
					leftButton
					.setText("返回首页");
				}
			}
 
			// An "isClosed" value of "Y" greys the right button. Any other value, or no value,
			// restores the orange style, since a reply can change the state.
			if (vo.get("isClosed") != null
					&& "Y".equals(vo.get("isClosed").toString())) {
				isClosed = true;
				rightButton.setBackgroundResource(R.drawable.shape_gray_btn);
				rightButton.setTextColor(Color.parseColor("#a3a3a3"));
			} else {
				isClosed = false;
				rightButton.setBackgroundResource(R.drawable.selecotr_back_btn);
				rightButton.setTextColor(Color.parseColor("#fc8320"));
			}

			if (isChangePay == true) {
				icon.setText("转批次失败");
			} else {
				icon.setText("交易失败");
			}
			// A failure shows the two-button row and hides the single home button.
			buttonLayout.setVisibility(View.VISIBLE);
			backToHomeButton.setVisibility(View.GONE);
			backToHomeButton.setText("返回首页");

		} else {
			// Runs on every success redraw, including redraws of later server replies, and passes
			// "8" to IntegralGetUtils.agentGetIntegral.
			IntegralGetUtils utils = IntegralGetUtils
					.getInstance(getApplicationContext());
			utils.agentGetIntegral("8");
			
			isClosed = false;
			rightButton.setBackgroundResource(R.drawable.selecotr_back_btn);
			rightButton.setTextColor(Color.parseColor("#fc8320"));
			icon.setCompoundDrawablesWithIntrinsicBounds(
 			getResources().getDrawable(R.drawable.complete_activate_icon), null,
					null, null);
			// Hides the title back arrow, so after success the page can only be left through the
			// home button or the system back key.
			title.findViewById(R.id.custom_back).setVisibility(View.INVISIBLE);

			buttonLayout.setVisibility(View.GONE);
			backToHomeButton.setVisibility(View.VISIBLE);

			if (isChangePay == true) {
				icon.setText("转批次成功");
				// After a deposit batch transfer the amount comes from "FeeAmount". In other cases
				// it comes from "discountPrem". If neither key is present, discountPrem keeps its
				// earlier value.
				if (vo.get("FeeAmount") != null
						&& serverCode.equals("6014")) {
					discountPrem = vo.get("FeeAmount").toString();
				} else if (vo.get("discountPrem") != null) {
					discountPrem = vo.get("discountPrem").toString();
				}
			} else {
				icon.setText("交易成功");
				if (vo.get("discountPrem") != null) {
					discountPrem = vo.get("discountPrem").toString();
				}
				// A successful deposit payment shows the two-button row and turns the right button
				// into "再收一笔".
				if (serverCode.equals("6014")) {
					if (!TextUtils.isEmpty(mPolicyId)
							&& !TextUtils.isEmpty(earlyFrom)
							&& earlyFrom.equals(InsureProposalActivity.class
									.getName())
							&& AuthorizationManager
									.checkPalminsureCanUser(this)) {
						leftButton.setText("投保");
						title.setBackBtnVisible();
	            		title.setBackbtnOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ReturnHomePage();
							}
						});
					} else {
						leftButton
								.setText("返回首页");
					}
					againBuy = true;
					buttonLayout.setVisibility(View.VISIBLE);
					backToHomeButton.setVisibility(View.GONE);
					rightButton.setText("再收一笔");
					rightButton.setBackgroundResource(R.drawable.selecotr_back_btn);
					rightButton.setTextColor(Color.parseColor("#fc8320"));
				}
			}
			// "6014" labels the amount as a deposit and hides tv1; other codes show "预收保费" and the
			// product name.
			if(serverCode.equals("6014")){
				tv2.setText("订金");
				tv1.setVisibility(View.GONE);
				
			}else{
				tv2.setText("预收保费");
				tv1.setVisibility(View.VISIBLE);
				productNameText.setText(productName);
 			}			
 			backToHomeButton.setText("返回首页");
			productNameText.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.GONE);
			// For example, discountPrem "120.50" is shown as "￥120.50元".
			resultPrem.setText("￥" + discountPrem + "元");
			successLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			isChangePay = false;
			// For a deposit with a qualifying origin, request 7017 is sent with the policy id, and
			// its reply opens InsureNeedToKnowActivity. A deposit without such an origin only asks
			// to return home. All other codes resend 5093 with the amount, policy and name from
			// the current responseVO.
			if (serverCode.equals("6014")) {
				if (!TextUtils.isEmpty(mPolicyId)
						&& !TextUtils.isEmpty(earlyFrom)
						&& earlyFrom.equals(InsureProposalActivity.class
								.getName())
						&& AuthorizationManager.checkPalminsureCanUser(this)) {
					ProgressDialogUtil.showStyle1Progerss(this, null);
					MapRequestVO requestVO = new MapRequestVO();
					requestVO.put("policyId", mPolicyId);
					HttpClient.requestTextSetUser(PayResultActivity.this,
							requestHandler, "7017",
							requestVO);
					return;
				} else {
					ReturnHomePage();
				}
			} else {
				ProgressDialogUtil.showStyle1Progerss(this, null);
				MapRequestVO requestVO = new MapRequestVO();
				requestVO.put("discountPrem", responseVO.get("discountPrem"));
				requestVO.put("policyId", responseVO.get("policyId"));
				requestVO.put("realName", responseVO.get("realName"));

				HttpClient.requestTextSetUser(getApplicationContext(),
						requestHandler, "5093", requestVO);
			}
			break;
		case R.id.rightButton:
			// Opens the quick channel with moduleCode "32" for the same policy and closes this
			// page.
			if (againBuy) {
				Intent intent = new Intent(PayResultActivity.this,
						FastChanelActivity.class);
				intent.putExtra("moduleCode",
						"32");
				intent.putExtra("POLICYID", mPolicyId);
				startActivity(intent);
				finish();
				break;
			}
			// Request 6052 with depositId is sent for a deposit, and 5094 with policyId and
			// realName otherwise. The reply is drawn with the batch-transfer labels.
			if (!isClosed) {
				isChangePay = true;
				ProgressDialogUtil.showStyle1Progerss(this, null);
				MapRequestVO requestVO2 = new MapRequestVO();
				if (serverCode.equals("6014")) {
					requestVO2.put("depositId", responseVO.get("depositId"));

					HttpClient.requestTextSetUser(getApplicationContext(),
							requestHandler,
							"6052", requestVO2);
				} else {
					requestVO2.put("policyId", responseVO.get("policyId"));
					requestVO2.put("realName", responseVO.get("realName"));
					HttpClient.requestTextSetUser(getApplicationContext(),
							requestHandler,
							"5094", requestVO2);
				}
			}
			break;
		case R.id.backToHomeButton:
			ReturnHomePage();
			break;
		}
	}

	/**
	 * Confirming starts HomeActivity and finishes this page. Cancel has a null listener, so the
	 * page stays.
	 */
	public void ReturnHomePage() {
		CusAlertDialogUtil.customerAlert(PayResultActivity.this,
				"确定返回首页?", "确定",
				"取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(PayResultActivity.this,
								HomeActivity.class);
						startActivity(intent);
						finish();
					}
				}, null);
	}

	@Override
	public void onBackPressed() {
		// A "200" result, or a page reached from InsureProposalActivity with a policy id and
		// permission, asks before going home. Any other case falls back to the normal back
		// behaviour.
		if (resultCode.equals("200")) {
			ReturnHomePage();
		} else if (!TextUtils.isEmpty(mPolicyId)
				&& !TextUtils.isEmpty(earlyFrom)
				&& earlyFrom.equals(InsureProposalActivity.class.getName())
				&& AuthorizationManager.checkPalminsureCanUser(this)) {
			ReturnHomePage();
		} else {
			super.onBackPressed();
		}
	}
}
