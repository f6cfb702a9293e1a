/*
 * Verifies that the bank card scan screen refuses to work without a licence file. The screen is
 * created from BankCard's start intent and fed one preview frame by hand. It must finish with
 * result code 1, and its parsed result must carry an error ending in -10401 and no card number.
 */
package com.talrolix.misp.asp.widget.dalbelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankCardTest {

    /** With no licence file the scan stops at the first frame and returns only the licence error. */
    @Test
    public void bankCardRecognitionRefusedWithoutLicence() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Only create() runs; the test delivers the frame itself instead of waiting on a camera
        // preview.
        BankCardScanActivity screen = Robolectric.buildActivity(BankCardScanActivity.class,
                BankCard.startRectCardForResult(caller)).create().get();
        // 640 * 480 * 3 / 2 = 460800 bytes, one 640x480 frame at 12 bits per pixel as in NV21. The
        // frame is all zero, and Camera.open() gives Robolectric's shadow camera.
        screen.onPreviewFrame(new byte[640 * 480 * 3 / 2], Camera.open());

        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(1, shadow.getResultCode());
        Map<String, String> result = BankCard.returnFormartResult(screen, shadow.getResultIntent());
        assertTrue(result.get(BankCard.ERROR).endsWith("-10401"));
        assertFalse(result.containsKey(BankCard.BANK_NUM));
    }
}
