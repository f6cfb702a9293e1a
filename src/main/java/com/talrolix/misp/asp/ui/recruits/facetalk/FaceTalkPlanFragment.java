/*
 * Lists the interview plan entries from the "responseVO" argument in a ListView. initView creates
 * the adapter with no data before jumpData fills it, so the call order in onCreateView matters. A
 * null or empty entry list leaves the adapter as it was created. When the fragment is shown again
 * it resets the activity's shared title bar, which the code fragment also renames.
 */
package com.talrolix.misp.asp.ui.recruits.facetalk;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.InterviewInfoVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewPlanResponseVO;
import com.talrolix.misp.asp.ui.adapter.FaceTalkPlanAdapter;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

/**
 * 面谈计划
 *
 */
public class FaceTalkPlanFragment extends AbsFragment {
    private ListView faceTalkPlanLv;
    private FaceTalkPlanAdapter adapter;
    private CommonTitleBar titleBar;
    private View view;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_face_talk_plan, null);
        // jumpData calls adapter.refresh, so the adapter must exist first.
        initView();
        jumpData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            titleBar.setTitleName("面谈详情");
        }
    }

    // 跳转数据
    private void jumpData() {
        Bundle bundle = getArguments();
        InterviewPlanResponseVO responseVO = (InterviewPlanResponseVO) bundle.getSerializable("responseVO");
        List<InterviewInfoVO> infoVOs = responseVO.getInterviewInfoVOs();
        if (infoVOs != null && infoVOs.size() > 0) {
            adapter.refresh(infoVOs);
        }
    }

    private void initView() {
        // The title bar lives in the hosting activity's layout, not in this fragment's view.
        titleBar = (CommonTitleBar) getActivity().findViewById(R.id.face_talk_details_title);
        faceTalkPlanLv = (ListView) view.findViewById(R.id.face_talk_plan_lv);
        adapter = new FaceTalkPlanAdapter(getActivity(), null);
        faceTalkPlanLv.setAdapter(adapter);
    }

}
