/*
 * Shows the most common jobs for an age and hands the tapped job back along a route chosen by the
 * caller's "jump_from" extra. onCreate reads the extras, wires the list and title bar, then
 * getData queries JobDao on a worker thread, stores the rows in `list` and signals `handler`,
 * which sets the adapter on the main thread. A tap either returns job code and description through
 * setResult, forwards them to the passed-in `intentClass`, or stores them in WidgetBuilder and
 * opens MeasurementDetailActivity. The search button sends the same routing choice to the system
 * search as app data.
 */
package com.talrolix.misp.asp.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.JPListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.JobPo;
import com.talrolix.misp.asp.ui.adapter.Job1ListAdapter;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 顶部热门职业Activity
 */
public class TopSearchJobActivity extends AbsActivity{
	private static String tag = TopSearchJobActivity.class.getSimpleName();
	
	/**
	 * Stays -1 when the "jobAge" extra is absent; getData then queries with age 19.
	 */
	private int age;// 获取--年龄
	/**
	 * Compared with "partTimeJob" to pick result code 640 instead of 630 on the
	 * PropsalCusInfoActivity route.
	 */
	private String job;// 获取--职业类型,如partTimeJob
	/**
	 * Picks the item-click branch and the search "className"; null or any other value falls
	 * through to the WidgetBuilder branch.
	 */
	private String jump_from;
	@SuppressWarnings("unchecked")
	private Class intentClass;// 获取--传递过来的类
	
	private JPListView listView;
	
