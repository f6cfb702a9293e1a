/*
 * Holds a registration form with name, phone, password, certificate number, verification code and
 * referrer code, and sends three kinds of request through RequestHelper. register and
 * checkAgentCode share regCallback, and requestVerifyCode reports to sendCodeHandler. onCreate
 * creates a Timer and a CountdownTask bound to this activity before wiring the views, and
 * onDestroy cancels the timer. Input handling for each field and for the send-code and register
 * buttons lives in listener classes that receive this activity.
 */
package com.talrolix.misp.asp.ui.recruits;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.RequestHelper;
import com.talrolix.android.net.support.ResponseHandler;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.view.ProgressDialogHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.StudentRegRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.Timer;
import java.util.TimerTask;

public class RegistRecruitsActivity extends AbsActivity{
	
	/**
	 * 姓名
	 */
	EditText nameEdit;
	/**
	 * 手机号
	 */
	EditText mobileEdit;
	/**
	 * 密码
	 */
	EditText passwordEdit;
	/**
	 * 从业证号码
	 */
	EditText certiCodeEdit;
	/**
	 * 验证码
	 */
	EditText verifyCodeEdit;
	/**
	 * 推荐人代码
	 */
	EditText agentCodeEdit;
	TextView sendCodeView;
	private Button registerButton;
	Timer timer;
	TimerTask countdownTask;
	boolean agreed;
	
	String stuName;
	String mobile;
	String password;
	String certiCode;
	String verifyCode;
	String agentCode;
	/**
	 * 倒计时
	 */
	private final int countdownTotal = 3 * 60;
	int countdownSeconds = countdownTotal;
	int elapsed = 0;
	/**
	 * 正在发送验证码
	 */
	private boolean sending = false;
	boolean checking = false;
	
	/**
	 * 注册请求回调接口
	 */
	ResponseHandler regCallback = new RegisterResponseHandler(this,this);
	
	/**
	 * Parameters map by position: recodeNo is sent as the agent code and genCode as the verify
	 * code, so callers must pass them in this order.
	 */
	final void register(String userName, String mobile, String password, String certiCode, String recodeNo, String genCode){
		ProgressDialogHelper.showProgress(this, "正在注册,请稍候...");
		StudentRegRequestVO request = new StudentRegRequestVO();
		request.setStuName(userName);
		request.setMobile(mobile);
		request.setPassword(password);
		request.setCertiCode(certiCode);
		request.setVerifyCode(genCode);
		request.setAgentCode(recodeNo);
		RequestHelper.sendRequest(this, regCallback, "5099", request);//注册接口
		
	}
	
	final void checkAgentCode(String agentCode){
		ProgressDialogHelper.showProgress(this, "正在校验,请稍候...");
		StudentRegRequestVO request = new StudentRegRequestVO();
		request.setAgentCode(agentCode);
		RequestHelper.sendRequest(this, regCallback, "6012", request);
	}
	
	
	/**
	 * Passes null as the progress text, unlike the other two requests.
	 */
	final void requestVerifyCode(String mobile){
		ProgressDialogHelper.showProgress(this, null);
		StudentRegRequestVO request = new StudentRegRequestVO();
		request.setMobile(mobile);
		RequestHelper.sendRequest(this, sendCodeHandler, "6001", request);
	}

	void initViews(){
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.titleBar);
		titleBar.setTitleName("注册");
		titleBar.showBackButton();
		
		nameEdit = (EditText)findViewById(R.id.name);
		nameEdit.setOnTouchListener(new NameTouchListener(this));
		mobileEdit = (EditText)findViewById(R.id.phone);
		mobileEdit.setOnTouchListener(new MobileTouchListener(this));
		passwordEdit = (EditText)findViewById(R.id.password);
		passwordEdit.setOnTouchListener(new RegPasswordTouchListener(this));
		certiCodeEdit = (EditText)findViewById(R.id.certicode);
		certiCodeEdit.setOnTouchListener(new CertiCodeTouchListener(this));
		verifyCodeEdit = (EditText)findViewById(R.id.verificationcode);
		verifyCodeEdit.setOnTouchListener(new VerifyCodeTouchListener(this));
		agentCodeEdit = (EditText)findViewById(R.id.recommend_num);
		agentCodeEdit.setOnTouchListener(new AgentCodeTouchListener(this));
		sendCodeView = (TextView)findViewById(R.id.send_verify_code);
		sendCodeView.setOnClickListener(new SendCodeClickListener(this));
		registerButton = (Button) findViewById(R.id.regist);
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}
	

	
	
	/**
	 * 发送验证码的handler
	 */
	private Handler sendCodeHandler = new SendCodeHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the keyboard hidden on entry and resizes the layout to make room when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_recruits_register);
		timer = new Timer();
		// The task is created here but is not scheduled on timer in this method.
		countdownTask = new CountdownTask(this);

		initViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onServerMessage(Message msg) {
		
	}
	
	@Override
	protected void onDestroy() {
		// Timer.cancel drops any scheduled tasks and ends the timer's thread, so a countdown does
		// not keep running after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}
	
}
