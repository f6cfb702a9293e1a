/*
 * Runs recognition of one captured stroke string against its expected character off the UI thread.
 * It stores the result in the host view's pendingText, then posts message 1 to closeHandler when
 * the result is "0" and message 3 otherwise.
 */
package cn.org.bjca.anysign.android.api.core;

final class CheckThread extends Thread {
	private final StringBuilder request;
	private final String selectedChar;
	private SignHandler handler;
	CheckThread(SignHandler handler,StringBuilder request,String selectedChar){
		this.handler = handler;
		this.request = request;
		this.selectedChar = selectedChar;
	}
	@Override
	public final void run() {
		this.handler.host.pendingText = DistinguishManager.getInstance().recognize(request, selectedChar);
		if(this.handler.host.pendingText.equals("0")){
			// 识别成功
			this.handler.host.closeHandler.sendEmptyMessage(1);

		}
		else{
			// 识别失败
			this.handler.host.closeHandler.sendEmptyMessage(3);
		}
	}
}
