/*
 * Drives FragmentRecordList with replies built by hand and passed through onServerMessage. A first
 * page of two records must fill the visible list in order. The same reply, emptied and sent again,
 * must show the no-data image. The list is looked up under R.id.live_list, the same id the live
 * list uses.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.OnDemandListResponseVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.VideoRecordVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentRecordListTest {

    private static VideoRecordVO record(String name) {
        VideoRecordVO vo = new VideoRecordVO();
        vo.setVideoName(name);
        vo.setRecorderName("张三");
        return vo;
    }

    /** The recorded list shows the records of the server's reply; an empty first page shows no-data. */
    @Test
    public void showsRecordsFromReply() {
        Activity host = Robolectric.buildActivity(Activity.class).create().start().get();
        FragmentRecordList fragment = new FragmentRecordList();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        OnDemandListResponseVO reply = new OnDemandListResponseVO();
        reply.setCode("200");
        // Kept for the second delivery below, so both replies are first pages.
        reply.setIndex(1);
        List<VideoRecordVO> records = new ArrayList<VideoRecordVO>();
        records.add(record("产品说明会"));
        records.add(record("新人培训"));
        reply.setVideoRecordList(records);
        Message msg = Message.obtain();
        msg.obj = reply;
        fragment.onServerMessage(msg);

        ListView list = (ListView) fragment.getView().findViewById(R.id.live_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Footers are subtracted because a ListView with footer views wraps its adapter in a
        // HeaderViewListAdapter whose count includes them. Two data rows are expected whatever
        // footer the fragment adds.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Position 1 is the second record only while the list has no header views.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("新人培训", ((TextView) row.findViewById(R.id.live_record_name)).getText().toString());

        // The reply and Message are reused with only the record list changed. The message goes
        // straight to the fragment, not through a Handler, so it is never recycled.
        reply.setVideoRecordList(new ArrayList<VideoRecordVO>());
        fragment.onServerMessage(msg);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.img_nodata).getVisibility());
    }
}
