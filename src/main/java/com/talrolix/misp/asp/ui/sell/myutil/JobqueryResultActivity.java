/*
 * Shows the insurance job levels for one job. The job code, description and category id arrive as
 * intent extras. A worker thread loads JobLeverPo rows for the category from JobDao, and a
 * main-thread Handler maps each row's underwriting type to its job class and fills four text
 * views. getData must run before initView, because initView displays the extras and starts the
 * load. The search bar lets the user start a new text search or, with empty text, reopen the
 * browsing screen at its top level.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.JobLeverPo;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 职业等级结果查询
 */
public class JobqueryResultActivity extends Activity implements TextView.OnEditorActionListener {

	private CommonTitleBar titlebar;

	private RelativeLayout search;
	private EditText etquery;
	private LinearLayout lineWaring;

	private TextView lifeInsurance, accidentInsurance, medicalInsurance, criticalInsurance;
	/**
	 * jobcodeNumber and jobdesc are only displayed; the lookup uses just JobCateId.
	 */
	private String jobcodeNumber;
	private String jobdesc;
	private String JobCateId;// 职业类别ID
	private List<JobLeverPo> leverJob;
	/**
	 * Rebuilt on every load; when two rows share an underwriting type, the later row's class wins.
	 */
	private Map<String, String> CateMap = new HashMap<String, String>();// 险种编号 -> 职业类别

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_query_result_activity);
		getData();// 获取传递的信息
		initView();// 初始化界面控件
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getData read the new extras; initView then redisplays the job and
		// reloads its levels.
		setIntent(intent);
		getData();
		initView();
	}

	private void getData() {
		jobcodeNumber = getIntent().getStringExtra("JOB_CODE_TAG");
		jobdesc = getIntent().getStringExtra("JOB_DESC_TAG");
		JobCateId = getIntent().getStringExtra("JOB_CATE_TAG");
	}

	@Override
	protected void onResume() {
		super.onResume();
		search.setVisibility(View.GONE);
		titlebar.setVisibility(View.VISIBLE);
	}

	// 单击返回图标时
	public void serachBack(View view) {
		search.setVisibility(View.GONE);
		titlebar.setVisibility(View.VISIBLE);
	}

	private void initView() {
		// 标题栏
		titlebar = (CommonTitleBar) findViewById(R.id.common_titlebar);
		// 顶部参数名称栏
		search = (RelativeLayout) findViewById(R.id.rl_search);
		search.setVisibility(View.GONE);
		titlebar.setVisibility(View.VISIBLE);
		// 搜索
		etquery = (EditText) findViewById(R.id.et_query);
		ImageButton tosearch = (ImageButton) findViewById(R.id.search_right);
		// 标题设置
		titlebar.setTitleName("职业等级查询");
		titlebar.setBackBtnVisible();// 显示左侧返回按钮
		
		// 点击搜索图标时,进入搜索界面
		titlebar.setRightImage(R.drawable.search_right_icon);
		// Switches the top into search mode: toggles the soft keyboard, focuses and clears the
		// input, and swaps the title bar for the search bar.
		titlebar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				etquery.requestFocus();
				etquery.setText("");
				search.setVisibility(View.VISIBLE);
				titlebar.setVisibility(View.GONE);
			}
		});

		etquery.setOnEditorActionListener(this);

		tosearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});

		// 界面上的控件
		lineWaring = (LinearLayout) findViewById(R.id.line_waring);
		TextView showText = (TextView) findViewById(R.id.tv_showtext);
		TextView showsigndateText = (TextView) findViewById(R.id.tv_showsigndatetext);
		showsigndateText.setVisibility(View.GONE);
		showText.setText("职业等级说明：0类职业为拒保职业，其余均为可投保职业，特殊情况除外。");
		
		// 职业和职业编号
		TextView job = (TextView) findViewById(R.id.job);
		TextView jobcode = (TextView) findViewById(R.id.jobcode);// 职业编码
		// 如果太长，滚动显示
		job.setText(jobdesc);
		job.setMovementMethod(ScrollingMovementMethod.getInstance());
		jobcode.setText(jobcodeNumber);

		// 险种类型控件
		lifeInsurance = (TextView) findViewById(R.id.life_insurance);// 人寿险
		accidentInsurance = (TextView) findViewById(R.id.accident_insurance);// 意外险
		medicalInsurance = (TextView) findViewById(R.id.medical_insurance);// 医疗险
		criticalInsurance = (TextView) findViewById(R.id.critical_illness_insurance);// 重疾险

		initData();// 初始化数据
	}

	/**
	 * 模糊搜索职业
	 */
	private void doSearch() {
		// Text that is empty after trimming opens JoblevelQueryActivity to browse from the top;
		// otherwise JobQueryActivity gets the text as QUERY.
		String querytext = etquery.getText().toString().trim();
		if (TextUtils.isEmpty(querytext)) {
			Intent intent = new Intent(JobqueryResultActivity.this, JoblevelQueryActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(JobqueryResultActivity.this, JobQueryActivity.class);
			intent.putExtra("QUERY", querytext);
			startActivity(intent);
		}
	}

	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread; the result is passed through the leverJob field and
				// message 0x00.
				leverJob = JobDao.getInstance(JobqueryResultActivity.this).getLeverJob(JobCateId);
				mhandler.sendEmptyMessage(0x00);
				super.run();
			}
		}.start();
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x00) {
				ProgressDialogUtil.closeDefalutProgerss();
				// Cleared first so a reload never shows classes left over from a previous job.
				CateMap.clear();
				// Keys "1" to "4" are the underwriting types read below for life, accident,
				// medical and critical illness cover; a type with no row makes get return null for
				// its view.
				if (leverJob != null && leverJob.size() > 0) {
					for (int i = 0; i < leverJob.size(); i++) {
						JobLeverPo jobLeverPo = leverJob.get(i);
						String unDerwriteJob = jobLeverPo.getUnDerwriteJob();
						String jobCate = jobLeverPo.getJobCate();
						CateMap.put(unDerwriteJob, jobCate);
					}
				}
				// 人寿险投保规则
				lifeInsurance.setText(CateMap.get("1"));
				// 意外险投保规则
				accidentInsurance.setText(CateMap.get("2"));
				// 医疗险投保规则
				medicalInsurance.setText(CateMap.get("3"));
				// 重疾险投保规则
				criticalInsurance.setText(CateMap.get("4"));
			}
		};
	};

	/**
	 * Click handler that hides the warning bar; nothing in this class shows it again, even when
	 * initView runs after a new intent.
	 */
	public void closeWaring(View view) {
		lineWaring.setVisibility(View.GONE);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME search action is handled, and true is returned for every action so none
		// fall through.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			doSearch();
			break;
		}
		return true;
	}
}
