/*
 * Hosts two tabs, pending and past interviews, as fragments that share one container. onCreate
 * adds WaitFaceTalkFragment and caches it under the pending tab's view id. Each tab click moves
 * the FlowLine selection, creates that tab's fragment on first use, and adds it if it is not yet
 * added. In the same transaction it shows that fragment and hides every other cached one.
 * Fragments are hidden instead of replaced, so they keep their state and get onHiddenChanged when
 * shown again.
 */
package com.talrolix.misp.asp.ui.eadd.facetalk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class EaddFaceTalkActivity extends AbsActivity implements View.OnClickListener {

    /**
     * The fragment for the tab picked last; onClick reads it after the switch.
     */
    private Fragment fragment;

    /** 缓存对象 */
    private Map<Integer, Fragment> cachMap = new HashMap<Integer, Fragment>();

    private TextView waitFaceTalk;

    private TextView alreadyFaceTalk;

    private FlowLine flowLine;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj == null) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eadd_face_talk);
        initView();
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.eadd_face_talk_title);
        titleBar.setTitleName("面谈");
        titleBar.setBackBtnVisible();
        waitFaceTalk = (TextView) findViewById(R.id.wait_face_talk);
        alreadyFaceTalk = (TextView) findViewById(R.id.already_face_talk);

        flowLine = (FlowLine) findViewById(R.id.eadd_face_talk_flowline);
        // Two segments, one per tab; position 0 is pending and position 1 is past.
        flowLine.setCount(2);
        flowLine.isDrawUnSelection(false);

        waitFaceTalk.setOnClickListener(this);
        alreadyFaceTalk.setOnClickListener(this);
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        fragment = new WaitFaceTalkFragment();
        transaction.add(R.id.eadd_face_talk_fl, fragment).commit();
        // Cache keys are the tabs' view ids, so onClick finds a tab's fragment with v.getId().
        cachMap.put(R.id.wait_face_talk, fragment);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.wait_face_talk:
                flowLine.setSelection(0);
                if (cachMap.get(v.getId()) == null) {
                    fragment = new WaitFaceTalkFragment();
                    cachMap.put(v.getId(), fragment);
                } else {
                    fragment = cachMap.get(v.getId());
                }
                break;
            case R.id.already_face_talk:
                flowLine.setSelection(1);
                if (cachMap.get(v.getId()) == null) {
                    fragment = new AlreadyFaceTalkFragment();
                    cachMap.put(v.getId(), fragment);
                } else {
                    fragment = cachMap.get(v.getId());
                }
                break;
            // Any other id leaves the previously chosen fragment in place.
            default:
                break;
        }
        // A cached fragment is already in the container, so it is added only the first time.
        if (!fragment.isAdded()) {
            transaction.add(R.id.eadd_face_talk_fl, fragment);
        }

        // Every cached fragment is shown or hidden in one commit; only the one stored under the
        // clicked id stays visible.
        for (Map.Entry<Integer, Fragment> entry : cachMap.entrySet()) {
            if (entry.getKey() == v.getId()) {
                transaction.show(entry.getValue());
            } else {
                transaction.hide(entry.getValue());
            }
        }
        transaction.commit();
    }
}
