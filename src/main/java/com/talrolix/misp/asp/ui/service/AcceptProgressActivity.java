/*
 * Collects an agent code, a person-or-team choice and, in one mode, a date range, then sends a
 * first-page query and forwards a successful reply to a list screen. The "From" extra picks the
 * mode. "acceptSearch" shows the date row, sends request 5058 and opens
 * AcceptProgressListActivity. "searthByConditions" hides the dates, shows the two-month hint,
 * sends 5066 and opens PolicyPaymentListActivity. Each request opens a progress dialog that
 * onServerMessage closes, and onServerMessage then picks its branch by the reply's type. The
 * isperson flag and the field texts are read twice: once to build the request and again to fill
 * the forwarded intent.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressListResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressRequestVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPaymentListResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPremRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;

import java.util.Date;

/**
 * 承保进度查询
 */
public class AcceptProgressActivity extends AbsActivity{
	
	/**
	 * Built in onCreate after findView; the date click listeners set in findView only use them on
	 * a tap, which comes after onCreate has finished.
	 */
	DateDialogHaveButton startDateDialog;
	DateDialogHaveButton endDateDialog;
	
	private TextView personBtn ;
	private TextView teambtn ;
	/**
	 * True means person scope and false means team. The two buttons toggle it, but their icons are
	 * only set here once a button is tapped.
	 */
	private boolean isperson = true ;
	private EditText agentCode;
	private TextView startDate;
	private TextView endDate;
	private LinearLayout dateLinear;
	private View lineView;
	/**
	 * Only "acceptSearch" and "searthByConditions" change behaviour. Any other value leaves the
	 * title unchanged and makes clickOk send nothing.
	 */
	private String fromWhere;
	/**
	 * drawable1 is the selected marker and drawable2 the unselected one; both are loaded in
	 * onCreate, before any button can be tapped.
	 */
	private Drawable drawable1 = null ;
	private Drawable drawable2 = null ;
	
