/*
 * Runs the first step of password recovery: it checks the phone number typed by the user and asks
 * the server, with request "6016", to send a verification code to it. When the reply code is
 * "200", the number is passed as the "PhoneNumber" extra to RecruitsModifyPWActivity and this
 * screen closes. Any other reply shows the server's message.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

public class RecruitsRetrievePWActivity extends AbsActivity {
	EditText phoneNumber;
	private boolean isTrue;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if ("200".equals(mapResponseVO.getCode())) {
				Intent intent = new Intent(this, RecruitsModifyPWActivity.class);
				// Reads the field again at reply time, so the number sent on is whatever the field
				// holds now.
				intent.putExtra("PhoneNumber", phoneNumber.getText().toString());
				startActivity(intent);
				finish();
			} else {
				ToastUtil.showLongToast(this, mapResponseVO.getShowMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.recruits_change_password);
		findViewId();
		super.onCreate(savedInstanceState);
	}

	void findViewId() {
		CommonTitleBar mTitleBar = (CommonTitleBar) findViewById(R.id.retrieve_password_common_title);
		mTitleBar.setTitleName("找回密码");
		mTitleBar.setBackBtnVisible();

		phoneNumber = (EditText) findViewById(R.id.phone_number_editext);
		phoneNumber.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				phoneNumber.setTextColor(0xff777d6f);
				phoneNumber.setHintTextColor(0xffcbcbcb);
				return false;
			}
		});
	}

	/**
	 * A number must have exactly 11 characters. Any other length, 0 included, turns the field red
	 * until it is touched again.
	 */
	public void clickNext(View view) {
		isTrue = true;

		if (phoneNumber.getText().toString().length() != 11) {
			phoneNumber.setTextColor(0xfffe0000);
			phoneNumber.setHintTextColor(0xfffe0000);
			isTrue = false;
		}

		if (isTrue) {
			ProgressDialogUtil.showStyle1Progerss(this,"发送请求,请稍候...");
			MapRequestVO userPasswordRequestVO = new MapRequestVO();
			userPasswordRequestVO.put("mobile", phoneNumber.getText().toString());
			HttpClient.requestText(this, requestHandler, "6016", userPasswordRequestVO);
		} else {
			ToastUtil.showLongToast(RecruitsRetrievePWActivity.this, "请您正确填写红色字体标记的内容");
		}
	}
}
