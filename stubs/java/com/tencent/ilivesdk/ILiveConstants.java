// Stand-in for the Tencent iLive SDK (live video, not served on any registry): its module name and the error codes this
// stand-in answers with.
package com.tencent.ilivesdk;

public final class ILiveConstants {
	public static final String MODULE = "ILiveSDK";
	/** The SDK was not initialised with an app id. */
	public static final int ERR_NOT_INIT = 8001;
	/** A call needing a signed-in user came before iLiveLogin. */
	public static final int ERR_NOT_LOGIN = 8002;
	/** A sign-in without an identifier or signature. */
	public static final int ERR_BAD_ARGUMENT = 8003;
	/** A room call with no room entered, or a room number of 0 or less. */
	public static final int ERR_NO_ROOM = 8004;
	/** There is no log service to send logs to. */
	public static final int ERR_NO_LOG_SERVICE = 8005;
}
