/*
 * Shows a paged list of money movements for one account, split over four tabs (all, RZ, JX, LQ)
 * that each keep their own rows and paging state. onCreate loads page one of the "all" tab. After
 * that, a tab click either redraws the rows cached in cachMap or requests page one for that tab,
 * and scrolling to the end requests the next page through the tab's PagingController. Every
 * request goes out through initData and every reply comes back through onServerMessage, which
 * merges it into that tab's controller and cache. tabcode must be set before initData runs, since
 * the reply's tab tag is taken from it.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInOutResponseVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoMoneyDetailVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoRequestVo;
import com.talrolix.misp.asp.ui.adapter.AccountDetailAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailActivity extends AbsActivity implements View.OnClickListener {
	private PagingController controller;
	/**
	 * Rows loaded so far for each tab, keyed by tabcode; when a tab has an entry, a click on it is
	 * drawn from here instead of being fetched again.
	 */
	private Map<String, List<AccountInfoMoneyDetailVo>> cachMap = new HashMap<String, List<AccountInfoMoneyDetailVo>>();
	/**
	 * One PagingController per tabcode, created on that tab's first non-empty reply; it holds the
	 * next page number and the total row count that load-more relies on.
	 */
	private Map<String, PagingController> controllerMap = new HashMap<String, PagingController>();
	private AccountInOutResponseVo responseVo;
	private String accountType,policyCode,accountCode;
	private TextView accountdetail_all,accountdetail_enter,accountdetail_take,accountdetail_result;
	private PagingListView accountDetail_list;
	private AccountDetailAdapter adapter;
	private RelativeLayout rel_nodata;
	private CommonTitleBar title;
	private ImageView line;
	private FlowLine flowLine;
	/**
	 * tabcode is the selected tab and type is the server filter sent for it; flag is the tab of
	 * the reply being handled, set just before that reply is passed on.
	 */
	private String tabcode,type,flag;
	@Override
	public void onServerMessage(Message msg) {
		// Closed on every reply, whatever its page or tab.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
		    responseVo = (AccountInOutResponseVo) msg.obj;
		    // Only a "200" code counts as success; any other code, or an empty list, shows the
		    // no-data view unless rows of this tab were loaded before.
		    if (responseVo != null&&"200".equals(responseVo.getCode())) {
		        List<AccountInfoMoneyDetailVo> detaillist = responseVo.getAccountMoneyList();
		        // ignore responses for a tab that is no longer selected
		        if(tabcode.equals(flag)){
		        	if (detaillist != null && detaillist.size() > 0) {
		        		
		        		accountDetail_list.setVisibility(View.VISIBLE);
		        		rel_nodata.setVisibility(View.GONE);
		        		
		        		controller = controllerMap.get(tabcode);
		        		if (controller == null) {
		        			controller = PagingController.get(accountDetail_list);
		        			// The server's page number plus one is stored as the next page to ask
		        			// for: a reply for page 1 sets 2, which onLoad then requests.
		        			controller.setPageNumber(responseVo.getPageNo().intValue() + 1);
		        			// The total count is taken only from a tab's first non-empty reply;
		        			// tabclick later compares the cached rows against it to decide whether
		        			// load-more stays open.
		        			controller.setTotalCount(responseVo.getTotalCount());
		        			controller.putData(detaillist);
		        			controllerMap.put(tabcode, controller);
		        		} else {
		        			
		        			controller.setPageNumber(responseVo.getPageNo().intValue() + 1);
		        			controller.putData(detaillist);
		        		}
		        		// The cache entry is the controller's whole data list, so it covers every
		        		// page loaded for this tab, not just this reply.
		        		cachMap.put(tabcode, controller.getData());
		        		adapter.reFresh(controller.getData());
		        	} else if (cachMap.get(tabcode) == null) {
		        		accountDetail_list.setVisibility(View.GONE);
		        		rel_nodata.setVisibility(View.VISIBLE);
		        		
		        	}
		        }
		    } else {
		        responseVo.getMessage();
		        // Unlike the success branch, this one does not compare flag with tabcode, so it
		        // tests the cache of whichever tab is selected now.
		        if (cachMap.get(tabcode) == null) {
		        	accountDetail_list.setVisibility(View.GONE);
		        	rel_nodata.setVisibility(View.VISIBLE);
		        }
		    }
		}
	}
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.accountdetailactivity);
	        accountType=getIntent().getStringExtra("accountType");
	        policyCode=getIntent().getStringExtra("policyCode");
	        accountCode=getIntent().getStringExtra("accountCode");

	        initView();
	        // The "all" tab is selected before initData runs, because initData tags the request
	        // with tabcode.
	        tabcode="all";
	        type="ALL";
	     	initData(1,type);
	       
	    }
	 private void initData(int pageNo,String type)
	 {
		    // Only a first page blocks with the progress dialog; load-more pages are fetched while
		    // the list stays usable.
		    if(pageNo==1){
	        ProgressDialogUtil.showStyle1Progerss(AccountDetailActivity.this, null);
		    }
		    // Records which tab this request belongs to. Its reply is handed on with flag set to
		    // that tab; onServerMessage compares it with tabcode and drops replies for a tab the
		    // user has already left.
		    final String requestTab=tabcode;
		    AccountInfoRequestVo requestVo=new AccountInfoRequestVo();
		    requestVo.setPageNo(pageNo);
		    requestVo.setAccountType(accountType);
		    requestVo.setPolicyCode(policyCode);
		    requestVo.setAccountCode(accountCode);
		    requestVo.setType(type);
	
		    HttpClient.requestTextSetUser(AccountDetailActivity.this, new Handler() {
		    	@Override
		    	public void handleMessage(Message msg) {
		    		// flag is set just before the shared handler runs, so onServerMessage sees the
		    		// tab this reply was requested for even if tabcode has changed in the
		    		// meantime.
		    		flag=requestTab;
		    		requestHandler.handleMessage(msg);
		    	}
		    }, "6099", requestVo);
	 }
	 private void initView()
	 {
	     title=(CommonTitleBar)findViewById(R.id.accountdetail_titlebar) ;
	     title.setTitleName("账户明细");
	     title.setBackBtnVisible();
	     rel_nodata=(RelativeLayout) findViewById(R.id.rel_nodata);
	     accountdetail_all=(TextView) findViewById(R.id.accountdetail_all);
	     accountdetail_enter=(TextView) findViewById(R.id.accountdetail_enter);
	     accountdetail_take =(TextView)findViewById(R.id.accountdetail_take);
	     accountdetail_result=(TextView)findViewById(R.id.accountdetail_result);
	     line=(ImageView)findViewById(R.id.line_result);
	     flowLine= (FlowLine)findViewById(R.id.accountdetail_flowline);
	     flowLine.isDrawUnSelection(false);
   	     // Four segments, one per tab; onClick selects them by index 0 to 3.
   	     flowLine.setCount(4);
   	     accountDetail_list=(PagingListView)findViewById(R.id.accountdetail_list);
   	     // Starts with no rows; each reply or tab switch fills it through reFresh.
   	     adapter = new AccountDetailAdapter(AccountDetailActivity.this, null);
   	     accountDetail_list.setAdapter(adapter);
	     controller = new PagingController(accountDetail_list);
	     accountDetail_list.setOnLoadListener(new PagingListView.OnLoadListener() {
	     @Override
	     public void onLoad() {
	         // Reads the selected tab's controller from controllerMap, which holds one once that
	         // tab has had a non-empty reply. It then requests the page number stored there, using
	         // the selected tab's type.
	         if (controllerMap.get(tabcode).isCallLoadMore()) {
	        	 initData(controllerMap.get(tabcode).getPageNumber(),type);
	             
	         }
	     }
	 });
	     accountdetail_all.setOnClickListener(this);
	     accountdetail_enter.setOnClickListener(this);
	     accountdetail_take.setOnClickListener(this);
	     accountdetail_result.setOnClickListener(this);
	     
	 }
	@Override
	public void onClick(View v) {
		// Both fields are cleared first, so a view id outside the four tabs leaves them empty and
		// makes no request.
		tabcode="";
		type="";
		switch (v.getId()) {
		case R.id.accountdetail_all:
			flowLine.setSelection(0);
			 tabcode="all";
			 type="ALL";
			tabclick(tabcode,type);

			 
			break;
		case R.id.accountdetail_enter:
			flowLine.setSelection(1);
			 tabcode="rz";
			 type="RZ";
			tabclick(tabcode,type);
			break;
		case R.id.accountdetail_result:
			flowLine.setSelection(2);
			 // Index 2 goes with the result view and index 3 with the take view, the reverse of
			 // their order in initView.
			 tabcode="jx";
			 type="JX";
			tabclick(tabcode,type);
			break;
		case R.id.accountdetail_take:
			flowLine.setSelection(3);
			 tabcode="lq";
			 type="LQ";
			tabclick(tabcode,type);
			break;
		default:
			break;
		}
	}
   
	
	
	/**
	 * The parameters carry the same values just stored in the fields of the same names.
	 */
	private void tabclick(String tabcode,String type)
	{
		 // A tab with no cached rows fetches page 1 again, and that includes a tab whose earlier
		 // reply was empty. A tab with cached rows is redrawn from memory with no request.
		 if(cachMap.get(tabcode)==null)
		    {

		    	initData(1, type); 
		    }else {
		    	accountDetail_list.setVisibility(View.VISIBLE);
		  		rel_nodata.setVisibility(View.GONE);
		  		
		    	adapter.reFresh(cachMap.get(tabcode));
		    	// Load-more is closed, then reopened only while fewer rows are cached than the
		    	// server's total: 20 cached of 45 reopens it, 45 of 45 leaves it closed.
		    	accountDetail_list.closeLoadMore();
		    	if(cachMap.get(tabcode).size()<controllerMap.get(tabcode).getTotalCount()){
		    		accountDetail_list.openLoadMore();
		    	}
		    			  					        		
		    }
	}
	

}
