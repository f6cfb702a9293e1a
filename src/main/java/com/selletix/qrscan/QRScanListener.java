/*
 * Callback that receives the decoded text of a scan as a plain String.
 */
package com.selletix.qrscan;

public interface QRScanListener {

	void onScanResult(String text);
}
