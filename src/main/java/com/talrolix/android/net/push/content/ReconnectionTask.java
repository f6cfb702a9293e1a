/*
 * Runnable that sleeps for a delay chosen from an attempt counter and then asks XmppManager to
 * connect. The counter grows by one after each run, wraps after 30, and is restarted by
 * resetWaitingTime. If the sleep is interrupted, the failure is posted through the manager's
 * handler to its connection listener.
 */
package com.talrolix.android.net.push.content;

import android.util.Log;

import com.talrolix.android.net.push.XmppManager;

public class ReconnectionTask implements Runnable {

	private  final static String tag = ReconnectionTask.class.getSimpleName();

	private final XmppManager xmppManager;

	private int waitingTime;

	public ReconnectionTask(final XmppManager xmppManager) {
		this.xmppManager = xmppManager;
		waitingTime = 0;
	}

	public void resetWaitingTime() {
		waitingTime = 0;
	}

	public void run() {
		try {
			Log.d(tag, "ReconnectionTask wait "
					+ waiting() + " second to connect!");
			Thread.sleep(waiting() * 1000L);
			xmppManager.connect();
			// The delay for the next run comes from this count; for example, the ninth run sees a
			// count of 8 and waits 60s.
			waitingTime++;
			// Past 30 the count drops back to 0, so the schedule starts over at 10s instead of
			// staying at 600s.
			if (waitingTime > 30) {
				waitingTime = 0;
			}
		} catch (final InterruptedException e) {
			xmppManager.handler.post(new Runnable() {
				public void run() {
					xmppManager.getConnectionListener().reconnectionFailed(e);
				}
			});
		}

	}

	/**
	 * Returns the next amount of time to wait before next connection attempt.
	 * <p/>
	 * the waiting amount of time depends on connection attempts
	 */
	private int waiting() {
		// 0 - 7: 10s, 8 - 13: 60s, 14 - 20: 300s, 21 - 30: 600s
		if (waitingTime > 20) {
			return 600;
		} else if (waitingTime > 13) {
			return 300;
		} else if (waitingTime <= 7) {
			return 10;
		} else {
			return 60;
		}
	}
}
