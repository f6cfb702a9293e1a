/*
 * Logs a student in with a mobile number and password. On startup it restores saved credentials
 * and may log in straight away. It does this only when the stored "save_from_activity" value
 * equals TAG, which marks the credentials as saved by this screen. doLogin sends the request, and
 * the reply goes to LoginHandler rather than onServerMessage. Clearing the password also turns off
 * auto-login and wipes the stored password, so the next start will not log in again.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class RecruitsLoginActivity extends AbsActivity {

    /**
     * Compared with the stored "save_from_activity" value to decide whether saved credentials
     * belong to this login screen.
     */
    private final String TAG = "RecruitsLoginActivity";
    EditText mobileEdit;
    private ImageView clearMobileButton;
    EditText passwordEdit;
    private ImageView clearPasswordButton;
    CheckBox rememberCheck;
    private CommonTitleBar titleBar;
    /**
     * Set in restoreLoginState, and read again in doLogin to choose which password to send.
     */
    private String savedSourceActivity; // 从哪个Activity保存的信息


    /**
     * Login replies are delivered here, which is why onServerMessage is left empty.
     */
    private Handler handler = new LoginHandler(this,this);

    private boolean inputValid;

    final void saveLoginInfo(String mobile, String password, String deviceNo) {
        // Only the mobile and password are saved; the real name is carried over from what is
        // already stored.
        StudentInfo.saveUserInfo(this, mobile, password, StudentInfo.getReallyName(this));
    }

    private void restoreLoginState() {
        savedSourceActivity = SharedUtil.getString(this, "ulic_shared", "save_from_activity");
        String mobile = StudentInfo.getUserName(this);
        String password = StudentInfo.getPassWord(this);
        // Without a matching source marker, neither the mobile nor the password is filled in.
        if (!TextUtils.isEmpty(savedSourceActivity) && savedSourceActivity.equals(TAG)) {

            mobileEdit.setText(mobile);
            boolean isAutoLogin = StudentInfo.isAutoLogin(this);
            if (isAutoLogin && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(mobile)) {
                // The field only shows a placeholder, because doLogin sends the stored password
                // whenever auto-login applies. For example, with a stored password and auto-login
                // on, the placeholder text is never sent.
                passwordEdit.setText("********");
                doLogin();
            }
        }

    }

    private void readJumpFrom() {
        Intent intent = this.getIntent();
        String jumpFrom = intent.getStringExtra("jump_from");
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    private void bindListeners() {
        titleBar.setRightTextClickListener(new RegisterClickListener(this));
        mobileEdit.setOnTouchListener(new MobileTouchListener(this));
        clearMobileButton.setOnClickListener(new ClearMobileClickListener(this));
        clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
        passwordEdit.setOnTouchListener(new PasswordTouchListener(this));
    }

    final void clearPassword() {
        passwordEdit.setText("");
        // Turning auto-login off keeps restoreLoginState from logging in on the next start.
        StudentInfo.setAutoLogin(this, false); // 清除标志
        StudentInfo.savePassWord(this,""); // 密码也清除掉吧
    }

    final void clearMobile() {
        mobileEdit.setText("");
        // Clearing the mobile also clears the password and its saved state.
        clearPassword();
    }

    /**
     * 执行登录
     * 
     */
    void doLogin() {
        ProgressDialogUtil.showStyle1Progerss(this, "正在登录,请稍候..");
        String originalPwd = StudentInfo.getPassWord(this);
        boolean isAutoLogin = StudentInfo.isAutoLogin(this);

        StudentLoginRequestVO vo = new StudentLoginRequestVO();
        vo.setMobile(mobileEdit.getText().toString());
        // This repeats the checks made in restoreLoginState. When the stored password is empty,
        // the field text is sent instead.
        if (isAutoLogin && !TextUtils.isEmpty(savedSourceActivity)
                && savedSourceActivity.equals(TAG) && !TextUtils.isEmpty(originalPwd)) {
            vo.setPassword(originalPwd);
        } else {
            vo.setPassword(passwordEdit.getText().toString());
        }

        // The device id goes with every login, whether it is automatic or typed.
        vo.setDeviceNo(AppUtil.getDeviceId(this));
        // 发送请求
        HttpClient.requestText(this, handler, "6000", vo);
    }

    public void initViews() {
        titleBar = (CommonTitleBar)findViewById(R.id.titleBar);
        titleBar.setTitleName("登录");
        titleBar.setRightText("注册");
        titleBar.initView();

        mobileEdit = (EditText)findViewById(R.id.mobileEdit);
        clearMobileButton = (ImageView)findViewById(R.id.clearMobileButton);
        passwordEdit = (EditText)findViewById(R.id.passwordEdit);
        clearPasswordButton = (ImageView)findViewById(R.id.clearPasswordButton);
        rememberCheck = (CheckBox)findViewById(R.id.rememberCheck);
        // The box starts checked every time the screen is built.
        rememberCheck.setChecked(true);
    }

    /**
     * Both checks always run, so both fields can be marked at once. For example, a 5-character
     * mobile and an empty password turn both fields red and show one toast, and no request is
     * sent.
     */
    public void clickLogin(View v) {
        inputValid = true;

        // input check
        if (mobileEdit.getText().toString().length() != 11) {
            mobileEdit.setTextColor(0xFFFE0000);
            mobileEdit.setHintTextColor(0xFFFE0000);
            inputValid = false;
        }
        if (passwordEdit.getText().toString().length() < 1) {
            passwordEdit.setTextColor(0xFFFE0000);
            passwordEdit.setHintTextColor(0xFFFE0000);
            inputValid = false;
        }

        if (inputValid) {
            this.doLogin();
        } else {
            ToastUtil.showLongToast(this, "请您正确填写红色字体标记的内容");
        }
    }

    public void forgetPW(View v) {
        // The saved password and auto-login are cleared before the retrieve screen opens.
        this.clearPassword();
        Intent intent = new Intent(this, RecruitsRetrievePWActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_recruits_login);
        super.onCreate(savedInstanceState);
        // initViews must run before restoreLoginState, which fills mobileEdit and may call
        // doLogin, and before bindListeners. Auto-login can therefore start before any listener is
        // bound.
        this.readJumpFrom();
        this.initViews(); /* inflate view, findViewById，not data assigned */
        this.restoreLoginState(); /* auto login also happened here, 如果可以。 */
        this.bindListeners(); /* bind event listeners */
    }
}
