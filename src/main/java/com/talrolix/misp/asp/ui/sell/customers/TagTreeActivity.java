/*
 * Fetches the label tree of one customer with request code 7019 and shows the returned labels in a
 * list. onCreate reads the customer id, builds the title and the empty adapter, then sends the
 * request. onServerMessage closes the progress dialog and refreshes the adapter only when the
 * reply has code 200 and a non-empty label list. Any other code is shown as a long toast.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTreeResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectVO;
import com.talrolix.misp.asp.ui.adapter.TagTreeAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 标签树
 */
public class TagTreeActivity extends AbsActivity {


    private CommonTitleBar title;
    private ListView tag_list;
    private TagTreeAdapter adapter;
    //标签树返回信息
    private ProspectLabelTreeResponseVO responseVO;

    //客户id
    private long customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagtree);
        //获取客户id
        customerId = getIntent().getLongExtra("customerId",-1l);
        initView();
        initData();
    }

    private void initData() {


        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("customerId",customerId);
        HttpClient.requestTextSetUser(this, this.requestHandler, "7019", requestVO);
    }


    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.tagtree_title);
        title.setTitleName("标签树");
        title.setBackBtnVisible();
        tag_list = (ListView) findViewById(R.id.tagtree_list);
        // Created with no data, so the list stays empty until a successful reply arrives.
        adapter = new TagTreeAdapter(TagTreeActivity.this,null);
        tag_list.setAdapter(adapter);
    }



    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            responseVO = (ProspectLabelTreeResponseVO) msg.obj;
            if (responseVO != null && "200".equals(responseVO.getCode())) {
                List<ProspectVO> labeList = responseVO.getLabelList();
                // A successful but empty label list leaves the adapter unchanged, with no message
                // shown.
                if(labeList!=null && labeList.size()>0){
                    adapter.reFresh(labeList);
                }
            }else{
                // The server's own message text is shown for any non-200 code.
                ToastUtil.showLongToast(TagTreeActivity.this,responseVO.getMessage());
            }
        }
    }



}
