/*
 * Resets the password field's text and hint colors on every touch. It returns false, so the
 * EditText still handles the touch itself and takes focus as usual.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸输入框时把校验标红的文字恢复原色。
 */
class PasswordTouchListener implements View.OnTouchListener {

	private final RecruitsLoginActivity activity;

	PasswordTouchListener(RecruitsLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.passwordEdit.setTextColor(0xff999999);
		activity.passwordEdit.setHintTextColor(0xffcbcbcb);
		return false;
	}
}
