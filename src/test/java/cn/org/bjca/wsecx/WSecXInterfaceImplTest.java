package cn.org.bjca.wsecx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.digest.SM3Digest;
import cn.org.bjca.common.util.codec.KeyPairParser;
import cn.org.bjca.wsecx.core.KeyCodec;
import cn.org.bjca.wsecx.core.SM2SignatureEngine;
import cn.org.bjca.wsecx.storage.CredentialStore;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WSecXInterfaceImplTest {

    @Test
    public void pinGuardsTheStoredSm2KeyPairUsedForSigning() throws Exception {
        WSecXInterfaceImpl sdk = new WSecXInterfaceImpl(RuntimeEnvironment.getApplication());
        assertTrue(sdk.isFirstRun());
        assertEquals(WSecXInterfaceImpl.OPERATE_PIN_NULL, sdk.login("1234".getBytes(), 0));
        assertEquals(WSecXInterfaceImpl.OPERATE_SUCC, sdk.changePin(null, "1234".getBytes(), 0));
        assertEquals(9, sdk.login("0000".getBytes(), 0));
        assertEquals(WSecXInterfaceImpl.OPERATE_SUCC, sdk.login("1234".getBytes(), 0));

        assertEquals(WSecXInterfaceImpl.OPERATE_SUCC, sdk.generateSM2KeyPair("1", WSecXInterfaceImpl.KEY_USE_SIGNATURE));
        byte[] data = "签名原文".getBytes("UTF-8");
        byte[] signature = Base64.decode(sdk.SMSign("1", WSecXInterfaceImpl.KEY_USE_SIGNATURE, data, WSecXInterfaceImpl.HASH_TYPE_SM3), Base64.DEFAULT);

        byte[] stored = new CredentialStore(RuntimeEnvironment.getApplication()).getValue("1", WSecXInterfaceImpl.KEY_USE_SIGNATURE);
        SM2SignatureEngine verifier = new SM2SignatureEngine(new SM3Digest());
        verifier.init(false, true, null, KeyCodec.decodePublicKey(new ByteArrayInputStream(KeyPairParser.parse(stored).getFirstBlock())));
        verifier.update(data, 0, data.length);
        assertTrue(verifier.verifySignature(signature));

        // the key of alias 1 is a signing key only; a new PIN re-protects it
        assertEquals(WSecXInterfaceImpl.OPERATE_SUCC, sdk.changePin("1234".getBytes(), "5678".getBytes(), 0));
        assertEquals(WSecXInterfaceImpl.OPERATE_SUCC, sdk.login("5678".getBytes(), 0));
        signature = Base64.decode(sdk.SMSign("1", WSecXInterfaceImpl.KEY_USE_SIGNATURE, data, WSecXInterfaceImpl.HASH_TYPE_SM3), Base64.DEFAULT);
        verifier.init(false, true, null, KeyCodec.decodePublicKey(new ByteArrayInputStream(KeyPairParser.parse(stored).getFirstBlock())));
        verifier.update(data, 0, data.length);
        assertTrue(verifier.verifySignature(signature));
    }

    @Test
    public void tenWrongPinsLockTheLogin() {
        WSecXInterfaceImpl sdk = new WSecXInterfaceImpl(RuntimeEnvironment.getApplication());
        assertTrue(sdk.ClearKeyStoreAndSetUserPin("1234".getBytes()));
        assertFalse(sdk.isFirstRun());
        for (int tries = 1; tries < 10; tries++) {
            assertEquals(10 - tries, sdk.login("9999".getBytes(), 0));
        }
        assertEquals(WSecXInterfaceImpl.OPERATE_CLOCK, sdk.login("9999".getBytes(), 0));
        assertEquals(WSecXInterfaceImpl.OPERATE_CLOCK, sdk.login("1234".getBytes(), 0));
    }
}
