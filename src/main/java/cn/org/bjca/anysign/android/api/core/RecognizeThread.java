/*
 * Background thread that submits the signature's stroke log for recognition. It reports to
 * resultHandler with code 2 when there is no network, 1 when the result is "0", and 3 for any
 * other result.
 */
package cn.org.bjca.anysign.android.api.core;

final class RecognizeThread extends Thread {

	private NormalSignButtonTouchListener listener;

	RecognizeThread(NormalSignButtonTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		synchronized (this) {
			StringBuilder sb = listener.dialog.signView.getPointLog();
			sb.append("-1,0,");
			sb.append("-1,").append("-1");
			// The placeholders alone add 10 characters, so this under-10 check never passes.
			if (sb.length() < 10) {
				listener.dialog.resultHandler.sendEmptyMessage(3);
			} else {
				DistinguishManager.getInstance();
				if (!DistinguishManager.isNetworkConnected(listener.dialog.appContext)) {
					listener.dialog.resultHandler.sendEmptyMessage(2);
				} else {
					// pendingText is assigned before either message is sent, and the code-3
					// handlers read it as the result text.
					listener.dialog.pendingText = DistinguishManager.getInstance().recognize(sb,
							listener.dialog.signatureObj.Signer.UName);
					if (listener.dialog.pendingText.equals("0")) {
						listener.dialog.resultHandler.sendEmptyMessage(1);
					} else {
						listener.dialog.resultHandler.sendEmptyMessage(3);
					}
				}
			}
		}
	}
}