	/**
	 * Written by getData's worker thread and read in handleMessage; null until the query returns.
	 */
	private List<JobPo> list;
	
	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch the
	 * list view.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Skips the adapter when the query gave null, leaving the list empty.
			if(list != null) {
				listView.setAdapter(new Job1ListAdapter(TopSearchJobActivity.this, list, null));
			}
			
		}
		
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		job = getIntent().getStringExtra("job");
        age = getIntent().getIntExtra("jobAge", -1);
        jump_from = getIntent().getStringExtra("jump_from");
        intentClass = (Class) getIntent().getSerializableExtra("SerializableHashMap");
        
        setContentView(R.layout.job1_list_activity);
        listView = (JPListView) findViewById(R.id.job1_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JobPo po = (JobPo) parent.getAdapter().getItem(position);
				// 报价单_个人页面
	        	if(!TextUtils.isEmpty(jump_from) && jump_from.equals("PropsalCusInfoActivity")){
	        			// For example, job "partTimeJob" returns with code 640; a null or other
	        			// job returns with 630.
	        			if ("partTimeJob".equals(job)) {
							Intent intent = new Intent();
							intent.putExtra("job_code", po.getJobCode());
							intent.putExtra("job_desc", po.getJobDesc());
							setResult(640,intent);
							finish();
						}else {
							Intent intent = new Intent();
							intent.putExtra("job_code", po.getJobCode());
							intent.putExtra("job_desc", po.getJobDesc());
							setResult(630,intent);
							finish();
						}
				// 客户信息返回
				}else if(!TextUtils.isEmpty(jump_from) && jump_from.equals(CustomerInfoActivity.class.getName())){
					Intent intent = new Intent();
					intent.putExtra("job_code", po.getJobCode());
					intent.putExtra("job_desc", po.getJobDesc());
					setResult(630,intent);
					finish();
				// 职业
				}else if(!TextUtils.isEmpty(jump_from) && jump_from.equals("SELECTJOB_CLASSNAME")){
					// With no target class the tap only logs, and this screen stays open.
					if (intentClass == null) {
						LogUtil.error("SearchResultsActivity.this", "传递的intentClass=================null");
					}else {
						Intent intent = new Intent(TopSearchJobActivity.this,intentClass);
						intent.putExtra("JUMP_FROM", "SELECTJOB_CLASSNAME");
						intent.putExtra("JOB_CODE_TAG", po.getJobCode());
						intent.putExtra("JOB_DESC_TAG", po.getJobDesc());
						// If intentClass is already in the task, the activities above it are
						// cleared, so the job reaches that screen and no new copy is stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				// 兼职
				}else if(!TextUtils.isEmpty(jump_from) && jump_from.equals("PARTTIMEJOB_CLASSNAME")){
					if (intentClass == null) {
						LogUtil.error("SearchResultsActivity.this", "传递的intentClass=================null");
					}else {
						Intent intent = new Intent(TopSearchJobActivity.this,intentClass);
						intent.putExtra("JUMP_FROM", "PARTTIMEJOB_CLASSNAME");
						intent.putExtra("JOB_CODE_TAG", po.getJobCode());
						intent.putExtra("JOB_DESC_TAG", po.getJobDesc());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				// 方案
				}else{
					// The job travels through WidgetBuilder because this intent has no extras;
					// this route does not finish the screen.
					WidgetBuilder.setJob(po.getJobDesc(), po.getJobCode());
					Intent intent = new Intent(TopSearchJobActivity.this, MeasurementDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			
		});
        // The listener is set before loading starts; the title bar is set up while the query runs.
        getData();
        // title
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.search_job_common_title);
        titleBar.setTitleName("选择职业");
        titleBar.setBackBtnVisible();
        //搜索按钮
        titleBar.setRightText("搜索");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSearchRequested(); 
			}
		});
		
		super.onCreate(savedInstanceState);
	}
	
	void getData(){
		new Thread(){
			public void run() {
				// -1 means no age was passed, so the fixed age 19 is used instead.
				if (age != -1) {
					list = JobDao.getInstance(TopSearchJobActivity.this).getTopJob(age);
				}else{
					list = JobDao.getInstance(TopSearchJobActivity.this).getTopJob(19);
				}
				// The message code is ignored; the message only hands control back to the main
				// thread.
				handler.sendEmptyMessage(0);
				super.run();
			};
		}.start();
	}

	@Override
	public void onServerMessage(Message msg) {
		
	}
	
	// 选择职业 -- 触发搜索框
    @Override
	public boolean onSearchRequested() {
		//搜索框触发
		LogUtil.info(this, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		Bundle appDataBundle = new Bundle();
		// Mirrors the item-click branches, so the search side gets the same route name and, for
		// the two class routes, the target class.
		if(!TextUtils.isEmpty(jump_from) && jump_from.equals("PropsalCusInfoActivity")){
			appDataBundle.putString("className", "PropsalCusInfoActivity");
		}else if(!TextUtils.isEmpty(jump_from) && jump_from.equals(CustomerInfoActivity.class.getName())){
			appDataBundle.putString("className", CustomerInfoActivity.class.getName());
		}else if(!TextUtils.isEmpty(jump_from) && jump_from.equals("SELECTJOB_CLASSNAME")){
			appDataBundle.putString("className", "SELECTJOB_CLASSNAME");
			appDataBundle.putSerializable("SerializableHashMap",intentClass);
		}else if(!TextUtils.isEmpty(jump_from) && jump_from.equals("PARTTIMEJOB_CLASSNAME")){
			appDataBundle.putString("className", "PARTTIMEJOB_CLASSNAME");
			appDataBundle.putSerializable("SerializableHashMap",intentClass);
		}else{
			appDataBundle.putString("className", "TopSearchJobActivity");
		}
		// Opens the search UI with no starting text, no preselected text, the routing bundle, and
		// a local (not global) search.
		startSearch(null, false, appDataBundle, false);
		try{
            // Follows the fields Activity.mSearchManager, SearchManager.mSearchDialog and
            // SearchDialog.mAppIcon to hide the dialog's app icon; a missing field or null value
            // throws, which is caught and leaves the dialog unchanged.
            Field activityClassf = Class.forName("android.app.Activity").getDeclaredField("mSearchManager");
            activityClassf.setAccessible(true);
            Object mSearchManager = activityClassf.get(this); 
            
            Field mSearchDialogf = Class.forName("android.app.SearchManager").getDeclaredField("mSearchDialog");
            mSearchDialogf.setAccessible(true);
            Object mSearchDialog = mSearchDialogf.get(mSearchManager); 
             
            Field mAppIcon = Class.forName("android.app.SearchDialog").getDeclaredField("mAppIcon");
            mAppIcon.setAccessible(true);
            ImageView mSearchBar = (ImageView)mAppIcon.get(mSearchDialog);
            
            mSearchBar.setVisibility(View.GONE);       
   
   } catch(Exception e){
        e.printStackTrace();
   }
		// Returning true reports that the search was started.
		return true;
	}
	
}
