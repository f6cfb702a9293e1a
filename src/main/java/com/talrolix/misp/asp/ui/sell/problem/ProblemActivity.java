/*
 * Hub screen that shows how many problem items are open for each kind and links to their list
 * screens. onCreate builds the views and then sends the count request once. onServerMessage writes
 * the counts from the reply's map keys into four TextViews. Tapping a row starts the matching list
 * activity, using the "problemType" extra where one screen serves two kinds. The title bar's right
 * image opens TransferFailedQuestionActivity.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.service.TransferFailedQuestionActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

/**
 * <p>
 * Title:问题件
 * </p>
 * <p>
 * Description: 新契约,保全,理赔,回访问题件数量. 7093
 * </p>
 */
public class ProblemActivity extends AbsActivity implements View.OnClickListener {
	private TextView newproblemNumber;
	private TextView policyproblemNumber;
	private TextView claimproblemNumber;
	private TextView visitproblemNumber;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			MapResponseVO responseVO = (MapResponseVO) msg.obj;
			if (responseVO == null) {
				ToastUtil.showLongToast(this, responseVO.getMessage());
			} else {
				if ("200".equals(responseVO.getCode())) {
					// The + "" turns each value into text. If get returns null for "newbiz" or
					// "ps", the text becomes "null"; "claim" and "answerProblemNum" are checked
					// first and leave their counter unchanged when null.
					newproblemNumber.setText(responseVO.get("newbiz") + "");// 新契约
					policyproblemNumber.setText(responseVO.get("ps") + "");// 保全
					if (responseVO.get("claim") != null) {
						claimproblemNumber.setText(responseVO.get("claim") + "");// 理赔
					}
					
					if (responseVO.get("answerProblemNum") != null) {
						visitproblemNumber.setText(responseVO.get("answerProblemNum") + "");// 回访问题件数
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
		setContentView(R.layout.problem_activity);
		initView();
		// The request is sent only here and onResume adds nothing, so counts are not reloaded when
		// the user comes back from a list screen.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 加载数据
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		// "7093" is the count service described in the class comment; its reply is read in
		// onServerMessage as a MapResponseVO.
		HttpClient.requestTextSetUser(this, requestHandler, "7093", requestVO);
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.problem_title);
		titleBar.setTitleName("问题件");
		titleBar.setBackBtnVisible();
		titleBar.setRightImage(R.drawable.query_problem);
		titleBar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProblemActivity.this, TransferFailedQuestionActivity.class);
				startActivity(intent);
			}
		});
		
		

		RelativeLayout newProblem = (RelativeLayout) findViewById(R.id.newproblem);
		RelativeLayout policyProblem = (RelativeLayout) findViewById(R.id.policyproblem);
		RelativeLayout claimProblem = (RelativeLayout) findViewById(R.id.claimproblem);
		RelativeLayout visitProblem = (RelativeLayout) findViewById(R.id.visit_problem);
		
		newproblemNumber = (TextView) findViewById(R.id.newproblem_number);
		policyproblemNumber = (TextView) findViewById(R.id.policyproblem_number);
		claimproblemNumber = (TextView) findViewById(R.id.claimproblem_number);
		visitproblemNumber = (TextView) findViewById(R.id.visit_problem_number);
		
		// All four rows share this activity's onClick, which dispatches on the view id.
		newProblem.setOnClickListener(this);
		policyProblem.setOnClickListener(this);
		claimProblem.setOnClickListener(this);
		visitProblem.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newproblem: {
			Intent intent = new Intent(this, NewProblemActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.policyproblem: {
			Intent intent = new Intent(this, PolicyProblemActivity.class);
			// PolicyProblemActivity treats any value other than "Return_VISIT" as policy service,
			// so this extra only confirms the default.
			intent.putExtra("problemType", "POLICY_SERVIER");
			startActivity(intent);
		}
			break;
		case R.id.claimproblem: {
			// The claim list screen receives no extras.
			Intent intent = new Intent(this, ClaimProblemListActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.visit_problem: { // 回访问题件
			// The return-visit list reuses NewProblemActivity; this extra makes it switch to
			// service code "7148" and the return-visit title.
			Intent intent = new Intent(this, NewProblemActivity.class);
			intent.putExtra("problemType", "Return_VISIT");
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

}
