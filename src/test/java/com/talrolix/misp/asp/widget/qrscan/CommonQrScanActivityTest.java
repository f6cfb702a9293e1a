/*
 * Checks that the QR scanner decodes a picture picked from the album. A QR bitmap is generated and
 * written as a PNG to the cache directory. The album button's pick request is then answered with
 * that file's Uri. The screen must finish with result code 607 and the encoded text under
 * SCAN_RESULT.
 */
package com.talrolix.misp.asp.widget.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonQrScanActivityTest {

    /** A QR code picture picked from the album is decoded and returned as the scan result. */
    @Test
    public void decodesQrCodeFromPicture() throws Exception {
        Bitmap qr = CommonQrBitmapUtil.createQRCode("class:20180601-07", 300);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so every module of the code survives exactly; the quality value 100 is
        // ignored for PNG.
        qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        CommonQrScanActivity screen = Robolectric.setupActivity(CommonQrScanActivity.class);
        screen.findViewById(com.talrolix.misp.asp.R.id.qr_scan_album).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Answers the very intent the screen started, so the request code matches when
        // onActivityResult runs.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertTrue(screen.isFinishing());
        assertEquals(607, shadow.getResultCode());
        assertEquals("class:20180601-07", shadow.getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
