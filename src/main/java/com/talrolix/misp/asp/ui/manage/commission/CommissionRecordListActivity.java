/*
 * Shows the commission months for one year and opens a month's detail page in
 * CommonWebviewActivity. onCreate builds the list with an empty adapter and requests service code
 * "5090" with the year taken from the intent, and onServerMessage fills the adapter from the
 * reply. onResume resets baseUrl to the share path with the share token and user id. A row tap
 * appends that row's year and month, converts the result through HttpClient.configUrl, and passes
 * both the URL and the month object to the web screen.
 */
package com.talrolix.misp.asp.ui.manage.commission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.CommissionListResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.CommissionMoth;
import com.talrolix.misp.asp.ui.adapter.CommisionRecordAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class CommissionRecordListActivity extends AbsActivity {
	
	private ListView productList;
	private TextView noDataText;
    private CommisionRecordAdapter adapter;
    private CommissionListResponseVO responseVO;
    
    private CommonTitleBar title;
    /**
     * onResume overwrites this before any row can be tapped, replacing the initial value with the
     * path that carries the token.
     */
    private String baseUrl="/map/commisionDetail.share?shareToken=";
	private String configUrl;
	
	@Override
	public void onServerMessage(Message msg) {
		// Closes the dialog first. A null reply changes nothing else, and a code other than "200"
		// only shows a toast, leaving the list and the no-data text as they were.
		ProgressDialogUtil.closeDefalutProgerss();
    	if (msg.obj != null) {
    		responseVO = (CommissionListResponseVO) msg.obj;
			if ("200".equals(responseVO.getCode())) {
				adapter.refreshData(responseVO.getCommissionList());
				// A null or empty month list shows the no-data text; otherwise the text is hidden.
				if(responseVO.getCommissionList()!=null&&responseVO.getCommissionList().size()>0){
					noDataText.setVisibility(View.GONE);
				}else{
					noDataText.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.showLongToast(getApplicationContext(), responseVO.getShowMessage());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.product_list_activity);
		findview();
		// The year extra is put by CommissionManageActivity and is the only request parameter.
		getData(getIntent().getStringExtra("year"));
		
	}
	
	@Override
	protected void onResume() {
		// Rebuilt on every resume, so returning from the web page starts again from the token and
		// user id before the next tap appends the year and month, giving for example
		// ...&agentId=U&year=Y&month=M.
		baseUrl="/map/commisionDetail.share?shareToken="+AuthorizationManager.getShareToken(getApplicationContext())
				+"&agentId="+AuthorizationManager.getUserId(getApplicationContext());
		super.onResume();
	}
	
	private void findview() {
		title=(CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("佣金发放记录");
		title.setBackBtnVisible();
		noDataText=(TextView) findViewById(R.id.no_data);
		this.productList = (ListView)this.findViewById(R.id.product_list);
		this.adapter = new CommisionRecordAdapter(this,null);
	    this.productList.setAdapter(adapter);
		this.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item comes from the adapter, not from responseVO, so it matches the
				// rows currently shown.
				CommissionMoth commissionMonth =(CommissionMoth) adapter.getItem(position);
				Intent intent =new Intent(CommissionRecordListActivity.this,CommonWebviewActivity.class);
				baseUrl=baseUrl+"&year="+commissionMonth.getYear()+"&month="+commissionMonth.getMoth();
				LogUtil.debug(getClass()," baseUrl "+baseUrl);
				configUrl =HttpClient.configUrl(getApplicationContext(), baseUrl);
				LogUtil.debug(getClass()," configUrl "+configUrl);
				intent.putExtra(CommonWebviewActivity.WebUrl, configUrl);
				// The month object travels with the URL under the key that
				// CommissionDetailActivity also reads.
				intent.putExtra("commissionMonth", commissionMonth);
				startActivity(intent);
			}
		});
	}
	
	
	private void getData(String year){
		ProgressDialogUtil.showStyle1Progerss(this, null);
    	MapRequestVO mapRequestVO = new MapRequestVO();
        // The year string from the intent is the only value put into the request map.
        mapRequestVO.put("year", year);
        HttpClient.requestTextSetUser(this, requestHandler, "5090", mapRequestVO);
	}
	
	
}
