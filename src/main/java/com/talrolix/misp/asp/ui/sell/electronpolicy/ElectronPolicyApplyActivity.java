/*
 * Runs the electronic-policy application screen: it reads the policy, name and phone from the
 * launching Intent, lists the policy's base rows, and requires the consent box to be ticked before
 * either server call. Getting a code sends request 7046 and, once the server replies 200, starts a
 * once-per-second countdown that blocks another request. Applying sends request 7044 with the
 * typed code. onServerMessage tells the two replies apart by server code and either shows a toast
 * or opens ApplyResultActivity with the outcome. jumpData must run before initView, because
 * initView reads policyInfoVO and telNember.
 */
package com.talrolix.misp.asp.ui.sell.electronpolicy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.printPolicy.CustomerPolicyInfoVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ElectronPolicyApplyActivity extends AbsActivity implements View.OnClickListener {

	private String realName = null;
	private String telNember = null;
	private CustomerPolicyInfoVO policyInfoVO;
	private CommonTitleBar title;

	private CheckBox isAffirm;
	private TextView authorization;
	private EditText verificationCode;
	private TextView getCode;
	private Button printApplyButton;
	private ListView appLyInfoListView;
	private ApplyInfoAdapter adapter;
	private Timer timer;
	private TimerTask task;
	/**
	 * Seconds left before the code can be requested again. The countdown resets it to 180 each
	 * time it runs out.
	 */
	private int time = 180; // 初始化读秒为180秒
	/**
	 * Only the countdown tick changes this, so it stays 0 until the first tick after a successful
	 * 7046 reply.
	 */
	private int state = 0; // 0为发送验证码按钮可点击的状态，1为发送验证码触发倒计时不可点击的状态。

	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog is closed for every reply, including one with no payload.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj == null) {
			return;
		}
		MapResponseVO responseVO = (MapResponseVO) msg.obj;

		// 7046 获取验证码
		if ("7046".equals(responseVO.getServerCode())) {
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				// 获取验证码成功
				timer.schedule(task, 0, 1000);
				// 服务端可直接返回验证码，此时填入输入框
				if ("N".equals(responseVO.get("isIgnore"))) {
					ToastUtil.showLongToast(this, "验证码已发送至您的手机");
				} else {
					String ignoreCode = responseVO.get("ignoreCode").toString();
					verificationCode.setText(ignoreCode);
					ToastUtil.showLongToast(this, "验证码已获取 ");
				}
			} else {
				// 获取验证码失败
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
			// 7044申请 电子保单
		} else if ("7044".equals(responseVO.getServerCode())) {
			Intent intent = new Intent(this, ApplyResultActivity.class);
			// A 200 reply opens the result screen with "1" and a 201 reply opens it with "2". A
			// 201 reply whose returnCode is "202" only shows the server message, and so does any
			// other code.
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				// 申请电子保单成功
				intent.putExtra("result", "1");
				startActivity(intent);

			} else if (responseVO != null && "201".equals(responseVO.getCode())) {
				if ("202".equals(responseVO.get("returnCode"))) {
					ToastUtil.showLongToast(this, responseVO.getMessage());
				} else {
					// 申请电子保单失败
					intent.putExtra("result", "2");
					startActivity(intent);
				}
			} else {

				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronpolicyapply);
		this.jumpData();
		this.initView();
	}

	private void jumpData() {
		Intent intent = getIntent();
		policyInfoVO = (CustomerPolicyInfoVO) intent.getSerializableExtra("policyInfoVO");
		realName = getIntent().getStringExtra("realName");
		telNember = getIntent().getStringExtra("telNember");

	}

	/**
	 * Sends the typed code together with the phone and policy code from the Intent. The caller has
	 * already checked that the code field is not empty.
	 */
	private void applyData() { // 7044 申请 电子保单
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("verifyCode", verificationCode.getText().toString()); // 验证码
		requestVO.put("mobile", telNember);
		requestVO.put("policyCode", policyInfoVO.getPolicyCode());
		requestVO.put("applyType", 1);
		requestVO.put("indentifyType", 13);
		HttpClient.requestTextSetUser(this, this.requestHandler, "7044",
				requestVO);

	}

	/**
	 * A new Timer and TimerTask are made on every call, but they are scheduled only when the 7046
	 * reply succeeds. The tick runs on the UI thread, so time, state and getCode are only touched
	 * from there. Ticks show 179 down to 0. On the 181st tick time drops to -1, is reset to 180,
	 * the timer stops and the label offers to send again.
	 */
	private void getVerificationCode() { // 获取验证码
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("productId", policyInfoVO.getProductId());
		requestVO.put("mobile", telNember);
		HttpClient.requestTextSetUser(this, this.requestHandler, "7046", requestVO);
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						time--;
						if (time < 0) {
							state = 0;
							time = 180;
							timer.cancel();
							getCode.setText("再次发送");
						} else {
							state = 1;
							getCode.setText("倒计时" + time);
						}
					}
				});
			}
		};
	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.electron_plicy_apply_title);
		title.setBackBtnVisible();
		title.setTitleName("电子保单积分计划");
		isAffirm = (CheckBox) findViewById(R.id.isaffirm);
		// 获取并绑定点击查看事件
		authorization = (TextView) findViewById(R.id.tv_authorization);
		verificationCode = (EditText) findViewById(R.id.ed_verification_code);
		getCode = (TextView) findViewById(R.id.tv_get_code);
		printApplyButton = (Button) findViewById(R.id.print_apply_button);
		appLyInfoListView = (ListView) findViewById(R.id.apply_info_list);
		// 初始化列表数据
		List<RowVO> rows = this.policyInfoVO.getBaseInfoGroup().getRows();
		adapter = new ApplyInfoAdapter(rows, this);
		appLyInfoListView.setAdapter(adapter);

		// 授权委托书代办协议提示
		String authorizationText = "客户已知晓并确认上述申请内容，代办人严格遵照《授权委托书》代办任务。";
		String keyword = "《授权委托书》";
		SpannableStringBuilder stylebuilder = new SpannableStringBuilder(authorizationText);
		// The keyword is a literal part of authorizationText, so indexOf finds it. Only the
		// 《授权委托书》 part gets the blue span.
		int beginIndex = authorizationText.indexOf(keyword);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#2097fc"));
		stylebuilder.setSpan(redSpan, beginIndex, beginIndex + keyword.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		authorization.setText(stylebuilder);

		// 验证码提示
		verificationCode.setHint("请输入验证码  (手机尾号" + telNember.substring(7, 11) + ")");

		authorization.setOnClickListener(this);
		getCode.setOnClickListener(this);
		printApplyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_authorization:
			Intent intent = new Intent(this, AuthorizationBookActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_get_code:
			// A tap while state is 1 does nothing, so a second code cannot be requested during the
			// countdown.
			if (isAffirm.isChecked()) {
				if (state == 0) {
					getVerificationCode();
				}
			} else {
				ToastUtil.showLongToast(this, "请仔细阅读并同意授权委托书");
			}

			break;
		case R.id.print_apply_button:

			if (isAffirm.isChecked()) {
				if (!TextUtils.isEmpty(verificationCode.getText().toString())) {
					applyData();
				} else {
					ToastUtil.showLongToast(this, "请输入验证码");
				}

			} else {
				ToastUtil.showLongToast(this, "请仔细阅读并同意授权委托书");
			}

			break;
		}

	}

	/**
	 * Shows each RowVO as a name/value pair. Only getCount and getView are used for display;
	 * getItem and getItemId return fixed values.
	 */
	class ApplyInfoAdapter extends BaseAdapter {
		private List<RowVO> list;
		private Context context;

		public ApplyInfoAdapter(List<RowVO> list, Context context) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null row list is shown as an empty list rather than throwing.
			return list == null ? 0 : list.size();

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled row views keep their ViewHolder in the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.insurance_deter_child_row, null);
				holder = new ViewHolder();
				holder.titleName = (TextView) convertView.findViewById(R.id.deter_row_title_text_name);
				holder.titleValue = (TextView) convertView.findViewById(R.id.deter_row_title_title_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleName.setText(list.get(position).getRowName());
			holder.titleValue.setText(list.get(position).getRowValue());
			return convertView;
		}

		class ViewHolder {
			private TextView titleName;
			private TextView titleValue;
		}
	}

}
