/*
 * Shows one problem case's details and lets the user reply with one of three handling options.
 * onCreate calls fromData first so that changeId is set before initView builds the layout and
 * options and initData requests the details. The detail request and the reply both go through
 * requestHandler and return to onServerMessage, which tells them apart by response type. The
 * loaded responseVO is kept and reused to build the reply or handed to BankCardListActivity.
 * intentFlag records how the screen was opened and decides where every exit goes.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.util.LogUtil;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemReplyRequestVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题件详情
 */
public class ProblemInfoAcitivity extends AbsActivity {
	/**
	 * Case id sent with the detail request and forwarded to the bank card screen. It is null when
	 * the intent carries neither source, or when the JSON has no such key.
	 */
	private String changeId;
	/**
	 * Tag of the checked option, one of "1", "2" or "3". It stays null until the user picks one,
	 * which submit checks first.
	 */
	private String replyType;
	/**
	 * Label text of the checked option; only forwarded to BankCardListActivity.
	 */
	private String reply;
	/**
	 * Holds the last detail response, whether or not its code was "200"; submitData and the
	 * account change path both read it.
	 */
	private PSProblemDetailResponseVO responseVO;
	private RadioGroup radioGroup;
	private RelativeLayout notDataLayout,buttonLayout;
	private ScrollView dataLayout;
	private LinearLayout changeInfoLayout,transferInfoLayout;
	private RelativeLayout warningLayout;
	private TextView warningText;
	/**
	 * "1" when opened from PolicyProblemActivity, "2" when opened with businessContent, otherwise
	 * null; passed to later screens so their exits can branch the same way.
	 */
	private String intentFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_probleminfo);
		fromData();
		initView();
		initData();
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first; isBankHome then also opens HomeActivity unless
		// intentFlag is "1".
		super.onBackPressed();
		isBankHome();
	}
	
	/**
	 * With intentFlag "1" the screen just finishes. Any other value, including null, starts
	 * HomeActivity before finishing.
	 */
	private void isBankHome(){
		if ("1".equals(intentFlag)) {
			finish();
		}else {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void fromData() {
		// The list screen passes the id directly, while other launchers pass JSON in
		// businessContent; for example {"changeId":"42"} yields changeId "42".
		if ("PolicyProblemActivity".equals(getIntent().getStringExtra("className"))) {
			changeId = getIntent().getStringExtra("changeId");
			intentFlag = "1";
		}else {
			String businessContent = getIntent().getStringExtra("businessContent");
			// An empty or missing businessContent leaves both changeId and intentFlag null.
			if (!TextUtils.isEmpty(businessContent)) {
				changeId = getChangId(businessContent);
				intentFlag = "2";
			}
		}
	}

	private void initData() {
		// The progress dialog opened here is closed at the start of onServerMessage.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("changeId", changeId);
		HttpClient.requestTextSetUser(this, requestHandler, "7095", requestVO);
	}
	
	
	/**
	 * Used for options "1" and "3" and needs a loaded responseVO for the problem type, phone and
	 * notice code. The parameter shadows the field of the same name, and the outcome comes back
	 * through requestHandler to onServerMessage.
	 */
	private void submitData(String replyType){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		PSProblemReplyRequestVO requestVO = new PSProblemReplyRequestVO();
		requestVO.setProblemType(responseVO.getProblemType());
		requestVO.setReplyType(replyType);
		requestVO.setPhone(responseVO.getMobile());
		requestVO.setNoticeCode(responseVO.getNoticeCode());
		HttpClient.requestTextSetUser(this, requestHandler, "7096", requestVO);
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.probleminfo_title);
		titleBar.setTitleName("问题件详情");
		titleBar.setBackBtnVisible();
		// The title bar back button takes the same exit as system back, but without the default
		// back handling.
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isBankHome();
			}
		});
		notDataLayout = (RelativeLayout) findViewById(R.id.notdata);
		dataLayout = (ScrollView) findViewById(R.id.data_layout);
		buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
		warningLayout = (RelativeLayout) findViewById(R.id.warning);
		warningText = (TextView) findViewById(R.id.tv_warning);
		ImageView close = (ImageView) findViewById(R.id.close);
		changeInfoLayout =(LinearLayout) findViewById(R.id.change_info);
		transferInfoLayout = (LinearLayout) findViewById(R.id.transfer_info);
		radioGroup = (RadioGroup) findViewById(R.id.dispose_idea);
		// Each option stores its key as the button tag, so the checked button's tag becomes
		// replyType.
		addRadioButton("1", "已存足费用，继续转账", radioGroup);
		addRadioButton("2", "更换账户", radioGroup);
		addRadioButton("3", "终止转账", radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Looks up the checked button by id and copies its tag and label. For example,
				// picking the second option sets replyType "2" and reply "更换账户".
				RadioButton tempButton = (RadioButton) findViewById(checkedId);
				replyType = (String) tempButton.getTag();
				reply = tempButton.getText().toString();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only hides the deadline notice; the case details stay visible.
				warningLayout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Branches on the chosen option. "1" replies at once, "2" hands the case to
	 * BankCardListActivity to choose another account, and "3" first asks for confirmation because
	 * stopping the transfer voids the application.
	 */
	public void submit(View view){
		if (TextUtils.isEmpty(replyType)) {
			ToastUtil.showLongToast(ProblemInfoAcitivity.this, "请选择处理意见");
		}else {
			if ("1".equals(replyType)) {
				submitData(replyType);
			}else if ("2".equals(replyType)) {//更换账户
				Intent intent = new Intent(ProblemInfoAcitivity.this, BankCardListActivity.class);
				// The loaded details, the chosen option and intentFlag all travel as extras, so
				// the next screen keeps the same entry point.
				intent.putExtra("responseVO", responseVO);
				intent.putExtra("changeId", changeId);
				intent.putExtra("replyType", replyType);
				intent.putExtra("reply", reply);
				intent.putExtra("intentFlag", intentFlag);
				startActivity(intent);
			}else if("3".equals(replyType)){//终止转账
				String warringText = "终止转账本次保全申请将失效，您确定要这样做？";
				// Only the confirm button sends the reply; no action is passed for the cancel
				// button.
				CusAlertDialogUtil.customerAlert(this, warringText, "确定", "取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						submitData(replyType);
					}
				}, null);
			}
		}
	}
	
	/**
	 * Reads changeId from the JSON text. Malformed JSON or a missing key throws JSONException,
	 * which is logged with the raw text and makes the method return null.
	 */
	private String getChangId(String jsonStr){
		String changeId = null;
		try {
			JSONObject object = new JSONObject(jsonStr);
			changeId = object.getString("changeId");
		} catch (JSONException e) {
			LogUtil.e(this, "json======="+jsonStr);
		}
		return changeId;
	}
	
	/**
	 * Inflates one label/value row and appends it to the given section. Rows accumulate, so each
	 * call adds a new row instead of updating an existing one.
	 */
	private void addView(String key ,String value, ViewGroup view){
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.problem_infoitem, null);
		TextView keyTv = (TextView) contentView.findViewById(R.id.deter_row_title_text_name);
		TextView valueTv = (TextView) contentView.findViewById(R.id.deter_row_title_title_value);
		keyTv.setText(key);
		valueTv.setText(value);
		view.addView(contentView);
	}
	
	@Override
	public void onServerMessage(Message msg) {
		// Closes whichever dialog initData or submitData opened, before the response type is
		// checked.
		ProgressDialogUtil.closeDefalutProgerss();
		if(null != msg.obj){
			// Detail and reply responses share this handler and are told apart by their class.
			if (msg.obj instanceof PSProblemDetailResponseVO) {
				responseVO = (PSProblemDetailResponseVO) msg.obj;
				// Code "200" fills both sections and the notice; any other code shows the server
				// message and switches to the empty view.
				if (null != responseVO && "200".equals(responseVO.getCode())) {
					isSholwData(true);
					addView("保单号", responseVO.getPolicyCode(), changeInfoLayout);
					addView("申请时间", responseVO.getApplyDate(), changeInfoLayout);
					addView("申请项目", responseVO.getApplyProgram(), changeInfoLayout);
					addView("申请人", responseVO.getApplyPerson(), changeInfoLayout);
					addView("联系电话", responseVO.getMobile(), changeInfoLayout);
					
					addView("失败原因", responseVO.getTransferFailureReason(), transferInfoLayout);
					addView("转账日期", responseVO.getTransferDate(), transferInfoLayout);
					addView("转账金额", responseVO.getTransferMoney(), transferInfoLayout);
					addView("转账户名", responseVO.getTranferBankAccountName(), transferInfoLayout);
					addView("开户银行", responseVO.getBankName(), transferInfoLayout);
					addView("转账账号", responseVO.getBankAccount(), transferInfoLayout);
					
					// The deadline from the response is inserted into the second notice item.
					String warningStr = "1、保全收费不成功问题件是对本次保险合同变更申请的补充说明，是保险合同变更申请的重要组成部分，与保险合同变更申请书不一致的内容，以本问题件为准。\n"
										+ "2、请于"
										+ responseVO.getDeadLine()
										+ "前回复本问题件，逾期未回复，本次保险合同变更申请自动失效，请重新申请。";
					warningText.setText(warningStr);
				}else {
					ToastUtil.showLongToast(this, responseVO.getMessage());
					isSholwData(false);
				}
			} else if (msg.obj instanceof MapResponseVO) {
				MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
				// A reply result opens the result screen with flag "1" for code "200" and "2"
				// otherwise, passing the server message along.
				if (null != mapResponseVO && "200".equals(mapResponseVO.getCode())) {
					intentResult("1", mapResponseVO.getMessage());
				}else {
					intentResult("2", mapResponseVO.getMessage());
				}
			}
			
		}
	}

	/**
	 * Creates an option with its key in the tag, sized with -1 (MATCH_PARENT) width and -2
	 * (WRAP_CONTENT) height. Its text colour switches between G3 when checked and G2 when
	 * unchecked.
	 */
	private void addRadioButton(final String key , String value, ViewGroup view){
		final RadioButton tempButton = new RadioButton(this);
		tempButton.setButtonDrawable(R.drawable.selector_radiobutton_bg);
		tempButton.setPadding(40, 5, 0, 5);
		tempButton.setText(value);
		tempButton.setTag(key);
		tempButton.setTextColor(getResources().getColor(R.color.colorTextG3));
		tempButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					tempButton.setTextColor(getResources().getColor(R.color.colorTextG3));
				}else {
					tempButton.setTextColor(getResources().getColor(R.color.colorTextG2));
				}
			}
		});
		tempButton.setTextSize(14);
		view.addView(tempButton, -1, -2);
	}
	
	/**
	 * Unlike the other exits, this does not finish the current screen, so it stays beneath the
	 * result screen.
	 */
	private void intentResult(String flag, String message){
		Intent intent = new Intent(this, ProblemResultActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("message", message);
		intent.putExtra("intentFlag", intentFlag);
		startActivity(intent);
	}
	
	/**
	 * true shows the details and buttons and hides the empty view; false does the reverse.
	 */
	private void isSholwData(boolean is){
		if (is) {
			notDataLayout.setVisibility(View.GONE);
			dataLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		}else {
			notDataLayout.setVisibility(View.VISIBLE);
			dataLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
		}
	}
}
