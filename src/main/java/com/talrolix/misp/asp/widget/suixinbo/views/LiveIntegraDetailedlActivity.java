/*
 * Shows the user's available integral and a list of integral entries loaded from the server, and
 * opens a web page from the title bar's right image. initData sends a
 * ServerCode.LIVE_INTEGRAL_DETAILED request whose parameters depend on userType. onServerMessage
 * closes the progress dialog, writes the balance, and then either fills the list or shows the
 * no-data layout. intentWeb builds a relative URL for the user type and turns it into a full
 * address through HttpClient.configOherUrl before opening CommonWebviewActivity.
 */
package com.talrolix.misp.asp.widget.suixinbo.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qalsdk.service.QalService;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveIntegralResponseVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveIntegralVO;
import com.talrolix.misp.asp.ui.internalworker.InternalHomePage;
import com.talrolix.misp.asp.util.ListViewItemUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.asp.widget.suixinbo.adapters.LiveIntegralDetaliedlAdapter;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class LiveIntegraDetailedlActivity extends AbsActivity {
    private LiveIntegralDetaliedlAdapter adapter;
    private ListView integralLv;
    private TextView integralNumber;
    /**
     * Read once when the activity object is created, from QalService.context rather than from this
     * activity. Both the request parameters and intentWeb depend on this value.
     */
    private final String userType = AuthorizationManager.getLoginChecked(QalService.context);
    private RelativeLayout relNotData;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        // A null reply only closes the dialog and leaves the screen unchanged.
        if (msg.obj != null) {
            LiveIntegralResponseVO integralResponseVO = (LiveIntegralResponseVO) msg.obj;
            if ("200".equals(integralResponseVO.getCode())) {
                List<LiveIntegralVO> liveIntegralVOList = integralResponseVO.getLiveIntegralVOList();
                // A missing balance is shown as 0; otherwise the value is printed as text.
                if (integralResponseVO.getAvailableIntegral() == null) {
                    integralNumber.setText("0");
                } else {
                    integralNumber.setText("" + integralResponseVO.getAvailableIntegral());
                }
                if (liveIntegralVOList != null && liveIntegralVOList.size() > 0) {
                    isShow(true);
                    adapter.refresh(liveIntegralVOList);
                    // Runs after refresh, so it works on the rows the adapter has just received.
                    ListViewItemUtils.setListViewHeightBasedOnChildren(integralLv);
                } else {
                    isShow(false);
                }
            } else {
                // A failed code hides the list and shows the server's message; the balance text
                // keeps its previous value.
                isShow(false);
                ToastUtil.showLongToast(this, integralResponseVO.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_integral_detailed);
        initView();
        initData();
    }

    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        mapRequestVO.put("userType", userType);
        // Only userType "02" adds a userName parameter; every type sends userType.
        if ("02".equals(userType)) {
            mapRequestVO.put("userName", InternalInfo.getUserName(this));
        }
        HttpClient.requestTextSetUser(this, requestHandler, ServerCode.LIVE_INTEGRAL_DETAILED, mapRequestVO);
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.live_integral_detail_title);
        titleBar.setTitleName("积分明细");
        titleBar.setBackBtnVisible();
        titleBar.setRightImage(R.drawable.integral_shap);
        titleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentWeb();
            }
        });
        relNotData = (RelativeLayout) findViewById(R.id.rel_nodata);
        integralNumber = (TextView) findViewById(R.id.live_integral_number);
        integralLv = (ListView) findViewById(R.id.live_integral_detailed);
        adapter = new LiveIntegralDetaliedlAdapter(this, null);
        integralLv.setAdapter(adapter);
    }

    private void intentWeb() {
        String integralUrl = null;
        String userId = AuthorizationManager.getUserId(this).toString();
        // For "01" the URL carries the user id, with AuthorizationManager.getPassWord as
        // userToken. For "02" it carries the InternalInfo user name and the token held in
        // InternalHomePage.
        if ("01".equals(userType)) {
            integralUrl = "/mwp/point.do?method=pointMarket&agentId=" + userId + "&userSource=2&userToken=" + AuthorizationManager.getPassWord(this);
        } else if ("02".equals(userType)) {
            String token = InternalHomePage.token;
            // With no token held in InternalHomePage, nothing is opened.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            integralUrl = "/mwp/epoint.do?method=pointMarketByUmName&umName=" + InternalInfo.getUserName(this) + "&userToken=" + token;
        }
        // Any other user type leaves the URL null, so no page is opened.
        if (integralUrl != null) {
            String integralBazaarUrl = HttpClient.configOherUrl(this, integralUrl, 3);
            Intent integralBazaar = new Intent(this, CommonWebviewActivity.class);
            integralBazaar.putExtra(CommonWebviewActivity.WebUrl, integralBazaarUrl);
            integralBazaar.putExtra(CommonWebviewActivity.TitleName, "积分商城");
            startActivity(integralBazaar);
        }
    }

    /**
     * true shows the list and hides the no-data layout; false does the reverse.
     */
    private void isShow(Boolean b) {
        if (b) {
            relNotData.setVisibility(View.GONE);
            integralLv.setVisibility(View.VISIBLE);
        } else {
            relNotData.setVisibility(View.VISIBLE);
            integralLv.setVisibility(View.GONE);
        }
    }


}
