/*
 * Shows one flat list of policy-service problem items, or return-visit items when the intent's
 * "problemType" extra is "Return_VISIT". initView picks the title and serverCode, sets an adapter
 * that starts with no data and wires row clicks. Each onResume sends the request again.
 * onServerMessage either passes the returned rows to the adapter or switches to the no-data
 * layout.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemListResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemVO;
import com.talrolix.misp.asp.ui.adapter.PolicyProblemListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 保全问题件
 */
public class PolicyProblemActivity extends AbsActivity {
	private ListView problemList;
	private PolicyProblemListAdapter adapter;
	private RelativeLayout notDataLayout;
	/**
	 * initView overwrites this before onResume sends the first request.
	 */
	private String serverCode = "7094"; // 7094:保全问题件;7148:回访问题件

	@Override
	public void onServerMessage(Message msg) {
		// Closed first so the dialog from initData disappears on every reply.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			PSProblemListResponseVO responseVO = (PSProblemListResponseVO) msg.obj;
			if (responseVO != null) {
				if ("200".equals(responseVO.getCode())) {
					List<PSProblemVO> problemListVO = responseVO
							.getProblemListVO();
					if (problemListVO != null && problemListVO.size() > 0) {
						isSholwData(true);
						// The adapter created empty in initView receives the rows here; each
						// resume requests again and passes the new list.
						adapter.refresh(problemListVO);
					} else {
						isSholwData(false);
					}
				} else {
					// A non-200 code also switches to the no-data layout before the message is
					// toasted.
					isSholwData(false);
					ToastUtil.showLongToast(this, responseVO.getMessage());
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policyproblem);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is fetched again after returning from
		// ProblemInfoAcitivity.
		initData();
	}

	// 加载数据
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);

		MapRequestVO requestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler, serverCode, requestVO);
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.policyproblem_title);
		String problemType = getIntent().getStringExtra("problemType");

		// Any other value, including "POLICY_SERVIER" from ProblemActivity or a missing extra,
		// selects the policy-service list.
		if (problemType != null && problemType.equals("Return_VISIT")) {
			titleBar.setTitleName("回访问题件");
			serverCode = "7148";
		} else {
			titleBar.setTitleName("保全问题件");
			serverCode = "7094";
		}
		
		titleBar.setBackBtnVisible();
		notDataLayout = (RelativeLayout) findViewById(R.id.notdata);
		problemList = (ListView) findViewById(R.id.lv_policyproblem);
		// The ListView gets an adapter before the first reply arrives; onServerMessage fills it
		// later through refresh.
		adapter = new PolicyProblemListAdapter(this,null);
		problemList.setAdapter(adapter);

		problemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				PSProblemVO  problemVO =  (PSProblemVO ) parent.getAdapter().getItem(position);
				Intent intent = new Intent(PolicyProblemActivity.this,
						ProblemInfoAcitivity.class);
				
				// Only the change id and this caller's name are passed. The listener does not
				// check serverCode, so return-visit rows open the same screen.
				intent.putExtra("changeId",problemVO.getChangeId());
				intent.putExtra("className", "PolicyProblemActivity");
				
				startActivity(intent);
			}
		});
	}

	// 是否显示数据
	private void isSholwData(boolean is) {
		if (is) { // 显示
			notDataLayout.setVisibility(View.GONE);
			problemList.setVisibility(View.VISIBLE);
		} else {
			notDataLayout.setVisibility(View.VISIBLE);
			problemList.setVisibility(View.GONE);
		}
	}

}
