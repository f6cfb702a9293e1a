/*
 * Shows a paged list of customers with birthdays in the coming month, loaded from the server one
 * page at a time. onResume empties the cache and asks for page 1, and the reply arrives in
 * onServerMessage. There the page is added to a PagingController kept in cacheMap under
 * currentTab, and the adapter is redrawn from that controller's data. Scrolling to the bottom
 * calls onLoad, which asks for the controller's stored next page. Tapping a row opens
 * SendBlessingActivity for that customer, and isShow switches between the list and the empty
 * layout.
 */
package com.talrolix.misp.asp.ui.sell.birthday;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustBirthResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.CustBirthVO;
import com.talrolix.misp.asp.ui.adapter.BirthdayBlessingListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录生日祝福模块Activity
 * */
public class BirthdayBlessingActivity extends AbsActivity {
    private PagingListView birthdayBlessingList; //分页的ListView对象
    private PagingController controller;         //分页控制器
    private BirthdayBlessingListAdapter adapter; //适配器
    private CommonTitleBar title;
    private RelativeLayout relNotData;
    private CustBirthResponseVO responseVO;
    private TextView birthdayDays;
    /**
     * Holds one PagingController per tab key. currentTab never changes from "0", so only one entry
     * is ever used, and whether it exists tells onLoad if a first page has arrived.
     */
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
    private String currentTab = "0";
    
    @Override
    public void onServerMessage(Message msg) {
        // The dialog is closed on every reply, successful or not, before any other branch runs.
        ProgressDialogUtil.closeDefalutProgerss();
        if (null != msg.obj) {
            responseVO = (CustBirthResponseVO) msg.obj;
            // Only a non-null response with code "200" counts as success; any other reply shows
            // the empty layout.
            if (null != responseVO && "200".equals(responseVO.getCode())) {
                isShow(true);
                List<CustBirthVO> birthdayList = responseVO.getCustBirthVO();
                if (birthdayList != null && birthdayList.size() > 0) {
                    birthdayDays.setText("一个月内有" + responseVO.getTotalCount() + "人过生日");
                    controller = cacheMap.get(currentTab);
                    if (null == controller) {
                        controller = PagingController.get(birthdayBlessingList);
                        // The server's page number plus one is stored as the next page to fetch.
                        // For example, a reply for page 1 stores 2, so the next onLoad calls
                        // initData(2).
                        controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
                        controller.setTotalCount(responseVO.getTotalCount());
                        controller.putData(birthdayList);
                        cacheMap.put(currentTab, controller);
                    } else {
                        // Later pages reuse the cached controller, so its data builds up across
                        // pages and the adapter gets the whole list each time.
                        controller.setPageNumber(responseVO.getPageNo().intValue() + 1);
                        controller.putData(birthdayList);
                    }
                    adapter.reFresh(controller.getData());
                } else {
                    // An empty page shows the empty layout only when the controller holds no data
                    // at all. An empty later page leaves the rows already shown. controller is
                    // never null here because initView gives it a starting instance.
                    if (controller.getData() == null) {
                        isShow(false);
                    }
                }
            } else {
                isShow(false);
            }
        } else {
            isShow(false);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_blessing);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the cache makes the next reply build a new controller, so coming back to this
        // screen reloads from page 1 instead of adding to the old rows.
        if (null != cacheMap) {
            cacheMap.clear();
        }
        initData(1);
    }
    
    private void initData(int pageNo) {
        // The progress dialog is shown only for the first page; pages loaded by scrolling load
        // without one.
        if (pageNo == 1) {
            ProgressDialogUtil.showStyle1Progerss(this, null);
        }
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("pageNo", pageNo);  // pageNo从1开始
        HttpClient.requestTextSetUser(this, requestHandler, "7021", requestVO);
    }
    
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.birthday_blessing_title);
        title.setTitleName("生日祝福");
        title.setBackBtnVisible();
        relNotData = (RelativeLayout) findViewById(R.id.rel_nodata);
        birthdayDays = (TextView) findViewById(R.id.tv_birthday_days);
        birthdayBlessingList = (PagingListView) findViewById(R.id.lv_birthday_list);
        adapter = new BirthdayBlessingListAdapter(this,null);
        birthdayBlessingList.setAdapter(adapter);
        // This starting controller is never cached. It exists so the empty-page branch in
        // onServerMessage can call getData before any page has arrived.
        controller = new PagingController(birthdayBlessingList);
        // 设置ListView的item点击监听器
        birthdayBlessingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position指的是第几个item
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 点击事件，获取到对应item的详情数据，传递给下一级页面
                CustBirthVO birthVO = (CustBirthVO) parent.getAdapter().getItem(position);
                // The clicked row's CustBirthVO comes from the list's adapter, and its cell,
                // customer ID and name are passed on as extras.
                Intent intent = new Intent(BirthdayBlessingActivity.this,SendBlessingActivity.class);
                intent.putExtra("phone", birthVO.getCell()); //客户手机号
                intent.putExtra("customerId", birthVO.getCustomerId()); //客户ID
                intent.putExtra("customerName", birthVO.getCustomerName()); //客户姓名
                startActivity(intent);
            }
        });
        // 设置ListView的底部监听器
        birthdayBlessingList.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // 判断着一次请求流程中，PagingController对象中的数据没有加载完成，不继续下一次请求
                PagingController paging = cacheMap.get(currentTab);
                // Nothing loads until a first non-empty page has cached a controller, and then
                // only while that controller's isCallLoadMore allows it.
                if (null != paging && paging.isCallLoadMore()) {
                    initData(paging.getPageNumber());
                }
            }
        });
        
    }
    
    // 数据为空时，需要显示的主体页面，根据条件进行切换，若有数据，显示列表页，否则显示空布局文件
    private void isShow(Boolean is){
        if(is){
            relNotData.setVisibility(View.GONE);
            birthdayBlessingList.setVisibility(View.VISIBLE);
        }else{
            // The hidden state also sets the count text back to zero, so an earlier count is not
            // left on screen.
            birthdayDays.setText("一个月内有0人过生日");
            relNotData.setVisibility(View.VISIBLE);
            birthdayBlessingList.setVisibility(View.GONE);
        }
    }
}
