/*
 * Lets the user browse jobs as a three-level tree and open the job-level result for one job, or
 * jump to a text search. The level on screen is held in tag as CLASS_1, CLASS_2 or CLASS_3. A row
 * tap records the chosen description, moves tag down one level and loads that level through
 * getData on a worker thread; its Handler then shows the list cached in areaLevelListMap under
 * tag. A tap on a third-level row sends the code, description and category to
 * JobqueryResultActivity. back() moves tag up one level and redraws from the cache without a new
 * query.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.ClassifyJobPo;
import com.talrolix.misp.asp.ui.adapter.JobQueryAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 职业等级查询
 */
public class JoblevelQueryActivity extends Activity implements TextView.OnEditorActionListener {

	private CommonTitleBar titleBar;
	
	private RelativeLayout search;
	private EditText etquery;
	
	private ListView mClassifyJobListview;
	private JobQueryAdapter adapter;
	
	private final String CLASS_1 = "CLASS_1";
	private final String CLASS_2 = "CLASS_2";
	private final String CLASS_3 = "CLASS_3";

	/**
	 * Rows loaded for each level, keyed by tag; back() redraws from these entries, so each level
	 * keeps its list until that level is loaded again.
	 */
	private Map<String, List<ClassifyJobPo>> areaLevelListMap = new HashMap<String, List<ClassifyJobPo>>();
	/**
	 * These three maps record the selection per level; jobResult reads only the CLASS_3 entries.
	 */
	private Map<String, String> intentCodeMap = new HashMap<String, String>();
	private Map<String, String> intentDescMap = new HashMap<String, String>();
	private Map<String, String> intentCateMap = new HashMap<String, String>();
	
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_job_activity);
		initView();// 初始化界面
		initData();// 初始化数据
	}

	/**
	 * Starts at the top level; the empty description asks getThreeLevelTopJob for the first-level
	 * rows.
	 */
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		tag = CLASS_1;
		getData("");// 获取一级行业
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initView();
		initData();
	}

	/**
	 * Each return to this screen drops back from the search bar to the normal title bar.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		search.setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);
	}

	// 单击返回图标时
	public void serachBack(View view) {
		search.setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);
	}

	private void initView() {
		// 标题栏
		titleBar = (CommonTitleBar) findViewById(R.id.address_common_title);
		search = (RelativeLayout) findViewById(R.id.rl_search);
		etquery = (EditText) findViewById(R.id.et_query);
		ImageButton tosearch = (ImageButton) findViewById(R.id.search_right);
		// 顶部参数名称栏
		search.setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);
		// 标题设置
		titleBar.setTitleName("职业等级查询");
		titleBar.setBackBtnVisible();// 显示返回按钮
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		// 点击搜索图标时,进入搜索界面
		titleBar.setRightImage(R.drawable.search_right_icon);
		// Switches the top into search mode: toggles the soft keyboard, focuses and clears the
		// input, and swaps the title bar for the search bar.
		titleBar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				etquery.requestFocus();
				etquery.setText("");
				search.setVisibility(View.VISIBLE);
				titleBar.setVisibility(View.GONE);
			}
		});
		
		etquery.setOnEditorActionListener(this);
		
		mClassifyJobListview = (ListView) findViewById(R.id.listview);
		adapter = new JobQueryAdapter(this, null);
		mClassifyJobListview.setAdapter(adapter);
		mClassifyJobListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position indexes the list cached for the level now shown, which is the list the
				// handler or back() last gave the adapter.
				List<ClassifyJobPo> list = areaLevelListMap.get(tag);
				ClassifyJobPo job = list.get(position);
				// The description is stored before tag changes, so it is filed under the level the
				// row came from. For example, a tap on a CLASS_1 row stores its description under
				// CLASS_1, sets tag to CLASS_2 and loads the CLASS_2 rows for that description.
				intentDescMap.put(tag, job.getClassDesc());
				if (!TextUtils.isEmpty(tag)) {
					if (tag.equals(CLASS_1)) {
						tag = CLASS_2;
						getData(job.getClassDesc());
					} else if (tag.equals(CLASS_2)) {
						tag = CLASS_3;
						getData(job.getClassDesc());
					} else if (tag.equals(CLASS_3)) {
						intentCodeMap.put(tag, job.getJobCode());
						intentCateMap.put(tag, job.getJobCateId());
						jobResult();
					}
				}
			}
		});
		
		tosearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
	}

	/**
	 * 模糊搜索职业
	 */
	private void doSearch() {
		// Text that is empty after trimming opens a fresh JoblevelQueryActivity at the top level
		// instead of searching; any other text opens JobQueryActivity with it as the QUERY extra.
		String querytext = etquery.getText().toString().trim();
		if (TextUtils.isEmpty(querytext)) {
			Intent intent = new Intent(JoblevelQueryActivity.this, JoblevelQueryActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(JoblevelQueryActivity.this, JobQueryActivity.class);
			intent.putExtra("QUERY", querytext);
			startActivity(intent);
		}
	}

	/**
	 * 跳转至职业等级查询结果
	 */
	private void jobResult() {
		String code = intentCodeMap.get(CLASS_3);
		String desc = intentDescMap.get(CLASS_3);
		String cateId = intentCateMap.get(CLASS_3);
		Intent intent = new Intent(JoblevelQueryActivity.this, JobqueryResultActivity.class);
		intent.putExtra("JOB_CODE_TAG", code);
		intent.putExtra("JOB_DESC_TAG", desc);
		intent.putExtra("JOB_CATE_TAG", cateId);
		startActivity(intent);
	}

	/**
	 * 获取行业级别
	 * @param jobLevelDesc
	 */
	private void getData(final String jobLevelDesc) {
		// tag is read inside the thread, so callers set it to the level being loaded before
		// calling; the list is stored under that tag before message 0x00 is sent.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		new Thread() {
			@Override
			public void run() {
				List<ClassifyJobPo> areaLevelList = null;
				if (!TextUtils.isEmpty(tag)) {
					if (tag.equals(CLASS_1)) {
						areaLevelList = JobDao.getInstance(JoblevelQueryActivity.this).getThreeLevelTopJob(CLASS_1, jobLevelDesc);
					} else if (tag.equals(CLASS_2)) {
						areaLevelList = JobDao.getInstance(JoblevelQueryActivity.this).getThreeLevelTopJob(CLASS_2, jobLevelDesc);
					} else if (tag.equals(CLASS_3)) {
						areaLevelList = JobDao.getInstance(JoblevelQueryActivity.this).getThreeLevelTopJob(CLASS_3, jobLevelDesc);
					}
					areaLevelListMap.put(tag, areaLevelList);
					handler.sendEmptyMessage(0x00);
				}
				super.run();
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Shows whatever list is cached for the current tag, which is null if the DAO returned
			// null.
			if (msg.what == 0x00) {
				ProgressDialogUtil.closeDefalutProgerss();
				adapter.refershData(areaLevelListMap.get(tag));
			}
		};
	};
	
	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Walks up one level, CLASS_3 to CLASS_2 and CLASS_2 to CLASS_1, redrawing from
	 * areaLevelListMap; at CLASS_1 the activity finishes. Both the system back key and the
	 * title-bar back button come here.
	 */
	private void back() {
		if (tag.equals(CLASS_2)) {
			tag = CLASS_1;// 返回上一级
			adapter.refershData(areaLevelListMap.get(tag));
		} else if (tag.equals(CLASS_3)) {
			tag = CLASS_2;// 返回上一级
			adapter.refershData(areaLevelListMap.get(tag));
		} else {
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME search action starts a search; returning true consumes every editor action,
		// including the ones ignored here.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			doSearch();
			break;
		}
		return true;
	}
}
