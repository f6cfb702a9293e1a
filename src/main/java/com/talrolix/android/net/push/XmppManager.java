/*
 * Keeps one XMPP push connection alive. connect queues login on a single-thread executor. login
 * opens a plain connection without SASL, creates and stores a random account on first run, logs
 * in, and attaches the connection and packet listeners. Any failure goes to reconnect, which keeps
 * at most one daemon thread running ReconnectionTask. disconnect clears running, interrupts that
 * thread, and closes the old connection on the same executor before shutting it down, so later
 * connect and reconnect calls do nothing. PNMessage packets are rebroadcast to this app only.
 */
package com.talrolix.android.net.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.push.content.PNConstants;
import com.talrolix.android.net.push.content.PNMessage;
import com.talrolix.android.net.push.content.PNMessageProvider;
import com.talrolix.android.net.push.content.ReconnectionTask;
import com.talrolix.android.net.push.listener.NotificationListener;
import com.talrolix.android.net.push.listener.XmppConnectListener;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.LogUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送连接管理: 连接appConfig.properties中的推送服务器,首次使用时注册账号(账号名即设备号),
 * 登录后接收推送消息并以广播交给应用;连接失败或断开后按ReconnectionTask的间隔重连
 */
public class XmppManager {

	private static final String tag = XmppManager.class.getSimpleName();

	/** 登录使用的资源名 */
	private static final String XMPP_RESOURCE_NAME = "AndroidpnClient";
	/** 设备号广播 */
	public static final String ACTION_SEND_DEVICE_KEY = "org.androidpn.client.SEND_DEVICE_KEY";
	/** 推送消息广播 */
	public static final String ACTION_SHOW_NOTIFICATION = "org.androidpn.client.SHOW_NOTIFICATION";
	/** 接收推送消息广播所需的权限 */
	private static final String MESSAGE_PERMISSION = ".PN.MESSAGE.PER";

	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	private final Context context;
	/**
	 * A single thread keeps logins and the final close in order: a disconnect queued after a
	 * connect runs only after that login attempt ends.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final XmppConnectListener connectionListener;
	private final NotificationListener notificationListener;
	private final ReconnectionTask reconnectionTask;
	private Thread reconnectionThread;
	/**
	 * Volatile because the executor thread writes it while other threads read it through
	 * getConnection.
	 */
	private volatile XMPPConnection connection;
	/**
	 * Starts true, and only disconnect clears it; nothing sets it back, so a disconnected manager
	 * cannot be restarted.
	 */
	private volatile boolean running = true;

