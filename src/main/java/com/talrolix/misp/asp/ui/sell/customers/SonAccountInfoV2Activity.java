/*
 * Shows a list of sub-accounts that the caller has already fetched and passed in the intent, so
 * this screen sends no request and onServerMessage does nothing. The account type code chooses
 * both the title and the adapter's account label. Tapping a row opens AccountDetailActivity with
 * the row's policy and account codes and the type code.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;
import com.talrolix.misp.asp.ui.adapter.SonAccountInfoAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 子类别二级账户(接收数据进入)
 */
public class SonAccountInfoV2Activity extends AbsActivity {


    private CommonTitleBar title;
    private PagingListView sonaccountinfo_list;

    private SonAccountInfoAdapter adapter;

    private String accounttype;
    private ArrayList<AccountInfoDetailVo> accountList;
    private RelativeLayout rel_nodata;
    private String adapterAccountName;
    private String titleName;

    /**
     * Left empty because this screen issues no server request.
     */
    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sonaccountinfoactivity);
        joinData();
        initView();
    }

    //获取intent的传递值
    private void joinData() {
        // Read under "accountType", the same key SonAccountInfoActivity uses when it opens the
        // detail screen.
        accounttype = getIntent().getStringExtra("accountType");
        // Null when the extra is missing; the empty check in initView covers that case.
        accountList=(ArrayList<AccountInfoDetailVo>) getIntent().getSerializableExtra("accountList");
        // For any other type code, both titleName and adapterAccountName stay null, so the title
        // bar gets a null name.
        if("10".equals(accounttype)){
            adapterAccountName="红利账户";
            titleName="红利账户";
        }else if("31".equals(accounttype)){
            adapterAccountName="生存金账户";
            titleName="生存金账户";
        }else if("13".equals(accounttype)){
            adapterAccountName="万能账户";
            titleName="万能账户";
        }
    }


    //初始化视图
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.sonaccountinfo_title);
        title.setTitleName(titleName);
        title.setBackBtnVisible();
        sonaccountinfo_list = (PagingListView) findViewById(R.id.sonaccountinfo_list);
        // The same list is given to the constructor and again to reFresh on the next line.
        adapter = new SonAccountInfoAdapter(this,accountList,adapterAccountName);
        sonaccountinfo_list.setAdapter(adapter);
        adapter.reFresh(accountList);
        rel_nodata= (RelativeLayout)findViewById(R.id.rel_nodata);
        // A null or empty list only shows the no-data view; the list itself is not hidden.
        if(accountList!=null && accountList.size()>0){
            rel_nodata.setVisibility(View.GONE);
        }else{
            rel_nodata.setVisibility(View.VISIBLE);
        }
        sonaccountinfo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AccountInfoDetailVo infoDetailVo = (AccountInfoDetailVo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(SonAccountInfoV2Activity.this, AccountDetailActivity.class);
                intent.putExtra("policyCode",infoDetailVo.getPolicyCode() );
                intent.putExtra("accountCode",infoDetailVo.getAccountCode());
                intent.putExtra("accountType",accounttype);
                startActivity(intent);

            }
        });

    }
}
