/*
 * Tests LocationUtil.initLocation under Robolectric by capturing the AMapLocation its listener
 * receives. One case grants the location permissions and supplies a device fix, and expects error
 * code 0 and those coordinates back. The other case turns location off and expects the permission
 * error code. Both cases go through locate(), which waits a bounded time for the callback.
 */
package com.talrolix.misp.asp.widget.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationUtilTest {
    /**
     * Written by the listener while the main looper is idled, and read afterwards on the same test
     * thread.
     */
    private AMapLocation result;

    private AMapLocation locate() throws InterruptedException {
        // Cleared first, so a fix from an earlier call can't pass for this one.
        result = null;
        LocationUtil.initLocation(RuntimeEnvironment.getApplication(), true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                result = location;
            }
        });
        // Polls at most 50 times with 20 ms sleeps, about one second in all. The sleep lets
        // AMapLocationClient's address lookup thread post its result, and idle() then runs that
        // post. Null is returned if nothing arrives in time.
        for (int i = 0; i < 50 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    /** The device's fix comes back with error code 0 and its coordinates. */
    @Test
    public void locatesFromDeviceFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The assertions below compare to within 1e-9, so these values must come back unchanged.
        AgentStandIn.deviceFix(30.5728, 104.0668);

        AMapLocation location = locate();
        assertNotNull(location);
        assertEquals(0, location.getErrorCode());
        assertEquals(30.5728, location.getLatitude(), 1e-9);
        assertEquals(104.0668, location.getLongitude(), 1e-9);
    }

    /** With every location provider off the caller gets an error code, not a position. */
    @Test
    public void reportsErrorWhenLocationIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // No permission is granted in this test either. AMapLocationClient.startLocation reports
        // ERROR_CODE_FAILURE_LOCATION_PERMISSION both when no provider is enabled and when a
        // SecurityException is thrown.
        shadowOf(lm).setLocationEnabled(false);
        AMapLocation location = locate();
        assertNotNull(location);
        assertEquals(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, location.getErrorCode());
    }
}
