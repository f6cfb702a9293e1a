/*
 * Shows the attendance times passed in under the "timeList" intent extra, or a no-data image when
 * that list is null or empty. onCreate reads the extra before initView, which builds the adapter
 * from it and chooses which of the two views is visible.
 */
package com.talrolix.misp.asp.ui.recruits.checkwork;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.adapter.CheckTimeAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 招募-考勤时间
 */

public class RecruitsCheckTimeActivity extends AbsActivity {

    private CommonTitleBar common_title;

    private ArrayList<String> attendanceTime;
    private CheckTimeAdapter adapter;
    private ListView recruits_checktime_listview;
    private ImageView img_nodatapic;

    /**
     * Display states for checkNoData: ERROR_DATA hides both views, NORMAL_DATA shows only the
     * list, and NO_DATA shows only the placeholder image.
     */
    private final int ERROR_DATA = 1;
    private final int NORMAL_DATA = 2;
    private final int NO_DATA = 3;


    /**
     * Left empty; this screen gets its data from the intent, not from a server reply.
     */
    @Override
    public void onServerMessage(Message msg) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruits_checktime_activity);
        // Null if the caller put no such extra; initView handles that case.
        attendanceTime = getIntent().getStringArrayListExtra("timeList");
        initView();
    }

    private void initView() {
        common_title = (CommonTitleBar) findViewById(R.id.common_title);
        common_title.setTitleName("考勤时间");
        common_title.setBackBtnVisible();

        img_nodatapic = (ImageView) findViewById(R.id.img_nodatapic);
        recruits_checktime_listview = (ListView) findViewById(R.id.recruits_checktime_listview);

        // The adapter receives the list even when it is null; the check below keeps the list view
        // hidden in that case.
        adapter = new CheckTimeAdapter(RecruitsCheckTimeActivity.this, attendanceTime);
        if (null != attendanceTime && attendanceTime.size() > 0) {
            checkNoData(NORMAL_DATA);
        } else {
            checkNoData(NO_DATA);
        }

        recruits_checktime_listview.setAdapter(adapter);
    }





    // 处理数据是否有加载
    private void checkNoData(int data) {
        // Each state sets both views, so the list and the image never appear together.
        switch (data) {
            case ERROR_DATA:
                img_nodatapic.setVisibility(View.GONE);
                recruits_checktime_listview.setVisibility(View.GONE);
                break;

            case NORMAL_DATA:
                img_nodatapic.setVisibility(View.GONE);
                recruits_checktime_listview.setVisibility(View.VISIBLE);
                break;

            case NO_DATA:
                img_nodatapic.setVisibility(View.VISIBLE);
                recruits_checktime_listview.setVisibility(View.GONE);
                break;
        }
    }
}
