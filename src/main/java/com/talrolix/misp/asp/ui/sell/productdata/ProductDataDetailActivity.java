/*
 * Shows a two-column grid of documents for one product and opens the one that is tapped. onCreate
 * reads productId and productName from the launching Intent, sets up the grid and its click
 * handler, then sends request "7088" with the productId. onServerMessage takes the reply's
 * document list when the code is "200", always appends a docType "999" entry, and refreshes
 * gridAdapter. Tapping a "999" entry starts MeasurementDetailActivity with the product extras. Any
 * other entry builds a URL from baseUrl, the user id, productId, docType and a user token, and
 * opens it in InsureBookViewActivity.
 */
package com.talrolix.misp.asp.ui.sell.productdata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PcClauseAndTipBookResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.PcClauseAndTipBookVO;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureBookViewActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class ProductDataDetailActivity extends AbsActivity {

    /**
     * Starts empty so the adapter has a list before the reply arrives; a successful reply replaces
     * it with the server's list.
     */
    private List<PcClauseAndTipBookVO> clauseAndTipBookVOList = new ArrayList<PcClauseAndTipBookVO>();
    private GridAdapter gridAdapter ;
    private String productName;
    /**
     * The query ends in agentId=, so the user id is appended directly after it; onCreate passes
     * this prefix through HttpClient.configUrl once.
     */
    String baseUrl="/map/servlet/pcReadDocServlet?pathName=palmCoveredShowPdfServlet&agentId=";


    @Override
    public void onServerMessage(Message msg) {
        // Runs for every reply, including a null one, and closes the dialog opened in onCreate.
        ProgressDialogUtil.closeDefalutProgerss();
        if(null != msg){
            PcClauseAndTipBookResponseVO responseVO = (PcClauseAndTipBookResponseVO)msg.obj;
            if(null!=responseVO){
                // On any code other than "200", the current list is kept (empty on the first
                // reply) and the server message is toasted.
                if(responseVO.getCode().equals("200")){
                    clauseAndTipBookVOList = responseVO.getClauseAndTipBookVOList();
                }else{
                    ToastUtil.showShortToast(this, responseVO.getMessage());
                }
            }
        }
        // 末尾追加测算入口
        PcClauseAndTipBookVO pcClauseAndTipBookVO=new PcClauseAndTipBookVO();
        // The "999" entry is appended whether the reply succeeded, failed or was null, so the grid
        // always ends with the measurement tile that the click handler and getView treat
        // specially.
        pcClauseAndTipBookVO.setDocType("999");
        clauseAndTipBookVOList.add(pcClauseAndTipBookVO);
        gridAdapter.reFresh(clauseAndTipBookVOList);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hezhongquan_activity);
        // Defaults to -1 when the caller gave no productId; that value is still sent in the
        // request and passed on by the click handler.
        final long productId=getIntent().getLongExtra("productId", -1);
        productName=getIntent().getStringExtra("productName");
        // 图片加载布局
        GridView gridView = (GridView) this.findViewById(R.id.hezhong_gridview);
        gridView.setNumColumns(2);
        gridView.setAdapter(new GridAdapter(clauseAndTipBookVOList));

        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.message_titlebar);
        title.setTitleName("资料详情");
        title.setBackBtnVisible();

        baseUrl=HttpClient.configUrl(this.getApplicationContext(), baseUrl);

        // This adapter is the one kept in gridAdapter and refreshed by onServerMessage; it shares
        // clauseAndTipBookVOList until a reply swaps the list.
        gridAdapter = new GridAdapter(clauseAndTipBookVOList);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item comes from the adapter, so it reflects the list last given to reFresh,
                // including the appended "999" entry.
                PcClauseAndTipBookVO itemVO = (PcClauseAndTipBookVO) parent.getAdapter().getItem(position);
                if("999".equals(itemVO.getDocType())) {
                    Intent intent = new Intent(ProductDataDetailActivity.this, MeasurementDetailActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", productName);
                    intent.putExtra("isPremToIns","N");
                    ProductDataDetailActivity.this.startActivity(intent);
                }else{
                    // item的点击事件
                    String docUrl = baseUrl + AuthorizationManager.getUserId(ProductDataDetailActivity.this.getApplicationContext()) + "&productId=" + productId + "&docType=" + itemVO.getDocType() + "&userToken="
                            + AuthorizationManager.getPassWord(ProductDataDetailActivity.this.getApplicationContext());
                    // docUrl is cut at "&userToken=" so the value from
                    // AuthorizationManager.getPassWord stays out of the debug log. For example,
                    // with user U, product 5 and docType 08, the log ends in
                    // agentId=U&productId=5&docType=08.
                    LogUtil.debug(this.getClass(), " docUrl " + docUrl.substring(0, docUrl.indexOf("&userToken=")));
                    Intent intent = new Intent(ProductDataDetailActivity.this, InsureBookViewActivity.class);
                    intent.putExtra("TITLE", itemVO.getDocName());
                    // The full URL, including userToken, is handed to the viewer activity.
                    intent.putExtra("URL", docUrl);
                    ProductDataDetailActivity.this.startActivity(intent);
                }
            }
        });

        // The dialog stays up until onServerMessage closes it.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("productId", String.valueOf(productId));
        HttpClient.requestTextSetUser(this, requestHandler, "7088", requestVO);
    }

    /**
     * Holds the two child views of one grid cell, so getView looks them up only once per inflated
     * cell.
     */
    class ViewHolder {
        private ImageView itemImg;
        private TextView itemName;
    }

    // 适配器
    class GridAdapter extends BaseAdapter {
        /**
         * A single field reused across getView calls; it is reassigned from the new or recycled
         * cell each time.
         */
        ViewHolder holder = null;
        List<PcClauseAndTipBookVO> bookList = null;

        public GridAdapter(List<PcClauseAndTipBookVO> bookList) {
            super();
            this.bookList = bookList;
        }

        /**
         * Keeps a reference to the given list rather than a copy, then asks the grid to redraw.
         */
        public void reFresh(List<PcClauseAndTipBookVO> bookList) {
            this.bookList = bookList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookList.size();
        }

        @Override
        public PcClauseAndTipBookVO getItem(int position) {
            return bookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the item's hashCode, not its position.
            return bookList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ProductDataDetailActivity.this.getApplicationContext()).inflate(R.layout.product_data_details, null);
                holder.itemImg = (ImageView) convertView.findViewById(R.id.item_icon);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);

                // The tag lets a recycled cell reuse its holder instead of calling findViewById
                // again.
                convertView.setTag(holder);// 绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
            }
            PcClauseAndTipBookVO itemVO = getItem(position);
            // A docType other than 08, 02, 03 or 999 leaves drawable at 0, so no icon resource is
            // chosen for that cell.
            int drawable=0;
            if("08".equals(itemVO.getDocType())){
                drawable = R.drawable.product_data_tk;
            }else if("02".equals(itemVO.getDocType())){
                drawable = R.drawable.product_data_sss;
            }else if("03".equals(itemVO.getDocType())){
                drawable = R.drawable.product_data_tss;
            }else if("999".equals(itemVO.getDocType())){
                drawable= R.drawable.product_measurement;
            }
            holder.itemImg.setImageResource(drawable);
            return convertView;
        }

    }

}
