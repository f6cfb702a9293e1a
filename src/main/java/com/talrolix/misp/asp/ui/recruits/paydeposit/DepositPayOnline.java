/*
 * Runs the online deposit payment screen. The payer's name, phone, amount and certificate come
 * from the "responseVO" extra. Bank accounts are added through RecruitsAddBankActivity and one is
 * selected. An SMS code is requested (service 7063) with a 180-second countdown, and the payment
 * is then submitted (service 7064). checkHandler receives both the code reply and the timer ticks,
 * and it drives the shared state, sec and isStart fields. onServerMessage turns the payment reply
 * into a success dialog and a return home, or into a result screen.
 */
package com.talrolix.misp.asp.ui.recruits.paydeposit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountResponseVO;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.entry.DepositPayResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.DepositePayIngResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.DepositePayRequestVO;
import com.talrolix.misp.asp.ui.adapter.PaymentBankListAdapter;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DepositPayOnline extends AbsActivity{
	public static final int REQUEST_CODE = 101;
	/**
	 * Shadows Activity.RESULT_OK with 101, so onActivityResult only accepts an add-bank result if
	 * that screen returns 101.
	 */
	public static final int RESULT_OK = 101;
	public static final int RESULT_ERROR = 201;
	private LinearLayout listLayout;
	private RelativeLayout headView;
	private List<BankItemVO> bankItemVOs;
	private PaymentBankListAdapter adapter;
	private ProgressDialog progressDialog;
	private TextView appRealName;
	private BankItemVO bankItemVO;
	private BankAccountResponseVO bankListRresponseVO;
	private EditText inputeditext;

	private CheckBox checkBox;

	// 发送验证码
	private TextView tv_attempt,sendMessage;

	/**
	 * Countdown seconds. The timer task posts the value and then decrements it while it is above
	 * -2, so setting it to -2 silences the ticks without cancelling the timer.
	 */
	private int sec = 180;
	private String money;
	private String tel;
	private String name;
	private String certCode;
	private String productName;
	private DepositPayResponseVO depositPayResponseVo;


	private int state = 0; // 0为就绪状态，1为计时，2为异常
	private boolean isStart = false;// timer是否开始

	// 参数取决于checkbox按钮数量
	private Map<CheckBox, Boolean> checkBoxMap = new HashMap<CheckBox, Boolean>();

	private Timer timer;
	private TimerTask timerTask;

	//缴费请求
	private String succFlag;

	/**
	 * Two kinds of message arrive here: a MapResponseVO holding the 7063 code reply, and empty
	 * messages from timerTask whose what is the remaining seconds.
	 */
	private Handler checkHandler = new Handler() {

		public void handleMessage(Message msg) {
			// 7063验证码
			if (msg.obj != null && msg.obj instanceof MapResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
				// The reply code must be numeric, because parseInt throws on anything else.
				if (Integer.parseInt(mapResponseVO.getCode()) == 200) {
					String hint = "";
					LogUtil.debug(getClass(), "hint is " + mapResponseVO.get("hint"));
					if (mapResponseVO.get("hint") != null) {
						LogUtil.debug(getClass(), "hint is " + mapResponseVO.get("hint").toString());
						hint = mapResponseVO.get("hint").toString();
					}
					String isIgnore = null;
					if (mapResponseVO.get("isIgnore") != null) {
						isIgnore = mapResponseVO.get("isIgnore").toString();
					}
					// When the server marks the code as ignorable, it supplies the code itself and
					// the field is filled in for the user.
					if ("Y".equals(isIgnore)) {
						String ignoreCode = mapResponseVO.get("ignoreCode").toString();
						inputeditext.setText(ignoreCode);
						ToastUtil.showLongToast(DepositPayOnline.this, "验证码已获取 \n " + hint);
					} else {
						ToastUtil.showLongToast(DepositPayOnline.this, "验证码已发送至您的手机  \n" + hint);
					}
					// A TimerTask may be scheduled only once. State 0 schedules it for the first
					// time, while state 2 reuses the already running task and just resets sec to
					// 180.
					if (state == 0) {
						// 启动定时器
						timer.schedule(timerTask, 0, 1000);
						state = 1;
						isStart = true;
					} else if (state == 2) {
						if (!isStart) {
							timer.schedule(timerTask, 0, 1000);
							isStart = true;
						}
						sec = 180;
						state = 1;
					}
				} else {
					ToastUtil.showLongToast(DepositPayOnline.this,mapResponseVO.getShowMessage());
					// -2 stops further ticks, and state 2 makes the send button request a code
					// again.
					sec = -2;
					state = 2;
					sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
					sendMessage.setText("");
				}
			} else {
				// Ticks 180 down to 0 show the countdown. For example, at sec 0 the task posts 0,
				// then posts -1, which switches the button to resend, and at -2 it stops posting.
				if (msg.what >= 0 && msg.what <= 180) {
					sendMessage.setBackgroundResource(R.drawable.read_time_bg);
					sendMessage.setText("倒计时 " + msg.what);
				} else if (msg.what < 0) {
					state = 2;
					sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
					sendMessage.setText("");
				}
			}
		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_payonline_activity);

		// tel must be present, because initTimer reads it on every resume.
		depositPayResponseVo = (DepositPayResponseVO) getIntent().getSerializableExtra("responseVO");

		if(depositPayResponseVo!=null){
			tel = depositPayResponseVo.getTel();
			name = depositPayResponseVo.getRealName();
			money = depositPayResponseVo.getPayMoney();
			certCode = depositPayResponseVo.getCertiCode();
		}
		initView();
	}

	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof DepositePayIngResponseVO) {
			DepositePayIngResponseVO mapResponseVO = (DepositePayIngResponseVO) msg.obj;
			if (progressDialog != null) {
				progressDialog.setCancelable(true);
			}
			ProgressDialogUtil.closeDefalutProgerss();

			// 缴费结果 0失败 1成功
			succFlag = mapResponseVO.getSuccFlag();

			//缴费成功的前提是返回码等于200 succFlag值也为1
			if("1".equals(succFlag)) {
				// A "1" flag with a non-200 code is shown as a message, and the code button is
				// reset so a fresh code can be requested.
				if (!"200".equals(mapResponseVO.getCode())) {
					ToastUtil.showShortToast(this, mapResponseVO.getMessage());
					sec = -2;
					state = 2;
					sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
					sendMessage.setText("");
				}else {
					//缴费成功 提示后跳转招募首页
					CusAlertDialogUtil.longTextAlert(this, "缴费成功",  new OnClickListener() {
						@Override
						public void onClick(View v) {
							toHome();
						}
					});
				}
				//缴费失败 返回码不为200时跳转到缴费结果界面
			}else if("0".equals(succFlag)){
				// A "0" flag with a non-200 code opens the result screen with the reply. A "0"
				// flag with 200, or any other flag, changes nothing here.
				if (!"200".equals(mapResponseVO.getCode())){
					Intent intent = new Intent(this,PayDepositResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("responseVO",mapResponseVO);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

		}
	}


	/**
	 * 装填数据
	 * @param bankItemVOs
	 */
	private void fillContent(final List<BankItemVO> bankItemVOs){
		// Rebuilds the whole list: the header row first, then a separator and a row view for each
		// account. Each row's id is its index, which the click handler uses to look up the adapter
		// item.
		adapter.refreshData(bankItemVOs, -1);
		listLayout.removeAllViews();
		listLayout.addView(headView);
		if (bankItemVOs != null) {
			for (int i = 0; i < bankItemVOs.size(); i++) {
				View view = adapter.getView(i, null, null);
				view.setId(i);
				final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checked_button);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every checkbox in the map is unchecked first, including this one, so the
						// toggle that follows always leaves only the clicked row checked.
						checkBoxMap.put(checkBox, !checkBox.isChecked());
						for(CheckBox otherCheckBox:checkBoxMap.keySet()){
							otherCheckBox.setChecked(false);
						}
						bankItemVO = (BankItemVO) adapter.getItem(v.getId());
						checkBox.setChecked(!checkBox.isChecked());
						adapter.refreshData(bankItemVOs, v.getId());
					}
				});

				// The last account is preselected. After onActivityResult appends a new account,
				// that account becomes the selected one; for example, with three accounts row 2 is
				// chosen.
				if (i == bankItemVOs.size() - 1) {
					checkBoxMap.put(checkBox, true);
					bankItemVO = (BankItemVO) adapter.getItem(i);
					checkBox.setChecked(true);
					adapter.refreshData(bankItemVOs, i);
				}
				// 加分隔线
				View lineView = new View(getApplicationContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 2);
				params.topMargin = 2;
				lineView.setBackgroundColor(0xffc1c1c1);
				lineView.setLayoutParams(params);
				listLayout.addView(lineView);
				listLayout.addView(view);
			}
		}
	}

	void initView() {
		// 标题
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.payment_title);
		titleBar.setBackBtnVisible();
		titleBar.setTitleName("支付页面");
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});


		listLayout = (LinearLayout) findViewById(R.id.bank_list_layout);

		// 真实姓名
		headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.name_values_layout, null);
		appRealName = (TextView) headView.findViewById(R.id.value);
		listLayout.addView(headView);

		// bankItemVOs is still null here, and the list is only populated from onActivityResult.
		adapter = new PaymentBankListAdapter(getApplicationContext(),
				bankItemVOs);

		appRealName.setTextColor(0xff777d6f);
		appRealName.setText(name);


		tv_attempt = (TextView) findViewById(R.id.tv_attempt);
		tv_attempt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DepositPayOnline.this, DepositPromptActivity.class);
				intent.putExtra("comeFrom", DepositPayOnline.class.getName());
				startActivity(intent);
			}
		});

		checkBox = (CheckBox) findViewById(R.id.checkBox);
		// Lets link spans in the checkbox text respond to taps.
		checkBox.setMovementMethod(LinkMovementMethod.getInstance());

		/*保费*/
		TextView premStrText = (TextView) findViewById(R.id.premStr);
		TextView premText = (TextView) findViewById(R.id.prem);
		premStrText.setText("押金");
		premText.setText("￥" + money + "元");
	}

	/**
	 * @desc: 点击完成支付按钮
	 * @param view
	 */
	public void clickPayment(View view) {
		// The checks run in order and only the first failing one is reported. A payment needs a
		// selected account, the accepted authorization, a populated account map and a non-blank
		// code.
		if(bankItemVO==null){
			ToastUtil.showShortToast(getApplicationContext(), "请设置银行账户");
		}else if(!checkBox.isChecked()){
			ToastUtil.showShortToast(getApplicationContext(), "请勾选本人已仔细阅读并同意《转账授权书》");
		}else if(checkBoxMap.size()<=0){
			ToastUtil.showShortToast(getApplicationContext(), "请选择缴费账户");
		}else if(inputeditext.getText()==null || inputeditext.getText().toString().trim().equals("")){
			ToastUtil.showShortToast(getApplicationContext(),"请输入验证码");
		}else{
			String alertContent = "请您确认是否提交本次支付申请";
			CusAlertDialogUtil.customerAlert(this, alertContent, "确定", "取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					progressDialog = ProgressDialogUtil.showStyle1Progerss(DepositPayOnline.this,"正在支付,请稍后...");
					// Blocks cancelling until onServerMessage receives the reply and makes the
					// dialog cancelable again.
					progressDialog.setCancelable(false);
					DepositePayRequestVO infoRequestVO = new DepositePayRequestVO();
					infoRequestVO.setUserId(StudentInfo.getUserId(DepositPayOnline.this));
					infoRequestVO.setTel(tel);
					infoRequestVO.setPaymentMoney(money);
					infoRequestVO.setVerifyCode(inputeditext.getText().toString().trim());
					infoRequestVO.setBankCode(bankItemVO.getCoreBankCode());
					infoRequestVO.setBankArea(bankItemVO.getAreaCode());
					infoRequestVO.setBankAccount(bankItemVO.getBankAccount());
					// The DepositePayIngResponseVO reply is handled in onServerMessage.
					HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "7064", infoRequestVO);
				}
			},null);
		}
	}


	// 添加银行账户
	public void onclickAddBank(View view) {
		// The result comes back to onActivityResult under REQUEST_CODE.
		Intent intent = new Intent(DepositPayOnline.this,RecruitsAddBankActivity.class);
		intent.putExtra("appRealName", name);
		intent.putExtra("className", DepositPayOnline.class.getName());
		intent.putExtra("responseVO", bankListRresponseVO);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 初始化计时器
	 */
	void initTimer() {
		if (timer == null) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread, so the UI work is handed to checkHandler through
					// the message's what value.
					if (sec > -2) {
						checkHandler.sendEmptyMessage(sec);
						sec--;
					}
				}
			};
		}

		inputeditext = (EditText) findViewById(R.id.input_number_editext);
		// Shows characters 7 to 10 of the phone, the last four of an 11-digit number; tel must
		// have at least 11 characters or substring throws.
		String hintStr = "请输入验证码(尾号"+tel.substring(7, 11)+")";
		inputeditext.setHint(hintStr);
		sendMessage = (TextView) findViewById(R.id.confirm_send_message);
		sendMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取验证码
				inputeditext.setHintTextColor(0xffcbcbcb);
				inputeditext.setTextColor(0xffcbcbcb);
				// Taps are ignored while the countdown runs (state 1).
				switch (state) {
					case 0:

						getCheckNumber();
						break;
					case 2:
						getCheckNumber();
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getCheckNumber() {
		// A code can only be requested after an account is selected. The reply goes to
		// checkHandler as a MapResponseVO.
		if(bankItemVO != null) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("userId", "" + StudentInfo.getUserId(this));
			mapRequestVO.put("mobile", tel);
			HttpClient.requestTextSetUser(getApplicationContext(), checkHandler, "7063", mapRequestVO);
		}else{
			ToastUtil.showLongToast(this,"请选择银行账户");
		}
	}
	/**
	 * 接收新添加的银行账户
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// The map is cleared because fillContent creates new row views and checkboxes for
			// every account.
			checkBoxMap.clear();
			BankItemVO accountInfoVO = (BankItemVO) data
					.getSerializableExtra("bankItemVO");
			if (bankItemVOs == null) {
				bankItemVOs = new ArrayList<BankItemVO>();
			}
			bankItemVOs.add(accountInfoVO);
			fillContent(bankItemVOs);
		}
	}

	@Override
	public void onBackPressed() {
		// After a successful payment, leaving goes to the home screen; super.onBackPressed still
		// runs afterwards.
		if ("1".equals(succFlag)){
			toHome();
		}
		super.onBackPressed();
	}

	private void toHome(){
		Intent intent = new Intent(this, RecruitsHomeActivity.class);
		// CLEAR_TOP removes the activities stacked above an existing RecruitsHomeActivity, and
		// finish() removes this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTimer();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// A code reply that comes after this must not schedule on the cancelled timer.
		state = 1;
		super.onDestroy();
	}
}
