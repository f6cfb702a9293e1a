/*
 * Fetches a product list from the server and opens a proposal screen for the product the user
 * taps. initView wires the title bar, list and adapter, then shows a progress dialog and sends
 * request "6027" with the current user id through requestHandler. onServerMessage closes the
 * dialog, replaces itemList with the returned products and uses checkNoData to show the list, the
 * empty image, or neither. The click handler indexes into itemList, so rows and products line up
 * only while itemList is the list last given to the adapter.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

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
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class InsureCenterActivity extends AbsActivity {
	
	private CommonTitleBar common_title;
	private ImageView img_nodatapic;
	private ListView insure_center_listview;
	private InsureCenterAdapter adapter;
	/**
	 * Starts empty so the adapter has a list before any response; onServerMessage swaps in a new
	 * reference instead of filling this one.
	 */
	private List<ProductVO> itemList = new ArrayList<ProductVO>();
	/**
	 * Modes passed to checkNoData to pick which of the list and the empty image are visible.
	 */
	private final int ERROR_DATA = 1;
	private final int NORMAL_DATA = 2;
	private final int NO_DATA = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_center_activity);
		initView();
	}
	@Override
	public void onServerMessage(Message msg) {
		// Closed first so the dialog goes away even when the message or its response is null.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg == null)
			return;
		InsureListResponseVO insureListVO = (InsureListResponseVO) msg.obj;
		if (insureListVO == null)
			return;
		// Only code "200" counts as success; any other code hides both views and shows the server
		// message as a toast.
		if (insureListVO.getCode().equals("200")) {
			itemList = insureListVO.getProductlist();
			// Example: a "200" reply with a null or empty product list shows the no-data image
			// instead of an empty list.
			if (itemList != null && itemList.size() > 0) {
				checkNoData(NORMAL_DATA);
				// The adapter gets the same list the click handler reads, so a tapped position
				// maps to the product shown in that row.
				adapter.refresh(itemList);
			} else {
				checkNoData(NO_DATA);
			}
		} else {
			checkNoData(ERROR_DATA);
			ToastUtil.showShortToast(this, insureListVO.getMessage());
		}
	}
	/**
	 * ERROR_DATA hides both the image and the list, NORMAL_DATA shows only the list, NO_DATA shows
	 * only the image; any other value changes nothing.
	 */
	private void checkNoData(int data) {
		switch (data) {
		case ERROR_DATA:
			img_nodatapic.setVisibility(View.GONE);
			insure_center_listview.setVisibility(View.GONE);
			break;
		case NORMAL_DATA:
			img_nodatapic.setVisibility(View.GONE);
			insure_center_listview.setVisibility(View.VISIBLE);
			break;
		case NO_DATA:
			img_nodatapic.setVisibility(View.VISIBLE);
			insure_center_listview.setVisibility(View.GONE);
			break;
		default:
		}
	}
	private void initView() {
		common_title = (CommonTitleBar) findViewById(R.id.common_title);
		common_title.setTitleName("产品中心");
		common_title.setBackBtnVisible();
		// The right image opens InsureManagerFragmentActivity with INSURE_CENTER set to true.
		common_title.setRightImage(R.drawable.jump_insure_manger);
		common_title.setRightImageClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InsureCenterActivity.this,InsureManagerFragmentActivity.class);
				intent.putExtra("INSURE_CENTER", true);
				startActivity(intent);
			}
		});
		
		img_nodatapic = (ImageView) findViewById(R.id.img_nodatapic);
		insure_center_listview = (ListView) findViewById(R.id.insure_center_listview);
		insure_center_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intentInsureCenter = new Intent(InsureCenterActivity.this,
						ProposalCusInfoActivity.class);
				intentInsureCenter.putExtra("jump_from", "InsureCenterActivity");
				// position indexes itemList, the list last passed to adapter.refresh, and its
				// product id is handed to ProposalCusInfoActivity.
				intentInsureCenter.putExtra("productId", itemList.get(position).getProductId());
				startActivity(intentInsureCenter);
			}
		});
		adapter = new InsureCenterAdapter(this, itemList);
		insure_center_listview.setAdapter(adapter);
		
		// The request is sent from initView, so the list is fetched once per onCreate; the reply
		// arrives through requestHandler.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.setUserId(AuthorizationManager.getUserId(InsureCenterActivity.this));
		HttpClient.requestTextSetUser(this, requestHandler, "6027", requestVO);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the current rows each time the activity returns to the foreground without
		// fetching the list again.
		adapter.notifyDataSetChanged();
	}

}