	private TextView tapText;
	/**
	 * The dialog is closed first so that any reply ends the spinner, including one of a type
	 * neither branch handles. Code "200" counts as success; a non-null list, even an empty one,
	 * opens the next screen, while a null list shows a "nothing found" toast.
	 */
	@Override
	public void onServerMessage(Message msg) {
		
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null && msg.obj instanceof AcceptProgressListResponseVO){
			
			AcceptProgressListResponseVO response = (AcceptProgressListResponseVO) msg.obj;
			if("200".equals(response.getCode())){
				
				if(response.getAcceptProgressList() != null){
					
					// The list screen gets the first page plus the query values so it can ask for
					// more pages with the same filters. The dates go as shown text, "不限制"
					// included, and the list screen skips that value.
					Intent intent = new Intent(this, AcceptProgressListActivity.class);
					intent.putExtra("responseVO", response);
					intent.putExtra("agentCode", agentCode.getText().toString());
					intent.putExtra("isperson", isperson);
					intent.putExtra("endDate",endDate.getText().toString());
					intent.putExtra("startDate",startDate.getText().toString());
					startActivity(intent);
				}else {
					ToastUtil.showLongToast(this, "没有查到对应信息");
				}
			}else {
				ToastUtil.showLongToast(this, response.getShowMessage());
			}
		}else if (msg.obj != null && msg.obj instanceof PolicyPaymentListResponseVO){
			
			PolicyPaymentListResponseVO response = (PolicyPaymentListResponseVO) msg.obj;
			if("200".equals(response.getCode())){
				
				if(response.getPaymentList() != null){
					// No dates are forwarded, because this mode hides and never sends them.
					Intent intent = new Intent(this,PolicyPaymentListActivity.class);
					intent.putExtra("agentCode", agentCode.getText().toString());
					intent.putExtra("isperson", isperson);
					intent.putExtra("responseVO", response);
					startActivity(intent);
				}else {
					ToastUtil.showLongToast(this, "没有查到对应信息");
				}
			}else {
				ToastUtil.showLongToast(this, response.getShowMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept_progress_activity);
		
		fromWhere = getIntent().getStringExtra("From");
		findView();
		
		// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
		// would have zero size.
		drawable1 = getResources().getDrawable(R.drawable.select_press);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		
		drawable2 = getResources().getDrawable(R.drawable.select_unpress);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		
		startDateDialog = new DateDialogHaveButton(AcceptProgressActivity.this, R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {
			@Override
			public void onSelecterStr(String yearMonthDay) {
			}
			
			@Override
			public void onSelecter(int year, int month, int day) {
				// The listener's month gets one added before DateUtil.toDate, so a month of 0
				// becomes 1.
				Date et = DateUtil.toDate(year, month + 1, day);
				// A day of 0 counts as the no-limit choice. It shows the same "不限制" text that
				// getAcceptData leaves out of the request.
				if (day == 0) {
					startDate.setText("不限制");
				} else {
					startDate.setText(DateUtil.toString(et, "yyyyMMdd"));
				}
			}
		});
		
		endDateDialog = new DateDialogHaveButton(AcceptProgressActivity.this, R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {
			@Override
			public void onSelecterStr(String yearMonthDay) {
			}
			
			@Override
			public void onSelecter(int year, int month, int day) {
				Date et = DateUtil.toDate(year, month + 1, day);
				if (day == 0) {
					endDate.setText("不限制");
				} else {
					endDate.setText(DateUtil.toString(et, "yyyyMMdd"));
				}
			}
		});
	}
	
	private void findView(){
		
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.accept_progress_title);
		title.setBackBtnVisible();
		
		startDate = (TextView) findViewById(R.id.start_date);
		// The start date defaults to two months before today in yyyyMMdd form, matching the hint
		// text; the end date defaults to no limit.
		String str = DateUtil.toString(DateUtil.addMonth(new java.util.Date(), -2), "yyyyMMdd");
		startDate.setText(str);
		
		startDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The isShowing check stops a second tap from showing the dialog again. The
				// no-limit option is set after show on every opening.
				if(!startDateDialog.isShowing()){
					startDateDialog.show();
					startDateDialog.setOtherSelect("不限制");
				}
			}
		});
		
		endDate = (TextView) findViewById(R.id.end_date);
		endDate.setText("不限制");
		
		endDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!endDateDialog.isShowing()){
					endDateDialog.show();
					endDateDialog.setOtherSelect("不限制");
				}
			}
		});
		
		if ("acceptSearch".equals(fromWhere)) {
			title.setTitleName("承保进度查询");
		} else if ("searthByConditions".equals(fromWhere)) {
			title.setTitleName("保单缴费查询");
		}
		
		personBtn = (TextView) findViewById(R.id.person_btn);
		teambtn = (TextView) findViewById(R.id.team_btn);
		personBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				personBtn.setCompoundDrawables(drawable1, null, null, null);  
				teambtn.setCompoundDrawables(drawable2, null, null, null); 
				isperson = true ;
			}
		});
		
		teambtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				personBtn.setCompoundDrawables(drawable2, null, null, null);  
				teambtn.setCompoundDrawables(drawable1, null, null, null); 
				isperson = false ;
			}
		});
		
		agentCode = (EditText) findViewById(R.id.agent_code_edit);
		// Touching the field resets the red error colours that clickOk sets back to grey.
		// Returning false lets the EditText still handle the touch for focus and the cursor.
		agentCode.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				agentCode.setTextColor(0xff999999);
				agentCode.setHintTextColor(0xff999999);
				return false;
			}
		});
		
		// The field is prefilled with the signed-in user name, and the user may change it.
		agentCode.setText(AuthorizationManager.getUserName(this));
		dateLinear = (LinearLayout) findViewById(R.id.date_linear);
		lineView = findViewById(R.id.line_view);
		if ("acceptSearch".equals(fromWhere)) {
			dateLinear.setVisibility(View.VISIBLE);
		} else if ("searthByConditions".equals(fromWhere)){
			dateLinear.setVisibility(View.GONE);
			lineView.setVisibility(View.INVISIBLE);
		}
		
		tapText = (TextView) findViewById(R.id.tap_text);
		String str1 = "*提示";
		String str2 = "：只能查询最近两个月的缴费信息";
		SpannableStringBuilder style = new SpannableStringBuilder(str1 + str2);
	    // Only the leading "*提示" is coloured, from index 0 to the length of str1.
	    style.setSpan(new ForegroundColorSpan(0xffFC8320), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    tapText.setText(style);
		
		// The hint is set up in both modes but only shown in the payment mode.
		if ("acceptSearch".equals(fromWhere)) {
			tapText.setVisibility(View.INVISIBLE);
		} else if ("searthByConditions".equals(fromWhere)){
			tapText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The progress dialog is opened here and closed in onServerMessage. An empty date or "不限制" is
	 * left out of the request, so that side of the range has no bound. The query always asks for
	 * page 1.
	 */
	private void getAcceptData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		AcceptProgressRequestVO reqVO = new AcceptProgressRequestVO();
		reqVO.setUserAgentCode(agentCode.getText().toString());
		reqVO.setPersonal(isperson);
		if (!TextUtils.isEmpty(startDate.getText().toString()) && !"不限制".equals(startDate.getText().toString())) {
			reqVO.setStartDate(startDate.getText().toString());
		}
		LogUtil.info("ssss", startDate.getText().toString() + endDate.getText().toString() );
		
		if (!TextUtils.isEmpty(endDate.getText().toString()) && !"不限制".equals(endDate.getText().toString())) {
			reqVO.setEndDate(endDate.getText().toString());
		}	
		reqVO.setPageNo(1);
		HttpClient.requestTextSetUser(this, requestHandler, "5058", reqVO);
	}
	//获取数据
	private void getPolicyPayment(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		PolicyPremRequestVO reqVO=new PolicyPremRequestVO();
		reqVO.setAgentCode(agentCode.getText().toString());
		reqVO.setPerson(isperson);
		reqVO.setPageNO(1);
		HttpClient.requestTextSetUser(this, requestHandler, "5066", reqVO);
	}
	/**
	 * An empty agent code turns the text and hint red and no request goes out; the red stays until
	 * the field is touched. A non-empty code starts the request that fits fromWhere.
	 */
	public void clickOk(View v){
		boolean flag = true ;
		if(TextUtils.isEmpty(agentCode.getText().toString())){
			agentCode.setTextColor(0xffff0000);
			agentCode.setHintTextColor(0xffff0000);
			flag = false;
		}
		if(flag){
			if ("acceptSearch".equals(fromWhere)) {
				getAcceptData();
			} else if ("searthByConditions".equals(fromWhere)){
				getPolicyPayment();
			}
		}
	}
	

}