	public XmppManager(Context context) {
		// Prefers the application context, so the manager does not hold on to a service or an
		// activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		connectionListener = new XmppConnectListener(this);
		notificationListener = new NotificationListener(this);
		reconnectionTask = new ReconnectionTask(this);
		// Registers the provider in a global registry keyed by element and namespace, so each new
		// manager registers again for the same pair.
		ProviderManager.getInstance().addIQProvider(PNMessage.ELEMENT_NAME, PNMessage.NAMESPACE, new PNMessageProvider());
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public ConnectionListener getConnectionListener() {
		return connectionListener;
	}

	/**
	 * 在后台连接、注册(首次)并登录;失败时重连
	 */
	public void connect() {
		if (!running) {
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// Any exception ends up here and schedules a retry, including a malformed port
				// string.
				try {
					login();
				} catch (Exception e) {
					LogUtil.error(tag, "推送连接失败: " + e);
					reconnect();
				}
			}
		});
	}

	/**
	 * synchronized on this instance together with reconnect and disconnect. An already
	 * authenticated connection makes the call a no-op, so repeated connect calls do not open a
	 * second session.
	 */
	private synchronized void login() throws XMPPException {
		if (connection != null && connection.isAuthenticated()) {
			return;
		}
		String host = HttpClient.getPushIp(context);
		// trim allows spaces around the stored port. A non-numeric value throws
		// NumberFormatException, which connect treats as a failed attempt.
		int port = Integer.parseInt(HttpClient.getPushPort(context).trim());
		ConnectionConfiguration config = new ConnectionConfiguration(host, port);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(false);
		// Smack's own reconnection is off; retries come only from reconnect and ReconnectionTask.
		config.setReconnectionAllowed(false);
		XMPPConnection newConnection = new XMPPConnection(config);
		newConnection.connect();
		// Published before login, so getConnection can return a connection that is open but not
		// yet authenticated.
		connection = newConnection;

		String userName = SharedUtil.getString(context, PNConstants.XMPP_SAVE_FILE_NAME, PNConstants.XMPP_DEV_NAME);
		String password = SharedUtil.getString(context, PNConstants.XMPP_SAVE_FILE_NAME, PNConstants.XMPP_DEV_PWD);
		// An empty stored name or password means first run. Both are regenerated from random UUIDs
		// with the dashes removed, giving 32 characters (36 minus 4).
		if ("".equals(userName) || "".equals(password)) {
			userName = UUID.randomUUID().toString().replace("-", "");
			password = UUID.randomUUID().toString().replace("-", "");
			// The account is created before anything is saved, so a failed createAccount stores
			// nothing and the next attempt generates new credentials.
			newConnection.getAccountManager().createAccount(userName, password);
			SharedUtil.putString(context, PNConstants.XMPP_SAVE_FILE_NAME, PNConstants.XMPP_DEV_NAME, userName);
			SharedUtil.putString(context, PNConstants.XMPP_SAVE_FILE_NAME, PNConstants.XMPP_DEV_PWD, password);
		}
		newConnection.login(userName, password, XMPP_RESOURCE_NAME);
		// Listeners are attached only after login succeeds; a login failure leaves this connection
		// without them.
		newConnection.addConnectionListener(connectionListener);
		newConnection.addPacketListener(notificationListener, new PacketTypeFilter(PNMessage.class));
		// A successful login resets the wait, so the next outage starts again from the first
		// interval.
		resetWaitingTime();
		LogUtil.info(tag, "推送登录成功: " + userName);

		// The broadcast goes out only when the stored registration id differs. Storing it first
		// makes isNeedToRegPN false, and later logins with the same account send nothing.
		if (!userName.equals(XmppSDK.getRegDeviceKey(context))) {
			SharedUtil.putString(context, PNConstants.XMPP_SAVE_FILE_NAME, PNConstants.XMPP_REG_ID, userName);
			Intent intent = new Intent(ACTION_SEND_DEVICE_KEY);
			intent.putExtra("xmpp_device_key", userName);
			// setPackage limits delivery to receivers in this app.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 按等待时间重连(已有重连线程在等待时不再启动)
	 */
	public synchronized void reconnect() {
		if (!running) {
			return;
		}
		// A live thread means a retry is already waiting, so repeated failures do not stack up
		// threads.
		if (reconnectionThread == null || !reconnectionThread.isAlive()) {
			reconnectionThread = new Thread(reconnectionTask, "XmppReconnection");
			// Daemon, so a waiting retry thread does not keep the process alive.
			reconnectionThread.setDaemon(true);
			reconnectionThread.start();
		}
	}

	public void resetWaitingTime() {
		reconnectionTask.resetWaitingTime();
	}

	/**
	 * 将推送消息以广播交给应用的接收者
	 */
	public void sendMessageBroadcast(PNMessage message) {
		Intent intent = new Intent(ACTION_SHOW_NOTIFICATION);
		intent.putExtra("xmpp_pn_message", message);
		intent.setPackage(context.getPackageName());
		// Receivers must also hold the permission named by the package plus the suffix; for
		// package pkg that is pkg.PN.MESSAGE.PER.
		context.sendBroadcast(intent, context.getPackageName() + MESSAGE_PERMISSION);
	}

	/**
	 * 停止重连并断开连接
	 */
	public synchronized void disconnect() {
		running = false;
		if (reconnectionThread != null) {
			reconnectionThread.interrupt();
		}
		final XMPPConnection old = connection;
		// Cleared before the close task runs, so getConnection returns null from this point on.
		connection = null;
		executor.submit(new Runnable() {
			@Override
			public void run() {
				if (old != null && old.isConnected()) {
					// The listener is removed first, so this deliberate close is not reported as a
					// lost connection.
					old.removeConnectionListener(connectionListener);
					old.disconnect();
				}
			}
		});
		// shutdown lets the queued close task finish but rejects later submissions; connect never
		// submits after this because running is already false.
		executor.shutdown();
	}
}
