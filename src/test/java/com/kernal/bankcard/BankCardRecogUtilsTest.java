package com.kernal.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankCardRecogUtilsTest {

    /** With no licence file anywhere, a frame yields no card number, only the licence error. */
    @Test
    public void recognitionRefusedWithoutLicence() {
        Context context = RuntimeEnvironment.getApplication();
        String[] result = new BankCardRecogUtils(context).getRecogResult(new byte[640 * 480 * 3 / 2],
                640, 480, new int[4], new int[1], new int[32000], "YOUR_DEVCODE");
        assertEquals("-10401", result[2]);
        assertNull(result[1]);
    }
}
