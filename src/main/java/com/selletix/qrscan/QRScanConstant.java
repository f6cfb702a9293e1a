/*
 * Six integer message codes, 0 to 5, for the scan handlers; restart_preview's value 0 is the code
 * QRScanManager sends to restart the preview.
 */
package com.selletix.qrscan;

public class QRScanConstant {
	 public final static int restart_preview = 0;
	 public final static int decode = 1;
	 public final static int quit = 2;
	 public final static int decode_succeeded = 3;
	 public final static int decode_failed = 4;
	 public final static int return_scan_result = 5;
}
