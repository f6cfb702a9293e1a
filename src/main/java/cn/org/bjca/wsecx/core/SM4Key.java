package cn.org.bjca.wsecx.core;

/**
 * Key holder for SM4Engine; the constructor is private.
 */
public final class SM4Key extends cn.org.bjca.a.b.g.i {
    private SM4Key(final byte[] key) {
        super(key);
    }
}
