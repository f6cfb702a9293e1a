/*
 * Shows open problem items grouped by category, either new-contract items or, when the intent's
 * "problemType" extra is "Return_VISIT", return-visit items. initView reads that extra once to set
 * the title and serverCode. Each onResume clears the container and calls initData, which sends an
 * asynchronous request. onServerMessage receives the reply and calls addView once per category;
 * each call appends a heading and a ListView whose row clicks open a detail screen chosen by
 * serverCode.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.NewbizProblemListResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.NewbizProblemListVO;
import com.talrolix.misp.asp.pub.vo.insurance.NewbizProblemVO;
import com.talrolix.misp.asp.ui.adapter.ProblemListAdapter;
import com.talrolix.misp.asp.ui.sell.insure.InsureQuestionDetailActivity;
import com.talrolix.misp.asp.util.ListViewItemUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 新契约问题件
 */
public class NewProblemActivity extends AbsActivity {
	private LinearLayout problemList;
	private ProblemListAdapter adapter;
	private NewbizProblemListResponseVO responseVO;
	private RelativeLayout notDataLayout;
	/**
	 * initView overwrites this before onResume sends the first request, and the row click
	 * listeners branch on it.
	 */
	private String serverCode = "7092"; // 7092: 新契约问题件 ,7148:回访问题件

	@Override
	public void onServerMessage(Message msg) {
		// Closed before any checks so the dialog opened in initData goes away on every reply,
		// including non-200 codes and a null payload.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			responseVO = (NewbizProblemListResponseVO) msg.obj;
			if (responseVO != null) {
				// Only code "200" counts as success; any other code toasts the server message and
				// leaves the container empty, since onResume already cleared it.
				if ("200".equals(responseVO.getCode())) {
					List<NewbizProblemListVO> newbizProblemListVOs = responseVO
							.getProblemListVO();
					// Each category becomes one section appended in response order, so a reply
					// with three categories gives three stacked sections; a null or empty list
					// shows the no-data layout instead.
					if (newbizProblemListVOs != null && newbizProblemListVOs.size() > 0) {

						isSholwData(true);

						for (NewbizProblemListVO problemListVO : newbizProblemListVOs) {

							addView(problemListVO.getProblemCategoryCode(),
									problemListVO.getProblemCategoryName(),
									problemListVO.getProblemVO());

						}
					} else {
						isSholwData(false);
					}

				} else {
					ToastUtil.showLongToast(this, responseVO.getMessage());
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newproblem);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume sends a new request, so without this clear, coming back from a detail
		// screen would append a second copy of every section.
		problemList.removeAllViews();
		initData();
	}

	// 加载数据
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);

		MapRequestVO requestVO = new MapRequestVO();
		// The reply arrives later in onServerMessage through requestHandler; serverCode decides
		// which problem list is fetched.
		HttpClient.requestTextSetUser(this, requestHandler, serverCode, requestVO);
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.newproblem_title);
		titleBar.setBackBtnVisible();
		notDataLayout = (RelativeLayout) findViewById(R.id.notdata);
		problemList = (LinearLayout) findViewById(R.id.problemlist);

		String problemType = getIntent().getStringExtra("problemType");

		// Any other value, including a missing extra, falls back to the new-contract list.
		if (problemType != null && problemType.equals("Return_VISIT")) {
			titleBar.setTitleName("回访问题件");
			serverCode = "7148";
		} else {
			titleBar.setTitleName("新契约问题件");
			serverCode = "7092";
		}
		
	}

	/**
	 * key is the category code, which the click listener forwards to the detail screen; value is
	 * the visible heading; list holds that category's rows.
	 */
	private void addView(final String key, String value,List<NewbizProblemVO> list) {
		LinearLayout convertView;
		convertView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.problemtype_item, null);
		
		TextView problemType = (TextView) convertView.findViewById(R.id.problem_type);
		ListView problemLv = (ListView) convertView
				.findViewById(R.id.problemlist);
		problemType.setText(value);
		// A null or empty heading hides the label, so the section shows only its rows.
		if (value == null || "".equals(value)) {
			problemType.setVisibility(View.GONE);
		}
		adapter = new ProblemListAdapter(this, list, serverCode);
		
		problemLv.setAdapter(adapter);
		convertView.setPadding(0, 24, 0, 0);
		//重新计算ListView的高度。
		ListViewItemUtils.setListViewHeightBasedOnChildren(problemLv);
		problemList.addView(convertView);
		
		//设置监听事件
		problemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// serverCode is read when the row is clicked, not when the section was built.
				// New-contract rows pass the category key to InsureQuestionDetailActivity, and
				// return-visit rows pass the problem name to VisitProblemDetailActivity; any other
				// code does nothing.
				if(serverCode.equals("7092")){
					NewbizProblemVO problemVO = (NewbizProblemVO) parent.getAdapter().getItem(position);
					
					Intent intent = new Intent(NewProblemActivity.this, InsureQuestionDetailActivity.class);
					intent.putExtra("checkAdviceNoteCode", problemVO.getCheckAdviceNoteCode());
					intent.putExtra("typeCode", key); //问题件类别
					intent.putExtra("fromName", "NewProblemActivity");
					startActivity(intent);
				}else if(serverCode.equals("7148")){
					NewbizProblemVO problemVO = (NewbizProblemVO) parent.getAdapter().getItem(position);
					Intent intent = new Intent(NewProblemActivity.this, VisitProblemDetailActivity.class);
					intent.putExtra("checkAdviceNoteCode", problemVO.getCheckAdviceNoteCode());
					intent.putExtra("problemName", problemVO.getProblemName());
					startActivity(intent);
				}
			}
		});
		
	}

	// 是否显示数据
	private void isSholwData(boolean is) {
		// true shows the list and hides the no-data layout, false does the reverse, so only one of
		// the two is visible at a time.
		if (is) { // 显示
			notDataLayout.setVisibility(View.GONE);
			problemList.setVisibility(View.VISIBLE);
		} else {
			notDataLayout.setVisibility(View.VISIBLE);
			problemList.setVisibility(View.GONE);
		}
	}


}
