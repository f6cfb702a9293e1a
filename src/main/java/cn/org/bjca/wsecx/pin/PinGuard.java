/*
 * Gives PIN checks on top of the credential store. verifyPin compares SM3(pin) with the stored
 * 32-byte verifier. A caller records each failure with incrementCounter and clears the count with
 * save after a success. verifyPin neither counts failures nor checks the lock, so isLocked has to
 * be checked separately.
 */
package cn.org.bjca.wsecx.pin;

import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;
import cn.org.bjca.wsecx.storage.CredentialStore;

import java.util.Arrays;

/**
 * Keeps the user PIN's verifier (its SM3 hash) and the count of failed logins in the credential
 * store; ten failures lock the PIN.
 */
public final class PinGuard {
	private static final int MAX_TRIES = 10;

	private final CredentialStore storage;

	public PinGuard(CredentialStore storage) {
		this.storage = storage;
	}

	/** whether no PIN has been set */
	public boolean isEmpty() {
		byte[] verifier = storage.getLoginInfo();
		return verifier == null || verifier.length == 0;
	}

	/** whether too many wrong PINs were given */
	public boolean isLocked() {
		return storage.getLockNo() >= MAX_TRIES;
	}

	public boolean verifyPin(byte[] pin) {
		return pin != null && !isEmpty() && Arrays.equals(storage.getLoginInfo(), hash(pin));
	}

	/** stores the verifier of a new PIN */
	public void storeVerifier(byte[] pin) {
		storage.saveLoginInfo(hash(pin));
	}

	/** counts one more failed login; returns the count */
	public int incrementCounter() {
		// Stored as a byte: the tenth failure returns 10, and from then on isLocked reports true.
		int count = storage.getLockNo() + 1;
		storage.saveLockNo((byte) count);
		return count;
	}

	/** resets the failed-login count */
	public void save() {
		storage.clearLockNo();
	}

	/** removes the stored verifier */
	public void release() {
		storage.clearLoginInfo();
	}

	/** removes the stored key pairs */
	public void clearData() {
		storage.clearAliases();
	}

	/**
	 * A null pin throws NullPointerException here; verifyPin tests for null first, but
	 * storeVerifier does not.
	 */
	private static byte[] hash(byte[] pin) {
		SM3Digest sm3 = new SM3Digest();
		sm3.update(pin, 0, pin.length);
		byte[] out = new byte[32];
		sm3.doFinal(out, 0);
		return out;
	}
}
