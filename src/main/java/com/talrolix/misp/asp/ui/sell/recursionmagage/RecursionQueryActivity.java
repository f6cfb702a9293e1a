/*
 * Collects two search names and opens RecursionQueryResultActivity with them. Touching either
 * field resets both hint colours to valueRightColor. query requires at least one non-empty field:
 * otherwise it turns both hints to valueWrongColor and shows a toast; when it proceeds, it passes
 * only the non-empty names as extras. onServerMessage only toasts the message of a reply whose
 * code is not "200".
 */
package com.talrolix.misp.asp.ui.sell.recursionmagage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class RecursionQueryActivity extends AbsActivity {

	private EditText dimissionName;
	private EditText holderName;
	/**
	 * Hint colour for both fields after a query with no input; valueRightColor is restored on the
	 * next touch.
	 */
	protected int valueWrongColor = 0xFFFE0000;
	protected int valueRightColor = 0xFFCBCBCB;
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(null!=msg.obj){
			TransferPolicyResponseVO responseVO = (TransferPolicyResponseVO)msg.obj;
			if(!"200".equals(responseVO.getCode())){
				ToastUtil.showLongToast(this, responseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recursion_query);
		initView();
	}
	private void initView(){
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.recursion_query_title);
		titleBar.setTitleName("递归单查询");
		titleBar.setBackBtnVisible();
		dimissionName = (EditText)findViewById(R.id.et_dimissionname);
		holderName = (EditText)findViewById(R.id.et_holdername);
		dimissionName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setTvColor();
				// Returning false lets the EditText still handle the touch for focus and cursor
				// placement.
				return false;
			}
		});
		holderName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setTvColor();
				return false;
			}
		});
	}
	private void setTvColor(){
		dimissionName.setHintTextColor(valueRightColor);
		dimissionName.setHintTextColor(valueRightColor);
		holderName.setHintTextColor(valueRightColor);
		holderName.setHintTextColor(valueRightColor);
	}
	/**
	 * Takes a View argument so it can serve as a click handler.
	 */
	public void query(View view){
		Intent intent = new Intent(this,RecursionQueryResultActivity.class);
		String dimissionNameStr = dimissionName.getText().toString();
		String holderNameStr = holderName.getText().toString();
		// With both fields blank, nothing starts. With only the holder name filled, only
		// holderNameStr is sent and dimissionNameStr is absent.
		if(TextUtils.isEmpty(dimissionNameStr)&&TextUtils.isEmpty(holderNameStr)){
			dimissionName.setHintTextColor(valueWrongColor);
			holderName.setHintTextColor(valueWrongColor);
			ToastUtil.showLongToast(this,"至少输入离职业务员姓名或投保人姓名其中一项");
		}else{
			// Empty fields are left out instead of being sent as empty strings.
			if(!TextUtils.isEmpty(dimissionNameStr)){
				intent.putExtra("dimissionNameStr",dimissionNameStr);
			}
			if(!TextUtils.isEmpty(holderNameStr)){
				intent.putExtra("holderNameStr",holderNameStr);
			}
			startActivity(intent);
		}
	}
}
