/*
 * Looks up the payment status of a single policy and fills a detail panel plus a list of payment
 * rows from the reply. The policy code comes either from the intent or from the text field;
 * onCreate sends the first query at once, and clickSearch sends later ones. Each reply closes the
 * progress dialog, shows or hides the detail panel, masks the bank account and rebuilds the row
 * container from the reply's list. When opened from the payment list screen, the input row is
 * hidden.
 */
package com.talrolix.misp.asp.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPremResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPremVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class PolicyPaymentSearchActivity extends AbsActivity {
	private EditText			policyCodePayment;
	private TextView			insuredName;
	private TextView			dueTime;
	private TextView			premiumYear;
	private TextView			payModeName;
	private TextView			bankName;
	private TextView			bankAccount;
	private TextView			feeStatusName;
	private TextView			periodPrem;
	private LinearLayout		listLinear;
	/**
	 * Policy code handed over in the intent; used as the query value when the text field is empty.
	 */
	private String				policycode;
	private LinearLayout		layout;
	private LinearLayout		linearEdit;
	/**
	 * Name of the launching screen; compared in findView to decide whether the input row is shown.
	 */
	private String				comeFrom;

	@Override
	public void onServerMessage(Message msg) {
		// Closed before the type check, so the dialog opened by getData goes away for any reply.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof PolicyPremResponseVO) {
			PolicyPremResponseVO responseVO = (PolicyPremResponseVO) msg.obj;
			if ("200".equals(responseVO.getCode())) {
				layout.setVisibility(View.VISIBLE);
				// Each field is written only when the reply carries a non-empty value, so a field
				// that comes back empty keeps the text from an earlier search on this screen.
				if (!TextUtils.isEmpty(responseVO.getHolderName())) {
					insuredName.setText(responseVO.getHolderName());
				}
				if (!TextUtils.isEmpty(responseVO.getDueTime())) {
					dueTime.setText(responseVO.getDueTime());
				}
				if (!TextUtils.isEmpty(responseVO.getPremiumYear())) {
					premiumYear.setText(responseVO.getPremiumYear());
				}
				if (!TextUtils.isEmpty(responseVO.getPayModeName())) {
					payModeName.setText(responseVO.getPayModeName());
				}
				if (!TextUtils.isEmpty(responseVO.getBankName())) {
					bankName.setText(responseVO.getBankName());
				}
				// Show only the last four digits of the bank account
				if (!TextUtils.isEmpty(responseVO.getBankAccount())
						&& responseVO.getBankAccount().length() > 4) {
					// Keeps the last four characters behind a fixed six-star prefix, e.g.
					// "1234567890" gives "******7890"; an account of four characters or fewer
					// leaves the view unchanged.
					String s = responseVO.getBankAccount().substring(
							responseVO.getBankAccount().length() - 4,
							responseVO.getBankAccount().length());
					bankAccount.setText("******" + s);
				}
				// Unlike the fields around it, this one is written even when the value is empty or
				// null.
				periodPrem.setText(responseVO.getPeriodPrem());
				if (!TextUtils.isEmpty(responseVO.getFeeStatusName())) {
					feeStatusName.setText(responseVO.getFeeStatusName());
				}
				// The row container is hidden when the reply has no list, so rows from a previous
				// search are not shown.
				if (responseVO.getList() != null
						&& responseVO.getList().size() > 0) {
					listLinear.setVisibility(View.VISIBLE);
					creatPaymentListLayout(responseVO.getList());
				} else {
					listLinear.setVisibility(View.GONE);
				}
			} else {
				// On failure the whole detail panel is hidden and only the server message is
				// shown.
				layout.setVisibility(View.GONE);
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_payment_activity);
		policycode = this.getIntent().getStringExtra("policycode");
		comeFrom = this.getIntent().getStringExtra("comeFrom");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// comeFrom must be read before findView, which uses it to hide the input row.
		findView();
		// getData runs before the text field is filled, so this first query takes the code from
		// the policycode field rather than from the input.
		getData();
		if (policycode != null && !"".equals(policycode)) {
			// Filling the field afterwards lets a later search reuse the same code without
			// retyping it.
			policyCodePayment.setText(policycode);
		}
		creatPaymentListLayout(null);
	}

	private void findView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.payment_titlebar);
		title.setTitleName("保单缴费状态查询");
		title.setBackBtnVisible();
		policyCodePayment = (EditText) findViewById(R.id.policy_code_payment);
		listLinear = (LinearLayout) findViewById(R.id.policy_prem_list);
		dueTime = (TextView) findViewById(R.id.due_time);
		premiumYear = (TextView) findViewById(R.id.premium_year);
		payModeName = (TextView) findViewById(R.id.pay_mode_name);
		bankName = (TextView) findViewById(R.id.bank_name);
		bankAccount = (TextView) findViewById(R.id.bank_account);
		feeStatusName = (TextView) findViewById(R.id.fee_status_name);
		layout = (LinearLayout) findViewById(R.id.linear_payment);
		insuredName = (TextView) findViewById(R.id.insured_name);
		linearEdit = (LinearLayout) findViewById(R.id.linear_edit);
		if ("PolicyPaymentListActivity".equals(comeFrom)) {
			linearEdit.setVisibility(View.GONE);
		}
		periodPrem = (TextView) findViewById(R.id.period_prem);
	}

	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO request = new MapRequestVO();
		// The typed code takes priority over the intent's. When both are empty, no policyCode
		// entry is added and the request is still sent with service code "5064".
		if (!TextUtils.isEmpty(policyCodePayment.getText().toString())) {
			request.put("policyCode", policyCodePayment.getText().toString());
		} else if (policycode != null) {
			request.put("policyCode", policycode);
		}
		HttpClient.requestTextSetUser(this, requestHandler, "5064", request);
	}

	public void clickSearch(View view) {
		boolean isTrue = true;
		// An empty input shows a toast and sends no request, so getData's fallback to the intent's
		// code never applies to a manual search.
		if (TextUtils.isEmpty(policyCodePayment.getText().toString())) {
			isTrue = false;
			ToastUtil.showLongToast(this, "请入如保单号");
		}
		if (isTrue) {
			getData();
		}

	}

	/**
	 * Replaces the container's rows with one inflated payment_item per entry; a null list leaves
	 * the existing rows untouched.
	 */
	private void creatPaymentListLayout(List<PolicyPremVO> list) {
		if (list != null) {
			if (listLinear.getChildCount() > 0) {
				listLinear.removeAllViews();
			}
			for (int i = 0; i < list.size(); i++) {
				LinearLayout item = (LinearLayout) getLayoutInflater().inflate(
						R.layout.payment_item, null);
				TextView date = (TextView) item.findViewById(R.id.item_pay_date);
				TextView account = (TextView) item.findViewById(R.id.item_account);
				TextView premium = (TextView) item.findViewById(R.id.item_premium);
				TextView state = (TextView) item.findViewById(R.id.item_state);
				View view = item.findViewById(R.id.item_bottom_line);
				date.setText(list.get(i).getDueTime());
				account.setText(list.get(i).getActualPrem());
				premium.setText(list.get(i).getHavePayNumber());
				state.setText(list.get(i).getFeeStatusName());
				// The divider under the last row is made invisible but keeps its space; with three
				// entries only rows 0 and 1 show it.
				if (i == list.size() - 1) {
					view.setVisibility(View.INVISIBLE);
				}
				listLinear.addView(item);
			}
		}

	}

}
