/*
 * Collects a double-record code and an audit card number for one policy, showing each input only
 * when its matching "Y" extra asks for it. buttonClick checks just the shown fields, colours empty
 * ones red and sends request "7038". onServerMessage then opens the signature screen with the
 * returned authorize value. Touching a field resets its colour to grey, undoing a red mark left by
 * a failed check.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

/**
 * 录入双录界面
 * 
 */
public class InsureDoubleCheckCodeActivity extends AbsActivity {

	private EditText auditEdit, checkEdit;
	private String mPolicyId;
	/**
	 * Only the exact string "Y" turns on the audit card field; null or any other value hides it
	 * and skips both its check and its request key.
	 */
	private String needAuditCard;// 是否需要审核卡
	private String whetherNeedDoubleCheck;// 是否需要双录码
	private RelativeLayout relAudit;
	private RelativeLayout relDoubleCheck;

	@Override
	public void onServerMessage(Message msg) {
		if (null == msg.obj) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof MapResponseVO) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			ProgressDialogUtil.closeDefalutProgerss();
			// A non-200 reply only shows a toast. The progress dialog is closed before either
			// path runs.
			if (!"200".equals(mapResponseVO.getCode())) {// 处理错误response
				ToastUtil.showShortToast(this, mapResponseVO.getMessage());
			} else {

				String s = "" + mapResponseVO.get("policyId");
				// String concatenation turns a missing authorize value into the text "null"
				// instead of a null extra.
				String authorize = "" + mapResponseVO.get("authorize");
				Intent intent = new Intent(this, SignatureActivity.class);
				intent.putExtra("authorize", authorize);
				intent.putExtra("POLICYID", mPolicyId);
				// This screen is not finished, so going back from signing returns here.
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_doublecheckcode_activity);
		initFrom();
		initView();
	}

	private void initFrom() {
		mPolicyId = getIntent().getStringExtra("POLICYID");
		needAuditCard = getIntent().getStringExtra("needAuditCard");
		whetherNeedDoubleCheck = getIntent().getStringExtra("whetherNeedDoubleCheck");
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("录入双录码");
		title.setBackBtnVisible();

		relAudit = (RelativeLayout) findViewById(R.id.rel_audit);
		relDoubleCheck = (RelativeLayout) findViewById(R.id.rel_check);

		LogUtil.debug(this, "needAuditCard----------------" + needAuditCard);
		if ("Y".equals(whetherNeedDoubleCheck)) {
			relDoubleCheck.setVisibility(View.VISIBLE);
		}
		if ("Y".equals(needAuditCard)) {
			relAudit.setVisibility(View.VISIBLE);
		}

		auditEdit = (EditText) findViewById(R.id.et_audit);// 审核卡
		// Returning false lets the touch reach the EditText, so focus and the keyboard still work
		// after the colour reset.
		auditEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setEditTextShowColor(auditEdit, 0xff666666);
				return false;
			}
		});
		auditEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		checkEdit = (EditText) findViewById(R.id.et_check);// 双录码
		checkEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setEditTextShowColor(checkEdit, 0xff666666);
				return false;
			}
		});
		checkEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		Button bt = (Button) findViewById(R.id.bt_singlebutton);// 确定按钮
		bt.setText("确定");

	}

	public void buttonClick(View view) {
		boolean isOk = true;
		// A missing policy id blocks the request but marks no field red, so the toast appears with
		// nothing highlighted.
		if (TextUtils.isEmpty(mPolicyId)) {
			isOk = false;
		}
		String filmCode = "";
		String auditCard = "";
		if ("Y".equals(whetherNeedDoubleCheck)) {
			filmCode = checkEdit.getText().toString().trim();
			if (TextUtils.isEmpty(filmCode)) {
				setEditTextShowColor(checkEdit, 0xfffe0000);
				isOk = false;
			}
		}
		if ("Y".equals(needAuditCard)) {
			auditCard = auditEdit.getText().toString().trim();
			if (TextUtils.isEmpty(auditCard)) {
				setEditTextShowColor(auditEdit, 0xfffe0000);
				isOk = false;
			}
		}

		// The request carries keys only for the fields that are required, and the checks above
		// keep an empty required value from being sent.
		if (isOk) {
			// 提交双录码及审核卡号
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("policyId", mPolicyId);// 投保单号
			if ("Y".equals(needAuditCard)) {
				mapRequestVO.put("auditCode", auditCard);
			}
			if ("Y".equals(whetherNeedDoubleCheck)) {
				mapRequestVO.put("filmCode", filmCode);// 双录码
			}
			// The reply arrives in onServerMessage, which closes this spinner.
			HttpClient.requestTextSetUser(this, requestHandler, "7038", mapRequestVO);
		} else {
			ToastUtil.showShortToast(this, "请您正确录入红色字体标记的内容");
		}

	}

	/**
	 * 设置edittext输入颜色
	 */
	private void setEditTextShowColor(EditText editText, int textcolor) {
		// The hint colour changes too, so an empty field's hint also turns red or grey.
		editText.setTextColor(textcolor);
		editText.setHintTextColor(textcolor);
	}
}
