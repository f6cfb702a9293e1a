/*
 * Shows the list of past interviews, fetched one page at a time from service "7059". onCreateView
 * looks up the views, wires the list and requests page 1. Each successful reply appends its page
 * to a PagingController cached under currentTab and refreshes the adapter with all rows loaded so
 * far. Showing the fragment again clears that data and reloads from page 1, while scrolling calls
 * onLoad, which asks for the controller's next page. Tapping a row opens
 * EaddFaceTalkDetailsActivity with the "AlreadyFaceTalkFragment" flag and that row's certiCode.
 */
package com.talrolix.misp.asp.ui.eadd.facetalk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.PastInterviewInfoVO;
import com.talrolix.misp.asp.pub.vo.entry.PastInterviewResponseVO;
import com.talrolix.misp.asp.ui.adapter.AlreadyFaceTalkAdapter;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已面谈
 */
public class AlreadyFaceTalkFragment extends AbsFragment {

    private Button richScan;

    private PagingListView waitFaceTalkList;

    private AlreadyFaceTalkAdapter adapter;

    private PagingController controller;

    private List<PastInterviewInfoVO> infos;

    /**
     * One paging controller per tab key; since only currentTab ("0") is used as a key here, at
     * most one entry is ever stored.
     */
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();

    private String currentTab = "0";

    private RelativeLayout relNotData;

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed before any check, so it closes on every reply, including
        // error codes.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            PastInterviewResponseVO responseVO = (PastInterviewResponseVO) msg.obj;
            if (responseVO != null) {
                if ("200".equals(responseVO.getCode())) {
                    infos = responseVO.getPastInterviewInfoVOs();
                    // A null list, an empty list and a non-"200" code all end the same way: the
                    // list is hidden and the no-data view is shown.
                    if (infos == null) {
                        waitFaceTalkList.setVisibility(View.GONE);
                        relNotData.setVisibility(View.VISIBLE);
                    } else if (infos.size() > 0) {
                        // The first non-empty reply builds and caches the controller, including
                        // the total count; later replies reuse it and only move the page number
                        // and append rows.
                        controller = cacheMap.get(currentTab);
                        if (controller == null) {
                            controller = PagingController.get(waitFaceTalkList);
                            // The stored page is the next one to ask for: a reply with pageNo 1
                            // leaves 2, which onLoad then requests.
                            controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
                            controller.setTotalCount(responseVO.getTotalCount());
                            controller.putData(infos);
                            cacheMap.put(currentTab, controller);
                        } else {
                            controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
                            controller.putData(infos);
                        }
                        // The adapter gets every row gathered so far, not just this page.
                        adapter.refrsh(controller.getData());
                        waitFaceTalkList.setVisibility(View.VISIBLE);
                        relNotData.setVisibility(View.GONE);
                    } else {
                        waitFaceTalkList.setVisibility(View.GONE);
                        relNotData.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
                    waitFaceTalkList.setVisibility(View.GONE);
                    relNotData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_face_talk, null);
        initView(view);
        initData(1);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the activity shows this fragment again; data is cleared first so reloading
        // page 1 does not append onto the old pages.
        if (hidden == false) {
            if (controller != null) {
                controller.clearData();
            }
            initData(1);
        }
    }

    private void initData(int pageNo) {
        if (pageNo == 1) {
            // Only the first page shows a dialog; later pages load with none.
            ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        }

        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("pageNo", pageNo);
        // The request carries only the page number; the reply comes back through requestHandler.
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "7059", requestVO);
    }

    private void initView(View view) {
        waitFaceTalkList = (PagingListView) view.findViewById(R.id.wait_face_talk_list);
        adapter = new AlreadyFaceTalkAdapter(getActivity(), null);
        waitFaceTalkList.setAdapter(adapter);
        waitFaceTalkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter by position.
                PastInterviewInfoVO infoVO = (PastInterviewInfoVO) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), EaddFaceTalkDetailsActivity.class);
                intent.putExtra("flag", "AlreadyFaceTalkFragment");
                intent.putExtra("certiCode", infoVO.getCertiCode());
                startActivity(intent);
            }
        });
        // 加载数据
        controller = new PagingController(waitFaceTalkList);
        waitFaceTalkList.setOnLoadListener(new PagingListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Reads the controller cached for currentTab, and requests a page only when that
                // controller allows loading more.
                if (cacheMap.get(currentTab).isCallLoadMore()) {
                    initData(cacheMap.get(currentTab).getPageNumber());
                }
            }

        });

        relNotData = (RelativeLayout) view.findViewById(R.id.rel_nodata);
        // The scan button is looked up, but its container is hidden on this screen.
        richScan = (Button) view.findViewById(R.id.richscan);
        ((RelativeLayout) view.findViewById(R.id.rel_richscan)).setVisibility(View.GONE);
    }
}
