/*
 * Lists the agent's commission payout records by year and opens the month list for a tapped year.
 * onCreate first builds the views with an empty adapter. initData then shows a progress dialog and
 * sends a request with service code "6096" and an empty MapRequestVO. The reply arrives in
 * onServerMessage, which fills salarylist and the adapter and shows or hides the no-data image.
 * The click listener reads the year from salarylist, so it relies on that field holding the list
 * shown.
 */
package com.talrolix.misp.asp.ui.manage.commission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentSalaryListResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentSalaryVO;
import com.talrolix.misp.asp.ui.adapter.CommissionManageAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 佣金管理
 *
 */
public class CommissionManageActivity extends AbsActivity {
	private CommissionManageAdapter adapter;
    private ListView productList;
    private CommonTitleBar title;
    private ImageView noData;
    /**
     * Set from each successful response and shared with the click listener, which indexes it by
     * list position.
     */
    private List<AgentSalaryVO> salarylist;
    private AgentSalaryListResponseVO responseVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commissionmanageactivity);
		initView();
		initData();
	}
    
	private void initData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO =new MapRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler, "6096", requestVO);
	}
	
	private void initView(){
		title=(CommonTitleBar) findViewById(R.id.commissionmanage_title);
		title.setTitleName("佣金发放记录");
		title.setBackBtnVisible();
		noData=(ImageView) findViewById(R.id.no_data);
		productList =(ListView) findViewById(R.id.commissionmanaget_yearlist);
		// Starts with no data. Rows appear only after the server reply calls refreshData.
		adapter = new CommissionManageAdapter(this, null);
		productList.setAdapter(adapter);
		productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent(CommissionManageActivity.this,CommissionRecordListActivity.class);
				// CommissionRecordListActivity reads this key with getStringExtra to build its own
				// request.
				intent.putExtra("year", salarylist.get(position).getYear());
				startActivity(intent);
			}
			
		});
	}

	@Override
	public void onServerMessage(Message msg) {
		// The dialog is closed on every reply, whatever its outcome.
		ProgressDialogUtil.closeDefalutProgerss();
    	if (msg.obj != null) {
    		responseVO = (AgentSalaryListResponseVO) msg.obj;
			// Only the code string "200" counts as success. Any other code shows the server's
			// message and the no-data image.
			if ("200".equals(responseVO.getCode())) {
				salarylist= responseVO.getSalaryList();
				adapter.refreshData(salarylist);
				
				// A successful reply with a null or empty list still shows the no-data image.
				if(salarylist!=null&&salarylist.size()>0){
					noData.setVisibility(View.GONE);
				}else{
					noData.setVisibility(View.VISIBLE);
				}
			} else {
				noData.setVisibility(View.VISIBLE);
				ToastUtil.showLongToast(getApplicationContext(), responseVO.getShowMessage());
			}
		}else{
			noData.setVisibility(View.VISIBLE);
		}   
	}
}
