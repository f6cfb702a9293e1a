/*
 * Shows one customer's policy list and opens a policy's details when a row is tapped. onAttach
 * sends request "5097" with the customer's name, gender, birthday and certificate fields from the
 * arguments. onCreateView builds the list and its adapter. onServerMessage then gives a returned
 * PolicyListResponseVO's policies to the adapter, or shows the empty hint. The progress dialog
 * opened with the request is closed on any server message.
 */
package com.talrolix.misp.asp.ui.eadd.eaddfragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListItemVO;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListResponseVO;
import com.talrolix.misp.asp.ui.adapter.CustomerWarrantyLIstAdapter;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 保单列表fragment
 */

public class ProductListFragment extends AbsFragment {
    private PagingListView listView;
    private TextView noDataText;
    private CustomerWarrantyLIstAdapter warranadapter;
    /**
     * Null until a successful response arrives, so the adapter starts without data.
     */
    private List<PolicyListItemVO> policyList;
    @Override
    public void onServerMessage(Message msg) {
        // Closed first so the dialog goes away for every message, including unmatched or failed
        // ones.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null && msg.obj instanceof PolicyListResponseVO) {
            PolicyListResponseVO responseVO = (PolicyListResponseVO) msg.obj;
            if ("200".equals(responseVO.getCode())) {
                policyList = responseVO.getPolicyList();
                // A null or empty list shows the hint text instead of refreshing the adapter.
                if (policyList != null && policyList.size() > 0) {
                    warranadapter.refresh(policyList);
                } else {
                    listView.setEmptyView(noDataText);
                }
            } else {
                // Any code other than "200" shows the server's message as a long toast.
                ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parentView = inflater.inflate(R.layout.common_listivew, null);
        initListView(parentView);
        return parentView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so the request is sent before the list exists; onServerMessage
        // uses the adapter and list built later in onCreateView.
        initRequest();
        super.onAttach(activity);
    }

    public static Fragment newInstance(Bundle bundle) {
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 初始化list

    private void initListView( View parentView) {

        warranadapter = new CustomerWarrantyLIstAdapter(getActivity(),
                policyList, false);
        listView = (PagingListView) parentView.findViewById(R.id.insure_fragment_listview);
        listView.setAdapter(warranadapter);
        noDataText = (TextView) parentView.findViewById(R.id.common_hint);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item comes from the adapter at the tapped position; its policy code
                // and source id go to the details screen.
                PolicyListItemVO listItemVO = (PolicyListItemVO) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), PolicyDetailsActivity.class);
                intent.putExtra("policyCode", listItemVO.getPolicyCode());
                LogUtil.error(getActivity(), "  sourceId:" + listItemVO.getSourceId());
                intent.putExtra("sourceId", listItemVO.getSourceId());
                startActivity(intent);
            }
        });
    }

    // 请求网络数据
    private void initRequest() {
        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        // The bundle from newInstance must be non-null, as it is read here without a check.
        Bundle bundle = getArguments();
        MapRequestVO requestVO = new MapRequestVO();
        // Keys match the extras the basic info screen sends to account info: realName, gender,
        // birthday, certiType and certiCode.
        requestVO.put("realName", bundle.getString("realName"));
        requestVO.put("gender",bundle.getString("gender"));
        requestVO.put("birthday",bundle.getString("birthday"));
        requestVO.put("certiType",bundle.getString("certiType"));
        requestVO.put("certiCode", bundle.getString("certiCode"));
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "5097",requestVO);
    }
}
