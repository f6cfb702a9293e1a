/*
 * Shows the results of a free-text job search. The search text arrives in the "QUERY" intent
 * extra. A worker thread asks JobDao for matching ClassifyJobPo rows, and a main-thread Handler
 * then either pushes them into the JobQueryAdapter or shows the empty-result message. getData must
 * run before initView, because initView starts the query with the stored query field. Tapping a
 * row opens JobqueryResultActivity with that row's job code, its category id and one segment of
 * its class description.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.ClassifyJobPo;
import com.talrolix.misp.asp.ui.adapter.JobQueryAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

/**
 * @desc 模糊查询结果
 */
public class JobQueryActivity extends Activity {

	private CommonTitleBar titleBar;
	private TextView alert_content;
	private ListView joblist;
	private PagingListView customerListView;
	private JobQueryAdapter adapter;
	private List<ClassifyJobPo> jobPoList;
	
	/**
	 * Read from the "QUERY" extra and passed unchanged to getVagueJob.
	 */
	private String query;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		getData();// 获取intent传递数据
		initView();// 初始化界面控件
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The old results are cleared and pushed to the adapter so the previous search is not left
		// on screen while the new query runs; setIntent above makes getData read the new extra.
		if (jobPoList != null && jobPoList.size() > 0) {
			jobPoList.clear();
			adapter.refershData(jobPoList);
		}
		getData();
		initView();
	}
	
	private void initView() {
		//标题
		titleBar = (CommonTitleBar) findViewById(R.id.customer_titlebar);
		titleBar.setBackBtnVisible();
		
		alert_content = (TextView) findViewById(R.id.alert_content);
		customerListView = (PagingListView) findViewById(R.id.search_list);
		joblist = (ListView) findViewById(R.id.job_result_listview);
		// 标题设置
		titleBar.setTitleName("搜索结果");
		
		joblist.setVisibility(View.VISIBLE);
		customerListView.setVisibility(View.GONE);

		// jobPoList is null on first creation, or holds the previous list after a new intent; the
		// handler fills the adapter once the thread finishes.
		adapter = new JobQueryAdapter(JobQueryActivity.this, jobPoList);
		joblist.setAdapter(adapter);
		
		queryJob();
		
		joblist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassifyJobPo po = (ClassifyJobPo) parent.getAdapter().getItem(position);
				// For a description "A - B - C", index 2 is "C", the third part, which is sent as
				// the job description extra.
				String[] arrayDesc = po.getClassDesc().split(" - ");
				Intent intent = new Intent(JobQueryActivity.this, JobqueryResultActivity.class);
				intent.putExtra("JOB_CODE_TAG", po.getJobCode());
				intent.putExtra("JOB_DESC_TAG", arrayDesc[2]);
				intent.putExtra("JOB_CATE_TAG", po.getJobCateId());
				startActivity(intent);
			}
		});
	}
	
	private void getData() {
		query = getIntent().getStringExtra("QUERY");
	}
	
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so views may be touched here; the worker thread only
			// assigns jobPoList and sends message 0x00.
			if (msg.what == 0x00) {
				ProgressDialogUtil.closeDefalutProgerss();
				if (jobPoList != null && jobPoList.size() > 0) {
					adapter.refershData(jobPoList);
				} else {
					alert_content.setVisibility(View.VISIBLE);
					joblist.setVisibility(View.GONE);
				}
			}
		}
	};
	
	private void queryJob() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		new Thread() {
			@Override
			public void run() {
				// The DAO lookup runs off the main thread, and the result is handed over through
				// the shared jobPoList field.
				jobPoList = JobDao.getInstance(JobQueryActivity.this).getVagueJob(query);
				mhandler.sendEmptyMessage(0x00);
				super.run();
			}
		}.start();
	}
}
