/*
 * Shows a paged list of renewal records that is fetched from one server code and reloaded from
 * page 1 on every resume. onResume resets the paging controller and requests page 1.
 * onServerMessage takes each reply, keeps a paging controller per tab key in cacheMap, appends the
 * page to it and hands the accumulated rows to the adapter. Reaching the list's end asks the
 * cached controller whether more pages exist and requests its next page number. Empty or failed
 * replies either swap the list for an alert image or just close the loading footer.
 */
package com.talrolix.misp.asp.ui.sell.renewal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalInfoVo;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalResponseVo;
import com.talrolix.misp.asp.ui.adapter.GenerationPaymentAdapter;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenerationPaymentFragment extends AbsFragment implements GenerationPaymentAdapter.CallPhone
{
    private ImageView alert;
    private PagingListView listCustomer;
    private GenerationPaymentAdapter adapter;
    /**
     * Key into cacheMap; nothing in this class reassigns it, so every reply is cached under "0".
     */
    private String currentTab = "0";
    private PagingController controller;
    /**
     * Holds one paging controller per tab key. The load-more listener and alertShow read from it,
     * so it needs an entry for currentTab before either runs past the first page.
     */
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
    TextView renewalAlert;
    private List<RenewalInfoVo> renewalInfoVoList;
    private static String SERVER_CODE = "6043";
    String renewalType = "1";

    @Override
    public void onServerMessage(Message msg)
    {
        ProgressDialogUtil.closeDefalutProgerss();
        // A null payload is treated the same as an empty result.
        if (msg.obj != null)
        {
            RenewalResponseVo responseVO = (RenewalResponseVo) msg.obj;
            // Only code "200" counts as success; any other code shows the alert and a toast with
            // the server's message.
            if (responseVO != null && "200".equals(responseVO.getCode()))
            {
                listCustomer.setVisibility(View.VISIBLE);
                alert.setVisibility(View.GONE);
                renewalInfoVoList = responseVO.getRenewalInfoVo();
                if (renewalInfoVoList != null && renewalInfoVoList.size() > 0)
                {
                    renewalAlert.setVisibility(View.GONE);
                    // The notice is hidden first and shown again only when this reply carries a
                    // policy date, so a date from an earlier reply does not linger.
                    if (responseVO.getPolicyDate() != null)
                    {
                        renewalAlert.setVisibility(View.VISIBLE);
                        renewalAlert.setText("温馨提示：以下展示的保单为" + responseVO.getPolicyDate() + "（含）之后续期缴费的保单");
                    }
                    // The first successful reply creates and caches the controller, and later
                    // replies reuse it. The stored page number is the reply's page plus one, so
                    // after page 1 arrives the next load-more asks for page 2.
                    controller = cacheMap.get(currentTab);
                    if (controller == null)
                    {
                        controller = PagingController.get(listCustomer);
                        controller.setPageNumber(responseVO.getPageNo() + 1);
                        // The total count is set only when the controller is created, not from
                        // later pages.
                        controller.setTotalCount(responseVO.getTotalCount());
                        controller.putData(renewalInfoVoList);
                        cacheMap.put(currentTab, controller);
                    }
                    else
                    {
                        controller.setPageNumber(responseVO.getPageNo() + 1);
                        controller.putData(renewalInfoVoList);
                    }
                    // The adapter gets the controller's accumulated rows, not just this page.
                    adapter.reFresh(controller.getData());
                }
                else
                {
                    alertShow();
                }

            }
            else
            {
                alertShow();
                ToastUtil.showShortToast(getActivity(), responseVO.getMessage());
            }

        }
        else
        {
            alertShow();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View parentView = inflater.inflate(R.layout.generation_payment_fragment, null);
        initView(parentView);
        if (renewalInfoVoList != null)
        {
            // Clearing the list and cacheMap when the view is rebuilt makes the next reply create
            // a new controller bound to the new list view.
            renewalInfoVoList.clear();
        }
        if (cacheMap != null)
        {
            cacheMap.clear();
        }
        return parentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (controller != null)
        {
            // Resetting before requesting page 1 keeps rows from the previous load from being
            // listed twice when the fragment resumes.
            controller.clearData();
            controller.setPageNumber(1);
        }
        initData(1);
    }

    private void initView(View parentView)
    {
        listCustomer = (PagingListView) parentView.findViewById(R.id.lv_generation);
        alert = (ImageView) parentView.findViewById(R.id.generation_alert);
        adapter = new GenerationPaymentAdapter(renewalInfoVoList, getActivity(), this, renewalType);
        listCustomer.setAdapter(adapter);
        //加载更多事件
        controller = new PagingController(listCustomer);
        listCustomer.setOnLoadListener(new PagingListView.OnLoadListener()
        {
            @Override
            public void onLoad()
            {

                // The page to request comes from the cached controller, which onServerMessage set
                // to one past the last page received.
                if (cacheMap.get(currentTab).isCallLoadMore())
                {
                    initData(cacheMap.get(currentTab).getPageNumber());
                }

            }
        });
        renewalAlert = (TextView) parentView.findViewById(R.id.renewal_list_alert);
        //点击事件
        listCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                RenewalInfoVo renewalinfovo = (RenewalInfoVo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), PolicyDetailsActivity.class);
                intent.putExtra("policyCode", renewalinfovo.getPolicyCode());
                intent.putExtra("sourceId", 10000);
                intent.putExtra("duetime", renewalinfovo.getDueTime());
                intent.putExtra("classname", GenerationPaymentFragment.class.getName());
                startActivity(intent);
            }

        });
    }


    /**
     * 加载更多列表数据
     */
    private void initData(int pageNo)
    {
        // Only page 1 shows the blocking progress dialog; onServerMessage closes it on every
        // reply.
        if (pageNo == 1)
        {
            ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        }
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("pageNo", pageNo);

        LogUtil.debug(getActivity(), "serverCode " + SERVER_CODE);

        HttpClient.requestTextSetUser(getActivity(), requestHandler, SERVER_CODE, requestVO);
    }

    public void alertShow()
    {
        // Example: if the first request returns nothing, cacheMap is empty, so the alert replaces
        // the list. If page 1 arrives, the stored page becomes 2; an empty page 2 then only closes
        // the footer and keeps the rows already shown.
        if (cacheMap.size() == 0 || cacheMap.get(currentTab).getPageNumber() == 1)
        {
            listCustomer.setVisibility(View.GONE);
            alert.setVisibility(View.VISIBLE);
        }
        else
        {
            listCustomer.closeLoadingView();
        }
    }

    @Override
    public void click(View v)
    {
        // The view's tag is used as the number to dial, and the call starts only after the user
        // confirms the dialog.
        final String tag = (String) v.getTag();
        CusAlertDialogUtil.customerAlert(getActivity(), "您确定要拨打手机号吗？", "确定", "取消", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppUtil.callPhone(getActivity(), tag);
            }
        }, null);
    }
}
