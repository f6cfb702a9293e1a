/*
 * Lists the signatures required for a policy and opens the right signing screen for a tapped row.
 * onResume sends service "7128" with the policy id read in onCreate. onServerMessage stores the
 * returned list, the "authorize" flag and the whole response, and refreshes the adapter. The click
 * handler picks a screen from the row's insure type. The shared fields link these steps: clicks
 * index signList, read authorize, and check responseVO for agent-sign permission.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.SignListResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.SignedVO;
import com.talrolix.misp.asp.ui.adapter.SignatureAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 签名页
 */
public class SignatureActivity extends AbsActivity {
	private ListView signatureLv; // 条目列表

	private String policyId; // 投保单Id

	private List<SignedVO> signList; // 签名列表

	private SignatureAdapter adapter; // 签名Adapter

	private SignListResponseVO responseVO; // 签名列表

	private String authorize; // 是否要授权 授权为Y 不授权为N.Y或者N

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			// Every non-null reply is cast to SignListResponseVO; the dialog is closed whether or
			// not an object arrives.
			responseVO = (SignListResponseVO) msg.obj;
			if ("200".equals(responseVO.getCode())) {//成功

				signList = responseVO.getSignList();
				authorize=responseVO.getAuthorize();

				// A null or empty list leaves the adapter unchanged, so rows from an earlier load
				// stay on screen.
				if (signList != null && signList.size() > 0) {
					adapter.refrsh(signList);
				}
			} else {
				ToastUtil.showLongToast(SignatureActivity.this,
						responseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);
		policyId = getIntent().getStringExtra("POLICYID");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again on every resume, so states changed on a signing screen appear
		// after returning here.
		initData();
	}

	/**
	 * 说明：签名列表查询
	 */
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("policyId", policyId);
		HttpClient.requestTextSetUser(this, requestHandler, "7128", requestVO);
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.signature_title);
		titleBar.setBackBtnVisible();
		titleBar.setTitleName("\u7b7e\u540d");

		signatureLv = (ListView) findViewById(R.id.signature_list);
		// The adapter starts with no data, so there are no rows to tap until the first reply fills
		// signList.
		adapter = new SignatureAdapter(this, null);
		signatureLv.setAdapter(adapter);
		signatureLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes signList directly, which is the same list last passed to
				// the adapter.
				SignedVO signedVO = signList.get(position);
				Intent intent = null;
				// 投保人
				if ("01".equals(signedVO.getInsureType())) {
					intent = new Intent(SignatureActivity.this,
							InsureHoderSignActivity.class);
					// 被保险人
				} else if ("02".equals(signedVO.getInsureType())) {
					//如果需要第三方授权
					if(authorize!=null&&authorize.equals("Y")){
						intent = new Intent(SignatureActivity.this,
								AuthorizerSignActivity.class);
						
					}else{
						intent = new Intent(SignatureActivity.this,
								InsureInusredSignActivity.class);
					}
					// 受益人签名
				} else if ("03".equals(signedVO.getInsureType())) {
					intent = new Intent(SignatureActivity.this,
							InsureBenefitSignActivity.class);
					// 业务员
				} else if ("04".equals(signedVO.getInsureType())) {
					// 判断客户是否全部签名完成，如果没有全部签完，则弹框提示
					if (!responseVO.isAllowAgentSign()) {
						String text = "\u5ba2\u6237\u8fd8\u672a\u7b7e\u5b8c\uff0c\u8bf7\u5ba2\u6237\u5168\u90e8\u7b7e\u5b8c\u4e4b\u540e\uff0c\u4ee3\u7406\u4eba\u518d\u8fdb\u884c\u7b7e\u540d";
						CusAlertDialogUtil.longTextAlert(
								SignatureActivity.this, text, null);
						return;

					}
					intent = new Intent(SignatureActivity.this,
							InsureAgentSignActivity.class);
				}

				if (intent != null) {
					// Each signing screen receives the row's own policy id, type and state, not
					// the id this activity was started with.
					intent.putExtra("POLICYID", signedVO.getPolicyId());
					intent.putExtra("insureType", signedVO.getInsureType());
					intent.putExtra("state", signedVO.getState());

					startActivity(intent);
				}
			}
		});
	}
}
