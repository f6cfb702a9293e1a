/*
 * Feeds FragmentLiveList a server reply directly through onServerMessage, with no network, after
 * attaching the fragment to a plain host activity. The test then checks that the list is visible,
 * has one row per room in the reply, and keeps the reply's order.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRecordVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRoomListResponseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentLiveListTest {

    /**
     * Uses the host string as both user name and account; every room gets the same room type and
     * member count.
     */
    private static LiveRecordVO room(String title, String host) {
        LiveRecordVO vo = new LiveRecordVO();
        vo.setLiveTitle(title);
        vo.setUserName(host);
        vo.setUserAccount(host);
        vo.setRoomType("01");
        vo.setMemsize("12");
        return vo;
    }

    /** The live list shows the rooms of the server's reply. */
    @Test
    public void showsRoomsFromReply() {
        Activity host = Robolectric.buildActivity(Activity.class).create().start().get();
        FragmentLiveList fragment = new FragmentLiveList();
        // commitNow attaches the fragment and creates its view at once, so getView() below is not
        // null.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        LiveRoomListResponseVO reply = new LiveRoomListResponseVO();
        reply.setCode("200");
        List<LiveRecordVO> rooms = new ArrayList<LiveRecordVO>();
        rooms.add(room("产品说明会", "agent01"));
        rooms.add(room("新人培训", "agent02"));
        reply.setLiveRecordList(rooms);
        Message msg = Message.obtain();
        msg.obj = reply;
        // Called directly with a Message built by hand; nothing goes through a Handler.
        fragment.onServerMessage(msg);

        ListView list = (ListView) fragment.getView().findViewById(R.id.live_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Exactly 2, so the adapter adds no rows of its own beyond the reply's rooms.
        assertEquals(2, list.getAdapter().getCount());
        // Builds a fresh row at position 1 with no recycled view; its title must be the second
        // room's.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("新人培训", ((TextView) row.findViewById(R.id.live_room_title)).getText().toString());
    }
}
