/*
 * Runs the second step of password recovery: the user enters the SMS verification code and a new
 * password for the phone number passed in the "PhoneNumber" extra. A Timer task counts down from
 * 180 once per second and posts each value to timerHandler, which redraws the resend button and,
 * after the countdown ends, sets state to 2 so a click can request a new code. timerHandler also
 * receives the reply to that resend request. The new password goes to the server through the base
 * class's requestHandler, and onServerMessage handles the reply.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.Timer;
import java.util.TimerTask;

public class RecruitsModifyPWActivity extends AbsActivity{
	private EditText inputCheckNumber, newPassWord;
	private TextView phonenumber, checkText;
	private String phoneNumber;
	
	// 1: countdown running, 2: verification code may be sent again
	private int state = 1;
	private Timer timer;
	private TimerTask timerTask;
	private int sec = 180;
	private ImageView passwordVisibilityImg;
	private boolean isVisible = false;

	/**
	 * Takes two kinds of message. Replies to the resend request carry a MapResponseVO in obj.
	 * Countdown ticks from sendEmptyMessage have a null obj, and their value is in what.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof MapResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;

				// A code of 200 means the SMS was sent, so a fixed confirmation is shown. Any
				// other code shows the server's own message.
				if (Integer.parseInt(mapResponseVO.getCode()) == 200) {
					ToastUtil.showLongToast(RecruitsModifyPWActivity.this, "验证码已经发送至您的手机,请注意查收");
				} else {
					ToastUtil.showLongToast(RecruitsModifyPWActivity.this, mapResponseVO.getShowMessage());
				}
			} else {
				// Values 180 down to 0 are shown as the remaining seconds. The final tick, -1,
				// ends the countdown.
				if(msg.what >= 0&&msg.what <= 180){
					checkText.setBackgroundResource(R.drawable.read_time_bg);
					checkText.setText("倒计时 "+msg.what);
				}else if(msg.what < 0){
					// Puts back the "send again" background and lets the click listener on
					// checkText send a new code.
					state = 2;
					checkText.setBackgroundResource(R.drawable.selecotr_send_angin);
					checkText.setText("");
				}
			}
		};
	};
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();

		if (msg.obj != null) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;

			if ("200".equals(mapResponseVO.getCode())) {
				ToastUtil.showLongToast(this, "新密码设置成功");
				// Stores only the phone number, with null for the other two fields. Auto login is
				// then turned off, so the user must sign in again with the new password on
				// LoginActivity.
				StudentInfo.saveUserInfo(this, phoneNumber, null, null);
				StudentInfo.isChangePassword=true;
				StudentInfo.setIsThisLogin(false);
				StudentInfo.setAutoLogin(this, false);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				ToastUtil.showLongToast(this, mapResponseVO.getShowMessage());
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.recurits_modify_password);
		// Supplied by RecruitsRetrievePWActivity after the first code was sent successfully. That
		// is why the countdown starts at once, without a send request here.
		phoneNumber = getIntent().getStringExtra("PhoneNumber");
		findViewId();
		phonenumber.setText("已给您的手机 " + phoneNumber + " 发送验证码信息");
		timer = new Timer();
		// Runs on a timer thread, so UI updates go through timerHandler. The task runs at one
		// tick per second until the timer is cancelled in onDestroy.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// sec runs 180, 179, …, 0, -1, one value per tick. Once -1 is sent, sec becomes -2
				// and later ticks do nothing until a resend sets sec back to 180.
				if (sec > -2) {
					timerHandler.sendEmptyMessage(sec);
					sec--;
				}
			}
		};
		timer.schedule(timerTask, 0, 1000);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Checks the form before sending anything. Each invalid field turns red, and the touch
	 * listeners in findViewId turn it back to normal colours.
	 */
	public void clickOk(View view) {
		boolean isTrue = true;

		if (TextUtils.isEmpty(inputCheckNumber.getText().toString())) {
			inputCheckNumber.setTextColor(0xfffe0000);
			inputCheckNumber.setHintTextColor(0xfffe0000);
			isTrue = false;
		}

		// A password of 5 characters fails this check and 6 passes. Only length is checked.
		if (newPassWord.getText().toString().length() < 6) {
			newPassWord.setTextColor(0xfffe0000);
			newPassWord.setHintTextColor(0xfffe0000);
			isTrue = false;
		}

		if (isTrue) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO userPasswordRequestVO = new MapRequestVO();
			userPasswordRequestVO.put("mobile", phoneNumber);
			userPasswordRequestVO.put("verifyCode", inputCheckNumber.getText().toString());
			userPasswordRequestVO.put("newPassword", newPassWord.getText().toString());
			// Sends the phone number, code and new password as request "6017". The progress dialog
			// shown above is closed in onServerMessage.
			HttpClient.requestText(this, requestHandler, "6017", userPasswordRequestVO);
		} else {
			ToastUtil.showLongToast(RecruitsModifyPWActivity.this, "请您正确填写红色字体标记的内容");
		}
	}

	void findViewId() {
		CommonTitleBar mTitleBar = (CommonTitleBar) findViewById(R.id.modifi_password_common_title);
		mTitleBar.setTitleName("设置新密码");
		mTitleBar.setBackBtnVisible();

		phonenumber = (TextView) findViewById(R.id.phonenumber);
		
		passwordVisibilityImg=(ImageView)findViewById(R.id.miodify_password_visibility_img);
		
		inputCheckNumber = (EditText) findViewById(R.id.number_editext);
		// Returning false lets the touch go on to normal focus and cursor handling after the
		// colours are reset.
		inputCheckNumber.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				inputCheckNumber.setTextColor(0xff777d6f);
				inputCheckNumber.setHintTextColor(0xffcbcbcb);
				return false;
			}
		});

		newPassWord = (EditText) findViewById(R.id.new_password_editext);
		newPassWord.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				newPassWord.setTextColor(0xff777d6f);
				newPassWord.setHintTextColor(0xffcbcbcb);
				return false;
			}
		});
       
		checkText = (TextView) findViewById(R.id.mo_reg_send_message);
		checkText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing while state is 1, so no new code can be requested while the
				// countdown runs.
				switch (state) {
				case 2:
					inputCheckNumber.setText(null);
					inputCheckNumber.setTextColor(0xff86c540);
					inputCheckNumber.setHintTextColor(0xffcbcbcb);
					// Setting sec back to 180 brings the still-scheduled timer task back to life,
					// so the countdown starts over.
					sec = 180;
					ProgressDialogUtil.showStyle1Progerss(RecruitsModifyPWActivity.this, null);
					MapRequestVO userPasswordRequestVO = new MapRequestVO();
					userPasswordRequestVO.put("mobile", phoneNumber);
					// The reply goes to timerHandler, not requestHandler. Its MapResponseVO branch
					// closes the progress dialog and shows the result.
					HttpClient.requestText(RecruitsModifyPWActivity.this, timerHandler, "6016", userPasswordRequestVO);
					state = 1;
					break;
				}
			}
		});
	}
	
	/**
	 * Toggles whether the new password is shown as plain text, and switches the icon to match.
	 */
	public void clickPasswordVisibility(View view){
		isVisible=!isVisible;
		
		if(isVisible){
			newPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable etable = newPassWord.getText();
			// Moves the cursor back to the end of the text after the input type has changed.
			Selection.setSelection(etable, etable.length());
			passwordVisibilityImg.setImageResource(R.drawable.recurits_password_visible);
		}else{
			newPassWord.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable etable = newPassWord.getText();
			Selection.setSelection(etable, etable.length());
			passwordVisibilityImg.setImageResource(R.drawable.recurits_password_invisible);
		}
	}
	
}
