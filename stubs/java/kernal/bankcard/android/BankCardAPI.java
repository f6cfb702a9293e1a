// Stand-in for kernal.bankcard.android.BankCardAPI, the bank-card recognition SDK's native
// engine (a JNI library that cannot be had here). It recognizes nothing: every frame is answered
// with the engine's "no card found" code and the output buffers are left as they came.
package kernal.bankcard.android;

public class BankCardAPI {

	/** Return code for a frame in which no card was found. */
	public static final int NO_CARD = -1;

	public int RecognizeNV21(byte[] lpStreamNV21, int nWidth, int nHeight, int[] lineFlag,
			char[] recogval, int nLen, int[] bRotated, int[] pLineWarp, char[] recogdate) {
		return NO_CARD;
	}

	/** Bank facts for a card number, as "$bank$card name$card type$...$": none are known here. */
	public String GetBankInfo(String cardNum) {
		return "$$$$$";
	}

	public String GetKernalVersion() {
		return "stand-in";
	}
}
