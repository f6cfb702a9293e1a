/*
 * Handles the student login reply for RecruitsLoginActivity. It first closes the progress dialog,
 * ignores replies of any other type, and shows the server's message for any code other than 200.
 * On success it saves the student id and the remember choice. It then stores the typed mobile,
 * token and device id through saveLoginInfo and records the source screen in shared preferences.
 * Finally it opens RecruitsHomeActivity with the reply and finishes the login screen.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talrolix.android.net.helper.HttpHandler;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.pub.vo.student.StudentLoginResponseVO;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;

/**
 * 学员登录（6000）的回复：成功时保存手机号与学员令牌（自动登录时以令牌作密码）、记下本界面为保存来源，进入学员主页。
 */
class LoginHandler extends HttpHandler {

	private final RecruitsLoginActivity activity;

	LoginHandler(Context context, RecruitsLoginActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (!(msg.obj instanceof StudentLoginResponseVO)) {
			return;
		}
		StudentLoginResponseVO response = (StudentLoginResponseVO) msg.obj;
		if (!"200".equals(response.getCode())) {
			ToastUtil.showLongToast(activity, response.getShowMessage());
			return;
		}
		// The remember checkbox is read when the reply arrives, so a change made while the request
		// was running still counts.
		boolean remember = activity.rememberCheck.isChecked();
		StudentInfo.saveUserIdAndIsAuto(activity, response.getStudentId() + "", remember);
		activity.saveLoginInfo(activity.mobileEdit.getText().toString(), response.getStudentToken(),
				AppUtil.getDeviceId(activity));
		SharedUtil.putString(activity, "ulic_shared", "save_from_activity", "RecruitsLoginActivity");
		Intent intent = new Intent(activity, RecruitsHomeActivity.class);
		intent.putExtra("recruitsLoginResponseVO", response);
		activity.startActivity(intent);
		activity.finish();
	}
}
