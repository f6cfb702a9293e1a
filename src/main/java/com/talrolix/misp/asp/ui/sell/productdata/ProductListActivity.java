/*
 * Lists products and opens ProductDataDetailActivity for the one tapped. onCreate calls initView,
 * which sets up the title bar, the list with noDataImage as its empty view, the click handler and
 * InsureCenterAdapter, then sends request "7087" with the user id. onServerMessage replaces
 * itemList with the server's product list on code "200" and passes it to adapter.refresh;
 * otherwise it toasts the message. The adapter is created before the request is sent, so it exists
 * when the reply arrives.
 */
package com.talrolix.misp.asp.ui.sell.productdata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.InsureListResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.ProductVO;
import com.talrolix.misp.asp.ui.adapter.InsureCenterAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends AbsActivity {
    private CommonTitleBar common_title;
    private ImageView noDataImage;
    private ListView productCentrListview;
    /**
     * Empty until the reply arrives; the adapter is built on this list.
     */
    private List<ProductVO> itemList = new ArrayList<ProductVO>();
    private InsureCenterAdapter adapter;

    @Override
    public void onServerMessage(Message msg) {
        // Closes the dialog opened in initView, whatever the reply.
        ProgressDialogUtil.closeDefalutProgerss();
        if (null != msg) {
            InsureListResponseVO insureListVO = (InsureListResponseVO) msg.obj;

            if (null != insureListVO) {
                if (insureListVO.getCode().equals("200")) {
                    itemList = insureListVO.getProductlist();
                    adapter.refresh(itemList);
                } else {
                    ToastUtil.showShortToast(this, insureListVO.getMessage());
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insure_center_activity);
        initView();
    }

    private void initView() {
        this.common_title = ((CommonTitleBar) findViewById(R.id.common_title));
        this.common_title.setTitleName("产品中心");
        this.common_title.setBackBtnVisible();

        this.noDataImage = ((ImageView) findViewById(R.id.img_nodatapic));

        this.productCentrListview = ((ListView) findViewById(R.id.insure_center_listview));
        // While the adapter has no rows, the list is hidden and this image is shown instead.
        this.productCentrListview.setEmptyView(noDataImage);
        this.productCentrListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentInsureCenter = new Intent(ProductListActivity.this, ProductDataDetailActivity.class);
                ProductVO itemVO = (ProductVO) parent.getAdapter().getItem(position);
                // ProductDataDetailActivity reads both extras back under these same keys.
                intentInsureCenter.putExtra("productId", itemVO.getProductId());
                intentInsureCenter.putExtra("productName", itemVO.getProductName());
                ProductListActivity.this.startActivity(intentInsureCenter);
            }

        });
        this.adapter = new InsureCenterAdapter(this, this.itemList);
        this.productCentrListview.setAdapter(adapter);
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.setUserId(AuthorizationManager.getUserId(this));
        HttpClient.requestTextSetUser(this, requestHandler, "7087", requestVO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen comes back to the front.
        adapter.notifyDataSetChanged();
    }
}
