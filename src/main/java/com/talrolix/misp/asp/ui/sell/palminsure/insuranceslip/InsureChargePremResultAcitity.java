/*
 * Shows the outcome of an online premium payment for one policy. It picks the success or failure
 * layout from a return type, which comes inside the serialized payment reply or, when there is no
 * reply, from a plain extra. After a failure, the right button resends the payment request with a
 * retry flag. onServerMessage then routes the reply: it reopens this screen with the new reply,
 * moves to the payment screen, or, after a confirm dialog, goes to the signature screen, passing
 * the policy id on each hop. The title back button, the system back key and the left button all go
 * through the same confirm dialog to the home screen.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PcPaymentInfoResponseVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

/**
 * 缴费结果页面
 *
 */
public class InsureChargePremResultAcitity extends AbsActivity {

	private LinearLayout line_successful;
	private TextView tv_fail, messageContent;
	/**
	 * Reply this screen was opened with; it may be null, in which case no server message text is
	 * shown.
	 */
	private PcPaymentInfoResponseVO paymentInfoResponseVO;
	private Button btBack, btRePay;
	private LinearLayout relMessage;
	/**
	 * mReturnType is "1" for success and "3" for failure; an empty value leaves the layout as
	 * inflated and makes the right button only log, and other values make it do nothing.
	 */
	private String mPolicyId, mReturnType;

	@Override
	public void onServerMessage(Message msg) {
		// A null payload still closes the spinner opened by btRight, so the screen is not left
		// blocked.
		if (null == msg.obj) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof PcPaymentInfoResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			// This local copy shadows the field; the new reply is handed to the next screen
			// instead of being stored here.
			PcPaymentInfoResponseVO paymentInfoResponseVO = (PcPaymentInfoResponseVO) msg.obj;
			String returnType = paymentInfoResponseVO.getReturnType();
			// With code 200, only types "1" and "2" lead anywhere; any other type, or an empty
			// one, leaves the screen as it is with the spinner closed.
			if ("200".equals(paymentInfoResponseVO.getCode()) && !TextUtils.isEmpty(returnType)) {
				if (returnType.equals("1")) {// 需要跳转至缴费结果页面
					// Restarts this same screen with the fresh reply and finishes the old one, so
					// the layout is rebuilt from the new return type.
					Intent intent = new Intent(this,InsureChargePremResultAcitity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(), paymentInfoResponseVO);
					bundle.putString("POLICYID", mPolicyId);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
				if (returnType.equals("2")) { // 跳转缴费页面
					Intent intent = new Intent(this, InsureChargePremActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(), paymentInfoResponseVO);
					bundle.putString("POLICYID", mPolicyId);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
			// For non-200 replies, an empty type or "0" only toasts the server message, "3"
			// reopens this screen as a failure and "4" asks before going to signing; other types
			// are ignored.
			if (!"200".equals(paymentInfoResponseVO.getCode())) {
				if (TextUtils.isEmpty(returnType) || returnType.equals("0")) {
					ToastUtil.showShortToast(this, paymentInfoResponseVO.getMessage());
				} else {
					if (returnType.equals("3")) {// 需要跳转至缴费结果页面
						Intent intent = new Intent(this,InsureChargePremResultAcitity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(), paymentInfoResponseVO);
						bundle.putString("POLICYID", mPolicyId);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
					if (returnType.equals("4")) {// 弹出提示框，确定后跳转至签名页面
						// Cancel passes a null listener, so declining keeps the user on this
						// screen.
						CusAlertDialogUtil.customerAlert(this,
								paymentInfoResponseVO.getMessage(), "确定", "取消",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												InsureChargePremResultAcitity.this,
												SignatureActivity.class);
										intent.putExtra("POLICYID", mPolicyId);
										startActivity(intent);
										finish();
									}
								}, null);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_payresult_activity);
		initFrom();
		initView();

	}

	private void initFrom() {
		mPolicyId = getIntent().getStringExtra("POLICYID");
		paymentInfoResponseVO = (PcPaymentInfoResponseVO) getIntent()
				.getSerializableExtra(
						PcPaymentInfoResponseVO.class.getSimpleName());
		// The reply's return type wins over the plain RETURN_TYPE extra, which is read only when
		// no reply was passed.
		if (null != paymentInfoResponseVO) {
			mReturnType = paymentInfoResponseVO.getReturnType();
		} else {
			mReturnType = getIntent().getStringExtra("RETURN_TYPE");
		}
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("在线支付");
		title.setBackBtnVisible();
		title.setBackBtnVisible();
		title.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToHomeActivity();
			}
		});
		line_successful = (LinearLayout) findViewById(R.id.line_successful);
		tv_fail = (TextView) findViewById(R.id.tv_fail);
		btBack = (Button) findViewById(R.id.bt_left);
		relMessage = (LinearLayout) findViewById(R.id.rel_message);
		messageContent = (TextView) findViewById(R.id.message_content);
		btRePay = (Button) findViewById(R.id.bt_right);
		btBack.setText("返回首页");

		ImageView imgRestlt = (ImageView) findViewById(R.id.img_restlt);
		TextView tvResult = (TextView) findViewById(R.id.tv_result);
		TextView tvAfter = (TextView) findViewById(R.id.show_after);
		LinearLayout layout = (LinearLayout) findViewById(R.id.line_insure);
		// With no return type, none of the result widgets are filled in.
		if (!TextUtils.isEmpty(mReturnType)) {
			String message = "";
			if (null != paymentInfoResponseVO) {
				message = paymentInfoResponseVO.getMessage();
			}
			if (mReturnType.equals("1")) {// 跳转缴费结果页面
			    
			    // A success credits points with code "11" every time this screen is built for it,
			    // plus code "15" when the reply says no paper policy is needed ("N"); a null reply
			    // skips the second call.
			    IntegralGetUtils.getInstance(getApplicationContext()).agentGetIntegral("11");
			    
			    // 无需纸质保单时再获取一次积分
			    if(null != paymentInfoResponseVO && "N".equals(paymentInfoResponseVO.getIsNeedPaper())){
	                IntegralGetUtils.getInstance(getApplicationContext()).agentGetIntegral("15");
	            }

				line_successful.setVisibility(View.VISIBLE);
				tvResult.setText("恭喜您投保成功");
				imgRestlt.setBackgroundResource(R.drawable.right_green_back);
				tvAfter.setText(" 中查看该保单状态");
				btRePay.setText("投保管理");
				// Extra server text gets its own block only when non-empty; a null reply gives an
				// empty message, so the block stays hidden.
				if (TextUtils.isEmpty(message)) {
					relMessage.setVisibility(View.GONE);
				} else {
					relMessage.setVisibility(View.VISIBLE);
					messageContent.setText(message);
				}
			} else if (mReturnType.equals("3")) {
				// On failure the server message is shown as the reason; it is empty when no reply
				// was passed.
				tv_fail.setVisibility(View.VISIBLE);
				tv_fail.setText(message);
				imgRestlt.setBackgroundResource(R.drawable.wrong_red_back);
				tvResult.setText("支付失败");
				btRePay.setText("重新支付");
			}

		}
	}

