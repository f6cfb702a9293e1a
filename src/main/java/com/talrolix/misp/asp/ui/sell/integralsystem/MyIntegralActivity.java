/*
 * Shows the total points and three entries: a native points-detail screen, plus web pages for the
 * exchange records and the points market. It sends no requests of its own, so onServerMessage is
 * empty. The total comes from the static EPolicyFragment.totalPoints as it stands when the screen
 * is created.
 */
package com.talrolix.misp.asp.ui.sell.integralsystem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.EPolicyFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

public class MyIntegralActivity extends AbsActivity implements View.OnClickListener {


    private TextView integralDetail;
    private TextView conversionRecord;
    private TextView integralStore;


    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        initView();
    }

    private void initView() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.integral_detail_title);
        commonTitleBar.setBackBtnVisible();
        commonTitleBar.setTitleName("我的积分");
        integralDetail = (TextView) findViewById(R.id.tv_integral_detail);
        conversionRecord = (TextView) findViewById(R.id.tv_conversion_record);
        integralStore = (TextView) findViewById(R.id.tv_integral_store);
        TextView integralNumber = (TextView) findViewById(R.id.integral_number);
        // If totalPoints is still null, the layout's own text stays. The value is read once here
        // and not refreshed while the screen is open.
        if (EPolicyFragment.totalPoints != null) {
            integralNumber.setText(EPolicyFragment.totalPoints);
        }
        integralDetail.setOnClickListener(this);
        conversionRecord.setOnClickListener(this);
        integralStore.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        String userId = AuthorizationManager.getUserId(MyIntegralActivity.this).toString();
        String passWord = AuthorizationManager.getPassWord(MyIntegralActivity.this).toString();
        String url = null;
        // Detail opens IntegralDetailActivity and returns. The other two entries build a relative
        // URL with agentId, userSource=2 and the stored password as userToken. Any other view id
        // leaves url null, so nothing opens.
        switch (view.getId()) {
            case R.id.tv_integral_detail:       //积分明细
                Intent intent = new Intent(MyIntegralActivity.this, IntegralDetailActivity.class);
                startActivity(intent);
                return;
            case R.id.tv_conversion_record:     //兑换列表/mwp/point.do?method=toPointExchange
                url = "/mwp/point.do?method=toPointExchange&agentId=" + userId + "&userSource=2&userToken=" + passWord;
                break;
            case R.id.tv_integral_store:        //积分市场
                url = "/mwp/point.do?method=pointMarket&agentId=" + userId + "&userSource=2&userToken=" + passWord;
                break;
        }
        if (url != null) {
            initWebView(url);
        }
    }

    void initWebView(String appendurl) {
        String weburl;
        Intent intent;
        // The relative path is completed with argument 3, the same as the invitation list on the
        // task screen, and no title extra is passed.
        weburl = HttpClient.configOherUrl(MyIntegralActivity.this, appendurl, 3);
        intent = new Intent(MyIntegralActivity.this, CommonWebviewActivity.class);
        intent.putExtra(CommonWebviewActivity.WebUrl, weburl);
        startActivity(intent);
    }
}
