/*
 * Entry screen for recording: it first asks the server, with code 6106, for a base URL, and
 * reveals the main content only once a non-empty URL arrives. The "new" and "list" buttons both
 * need that URL. On first use, either button fetches the product list through ProductManager and
 * caches the first product's id. It then opens the capture activity on the business tab or the
 * "mine" tab. startRecored builds the launch parameters, with a new transaction id on every call
 * and the agent's account as editable metadata.
 */
package com.talrolix.misp.asp.ui.sell.doublerecord;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;
import com.xjf.repository.view.MToast;
import com.drarara.kit.bean.BusinessMetaBean;
import com.drarara.kit.bean.Product;
import com.drarara.kit.bean.VcsParams;
import com.drarara.kit.listener.OnProductListener;
import com.drarara.kit.manager.ProductManager;
import com.drarara.kit.modular.main.view.activity.YCoreVideoCaptureActivity;
import com.drarara.kit.type.MainTabType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DoubleRecordActivity extends AbsActivity implements View.OnClickListener {
    private CommonTitleBar mTitle;
    private TextView mTvNew;//新建
    private TextView mTvList;//视频列表
    private LinearLayout lineNormal;//正常显示的内容
    /**
     * The user id is read while the activity object is being constructed, before onCreate.
     */
    private String agentId = AuthorizationManager.getUserId(this).toString();
    /**
     * Null until the 6106 reply sets it. The button handlers refuse to continue while it is empty.
     */
    private String url;
    /**
     * Set from the first product of the first successful fetch. Later taps skip the fetch and
     * launch directly.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doublerecord_activity);
        // The request is sent before the views are looked up. Its reply is handled later in
        // onServerMessage, which makes lineNormal visible.
        requestData();
        initView();
    }

    /**
     * 请求6106获取url
     */
    private void requestData() {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapRequest = new MapRequestVO();
        mapRequest.setUserId(AuthorizationManager.getUserId(this));
        HttpClient.requestTextSetUser(this, this.requestHandler, "6106", mapRequest);
    }

    private void initView() {
        mTitle = (CommonTitleBar) findViewById(R.id.title);
        mTvNew = (TextView) findViewById(R.id.tv_new);
        mTvList = (TextView) findViewById(R.id.tv_list);
        lineNormal = (LinearLayout) findViewById(R.id.line_normal);
        mTitle.setBackBtnVisible();
        mTitle.setTitleName("双录");
        mTvNew.setOnClickListener(this);
        mTvList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new://新建
                // An empty url means the 6106 reply has not arrived or did not carry a URL. The
                // user is told to reopen the screen.
                if (TextUtils.isEmpty(url)){
                    ToastUtil.showLongToast(DoubleRecordActivity.this, "双录数据错误，请你重新进入页面加载数据");
                    return;
                }
                if (TextUtils.isEmpty(productId)) {
                    // The product lookup is asynchronous. The capture screen opens only from
                    // onSucceed, after productId has been filled.
                    ProductManager.getProduct(this, url, agentId, "示例机构", new OnProductListener() {
                        @Override
                        public void onSucceed(List<Product> products) {
                            if (products.size() == 0) {
                                MToast.showToast("没有双录产品信息，请重新获取");
                            } else {
                                // Only the first product is used, whatever the number returned.
                                productId = products.get(0).getId();
                                LogUtil.debug(DoubleRecordActivity.this, "获取成功----" + productId);
                                startRecored(MainTabType.TAB_BUSINESS);
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            // A failed lookup is only logged. The user sees no message and nothing
                            // is launched.
                            LogUtil.debug("autismbug", msg);
                        }
                    });
                } else {
                    startRecored(MainTabType.TAB_BUSINESS);
                }

                break;
            // Same flow as the "new" button, except that it opens TAB_MINE instead of
            // TAB_BUSINESS.
            case R.id.tv_list://列表
                if (TextUtils.isEmpty(url)){
                    ToastUtil.showLongToast(DoubleRecordActivity.this, "双录数据错误，请你重新进入页面加载数据");
                    return;
                }
                if (TextUtils.isEmpty(productId)) {
                    ProductManager.getProduct(this, url, agentId, "示例机构", new OnProductListener() {
                        @Override
                        public void onSucceed(List<Product> products) {
                            if (products.size() == 0) {
                                MToast.showToast("没有双录产品信息，请重新获取");
                            } else {
                                productId = products.get(0).getId();
                                LogUtil.debug(DoubleRecordActivity.this, "获取成功----" + productId);
                                startRecored(MainTabType.TAB_MINE);
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            LogUtil.debug("autismbug", msg);
                        }
                    });
                } else {
                    startRecored(MainTabType.TAB_MINE);
                }
                break;
        }
    }

    /**
     * Reads url and productId from the fields, so it is called only after both have been set by
     * the paths above.
     */
    private void startRecored(MainTabType mainTabType) {
        VcsParams vcsParams = new VcsParams();
        vcsParams.setBaseUrl(url);
        vcsParams.setOrgName("示例机构");
        vcsParams.setUserName(agentId);//用户名称，这里你可以自定义，用于拆分
        // A fresh random UUID per call, so every launch gets its own transaction id.
        vcsParams.setTransactionId(UUID.randomUUID().toString());//ID，这里你可以自定义，这里为标准的UUID
        vcsParams.setProductId(productId);//产品ID，用于定义属于哪个产品
        vcsParams.setProductEditable(true);//修改产品信息的可编辑性，true为可编辑，false为不可编辑。
        vcsParams.setStatusBarColor("black");// 描述：修改后的状态栏颜色，black为深色，white为浅色。

        //业务附加属性集合，例如传递用户名称，客户电话号码等等。
        List<BusinessMetaBean> businessMetaBeanList = new ArrayList<>();
        BusinessMetaBean businessMetaBean = new BusinessMetaBean();
        businessMetaBean.setKey("agent_code");
        // The agent_code metadata uses the login user name, while setUserName above receives the
        // user id.
        String agentAccount = AuthorizationManager.getUserName(this);
        businessMetaBean.setValue(agentAccount);
        businessMetaBean.setEditable(true);
        businessMetaBeanList.add(businessMetaBean);
        vcsParams.setBusinessMetaBeanList(businessMetaBeanList);

        YCoreVideoCaptureActivity.startActivity(this, mainTabType, vcsParams);
    }

    @Override
    public void onServerMessage(Message msg) {
        // A reply with no payload still closes the progress dialog opened in requestData.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        }
        if (msg.obj instanceof MapResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            MapResponseVO mapRes = (MapResponseVO) msg.obj;
            // Only 6106 replies are handled; other server codes are ignored after the dialog
            // closes.
            if ("6106".equals(mapRes.getServerCode())) {
                if ("200".equals(mapRes.getCode())) {
                    // Converts the map value to a String by concatenation.
                    url = mapRes.get("url") + "";
                    if (!TextUtils.isEmpty(url)) {
                        // This is the only place lineNormal is made visible, so the buttons inside
                        // it appear only after a non-empty URL is received.
                        lineNormal.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
