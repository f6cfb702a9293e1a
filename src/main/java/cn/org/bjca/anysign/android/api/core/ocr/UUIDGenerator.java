/*
 * Builds IDs from random UUIDs with the hyphens removed, leaving 32 lowercase hex characters.
 */
package cn.org.bjca.anysign.android.api.core.ocr;

import java.util.UUID;

/**
 * 交易流水号
 */
public final class UUIDGenerator {

	private UUIDGenerator() {
	}

	/** 32位十六进制随机串 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
