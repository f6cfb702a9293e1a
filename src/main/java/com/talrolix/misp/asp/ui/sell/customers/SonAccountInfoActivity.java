/*
 * Shows a paged list of sub-accounts for one account type and one customer, both taken from the
 * launching intent. onCreate reads the extras, builds the views and requests page 1 with request
 * code 7003. Each reply arrives in onServerMessage, which hands the page to a PagingController
 * cached in cacheMap under currentTab and refreshes the adapter from that controller. Scrolling to
 * the end asks for the controller's next page number. Tapping a row opens AccountDetailActivity
 * for that account.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoRequestVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountListResponseVo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.adapter.SonAccountInfoAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子类别二级账户(加载数据进入)
 */
public class SonAccountInfoActivity extends AbsActivity {


    private CommonTitleBar title;
    private PagingListView sonaccountinfo_list;
    private PagingController controller;
    /**
     * Holds one controller per tab key. Because currentTab is never changed here, it has at most
     * one entry. That entry exists only after a non-empty page has arrived, and its presence
     * decides whether an empty or failed reply may show the no-data view.
     */
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();

    private SonAccountInfoAdapter adapter;

    private String accounttype;
    /**
     * Fixed key into cacheMap; no shown code assigns another value.
     */
    private String currentTab = "0";
    private List<AccountInfoDetailVo> detailVoList;
    private CustomerVO customerVO;
    private RelativeLayout rel_nodata;
    /**
     * Stays null when accounttype is not 10, 31 or 13, so the adapter then gets no account label.
     */
    private String adapterAccountName;
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sonaccountinfoactivity);
        // Must run before initView, which reads titleName and adapterAccountName, and before
        // initData, which sends accounttype and customerVO.
        joinData();
        initView();
        initData(1);
    }
    //将intent传值存放
    private void joinData() {
        // Read under the key "accounttype" here, but forwarded to the detail screen under
        // "accountType".
        accounttype = getIntent().getStringExtra("accounttype");
        titleName=getIntent().getStringExtra("titleName");
        customerVO=(CustomerVO) getIntent().getSerializableExtra("customerVO");
        if("10".equals(accounttype)){//红利账户
            adapterAccountName="红利账户";
        }else if("31".equals(accounttype)){//生存金账户
            adapterAccountName="生存金账户";
        }else if("13".equals(accounttype)){//万能账户
            adapterAccountName="万能账户";
        }
    }
    /**
     * 请求子类别二级账户列表
     */
    private void initData(int pageNo) {
        // Only the first page shows the blocking progress dialog, so loading further pages while
        // scrolling does not cover the list.
        if(pageNo ==1 ){
            ProgressDialogUtil.showStyle1Progerss(this, null);
        }
        AccountInfoRequestVo requestVo = new AccountInfoRequestVo();
        requestVo.setAccountType(accounttype);
        requestVo.setPageNo(pageNo);
        requestVo.setCustomer(customerVO);
        // The reply is delivered asynchronously to onServerMessage through requestHandler.
        HttpClient.requestTextSetUser(this, this.requestHandler, "7003", requestVo);
    }

    @Override
    public void onServerMessage(Message msg) {
        // Called on every reply, including later pages for which no dialog was opened.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            // The cast relies on 7003 being the only request this screen sends.
            AccountListResponseVo responseVo = (AccountListResponseVo) msg.obj;
            if ("200".equals(responseVo.getCode())) {
                detailVoList = responseVo.getAccountDetailList();
                // An empty later page takes the else branch too, but the list stays shown once rows
                // have been loaded.
                if (detailVoList != null && detailVoList.size() > 0) {
                    sonaccountinfo_list.setVisibility(View.VISIBLE);
                    rel_nodata.setVisibility(View.GONE);
                    //领取成功 则 重新去当前的pageController
                    controller = cacheMap.get(currentTab);
                    //当前cacheMap 不存在对应的 controller 则 就新建一个存入其中
                    if (controller == null) {
                        // Replaces the placeholder controller created in initView with one bound
                        // to the list.
                        controller = PagingController.get(sonaccountinfo_list);
                        // Stores the page after the one just received, so the next onLoad asks for
                        // it. For example, a reply for page 1 sets 2, and onLoad then requests
                        // page 2, whose reply sets 3.
                        controller.setPageNumber(responseVo.getPageNo()+1);
                        // The total count is taken only from the first successful page.
                        controller.setTotalCount(responseVo.getTotalCount());
                        //刷新之前先将新的list数据推入
                        controller.putData(detailVoList);
                        cacheMap.put(currentTab,controller );
                    } else {  //否则使用缓存的控制器
                        controller.setPageNumber(responseVo.getPageNo()+1);
                        controller.putData(detailVoList);
                    }
                    // The adapter shows the controller's data rather than detailVoList alone, so
                    // rows from earlier pages stay listed.
                    adapter.reFresh(controller.getData());
                } else if (cacheMap.get(currentTab) == null) {
                    sonaccountinfo_list.setVisibility(View.GONE);
                    rel_nodata.setVisibility(View.VISIBLE);
                }

            } else {
                ToastUtil.showShortToast(this, responseVo.getMessage());
                // On an error code the message is toasted, and the no-data view replaces the list
                // only if nothing has been loaded yet.
                if (cacheMap.get(currentTab) == null) {
                    sonaccountinfo_list.setVisibility(View.GONE);
                    rel_nodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //初始化视图
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.sonaccountinfo_title);
        title.setTitleName(titleName);
        title.setBackBtnVisible();
        rel_nodata= (RelativeLayout)findViewById(R.id.rel_nodata);
        sonaccountinfo_list = (PagingListView) findViewById(R.id.sonaccountinfo_list);
        // Starts with no rows; rows arrive through reFresh after the first reply.
        adapter = new SonAccountInfoAdapter(this,null,adapterAccountName);
        sonaccountinfo_list.setAdapter(adapter);
        // This instance is not used for paging. onLoad reads the controller from cacheMap instead.
        controller = new PagingController(sonaccountinfo_list);

        sonaccountinfo_list.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // isCallLoadMore gates further requests. getPageNumber is the next page number
                // stored after the previous reply.
                if(cacheMap.get(currentTab).isCallLoadMore()){
                    initData(cacheMap.get(currentTab).getPageNumber());
                }
            }
        });

        sonaccountinfo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row object comes from the list's own adapter at the clicked position.
                AccountInfoDetailVo infoDetailVo = (AccountInfoDetailVo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(SonAccountInfoActivity.this, AccountDetailActivity.class);
                intent.putExtra("policyCode",infoDetailVo.getPolicyCode() );
                intent.putExtra("accountCode",infoDetailVo.getAccountCode());
                // Passes the type code under "accountType", the key the detail screen is given
                // here.
                intent.putExtra("accountType",accounttype);
                startActivity(intent);

            }
        });

    }
}
