/*
 * Wraps a raw key as the KeyParameter that SM4Engine.init accepts; its only constructor is
 * private.
 */
package cn.org.bjca.wsecx.core;

import org.bouncycastle.crypto.params.KeyParameter;

public final class SM4Key extends KeyParameter {
    private SM4Key(final byte[] key) {
        super(key);
    }
}
