/*
 * Opens student registration with jump_from set to "RecruitsLoginActivity". The login screen is
 * not finished, so it stays underneath.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏右侧“注册”：打开学员注册。
 */
class RegisterClickListener implements View.OnClickListener {

	private final RecruitsLoginActivity activity;

	RegisterClickListener(RecruitsLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegistRecruitsActivity.class);
		intent.putExtra("jump_from", "RecruitsLoginActivity");
		activity.startActivity(intent);
	}
}
