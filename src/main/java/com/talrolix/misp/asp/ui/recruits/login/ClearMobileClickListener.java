/*
 * Forwards the click to RecruitsLoginActivity.clearMobile, so the activity remains the one place
 * that clears its fields.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.view.View;

/**
 * 清空手机号（连同密码与自动登录）。
 */
class ClearMobileClickListener implements View.OnClickListener {

	private final RecruitsLoginActivity activity;

	ClearMobileClickListener(RecruitsLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearMobile();
	}
}
