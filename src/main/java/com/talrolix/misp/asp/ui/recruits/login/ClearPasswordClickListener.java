/*
 * Delegates the click to RecruitsLoginActivity.clearPassword. The listener keeps no state besides
 * the activity it was built with.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.view.View;

/**
 * 清空密码（并取消自动登录）。
 */
class ClearPasswordClickListener implements View.OnClickListener {

	private final RecruitsLoginActivity activity;

	ClearPasswordClickListener(RecruitsLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearPassword();
	}
}
