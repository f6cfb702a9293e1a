/*
 * Runs a countdown on a Chronometer that serves as the get-code button.
 */
package com.talrolix.misp.asp.util;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * 短信验证码的倒计时：计时期间按钮不可点，显示剩余秒数，结束后恢复“获取验证码”。
 */
public class MessageTimerUtil {

	public static void initMessageClick(final Chronometer chronometer, final int seconds) {
		chronometer.setEnabled(false);
		chronometer.setText(seconds + "秒");
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer c) {
				// Seconds left come from real time elapsed since the base, not from counting
				// ticks, so late ticks cause no drift; with 60 seconds, 59.4 s elapsed gives 1.
				int left = seconds - (int) ((SystemClock.elapsedRealtime() - c.getBase()) / 1000);
				// At zero the clock stops, becomes clickable again and shows its original label.
				if (left <= 0) {
					c.stop();
					c.setEnabled(true);
					c.setText("获取验证码");
				} else {
					c.setText(left + "秒");
				}
			}
		});
		chronometer.start();
	}
}
