/*
 * Shows a paged list of promotions and opens the detail screen for a tapped entry. getData asks
 * the server for one page, and onServerMessage hands that page to the PagingController and
 * refreshes the adapter from the controller's data. The list's load listener requests the next
 * page only when the controller allows it. toRight clears the data and starts again from page 1.
 * Back must be pressed twice within waitTime to leave.
 */
package com.talrolix.misp.asp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.PromotionsResponseVO;
import com.talrolix.misp.asp.pub.vo.promotions.PromotionsVO;
import com.talrolix.misp.asp.ui.adapter.PromotionsAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class PromotionsActivity extends AbsActivity {
	private static String tag = PromotionsActivity.class.getSimpleName();

	private PromotionsResponseVO promotionsResponseVO;

	private PromotionsAdapter adapter;

	private PagingListView promotionList;
	
	private PagingController controller;
	
	/**
	 * Last key code seen by onKeyDown, read together with keyTime. onResume sets it to -1 so that
	 * a back press made before leaving the screen never counts as the first of a pair.
	 */
	private int keyCode ;
	private long waitTime = 2000 ;
	private long keyTime ;
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (null != msg.obj) {
			promotionsResponseVO = (PromotionsResponseVO)msg.obj;
			// A 200 response with an empty or missing list changes nothing, so the rows already
			// shown stay. Any other code shows the server's message.
			if ("200".equals(promotionsResponseVO.getCode())) {
				if(promotionsResponseVO.getPromotionsList()!=null && promotionsResponseVO.getPromotionsList().size() > 0){
					controller.setPageNumber(promotionsResponseVO.getPageNo());
					controller.setTotalCount(promotionsResponseVO.getTotalCount());
					controller.putData(promotionsResponseVO.getPromotionsList());
					adapter.refresh(controller.getData());
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, promotionsResponseVO.getShowMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions_activity);
		
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.promotions_titlebar);
		titleBar.setTitleName("活动公告");
		titleBar.setRightImage(R.drawable.refresh_image);

		promotionList = (PagingListView)findViewById(R.id.promation_list);
		promotionList.setVisibility(View.VISIBLE);
		
		adapter = new PromotionsAdapter(this,null);
		controller = new PagingController(promotionList);
		getData(1);
		promotionList.setAdapter(adapter);
		promotionList.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				if(controller.isCallLoadMore()){
					getData(controller.getPageNumber()+1);
				}
			}
		});
		promotionList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PromotionsVO promotionsVO = (PromotionsVO)parent.getAdapter().getItem(position);
				Intent intent = new Intent(PromotionsActivity.this,PromotionsSubListActivity.class);
				// Boxed as a Long because PromotionsSubListActivity reads this key with
				// getLongExtra.
				intent.putExtra("promotionsId",Long.valueOf(promotionsVO.getPromotionsId()));
				LogUtil.info(tag, "position:"+position);
				startActivity(intent);
			}
			
		});
	}

	void getData(int pageNo){

		// Only page 1 shows the progress dialog. Pages loaded by scrolling arrive without it.
		if(pageNo==1){
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("pageNo", pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, "5019", requestVO);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		keyCode = -1;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		boolean flag = true;
		// With waitTime 2000: back at t=0 only shows the press-again toast and stores the code and
		// time. Back again at t=1500 matches the stored code and is under 2000 ms, so finish runs.
		// At t=2500 it would toast and restart the window instead. Another key in between
		// overwrites keyCode, so the next back counts as a first press. Back returns true, so
		// super.onKeyDown never runs for it.
		if(keyCode == this.keyCode  && keyCode==KeyEvent.KEYCODE_BACK && System.currentTimeMillis()-keyTime<waitTime){
			finish();
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			ToastUtil.showShortToast(this,"再按一次退出应用");	
			this.keyCode = keyCode;
			keyTime = System.currentTimeMillis();
		}else{
			this.keyCode = keyCode;
			keyTime = System.currentTimeMillis();
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void toRight(View view){
		// Clears the controller's rows first, so the list rebuilt in onServerMessage holds only
		// the fresh first page.
		controller.clearData();
		getData(1);
	}
	
}
