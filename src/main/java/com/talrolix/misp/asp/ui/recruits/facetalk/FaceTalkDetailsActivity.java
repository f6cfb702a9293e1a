/*
 * Hosts the interview details screen with two tabs, plan and QR code, each backed by a fragment in
 * one container. The intent extras are handed unchanged to both fragments as arguments. Each
 * fragment is tagged with the string form of its tab view id, so a fragment restored by the
 * FragmentManager can be found again. cachMap keeps at most one fragment per tab id. A click shows
 * the chosen fragment, hides every other cached one and moves the FlowLine indicator to index 0 or
 * 1.
 */
package com.talrolix.misp.asp.ui.recruits.facetalk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 面谈记录管理 ---> 面谈详情
 *
 */
public class FaceTalkDetailsActivity extends AbsActivity implements View.OnClickListener {
    private TextView faceTalkPlan, faceTalkCode;
    private FlowLine flowLine;
    private Bundle bundle;

    /**
     * Keyed by tab view id. Every fragment placed here is shown or hidden on each click, so each
     * added fragment must be registered here as well.
     */
    private Map<Integer, Fragment> cachMap = new HashMap<Integer, Fragment>();
    /**
     * The fragment picked by the latest tab choice.
     */
    private Fragment fragment;

    @Override
    public void onServerMessage(Message msg) {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_talk_details);
        bundle = this.getIntent().getExtras();
        initView();
    }

    // 初始化控件
    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.face_talk_details_title);
        titleBar.setTitleName("面谈详情");
        titleBar.setBackBtnVisible();
        faceTalkPlan = (TextView) findViewById(R.id.face_talk_plan);
        faceTalkCode = (TextView) findViewById(R.id.face_talk_code);
        flowLine = (FlowLine) findViewById(R.id.face_talk_details_flowline);
        flowLine.setCount(2);
        flowLine.isDrawUnSelection(false);//不画未选择界面
        faceTalkPlan.setOnClickListener(this);
        faceTalkCode.setOnClickListener(this);
        // 默认显示
        FragmentManager fm = getFragmentManager();
        // After recreation the FragmentManager may already hold the code fragment. Registering it
        // lets onClick reuse and hide it instead of adding a second copy.
        Fragment restoredCode = fm.findFragmentByTag(String.valueOf(R.id.face_talk_code));
        if (restoredCode != null) {
            cachMap.put(R.id.face_talk_code, restoredCode);
        }
        fragment = fm.findFragmentByTag(String.valueOf(R.id.face_talk_plan));
        if (fragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            fragment = new FaceTalkPlanFragment();
            fragment.setArguments(bundle);
            // The tag uses the same id string as onClick, so later lookups by tag match.
            transaction.add(R.id.face_talk_details_fl, fragment, String.valueOf(R.id.face_talk_plan)).commit();
        }
        cachMap.put(R.id.face_talk_plan, fragment);
    }

    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // 判断fragment是否存在
        switch (v.getId()) {
            case R.id.face_talk_plan:
                flowLine.setSelection(0);
                if (cachMap.get(v.getId()) == null) {
                    fragment = new FaceTalkPlanFragment();
                    fragment.setArguments(bundle);
                    cachMap.put(v.getId(), fragment);
                } else {
                    fragment = cachMap.get(v.getId());
                }
                break;
            case R.id.face_talk_code:
                flowLine.setSelection(1);
                if (cachMap.get(v.getId()) == null) {
                    fragment = new FaceTalkCodeFragment();
                    fragment.setArguments(bundle);
                    cachMap.put(v.getId(), fragment);
                } else {
                    fragment = cachMap.get(v.getId());
                }
                break;
        }
        // 判断fragment是否添加到当前view中
        if (!fragment.isAdded()) {
            transaction.add(R.id.face_talk_details_fl, fragment, String.valueOf(v.getId()));
        }
        // 循环map中的fragment显示选择的fragment
        for (Map.Entry<Integer, Fragment> entry : cachMap.entrySet()) {
            // The key is unboxed, so the ids are compared by value.
            if (entry.getKey() == v.getId()) {
                transaction.show(entry.getValue());
            } else {
                transaction.hide(entry.getValue());
            }
        }
        transaction.commit();
    }

}
