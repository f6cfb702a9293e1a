/*
 * Runs on the main looper, so recognition asked for by the idle and erase timer tasks is always
 * started from the main thread.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Starts the cell's handwriting recognition on the main thread when an idle or erase timer asks.
 */
final class SignViewDrawHandler extends Handler {
	static final int RECOGNIZE = 1;

	private final SignatureView view;

	SignViewDrawHandler(SignatureView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == RECOGNIZE) {
			// A new task is built each time because an AsyncTask instance can be executed only
			// once.
			view.recognizeTask = view.new RecognizeTask();
			view.recognizeTask.execute();
		}
	}
}
