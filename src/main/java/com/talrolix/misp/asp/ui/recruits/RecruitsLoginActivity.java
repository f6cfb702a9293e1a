/*
 * Shows a login form for a phone number and password, checks the input, and sends a login request
 * whose reply goes to a LoginResponseHandler built around this activity. clickLogin checks both
 * fields and calls login only when both pass. onCreate can refill the fields from UserInfoStore
 * and log in straight away. Touch handling for the fields and the title bar's right-text action
 * live in separate listener classes that each receive this activity.
 */
package com.talrolix.misp.asp.ui.recruits;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talrolix.android.net.RequestHelper;
import com.talrolix.android.net.support.UserInfoStore;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.storage.SharedPrefsHelper;
import com.talrolix.android.util.view.MessageHelper;
import com.talrolix.android.util.view.ProgressDialogHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class RecruitsLoginActivity extends AbsActivity implements View.OnClickListener {
	
	/**
	 * 手机号
	 */
	EditText phoneEdit;
	EditText passwordEdit;
	CheckBox agreeCheckBox;
	private String savedFrom;
	private boolean inputValid;

	/**
	 * Built when the activity object is constructed, so it exists before onCreate runs; login
	 * hands it to RequestHelper as the target for the reply.
	 */
	private Handler loginHandler = new LoginResponseHandler(this,this);
	
	/**
	 * Reads the current text of both fields, so initViews must have run first; the progress dialog
	 * is shown before the request goes out.
	 */
	void login() {
		ProgressDialogHelper.showProgress(RecruitsLoginActivity.this, "正在登录,请稍候..");
		StudentLoginRequestVO request = new StudentLoginRequestVO();
		request.setMobile(phoneEdit.getText().toString());
		request.setPassword(passwordEdit.getText().toString());
		RequestHelper.sendRequest(this, loginHandler, "6000", request);
	}

	void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
		titleBar.setTitleName("登录");
		titleBar.setRightText("注册");
		titleBar.showBackButton();
		titleBar.setRightTextClickListener(new RightTextClickListener(this));

		phoneEdit = (EditText) findViewById(R.id.phone);
		phoneEdit.setOnTouchListener(new LoginPhoneTouchListener(this));
		passwordEdit = (EditText) findViewById(R.id.password);
		passwordEdit.setOnTouchListener(new LoginPasswordTouchListener(this));
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
	}

	@Override
	public void onClick(View arg0) {

	}

	public void clickLogin(View view) {
		// Both checks always run, even when the first fails, so every bad field is marked in one
		// pass: a 10-character phone with an empty password marks both fields.
		inputValid =true;
		// Only the length is checked: it must be exactly 11 characters, whatever they are.
		if(phoneEdit.getText().toString().length() != 11){
			inputValid = false;
			phoneEdit.setTextColor(-131072);
			phoneEdit.setHintTextColor(-131072);
		}
		if(passwordEdit.getText().toString().length() < 1){
			inputValid = false;
			passwordEdit.setTextColor(-131072);
			passwordEdit.setHintTextColor(-131072);
		}
		if (inputValid) {
			login();
		} else {
			MessageHelper.showMessage(this, "请您正确填写红色字体标记的内容");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recruits_login);

		String jump_from = getIntent().getStringExtra("jump_from");
		// If this is empty or any value other than this activity's name, the refill below is
		// skipped.
		savedFrom = SharedPrefsHelper.getString(this, "ulic_shared", "save_from_activity");
		// This must come before the refill and login(), because both use phoneEdit and
		// passwordEdit.
		initViews();
		//如果上次保存的来源是本界面则回填用户名密码
		if(!TextUtils.isEmpty(savedFrom) && savedFrom.equals("RecruitsLoginActivity")){
			phoneEdit.setText(UserInfoStore.getMobile(this));
			passwordEdit.setText(UserInfoStore.getPassword(this));
			//如果是从homepage点击免密登录过来的 则不重复调用登录接口
			if(!"RecruitsHomeActivity".equals(jump_from) && UserInfoStore.isAutoLogin(this)){
				login();
			}
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onServerMessage(Message msg) {
		
	}

}
