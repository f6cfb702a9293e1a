package com.talrolix.misp.asp.widget.suixinbo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.suixinbo.model.CurLiveInfo;
import com.talrolix.misp.asp.widget.suixinbo.model.MySelfInfo;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveActivityTest {

    @Before
    public void setUp() {
        ILiveSDK.getInstance().initSdk(RuntimeEnvironment.getApplication(), 1400000000, 1);
        CurLiveInfo.setRoomNum(1001);
        CurLiveInfo.setTitle("新人培训");
        CurLiveInfo.setHostName("张三");
    }

    @After
    public void tearDown() {
        ILiveLoginManager.getInstance().iLiveLogout(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LiveActivity open(int idStatus) {
        MySelfInfo.getInstance().setIdStatus(idStatus);
        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A signed-in viewer joins the room of the list item; a host publishes in its own room. */
    @Test
    public void viewerJoinsAndHostPublishes() {
        ILiveLoginManager.getInstance().iLiveLogin("agent01", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        LiveActivity viewer = open(0);
        assertEquals("观看中", ((TextView) viewer.findViewById(R.id.live_state)).getText().toString());
        assertEquals(1001, ILiveRoomManager.getInstance().getRoomId());
        assertFalse(ILiveRoomManager.getInstance().isHost());

        LiveActivity host = open(1);
        assertEquals("直播中", ((TextView) host.findViewById(R.id.live_state)).getText().toString());
        assertTrue(ILiveRoomManager.getInstance().isHost());
        assertNotNull(ILiveRoomManager.getInstance().getRoomView().getUserAvVideoView("agent01", AVVideoView.SRC_TYPE_CAMERA));
    }

    /** Without signing in to the live SDK the room cannot be entered and the screen closes. */
    @Test
    public void joinRefusedWithoutLogin() {
        LiveActivity viewer = open(0);
        assertTrue(viewer.isFinishing());
    }

    /** Back pressed while the room is still being entered: the room entered afterwards is quit. */
    @Test
    public void backWhileEnteringLeavesNoRoom() {
        ILiveLoginManager.getInstance().iLiveLogin("agent01", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
        MySelfInfo.getInstance().setIdStatus(1);
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).create();
        controller.get().onBackPressed();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
    }
}
