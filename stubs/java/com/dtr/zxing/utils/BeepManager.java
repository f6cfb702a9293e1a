// Stand-in for com.dtr.zxing.utils.BeepManager (dtr zxing capture library, not served): a beep
// (the given sound resource, else a system tone) and a short vibration after a scan.
package com.dtr.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class BeepManager {
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private boolean playBeep = true;
	private boolean vibrate = true;
	private int beepResId = 0;

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	public void setPlayBeep(boolean playBeep) {
		this.playBeep = playBeep;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setBeepResId(int beepResId) {
		this.beepResId = beepResId;
	}

	public void playBeepSoundAndVibrate() {
		if (playBeep) {
			if (beepResId != 0) {
				MediaPlayer player = MediaPlayer.create(activity, beepResId);
				if (player != null) {
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					player.start();
				}
			} else {
				new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
			}
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(VIBRATE_DURATION);
			}
		}
	}
}
