/*
 * Lists a customer's policies. onCreate reads the customer identity and mode flags from the
 * Intent, and initViews binds the adapter and sends the list request. onServerMessage puts the
 * returned list into the adapter. The same handler also takes MapResponseVO replies that report
 * whether bank information is registered and then opens the SMS verification dialog for
 * selectedPolicy, so that field must be set before such a reply arrives. termination picks both
 * the request code and the adapter's display mode, and putType decides which service ids the
 * request asks for.
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListItemVO;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListResponseVO;
import com.talrolix.misp.asp.ui.adapter.PolicyListAdapter;
import com.talrolix.misp.asp.util.DialogUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.web.request.MapRequestVO;
import com.talrolix.misp.pub.web.response.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

public class PolicyListActivity extends AbsActivity {
	private PolicyListAdapter adapter;
	private ListView listView;
	private TextView emptyView;// 列表为空的提示
	private static final String TAG = PolicyListActivity.class.getSimpleName();

	/**
	 * Starts empty and is given to the adapter at once; a successful non-empty reply replaces it.
	 */
	private List<PolicyListItemVO> policyList = new ArrayList<PolicyListItemVO>();
	/**
	 * Customer identity from the previous screen, sent unchanged with every list request.
	 */
	String realName, gender, birthday, certiType, certiCode;// 从上级页面传递过来的信息
	String requestCode;// 用于请求数据的请求码
	private String putType;
	/**
	 * When true, initViews uses request code "6054" instead of "5097", and the adapter is built in
	 * its termination mode.
	 */
	boolean termination;// 是否是终止
	PolicyListItemVO selectedPolicy;// 当前选中的保单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realName = getIntent().getStringExtra("realName");
		gender = getIntent().getStringExtra("gender");
		birthday = getIntent().getStringExtra("birthday");
		certiType = getIntent().getStringExtra("certiType");
		certiCode = getIntent().getStringExtra("certiCode");
		putType = getIntent().getStringExtra("putType");
		termination = getIntent().getBooleanExtra("termination", false);
		this.setContentView(R.layout.policy_list);

		initViews();
	}

	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.titlebar);
		titleBar.setTitleName("保单列表");
		titleBar.showBackButton();
		emptyView = (TextView) this.findViewById(R.id.emptyView);
		listView = (ListView) this.findViewById(R.id.pullToRefreshListView);

		// 设置列表适配器
		adapter = new PolicyListAdapter(getApplicationContext(), policyList, termination);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PolicyItemClickListener(this));

		if (termination) {
			requestCode = "6054";
		} else {
			requestCode = "5097";
		}
		requestData(requestCode);

	}

	private void requestData(String requestCode) {
		ProgressDialogUtil.show(this, null);
		MapRequestVO request = new MapRequestVO();
		request.put("realName", realName);
		request.put("gender", gender);
		request.put("birthday", birthday);
		request.put("certiType", certiType);
		request.put("certiCode", certiCode);
		// Only the non-termination request adds the "telphone" extra read from the Intent.
		if (requestCode == "5097") {
			request.put("telphone", getIntent().getStringExtra("telphone"));
		}
		if (requestCode == "6058") {
			request.put("policyCode", policyCode);
		}
		// putType "termination" asks for service ids "201;202", and "partialcollection" asks for
		// "307". Any other value, including null, sends no serviceIds.
		if ("termination".equals(putType)) {
			request.put("serviceIds", "201;202");
		} else if ("partialcollection".equals(putType)) {
			request.put("serviceIds", "307");
		}

		NetClient.sendRequest(this, requestHandler, requestCode, request);
	}

	String policyCode;

	/**
	 * If the policy has no applicant phone, only a notice is shown. Otherwise characters 3 to 6
	 * are masked: for example, "13812345678" becomes "138****5678". Confirming hands the selected
	 * item to VerifyConfirmListener, and cancel has no listener.
	 */
	public void showVerifyDialog(final PolicyListItemVO selectedItem) {
		String phone = selectedItem.getApplicantCeller();
		if (phone == null || "".equals(phone)) {
			ToastUtil.showNotice(PolicyListActivity.this, "客户在公司未登记有效手机号码，请联系客户先补充手机号码");
			return;
		}
		phone = phone.replace(phone.subSequence(3, 7), "****");
		String msg = "本次操作过程中需要进行短信验证，短信验证码会发送到" + phone + "号码上，如果此电话不能接收验证码，请联系客户先办理电话变更。";
		DialogUtils.showDialog(this, true, msg, "确定", "取消",
				new VerifyConfirmListener(this, selectedItem), null);
	}

	/**
	 * 请求返回结果
	 */
	@Override
	public void onServerMessage(Message message) {
		// Dismisses the dialog for every reply. The two instanceof checks let one handler serve
		// both the list request and the bank-info check. An empty or null list shows the empty
		// view and leaves the adapter holding its earlier data.
		ProgressDialogUtil.dismiss();
		if (message.obj != null) {
			if (message.obj instanceof PolicyListResponseVO) {
				PolicyListResponseVO policyListResVO = (PolicyListResponseVO) message.obj;
				if ("200".equals(policyListResVO.getCode())) {
					// 请求成功
					policyList = policyListResVO.getPolicyList();
					if (policyList != null && policyList.size() > 0) {
						adapter.setData(policyList);
						emptyView.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.show(this, policyListResVO.getMessage());
				}
			}
			if (message.obj instanceof MapResponseVO) {
				MapResponseVO response = (MapResponseVO) message.obj;
				if ("200".equals(response.getCode())) {
					// With bank information registered, the verification dialog opens for the
					// selected policy. Otherwise the server's explanation is shown. A non-200
					// reply of this type shows nothing.
					if ((Boolean) response.get("hasOriginalBankInfo")) {
						// 已登记银行信息
						showVerifyDialog(selectedPolicy);
					} else {
						// 未登记银行信息
						ToastUtil.showNotice(PolicyListActivity.this, (String) response.get("originalBankInfoMsg"));
					}
				}
			}
		}
	}
}
