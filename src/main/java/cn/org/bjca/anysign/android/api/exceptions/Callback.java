/*
 * Declares a single no-argument onEvent hook for event notification.
 */
package cn.org.bjca.anysign.android.api.exceptions;

public interface Callback {
	public void onEvent();
}