	/**
	 * 返回首页
	 */
	public void btLeft(View view) {
		jumpToHomeActivity();
	}

	/**
	 * The right button acts on the return type fixed at creation: it retries payment for "3" and
	 * opens insurance management for "1".
	 */
	public void btRight(View view) {

		if (TextUtils.isEmpty(mReturnType)) {
			LogUtil.error(this, "mReturnType=====" + mReturnType);
		} else if (mReturnType.equals("3")) {// 支付失败，提交重新支付，去支付页面
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("policyId", mPolicyId);
			// Flag "1" marks the request as a retry; the reply comes back through onServerMessage,
			// which closes this spinner.
			mapRequestVO.put("flag", "1");// 标志重新去支付
			HttpClient.requestTextSetUser(this, requestHandler, "6090", mapRequestVO);
		} else if (mReturnType.equals("1")) {// 投保成功，跳转投保管理
			Intent insureManagerIntent = new Intent(this,HomeActivity.class);
			// CLEAR_TOP drops the screens above an existing home screen, and the intentFlag extra
			// is passed along for the home screen to read.
			insureManagerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			insureManagerIntent.putExtra("intentFlag","InsureManagerFragmentActivity");
			startActivity(insureManagerIntent);
			finish();
		}

	}

	/**
	 * 返回首页方法
	 */
	private void jumpToHomeActivity() {

		// Only the confirm button leaves; cancel passes null, so the user stays on the result
		// screen.
		CusAlertDialogUtil.customerAlert(InsureChargePremResultAcitity.this,"返回将跳转到首页，是否确定返回", "确定", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(InsureChargePremResultAcitity.this, HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						InsureChargePremResultAcitity.this.finish();
					}
				}, null);
	}
	
	/**
	 * 重写以点击手机返回键，返回首页的方法
	 */
	@Override
	public void onBackPressed() {
		// Back is not passed to the superclass, so the key never simply pops this screen and
		// always shows the home-screen confirm dialog.
		jumpToHomeActivity();
	}

}
