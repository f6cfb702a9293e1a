/*
 * Records a renewal contact outcome for one policy and due date: how the customer was contacted,
 * their payment intention and a free-text comment. onCreate reads policyCode and duetime, sends
 * request 6064 to load the choice lists and the last saved entry, then builds the views and the
 * requestVO that will be submitted. The 6064 reply fills the lists behind the two drop-down
 * dialogs and prefills the form. Picks in those dialogs write codes into requestVO. Confirm
 * validates the form and sends 6063, and a 200 reply opens RenewalManagementActivity.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.pub.vo.renewal.ContactInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.renewal.CustContactTypeVO;
import com.talrolix.misp.asp.pub.vo.renewal.CustomPayDesireVO;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalResponseVo;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.renewal.RenewalManagementActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RelationCaseActivity extends AbsActivity implements View.OnClickListener{

	/**
	 * The payload for 6063, with the keys policyCode, dueTime, custContactType, customPayDesire
	 * and, at submit, comment.
	 */
	private MapRequestVO requestVO;
	private String policyCode;
	private String duetime;
	private TextView tv_data;
	private TextView tv_relationcase;
	private TextView tv_paymentcase;
	private Button bt_confirm;
	private EditText et_input;
	/**
	 * Each dialog is built in initView over the list passed to it; the lists are filled only when
	 * the 6064 reply arrives.
	 */
	private InsureDropDialog paymentCaseDropDialog, insureDropDialog;
	/**
	 * Keys are contact-type codes as strings and values are their descriptions.
	 */
	private List<SelectItemVO> relationCaseList = new ArrayList<SelectItemVO>();
	private List<SelectItemVO> paymentCaseList = new ArrayList<SelectItemVO>();
	/**
	 * The last 6064 reply; confirm compares the form against it to refuse unchanged submissions.
	 */
	private ContactInfoResponseVO responseVO;
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg != null) {
			if (msg.obj instanceof RenewalResponseVo) {
				RenewalResponseVo responseVo = (RenewalResponseVo) msg.obj;
				// A 200 for 6063 moves on to renewal management; any other code shows the server's
				// message.
				if (responseVo != null && "200".equals(responseVo.getCode())) {
					Intent intent = new Intent(this, RenewalManagementActivity.class);
					startActivity(intent);
				}else{
					ToastUtil.showShortToast(RelationCaseActivity.this, responseVo.getMessage());
				}
			}else if(msg.obj instanceof ContactInfoResponseVO){
				responseVO = (ContactInfoResponseVO) msg.obj;
				if (responseVO != null && "200".equals(responseVO.getCode())) {
					List<CustContactTypeVO> custlist =responseVO.getCustContactTypeVO();
					List<CustomPayDesireVO> paylist =responseVO.getCustomPayDesireVO();
					// Items are appended without clearing, so a second 6064 reply would list each
					// choice twice.
					getcastItem(custlist);
					getpayItem(paylist);
					// Prefill happens only when a previous payment intention exists; the previous
					// contact type is read in the same branch.
					if(responseVO.getPayDesireLast()!=null){
						// The last operation time replaces the default of today's date set in
						// initView.
						tv_data.setText(responseVO.getOperateTionLast());
						tv_paymentcase.setText(responseVO.getPayDesireLast().getDescription());
						// The prefilled codes also go into requestVO, so confirming without edits
						// compares equal to the stored entry.
						requestVO.put("customPayDesire", responseVO.getPayDesireLast().getCustomPayDesire());
						tv_relationcase.setText(responseVO.getContactTypeLast().getDescription());
						requestVO.put("custContactType", responseVO.getContactTypeLast().getCustContactType());
						if (responseVO.getDesc()!=null || responseVO.getDesc()!="") {
							et_input.setText(responseVO.getDesc());
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.relation_case_activity);
		policyCode = getIntent().getStringExtra("policyCode");
		duetime = getIntent().getStringExtra("duetime");
		// 6064 is sent before initData creates requestVO, and its reply writes into requestVO, so
		// that reply must be handled only after onCreate has finished.
		requestData();
		initView();
		initData();

	}

	
	private void requestData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyCode", policyCode);
		mapRequestVO.put("dueTime", duetime);
		HttpClient.requestTextSetUser(this, requestHandler,
				"6064", mapRequestVO);
	}
	
	private void initData() {
		requestVO = new MapRequestVO();
		requestVO.put("policyCode", policyCode);
		requestVO.put("dueTime", duetime);
	}

	private void initView() { 
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.relationcase_titlebar);
		titleBar.setBackBtnVisible();
		titleBar.setTitleName("联系情况");
		tv_relationcase = (TextView) findViewById(R.id.tv_relationcase);
		tv_paymentcase = (TextView) findViewById(R.id.tv_paymentcase);
		tv_data = (TextView) findViewById(R.id.tv_data);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		et_input = (EditText) findViewById(R.id.et_input); 
		tv_paymentcase.setOnClickListener(this);
		tv_relationcase.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		// The date view starts empty, so it always shows today's date in yyyy-MM-dd until a
		// previous entry overwrites it.
		if (tv_data.getText().toString().trim().equals("")) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			tv_data.setText(df.format(new Date()));
		}
		insureDropDialog = new InsureDropDialog(RelationCaseActivity.this, 
				R.style.CustomDialog, relationCaseList,
				new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
					@Override
					public void onSelecterKeyValue(String key, String value) {
						tv_relationcase.setText(value);
						// Stored as an Integer; the unchanged check calls toString, so an Integer
						// 3 and a server code 3 both compare as "3".
						requestVO.put("custContactType", Integer.parseInt(key));
					}
				});
		paymentCaseDropDialog = new InsureDropDialog(RelationCaseActivity.this, 
				R.style.CustomDialog, paymentCaseList,
				new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
					@Override
					public void onSelecterKeyValue(String key, String value) {
						tv_paymentcase.setText(value);
						requestVO.put("customPayDesire", Integer.parseInt(key));
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_relationcase:
			insureDropDialog.show();
			break;
		case R.id.tv_paymentcase:
			paymentCaseDropDialog.show();
			break;
		case R.id.bt_confirm:
			// Checks run in order: contact type, then payment intention, then comment length, and
			// only the first failure is shown.
			if (tv_relationcase.getText().equals("")) {
				ToastUtil.showShortToast(this, "客户联系情况不能为空！");
			} else if (tv_paymentcase.getText().equals("")) {
				ToastUtil.showShortToast(this, "客户缴费意愿不能为空！");
			}else if(et_input.getText().toString().trim().length() > 1000){
				ToastUtil.showShortToast(this, "说明不能超过一千个字！");
			}else {
				// Submitting is refused only when nothing differs from the stored entry: both
				// codes, plus the description when the server had one. With no stored entry it
				// always submits. responseVO is null if 6064 never answered, and it then
				// submits as well.
				if (responseVO == null) {
					submit();
				} else if (responseVO.getDesc() != null) {
					if (responseVO.getPayDesireLast()!=null) {
					// Both keys were put during prefill, since this branch needs a previous
					// payment intention, so the get calls find values here.
					if (requestVO.get("customPayDesire").toString().equals(responseVO.getPayDesireLast().getCustomPayDesire()+"")
							&& requestVO.get("custContactType").toString().equals(responseVO.getContactTypeLast().getCustContactType()+"") 
							&& responseVO.getDesc().equals(et_input.getText().toString())) {
						ToastUtil.showShortToast(RelationCaseActivity.this, "您未修改任何信息，请确认！");
					}else {
						submit();
					}
					}else {
						submit();
					}
				}else if (et_input.getText().toString().equals("")) {
					if (responseVO.getPayDesireLast()!=null) {
						if (requestVO.get("customPayDesire").toString().equals(responseVO.getPayDesireLast().getCustomPayDesire()+"")
								&& requestVO.get("custContactType").toString().equals(responseVO.getContactTypeLast().getCustContactType()+"")) {
							ToastUtil.showShortToast(RelationCaseActivity.this, "您未修改任何信息，请确认！");
						}else {
							submit();
						}
					}else {
						submit();
					}
				}else {
					submit();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void submit() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// The comment is trimmed before sending, while the length check above also trimmed, so
		// both see the same text.
		requestVO.put("comment", et_input.getText().toString().trim()); 
		HttpClient.requestTextSetUser(this, requestHandler,
				"6063", requestVO);
	} 
	
	/**
	 * Turns each contact type into a key/value item for the contact dialog by appending to
	 * relationCaseList.
	 */
	private List<SelectItemVO> getcastItem(List<CustContactTypeVO> itemList){
		for (CustContactTypeVO custContactTypeVO : itemList) {
			SelectItemVO toBeSele = new SelectItemVO(); 
			toBeSele.setKey(custContactTypeVO.getCustContactType()+"");
			toBeSele.setValue(custContactTypeVO.getDescription());
			relationCaseList.add(toBeSele);
		}
		return relationCaseList;
	}
	
	/**
	 * Same as getcastItem, but fills paymentCaseList for the payment-intention dialog.
	 */
	private List<SelectItemVO> getpayItem(List<CustomPayDesireVO> itemList){
		for (CustomPayDesireVO CustomPayDesireVO : itemList) {
			SelectItemVO toBeSele = new SelectItemVO(); 
			toBeSele.setKey(CustomPayDesireVO.getCustomPayDesire()+"");
			toBeSele.setValue(CustomPayDesireVO.getDescription());
			paymentCaseList.add(toBeSele);
		}
		return paymentCaseList;
	}

}
