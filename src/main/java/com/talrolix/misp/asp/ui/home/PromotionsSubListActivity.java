/*
 * Shows one promotion, chosen by the promotionsId extra, and opens products from it. onCreate
 * sends a single request. It also builds a list whose header holds the description with an
 * expand/collapse toggle. onServerMessage either fills that list with the promotion's products or,
 * when there is no product list, shows the description alone in a scroll view. Tapping a product
 * opens its detail screen with the product id.
 */
package com.talrolix.misp.asp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.JPListView;
import com.talrolix.misp.asp.widget.OverScrollView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.product.ProductVO;
import com.talrolix.misp.asp.pub.vo.promotions.PromotionsDetailVO;
import com.talrolix.misp.asp.ui.adapter.PromotionListAdapter;
import com.talrolix.misp.asp.ui.home.product.NewProductDetailActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class PromotionsSubListActivity extends AbsActivity {

	private JPListView promotionList;
	
	private TextView listContent;
	private ImageView showContent;
	private OverScrollView scrollView;
	private TextView mDesc;
	
	private boolean isOpen = false;

	private TextView alert;

	private PromotionsDetailVO promotionsDetailVO;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj!=null) {
			promotionsDetailVO = (PromotionsDetailVO)msg.obj;
			if("200".equals(promotionsDetailVO.getCode())){
				String desc = promotionsDetailVO.getDescription();
				
				// A non-null but empty product list still takes this branch, showing the header
				// description above no rows.
				if(promotionsDetailVO.getProductList() != null){
					promotionList.setVisibility(View.VISIBLE);
					listContent.setText(desc);
					promotionList.setAdapter(new PromotionListAdapter(this, promotionsDetailVO));
				}else {
					scrollView.setVisibility(View.VISIBLE);
					mDesc.setText(desc);
				}
			}else{
				Toast.makeText(this, promotionsDetailVO.getShowMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions_sub_activity);
		
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.promotions_titlebar);
		titleBar.setTitleName("活动详情");
		titleBar.setBackBtnVisible();
		
		// Falls back to 0 when the extra is missing, and that value is sent in the request as it
		// is.
		Long promotionsId = getIntent().getLongExtra("promotionsId", 0);
		
		
        scrollView = (OverScrollView)findViewById(R.id.pro_sub_scrollview);
		mDesc = (TextView)findViewById(R.id.pro_sub_desc);
		
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("promotionsId", promotionsId);
		HttpClient.requestTextSetUser(this, requestHandler, "5020", requestVO);
		
		promotionList = (JPListView)findViewById(R.id.promation_sub_list);

		View view = new View(this);
		View headView = LayoutInflater.from(this).inflate(R.layout.promotion_list_headview, null);
		listContent = (TextView)headView.findViewById(R.id.pro_desc_content);
		showContent = (ImageView)headView.findViewById(R.id.show_content);
		showContent.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// isOpen starts false, so the first tap lifts the limit to 100 lines and shows the
				// up icon. The next tap returns to 3 lines and the down icon.
				if(isOpen){
					listContent.setMaxLines(3);
					showContent.setImageResource(R.drawable.down);
				}else{
					listContent.setMaxLines(100);
					showContent.setImageResource(R.drawable.up);
				}
				isOpen = !isOpen;
			}
			
		});
		promotionList.addHeaderView(headView);
		promotionList.addFooterView(view);
		
		promotionList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				ProductVO vo = (ProductVO) parent.getAdapter().getItem(position);
				// The header and footer were added without data, so tapping them yields null here
				// and the tap is ignored.
				if(vo == null){
					return;
				}
				Intent intent = new Intent(PromotionsSubListActivity.this,NewProductDetailActivity.class); 
				intent.putExtra("productId", vo.getId());
				startActivity(intent);
			}
			
		});
	}
	
}
