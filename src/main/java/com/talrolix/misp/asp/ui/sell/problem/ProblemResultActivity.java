/*
 * Shows the outcome of a problem case reply, using the flag, message and intentFlag extras set by
 * the screen that sent it. Flag "1" shows the message with a success icon and also calls
 * agentGetIntegral with "13". Any other flag, including null, shows it with an error icon. confirm
 * then leaves to the problem list when intentFlag is "1" and to the home screen otherwise.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class ProblemResultActivity extends AbsActivity {
	private String flag;
	private TextView result;
	private String message,intentFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_result);
		flag = getIntent().getStringExtra("flag");
		message = getIntent().getStringExtra("message");
		intentFlag = getIntent().getStringExtra("intentFlag");
		initView();
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.problem_result_title);
		titleBar.setTitleName("问题件提交");
		result = (TextView) findViewById(R.id.problem_result_icon);
		if ("1".equals(flag)) {// 成功
			IntegralGetUtils.getInstance(this).agentGetIntegral("13");
			result.setText(message);
			result.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.claim_apply_success), null, null, null);
		} else {
			result.setText(message);
			result.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.electron_apply_error), null, null, null);
		}
	}

	@Override
	public void onServerMessage(Message msg) {
	}

	/**
	 * Both paths start a new screen and finish this one, so the result screen does not stay on the
	 * back stack.
	 */
	public void confirm(View view) {
		if ("1".equals(intentFlag)) {
			Intent intent = new Intent(this, PolicyProblemActivity.class);
			startActivity(intent);
			finish();
		}else {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
