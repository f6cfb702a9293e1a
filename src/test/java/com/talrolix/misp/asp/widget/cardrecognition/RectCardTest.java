/*
 * Checks the ID card recognition screen from start to finish under Robolectric. A real AuthService
 * is created and wired to bindService. The screen is then started from the intent RectCard builds
 * and the main looper is drained. The screen must have finished with code 1205, and its parsed
 * result must hold only the exception entry. The binding is registered before the screen is built,
 * so a bind made while the screen starts finds the binder.
 */
package com.talrolix.misp.asp.widget.cardrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dalbelia.bankcard.AuthService;
import com.talrolix.misp.asp.widget.cardrecognition.util.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RectCardTest {

    /** The ID card screen checks the licence first; refused, it returns only the error. */
    @Test
    public void idCardRecognitionRefusedByLicence() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, since a grant affects only permission checks made
        // after it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AuthService service = Robolectric.setupService(AuthService.class);
        // Makes a bindService call for AuthService connect to the authBinder that wraps this very
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AuthService.class), new AuthService.authBinder(service));

        Activity caller = Robolectric.setupActivity(Activity.class);
        Intent intent = RectCard.initRectCardIntent(caller, 2);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // Runs the callbacks posted to the main thread, among them Robolectric's service
        // connection, so the licence answer reaches the screen before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        CameraActivity screen = controller.get();
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(1205, shadow.getResultCode());
        // Turns the result intent back into the map RectCard gives callers; a size of one means
        // the exception is the only entry.
        Map<String, String> result = RectCard.returnFormartResult(shadow.getResultIntent());
        assertEquals(1, result.size());
        assertTrue(result.get(RectCard.EXCEPTION).contains("-10012"));
    }
}
