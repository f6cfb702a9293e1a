package com.talrolix.misp.asp.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

public class ChangePwdActivity extends AbsActivity implements View.OnTouchListener{
	private static String tag = ChangePwdActivity.class.getSimpleName();
	private RelativeLayout changeLayout;
	private ImageView eye;
	private static final String SHOW_WORNG_MESSAGE = "请您正确填写红色字体标记的内容";
	private EditText oldPwd;
	private EditText newPwd;
	private Boolean isOk = false;
	private boolean visible=false;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			MapResponseVO response = (MapResponseVO) msg.obj;
			if (response.getCode().equals("200")) {// 如果返回码为success，服务器通信为成功状态
				ToastUtil.showShortToast(this,"修改密码成功");
				//更新保存的用户信息
				AuthorizationManager.saveUserInfo(this, null, newPwd.getText().toString().trim(),AuthorizationManager.getReallyName(this));
				finish();
			} else {
				ToastUtil.showShortToast(this,  response.getMessage());
			}
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd_activity);
		initView();
	}

	
	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.change_pwd_title);
		titleBar.setBackBtnVisible();
		titleBar.setTitleName("修改密码");
		oldPwd = (EditText)findViewById(R.id.old_pwd);
		newPwd = (EditText)findViewById(R.id.new_pwd);
		newPwd.setOnTouchListener(this);
		oldPwd.setOnTouchListener(this);
		changeLayout = (RelativeLayout) findViewById(R.id.change_password_visibility_layout);
		eye=(ImageView) findViewById(R.id.eye);
		changeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (visible) {
					visible = false;
					eye.setImageResource(R.drawable.eyes_open);
					newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					Editable etable = newPwd.getText();
					Selection.setSelection(etable, etable.length());
				} else {
					visible = true;
					eye.setImageResource(R.drawable.eyes_closed);
					newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Editable etable = newPwd.getText();
					Selection.setSelection(etable, etable.length());
				}

			}
		});
	}

	public void changeBtn(View view) {
		isOk = true;
		String oldPwdStr = oldPwd.getText().toString().trim();
		String newPwdStr = newPwd.getText().toString().trim();
		if (newPwdStr.length()<6) {
			newPwd.setTextColor(0xfffe0000);
			newPwd.setHintTextColor(0xfffe0000);
			isOk = false;
		}
		if (oldPwdStr.length()<6) {
			oldPwd.setTextColor(0xfffe0000);
			oldPwd.setHintTextColor(0xfffe0000);
			isOk = false;
		}
		if (isOk) {
			//后台交互
			MapRequestVO vo = new MapRequestVO();
			vo.put("oldPassWord", oldPwdStr);
			vo.put("newPassWord", newPwdStr);
			vo.put("agentCode", AuthorizationManager.getUserName(this));
			ProgressDialogUtil.showStyle1Progerss(this, "正在加载,请稍候...");
			HttpClient.requestTextSetUser(this, requestHandler, "5030", vo);
		}else {
			ToastUtil.showShortToast(this, SHOW_WORNG_MESSAGE);
		}
			
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof EditText) {
			((EditText)v).setTextColor(0xff9a9f92);
		} 
		((EditText)v).setHintTextColor(0xffe1e1e1);
		return false;
	}


	

	
}
