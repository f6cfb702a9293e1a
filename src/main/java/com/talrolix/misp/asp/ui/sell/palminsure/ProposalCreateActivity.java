/*
 * Shows a countdown while a proposal is being prepared, then lets the user ask the server whether
 * it is ready. initCommon reads the policy id, countdown seconds, optional alert text and product
 * name from the launching intent. initView must run after it, because the tick listener and the
 * start check both use seconds. Each tick lowers seconds until it reaches 0; then the chronometer
 * stops and the look button gets a click handler that sends request 6022. onServerMessage handles
 * that reply and opens the proposal page only when isView is Y.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.ProposalRequestVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

/** 建议书生成等待页面：按传入的秒数倒计时，
 *  倒计时结束后查看按钮可点击，点击后请求建议书状态，
 *  建议书已生成则跳转到建议书页面。*/
public class ProposalCreateActivity extends AbsActivity {
	private String jump_from;
	private CommonTitleBar titleBar;//界面标题
	private TextView tvOrder;
	private TextView tvLook;
	private Chronometer tvSecond;
	private String policyId;
	private Integer seconds;//剩余倒计时秒数
	private String overStandard;//倒计时结束时弹出提示的文案
	private String productName;
	private String PRODUCTNAME="productName";
	private String PRODUCTID="PRODUCTID";
	private String SECOND="second";
	/**
	 * Stays -1 when no policy id is passed; otherwise it holds the parsed id sent with the 6022
	 * request.
	 */
	private long longPolicyId=-1;
	private String POLICYID="policyId";//跨界面传的保单id
	private Long productId;

	@Override
	public void onServerMessage(Message msg) {
		// Closes the progress dialog opened before the request, whatever the reply.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			MapResponseVO rsp = (MapResponseVO) msg.obj;
			// Only a 200 reply carrying server code 6022 is acted on; a 200 reply with any other
			// server code is ignored.
			if ("200".equals(rsp.getCode())) {

				// 生成建议书的reponse回调
				if ("6022".equals(rsp.getServerCode())) {

					String isView = (String) rsp.get("isView");
					// isView返回Y表示建议书生成成功
					if (!TextUtils.isEmpty(isView) && isView.equals("Y")) {//建议书已经生成好，可以跳转了
						Intent intent = new Intent(this, InsureProposalActivity.class);
						// The id is forwarded as the string received, under the key POLICYID.
						intent.putExtra("POLICYID", policyId);
						intent.putExtra("agentCate", (String)rsp.get("agentCate"));
						if(!TextUtils.isEmpty(productName)){
							intent.putExtra(PRODUCTNAME, productName);
						}
						startActivity(intent);
						// Finishing removes this waiting page, so going back from the proposal
						// page does not return here.
						finish();
					} else {
						ToastUtil.showShortToast(this, rsp.getMessage());
					}
				}
			} else {
				ToastUtil.showShortToast(this, rsp.getMessage());
			}
		}
	}

	/**
	 * 秒数转为显示文本
	 */
	private String setTimerFormat(int second) {
		// Returns only the digits, so when used as the chronometer format the display shows the
		// remaining seconds instead of elapsed time.
		return "" + second;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_createproposal_activity);
		initCommon();
		initView();
	}

	private void initCommon() {
		jump_from=getIntent().getStringExtra("jump_from");
		policyId = getIntent().getStringExtra(POLICYID);
		// Defaults to -1 when the extra is absent, which initView treats as an invalid countdown.
		seconds = getIntent().getIntExtra(SECOND, -1);
		if(getIntent().getStringExtra("overStandard")!=null){
			overStandard=getIntent().getStringExtra("overStandard");
		}
		productName = getIntent().getStringExtra(PRODUCTNAME);
		if(!TextUtils.isEmpty(policyId)){
			// Long.parseLong throws NumberFormatException for a non-numeric id.
			longPolicyId= Long.parseLong(policyId);
		}
	}

	private void initView() {
		titleBar = (CommonTitleBar)findViewById(R.id.common_title);
		titleBar.setTitleName("生成数据");
		titleBar.setBackBtnVisible();
		tvSecond = (Chronometer)findViewById(R.id.chr_second);
		tvSecond.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Runs about once a second while the chronometer runs. Example: starting at 3, the
				// display shows 3, the next ticks show 2, 1 and 0, and the fourth tick finds 0 and
				// enables viewing.
				if(seconds >= 0){//大于等于0证明seconds有值
					if(seconds == 0){//如果倒计时到0，则倒计时停止，并且刷新建议书文案，按钮可以点击
						chronometer.stop();
						if(overStandard!=null){
							CusAlertDialogUtil.longTextAlert(ProposalCreateActivity.this,overStandard);
						}
						tvOrder.setText("已生成建议书，请查看");
						tvLook.setClickable(true);
						tvLook.setBackgroundResource(R.drawable.comman_orange_btbg);
						// The handler is attached only when the countdown ends, so the button
						// sends no request before then.
						tvLook.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ProgressDialogUtil.showStyle1Progerss(ProposalCreateActivity.this, null);
								ProposalRequestVO req = new ProposalRequestVO();
								if(!TextUtils.isEmpty(policyId)){
									// Without a policy id, the request goes out with no id set.
									req.setPolicyId(longPolicyId);
								}
								HttpClient.requestTextSetUser(ProposalCreateActivity.this, requestHandler, "6022", req);
							}
						});
					}else{//否则倒计时减一并更新显示
						seconds--;
						if(seconds >= 0){
							tvSecond.setFormat(setTimerFormat(seconds));
						}
					}
				}
			}
		});
		tvLook = (TextView)findViewById(R.id.tv_look);
		tvLook.setClickable(false);
		tvOrder = (TextView)findViewById(R.id.tv_order);

		// A chronometer that is never started never ticks, so with a negative value the look
		// button stays disabled.
		if(seconds >= 0){
			tvSecond.start();
			tvSecond.setFormat(setTimerFormat(seconds));
		}else{//如果传入的seconds错误则无法倒计时，显示错误信息；
			ToastUtil.showShortToast(this, "读秒时间错误，无法查看建议书");
		}
	}

	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		ProposalRequestVO proReq = new ProposalRequestVO();
		proReq.setPolicyId(longPolicyId);
		HttpClient.requestTextSetUser(this, requestHandler, "6021", proReq);
	}

}
