/*
 * Loads one warning summary from the server when the screen opens and shows it: a standard status
 * text whose color depends on its value, a count interval, and a list of pointer values. onCreate
 * runs initView before initData, so the views and adapter exist before the request goes out. The
 * reply is handled in onServerMessage, which closes the progress dialog that initData opened and
 * then fills the views.
 */
package com.talrolix.misp.asp.ui.manage.productoptimalwarning;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.ExcellentAgentResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.PointerValue;
import com.talrolix.misp.asp.ui.adapter.ProductOptimalWarningAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 品优预警
 *
 */
public class ProductOptimalWarningActivity extends AbsActivity {

    private CommonTitleBar title;

    private TextView optimalStandard;
    private TextView countInterval;
    private ListView pointerList;

    private ProductOptimalWarningAdapter adapter;

    /**
     * Only a response whose code is the string "200" fills the screen; any other response shows
     * its own message as a long toast and leaves the views as they were.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            ExcellentAgentResponseVO responseVO = (ExcellentAgentResponseVO) msg.obj;
            if (responseVO != null && "200".equals(responseVO.getCode())) {
                optimalStandard.setText(responseVO.getOptimalStandard());
                // The status text is compared exactly with "未达成" (not achieved) to pick the
                // highlight color; every other value, including null, gets the plain dark text
                // color.
                if ("未达成".equals(responseVO.getOptimalStandard())) {
                    optimalStandard.setTextColor(Color.parseColor("#fc8320"));
                } else {
                    optimalStandard.setTextColor(Color.parseColor("#333333"));
                }

                countInterval.setText(responseVO.getCountInterval());

                List<PointerValue> list = responseVO.getPointerValues();
                // A null or empty list leaves the adapter untouched, so the list keeps the empty
                // state it was created with in initView.
                if (list != null && list.size() > 0) {
                    adapter.refresh(list);
                }
            } else {
                ToastUtil.showLongToast(this, responseVO.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_optimal_warning);
        initView();
        initData();
    }

    /**
     * Sends an empty MapRequestVO under service code "7041", with requestHandler as the target for
     * the reply.
     */
    private void initData(){
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        HttpClient.requestTextSetUser(ProductOptimalWarningActivity.this, requestHandler, "7041", requestVO);
    }

    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.product_warning_title);
        title.setBackBtnVisible();
        title.setTitleName("品优预警");

        optimalStandard = (TextView) findViewById(R.id.optimal_standard);
        countInterval = (TextView) findViewById(R.id.count_interval);
        pointerList = (ListView) findViewById(R.id.lv_pointer);
        // The adapter starts with no rows; rows only arrive through refresh in onServerMessage.
        adapter = new ProductOptimalWarningAdapter(this, null);
        pointerList.setAdapter(adapter);
    }
}
