/*
 * Runnable that hands one decoded string to the manager's listener, reading the listener only at
 * run time and skipping the call when it is null.
 */
package com.selletix.qrscan;

/**
 * Passes a decoded text to the scan listener, posted on the capture handler.
 */
class DecodeResultPoster implements Runnable {
	private final QRScanManager manager;
	private final String text;

	DecodeResultPoster(QRScanManager manager, String text) {
		this.manager = manager;
		this.text = text;
	}

	@Override
	public void run() {
		if (manager.listener != null) {
			manager.listener.onScanResult(text);
		}
	}
}
