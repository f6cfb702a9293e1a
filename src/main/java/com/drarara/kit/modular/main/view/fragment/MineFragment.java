/*
 * Hosts three TabOrderFragment pages, one per transaction status (not uploaded, uploading,
 * uploaded), inside a non-scrolling ViewPager tied to a TabLayout. The host context must implement
 * TransactionListener. onAttach stores it, and initData hands it to every tab so all their lists
 * report to the same listener. Selecting a tab posts a LOCAL_LOADING event on the default EventBus
 * before switching the page. The status given to newInstance travels in the arguments bundle and
 * is read back in initData.
 */
package com.drarara.kit.modular.main.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.drarara.kit.R;
import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.bean.MenuBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.listener.TransactionListener;
import com.drarara.kit.modular.base.view.BaseMvpFragment;
import com.drarara.kit.modular.main.presenter.MinePresenter;
import com.drarara.kit.modular.main.view.MineView;
import com.drarara.kit.modular.main.view.adapter.FragmentAdapter;
import com.drarara.kit.modular.main.view.adapter.TransactionAdapter;
import com.drarara.kit.type.EventType;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心页面
 */
public class MineFragment extends BaseMvpFragment<MineView, MinePresenter> implements MineView {
    /**
     * 订单上传页面监听器
     */
    private TransactionListener mListener;
    /**
     * 交易页面指示器
     */
    TabLayout mOrderTabLayout;
    /**
     * 交易列表显示
     */
    NoScrollViewPager mOrderPager;
    /**
     * 未上传交易
     */
    TabOrderFragment notUploaded;
    /**
     * 上传中交易
     */
    TabOrderFragment uploading;
    /**
     * 已上传交易
     */
    TabOrderFragment uploaded;
    private TransactionStatus currentTabType;
    private List<TransactionBean> transactionList = new ArrayList<>();
    private TransactionAdapter transactionAdapter;

    /**
     * The status is stored as a Serializable under "arg_status", the same key initData reads, so
     * both strings must stay in step.
     */
    public static MineFragment newInstance(TransactionStatus type) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_status", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast throws ClassCastException when the context does not implement
            // TransactionListener. The catch turns that into a RuntimeException, so attaching to
            // such a host aborts.
            mListener = (TransactionListener) context;
        } catch (Exception e) {
            throw new RuntimeException(context.toString() + " must implement OnUserCenterEventListener");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initContentView(View view) {
        mOrderTabLayout = view.findViewById(R.id.mOrderTabLayout);
        mOrderPager = view.findViewById(R.id.mOrderPager);
    }

    @Override
    public void onEventMainThread(EventBusBean eventBusBean) {
        // 驳回订单状态
        switch (eventBusBean.getEventBusType()) {
            // Only REJECT_TYPE is matched here, and it only prints the event type; other event
            // types pass through unhandled.
            case REJECT_TYPE:
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>eventBusBean:" + eventBusBean.getEventBusType());
                break;
        }
    }


    @Override
    public void initData() {
        super.initData();


        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, currentTabType stays null, since this is its only assignment.
            currentTabType = (TransactionStatus) bundle.getSerializable("arg_status");
        }
        List<MenuBean> menuBeans = new ArrayList<>();
        // 未上传
        notUploaded = new TabOrderFragment();
        // Each tab gets its status and listener before it is added to the adapter, because
        // TabOrderFragment reads both while building its list.
        notUploaded.setCurrentTabType(TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED);
        notUploaded.setListener(mListener);
        // 上传中
        uploading = new TabOrderFragment();
        uploading.setCurrentTabType(TransactionStatus.TRANSACTION_STATUS_UPLOADING);
        uploading.setListener(mListener);
        // 已上传
        uploaded = new TabOrderFragment();
        uploaded.setCurrentTabType(TransactionStatus.TRANSACTION_STATUS_UPLOADED);
        uploaded.setListener(mListener);
        // 生成交易状态列表
        menuBeans.add(new MenuBean(notUploaded, "未上传"));
        menuBeans.add(new MenuBean(uploading, "上传中"));
        menuBeans.add(new MenuBean(uploaded, "已上传"));
        // The list order sets the page order: index 0 is not uploaded, 1 is uploading, 2 is
        // uploaded. The tabs created by setupWithViewPager follow the adapter's pages.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), menuBeans, mContext);
        mOrderPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every tab fragment alive, so switching tabs
        // does not rebuild their lists.
        mOrderPager.setOffscreenPageLimit(3);
        mOrderTabLayout.setupWithViewPager(mOrderPager);
        mOrderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The LOCAL_LOADING event is posted first. The pager then moves to the tab's
                // position, so page and tab stay matched.
                updateOrderData();
                mOrderPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * 刷新订单信息
     */
    private void updateOrderData() {
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setEventBusType(EventType.LOCAL_LOADING);
        EventBus.getDefault().post(eventBusBean);
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(getContext());
    }


    @Override
    public void onFailedResult(String failedResult) {

    }

    @Override
    public void onSuccessResult(String result) {

    }

    @Override
    public void onFailedLogin() {

    }
}
