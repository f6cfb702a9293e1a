/*
 * Smack connection listener. When a connection error is reported, it closes a connection that is
 * still open and asks XmppManager to reconnect. After a successful reconnection it resets the
 * manager's retry waiting time. The other callbacks only log.
 */
package com.talrolix.android.net.push.listener;

import android.util.Log;

import com.talrolix.android.net.push.XmppManager;

import org.jivesoftware.smack.ConnectionListener;

public class XmppConnectListener implements ConnectionListener {

	private static final String tag = XmppConnectListener.class
			.getSimpleName();
	private final XmppManager xmppManager;

	public XmppConnectListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void connectionClosed() {
		Log.d(tag, "connectionClosed()...");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.e(tag, "XmppConnectListener connectionClosedOnError");
		// The null and isConnected checks keep disconnect from running on a missing or already
		// closed connection, so reconnect always starts from a closed state.
		if (xmppManager.getConnection() != null
				&& xmppManager.getConnection().isConnected()) {
			xmppManager.getConnection().disconnect();
		}
		xmppManager.reconnect();
	}

	@Override
	public void reconnectingIn(int seconds) {
		Log.d(tag, "reconnectingIn()...");
	}

	@Override
	public void reconnectionFailed(Exception e) {
		Log.d(tag, "reconnectionFailed()...");
	}

	@Override
	public void reconnectionSuccessful() {
		Log.d(tag, "reconnectionSuccessful()...");
		if (xmppManager != null) {
			xmppManager.resetWaitingTime();
		}
	}

}
