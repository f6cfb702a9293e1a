package cn.org.bjca.wsecx.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.org.bjca.anysign.android.api.core.digest.CryptoUtil;
import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecEngineTest {

    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int n = 0; n < out.length; n++) {
            out[n] = (byte) Integer.parseInt(s.substring(2 * n, 2 * n + 2), 16);
        }
        return out;
    }

    private static byte[] sm4(boolean encrypt, byte[] key, byte[] block) {
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[16];
        engine.processBlock(block, 0, out, 0);
        return out;
    }

    @Test
    public void sm4MatchesTheStandardExampleAndRoundTrips() {
        // GB/T 32907-2016 appendix A, example 1
        byte[] key = hex("0123456789abcdeffedcba9876543210");
        byte[] cipher = sm4(true, key, key);
        assertArrayEquals(hex("681edf34d206965e86b3e94f536e4246"), cipher);
        assertArrayEquals(key, sm4(false, key, cipher));
        byte[] other = "sixteen byte txt".getBytes();
        assertArrayEquals(other, sm4(false, key, sm4(true, key, other)));
    }

    @Test
    public void sm4RefusesShortKeysAndBlocks() {
        try {
            sm4(true, new byte[8], new byte[16]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            sm4(true, new byte[16], new byte[15]);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void sm3MatchesTheStandardExamples() {
        // GB/T 32905-2016 appendix A
        assertEquals(android.util.Base64.encodeToString(hex("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0"), android.util.Base64.NO_WRAP),
                CryptoUtil.sm3Base64("abc".getBytes()));
        SM3Digest sm3 = new SM3Digest();
        byte[] m = "abcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcd".getBytes();
        sm3.update(m, 0, m.length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        assertArrayEquals(hex("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732"), out);
    }

    @Test
    public void sm2SignsVerifiesEncryptsAndDecryptsWithGeneratedKeys() throws Exception {
        SecEngine engine = SecEngine.getInstance();
        Hashtable keys = engine.generateSM2KeyPair();
        byte[] pub = (byte[]) keys.get(SecEngine.KEYNAME_PUBLIC);
        byte[] priv = (byte[]) keys.get(SecEngine.KEYNAME_PRIVATE);
        byte[] data = "投保单 P001".getBytes("UTF-8");

        byte[] signature = engine.SM2SignWithSM3(data, priv, pub);
        ECPublicKeyParameters publicKey = KeyCodec.decodePublicKey(new ByteArrayInputStream(pub));
        SM2SignatureEngine verifier = new SM2SignatureEngine(new SM3Digest());
        verifier.init(false, true, null, publicKey);
        verifier.update(data, 0, data.length);
        assertTrue(verifier.verifySignature(signature));
        verifier.init(false, true, null, publicKey);
        verifier.update(data, 0, data.length - 1);
        assertFalse(verifier.verifySignature(signature));
        byte[] point = publicKey.getQ().getEncoded(false);
        assertTrue(engine.SM2VerifyByPubKey(data, signature, point));
        assertFalse(engine.SM2VerifyByPubKey("投保单 P002".getBytes("UTF-8"), signature, point));

        ECPrivateKeyParameters privateKey = KeyCodec.decodePrivateKey(new ByteArrayInputStream(priv));
        SM2Engine sm2 = new SM2Engine();
        sm2.init(true, false, null, publicKey, null);
        byte[] cipher = sm2.processBlock(data, 0, data.length);
        sm2.init(false, true, privateKey, null, null);
        assertArrayEquals(data, sm2.processBlock(cipher, 0, cipher.length));
        cipher[cipher.length - 1] ^= 1;
        try {
            sm2.processBlock(cipher, 0, cipher.length);
            fail();
        } catch (CryptoException expected) {
        }
    }

    @Test
    public void desedeWithPinKeyRoundTripsAndRejectsWrongPin() {
        SecEngine engine = SecEngine.getInstance();
        byte[] key = engine.Pin2DESedeKey("1234".toCharArray());
        byte[] iv = engine.getIVFromKey(key, 0, 8);
        byte[] plain = "private key block".getBytes();
        byte[] cipher = engine.DESedeEncrypt(plain, key, iv);
        assertEquals(24, cipher.length);
        assertArrayEquals(plain, engine.DESedeDecrypt(cipher, key, iv));
        byte[] wrong = engine.Pin2DESedeKey("4321".toCharArray());
        byte[] decrypted = engine.DESedeDecrypt(cipher, wrong, engine.getIVFromKey(wrong, 0, 8));
        assertFalse(java.util.Arrays.equals(plain, decrypted));
    }
}
