/*
 * Shows search results for several calling screens, chosen by the "className" string in the
 * "app_data" bundle. Four className values are job searches: they show joblist, send the query as
 * "jobName", and on a tap pass the chosen job code and class name to another screen. Any other
 * className uses the paging customerListView. There "MyCustomerActivity" searches customers by
 * real name, and anything else searches team agents by name. A PagingController tracks the page
 * and total so that scrolling asks for the next page. onServerMessage dispatches on the response
 * type, and initView opens customer or agent details from a tapped row.
 */
package com.talrolix.misp.asp.ui.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentTeamAchievementRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentTeamAchievementResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.permiums.JobCateResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.JobCateVO;
import com.talrolix.misp.asp.ui.adapter.CustomerAdapter;
import com.talrolix.misp.asp.ui.adapter.Job1ListAdapter;
import com.talrolix.misp.asp.ui.adapter.MyTeamAdapter;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;
import com.talrolix.misp.asp.ui.manage.commission.MyPerformanceActivity;
import com.talrolix.misp.asp.ui.manage.myteam.MyTeamActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ProposalCusInfoActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends AbsActivity  {
	private static String tag = SearchResultsActivity.class.getSimpleName();

	/**
	 * Starting data for CustomerAdapter; onServerMessage replaces it with each customer response's
	 * list.
	 */
	private List<CustomerVO> customerList = new ArrayList<CustomerVO>();
	private PagingListView customerListView;
	private PagingController controller;
	private TextView alert_content;
	private CustomerAdapter adapter;
	private CustomerResponseVO responseVO;
	/**
	 * Null when MyTeamAdapter is built in onCreate; it is only set once a team response reports a
	 * total above zero.
	 */
	private List<AgentAchievementDetailVO> abl;
	private MyTeamAdapter myTeamAdapter;
	private AgentTeamAchievementResponseVO agentTeamAchievementResponseVO;
	private String agentId, customerTag;
	private CommonTitleBar titleBar;
	private ListView joblist;
	/**
	 * Extra keys for ProposalCusInfoActivity; the JOBSEARCH key always carries the value
	 * "JOBSEARCH".
	 */
	private String JOBSEARCH = "jobSerarch";
	private String JOBCODE = "JOBCode";
	private String JOBDESC = "JOBType";
	private String query;
	/**所传入类名*/
	private String className;
	/**传入职业名*/
	private String jobTag;
	/**所传入意图的类名*/
	private Class intentClass;
	public String comeFrom;

	/**
	 * Closes the progress dialog, then handles only customer, team or job responses, each accepted
	 * only with code "200".
	 */
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof CustomerResponseVO) {
				responseVO = (CustomerResponseVO) msg.obj;
				if ("200".equals(responseVO.getCode())) {
					customerList = responseVO.getCustomerList();
					// An empty result leaves the controller untouched, yet the adapter is still
					// refreshed from controller.getData(), so rows loaded earlier remain under the
					// alert.
					if (null == customerList || customerList.size() == 0) {
						alert_content.setVisibility(View.VISIBLE);
					} else {
						// Page number and total are stored so the load listener can request
						// pageNumber + 1 later.
						controller.setPageNumber(responseVO.getPageNo());
						controller.setTotalCount(responseVO.getTotalCount());
						controller.putData(responseVO.getCustomerList());
						alert_content.setVisibility(View.GONE);
					}
					adapter.reFresh(controller.getData());
					// Replaces myTeamAdapter, which onCreate installed, with the customer adapter
					// on every successful customer response.
					customerListView.setAdapter(adapter);
				} else {
					ToastUtil.showLongToast(getApplicationContext(), responseVO.getMessage());
				}
			} else if (msg.obj instanceof AgentTeamAchievementResponseVO) {
				agentTeamAchievementResponseVO = (AgentTeamAchievementResponseVO) msg.obj;
				if ("200".equals(agentTeamAchievementResponseVO.getCode())) {
					// Emptiness is judged by totalCount rather than by the list size, unlike the
					// other two branches.
					if(agentTeamAchievementResponseVO.getTotalCount() > 0){
						abl = agentTeamAchievementResponseVO.getAbl();
						controller.setPageNumber(agentTeamAchievementResponseVO.getPageNo());
						controller.setTotalCount(agentTeamAchievementResponseVO.getTotalCount());
						controller.putData(agentTeamAchievementResponseVO.getAbl());
						myTeamAdapter.reFresh(controller.getData());
						alert_content.setVisibility(View.GONE);
					}else{
						alert_content.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showLongToast(getApplicationContext(), agentTeamAchievementResponseVO.getMessage());
				} 
			} else if (msg.obj instanceof JobCateResponseVO) {
				JobCateResponseVO vo = (JobCateResponseVO) msg.obj;
				if ("200".equals(vo.getCode())) {
					LogUtil.info(tag, "ok");
					List<JobCateVO> list = vo.getJobs();
					// Job results are not paged: each response builds a new Job1ListAdapter over
					// the whole list.
					if (list != null && list.size() > 0) {
						alert_content.setVisibility(View.GONE);
						joblist.setVisibility(View.VISIBLE);
						joblist.setAdapter(new Job1ListAdapter(this, null, list));
					} else {
						alert_content.setVisibility(View.VISIBLE);
						joblist.setVisibility(View.GONE);
					}
				} else {
					// Job errors use getShowMessage, while the other two branches toast
					// getMessage.
					ToastUtil.showLongToast(this, vo.getShowMessage());
				}
			}
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		Bundle bundle  = intent.getBundleExtra("app_data");
		// A null className reaches className.equals in getData or in a row tap, and so throws
		// NullPointerException.
		className = (String) bundle.get("className");
		/**jobTag用于传retrun时的data*/
		jobTag = (String) bundle.get("JOB_TAG");
		agentId = (String) bundle.get("agentId");
		customerTag = (String) bundle.get("tab");
		intentClass = (Class) bundle.get("SerializableHashMap");
		
		setContentView(R.layout.search_activity);
		titleBar = (CommonTitleBar) findViewById(R.id.customer_titlebar);
		titleBar.setBackBtnVisible();
 		alert_content = (TextView) findViewById(R.id.alert_content);
		customerListView = (PagingListView) findViewById(R.id.search_list);
		joblist = (ListView) findViewById(R.id.job_result_listview);
		
		// The four job branches set the same title and visibility and differ only in what a tapped
		// job does.
		if ("TopSearchJobActivity".equals(className)) {
			titleBar.setTitleName("搜索结果");
			
			joblist.setVisibility(View.VISIBLE);
			customerListView.setVisibility(View.GONE);
			// 职业查询
			joblist.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					JobCateVO po = (JobCateVO) parent.getAdapter().getItem(position);
					// Stores the job through WidgetBuilder and returns with
					// FLAG_ACTIVITY_CLEAR_TOP. If MeasurementDetailActivity is already in the
					// task, the screens above it are closed instead of a copy being stacked.
					WidgetBuilder.setJob(po.getClassName(), po.getJobCode());
					Intent intent = new Intent(SearchResultsActivity.this, MeasurementDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		} else if ("PropsalCusInfoActivity".equals(className)) {
			titleBar.setTitleName("搜索结果");
			joblist.setVisibility(View.VISIBLE);
			customerListView.setVisibility(View.GONE);
			// 职业查询
			joblist.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					JobCateVO po = (JobCateVO) parent.getAdapter().getItem(position);
					Intent intent = new Intent(SearchResultsActivity.this, ProposalCusInfoActivity.class);
					// The job goes back as intent extras, and this screen finishes itself after
					// starting the target.
					intent.putExtra(JOBSEARCH, "JOBSEARCH");
					intent.putExtra(JOBCODE, po.getJobCode());
					intent.putExtra(JOBDESC, po.getClassName());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					SearchResultsActivity.this.finish();
				}
			});
		}  else if ("SELECTJOB_CLASSNAME".equals(className)) {
			titleBar.setTitleName("搜索结果");
			joblist.setVisibility(View.VISIBLE);
			customerListView.setVisibility(View.GONE);
			// 职业查询
			joblist.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					JobCateVO po = (JobCateVO) parent.getAdapter().getItem(position);
					LogUtil.debug("SearchResultsActivity.this", "onItemClick==============");
					// With no target class the tap is only logged and the screen stays open.
					if(intentClass == null){
						LogUtil.error("SearchResultsActivity.this", "传递的intentClass=================null");
					}else{
						Intent intent = new Intent(SearchResultsActivity.this, intentClass);
						intent.putExtra("JUMP_FROM","SELECTJOB_CLASSNAME");
						// jobTag from the incoming bundle is sent back unchanged next to the
						// chosen job.
						intent.putExtra("JOB_TAG",jobTag);
						intent.putExtra("JOB_CODE_TAG", po.getJobCode());
						intent.putExtra("JOB_DESC_TAG", po.getClassName());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						SearchResultsActivity.this.finish();
					}
				}
			});
		} else if ("PARTTIMEJOB_CLASSNAME".equals(className)) {
			titleBar.setTitleName("搜索结果");
			joblist.setVisibility(View.VISIBLE);
			customerListView.setVisibility(View.GONE);
			// 职业查询
			joblist.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					JobCateVO po = (JobCateVO) parent.getAdapter().getItem(position);
					LogUtil.debug("SearchResultsActivity.this", "onItemClick==============");
					if(intentClass == null){
						LogUtil.error("SearchResultsActivity.this", "传递的intentClass=================null");
					}else{
						Intent intent = new Intent(SearchResultsActivity.this, intentClass);
						// Same as the SELECTJOB_CLASSNAME path, but without JOB_TAG.
						intent.putExtra("JUMP_FROM","PARTTIMEJOB_CLASSNAME");
						intent.putExtra("JOB_CODE_TAG", po.getJobCode());
						intent.putExtra("JOB_DESC_TAG", po.getClassName());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						SearchResultsActivity.this.finish();
					}
				}
			});
		} else {
			// Customer and team searches both start with myTeamAdapter on the list;
			// onServerMessage switches to the customer adapter when customer data arrives.
			titleBar.setTitleName("我的团队");
			myTeamAdapter = new MyTeamAdapter(getApplicationContext(), abl);
			adapter = new CustomerAdapter(this, customerList);
			customerListView.setAdapter(myTeamAdapter);
			controller = new PagingController(customerListView);
			customerListView.setOnLoadListener(new PagingListView.OnLoadListener() {
				@Override
				public void onLoad() {
					// Loads only when the controller allows more: with page 1 loaded, getData(2)
					// is requested.
					if (controller.isCallLoadMore()) {
						getData(controller.getPageNumber()+1);
					}
				}
			});
		}

		// Runs for every branch; the row listener reads className, so it must stay non-null.
		initView();
		// Only ACTION_SEARCH intents start a request and save the query for recent suggestions.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			doSearchQuery(intent);
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				SearchSuggestionImpl.AUTHORITY, SearchSuggestionImpl.MODE);
				suggestions.saveRecentQuery(intent.getStringExtra(SearchManager.QUERY), null);
		}
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		customerListView.setOnItemClickListener(new OnItemClickListener() {
			// The intent is kept in a field; a row whose item is null is ignored.
			private Intent intent;

			// MyCustomerActivity rows are CustomerVO; every other mode treats rows as
			// AgentAchievementDetailVO. A null item returns before the intent is used.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (className.equals("MyCustomerActivity")) {
					CustomerVO vo = (CustomerVO) parent.getAdapter().getItem(position);
					if (vo != null) {
						intent = new Intent(SearchResultsActivity.this, CustomerInfoActivity.class);
						// The user id is sent as a string, together with the tab received in the
						// bundle.
						intent.putExtra("customerId", String.valueOf(vo.getUserId()));
						intent.putExtra("customerTag",customerTag);
					} else {
						return;
					}
				} else {
					AgentAchievementDetailVO vo = (AgentAchievementDetailVO) parent.getAdapter().getItem(position);
					if (vo == null) {
						return;
					}
					LogUtil.debug(this.getClass(), "  vo.isLeaf() " + vo.isLeaf());
					// Leaf agents open their performance view with id, name and code; non-leaf
					// agents open MyTeamActivity on their team tag, one level deeper.
					if (vo.isLeaf()) {
						// 绩效考核
						String agentId = vo.getAgentId();
						String agentName = vo.getAgentName();
						String agentCode = vo.getAgentCode();
						intent = new Intent(SearchResultsActivity.this, MyPerformanceActivity.class);
						intent.putExtra("agentId", agentId);
						intent.putExtra("agentName", agentName);
						intent.putExtra("agentCode", agentCode);
					} else if (!vo.isLeaf()) {
						intent = new Intent(SearchResultsActivity.this, MyTeamActivity.class);
						intent.putExtra("teamTag", vo.getTeamTag());
						intent.putExtra("agentId", vo.getAgentId());
					}
				}
				// Every route marks the target as opened from search.
				intent.putExtra("comeFrom", "search");
				startActivity(intent);
			}
		});
	}

	private void doSearchQuery(Intent intent) {
		query = intent.getStringExtra(SearchManager.QUERY);
		LogUtil.info(tag, query);
		// The four job className values go to the job search; everything else asks for page 1 of
		// customers or team.
		if("TopSearchJobActivity".equals(className)){
			getJobDota();
		}else if("PropsalCusInfoActivity".equals(className)){
			getJobDota();
		}else if("SELECTJOB_CLASSNAME".equals(className)){
			getJobDota();
			LogUtil.debug(this, "通用的职业请求-----分支请求");
		}else if("PARTTIMEJOB_CLASSNAME".equals(className)){
			getJobDota();
			LogUtil.debug(this, "通用的职业请求-----分支请求");
		}else{
			getData(1);
		}
	}
	
	 /** 职业查询 */
	 private void getJobDota(){
		 // The job search sends the stored user id and password with the query as "jobName", and
		 // it has no paging.
		 ProgressDialogUtil.showStyle1Progerss(this,"正在搜索,请稍候...");
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.setUserId(AuthorizationManager.getUserId(this));
			mapRequestVO.setPassword(AuthorizationManager.getPassWord(this));
			mapRequestVO.put("jobName", query);
			HttpClient.requestText(this, requestHandler, "5045", mapRequestVO);
	 }


	private void getData(int pageNo) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// customerTag must be non-null here. "recommend" selects one request code and any other
		// tab selects the other.
		if (className.equals("MyCustomerActivity")) {
			titleBar.setTitleName("我的客户");
			CustomerRequestVO customerRequestVO = new CustomerRequestVO();
			customerRequestVO.setRealName(query);
			customerRequestVO.setPageNo(pageNo);
			String tag = customerTag.equals("recommend") ? "5008" : "5052";
			HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, tag, customerRequestVO);
		} else {
			titleBar.setTitleName("我的团队");
			AgentTeamAchievementRequestVO agentTeamAchievementRequestVO = new AgentTeamAchievementRequestVO();
			agentTeamAchievementRequestVO.setPageNo(pageNo);
			agentTeamAchievementRequestVO.setAgentName(query);
			// The team tag is fixed at "1"; agentId comes from the incoming bundle.
			agentTeamAchievementRequestVO.setTeamTag("1");
			LogUtil.error(this.getClass(), "  agentId" + agentId);
			agentTeamAchievementRequestVO.setAgentId(agentId);
			HttpClient.requestTextSetUser(this, requestHandler, "5063", agentTeamAchievementRequestVO);
		}
	}


}
