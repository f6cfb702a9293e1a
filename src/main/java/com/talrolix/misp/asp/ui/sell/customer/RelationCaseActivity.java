/*
 * Shows the contact record for one policy and due date, lets the user pick a contact type and a
 * pay desire and write a note, and submits it. onCreate reads the "policyCode" and "duetime"
 * extras, sends request 6064, then builds the views and the submit map. The 6064 reply fills the
 * two item lists that the selection dialogs hold, and pre-fills the previous choices into both the
 * screen and the shared request map. The submit button validates the form, blocks a resend when
 * nothing has changed, and sends 6063. A success reply to 6063 opens RenewalManagementActivity.
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.util.ui.ProgressDialogUtil;
import com.talrolix.android.util.ui.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.pub.vo.renewal.ContactInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.renewal.CustContactTypeVO;
import com.talrolix.misp.asp.pub.vo.renewal.CustomPayDesireVO;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalResponseVo;
import com.talrolix.misp.asp.ui.sell.insure.SelectItemDialog;
import com.talrolix.misp.asp.ui.sell.renewal.RenewalManagementActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.web.request.MapRequestVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 联系情况/提交服务
 */
public class RelationCaseActivity extends AbsActivity implements OnClickListener {

    private TextView 	dateText;
    TextView 			contactTypeText;
    TextView 			payDesireText;
    private EditText 	commentEdit;
    private Button 		submitButton;
    /**
     * Shared by prepareRequest, onServerMessage and submit: it holds policyCode and dueTime, gets
     * the previous codes under "customPayDesire" and "custContactType" from the 6064 reply, and
     * gets "comment" just before sending.
     */
    MapRequestVO 		request;
    /**
     * 保单号
     */
    private String 					policyCode;
    /**
    * 到期日
    */
    private String 		dueTime;
    /**
    * 客户联系方式选择
     */
    private SelectItemDialog		contactTypeDialog;
    /**
     * 客户缴费意愿选择
     */
    private SelectItemDialog		payDesireDialog;
    /**
     * 获得两个下拉列表的数据
     */
    private ContactInfoResponseVO 	contactInfo;
    /**
     * 客户联系情况
     */
    private List<SelectItemVO> 		contactTypeItems=new ArrayList<SelectItemVO>();
    /**
     * 客户意愿下拉列表
     */
    private List<SelectItemVO> 		payDesireItems  =new ArrayList<SelectItemVO>();

    /**
    * 初始化列表内容
     */
    private List<SelectItemVO> buildContactTypeItems(List<CustContactTypeVO> custContactTypeVO2){
	// Appends to the contactTypeItems field rather than building a new list, so the dialog made in
	// initViews, which was given this same list object, holds the entries; each call adds to
	// entries already there. Concatenating with "" turns the numeric type into the key, e.g. 3
	// becomes "3".
	Iterator<CustContactTypeVO> it = custContactTypeVO2.iterator();
	//遍历list数据
	while(it.hasNext()){
	    SelectItemVO tmpVO = new SelectItemVO();
	    CustContactTypeVO custContactTypeVO=it.next();
	    tmpVO.setKey(custContactTypeVO.getCustContactType()+"");
	    tmpVO.setValue(custContactTypeVO.getDescription());
	    contactTypeItems.add(tmpVO);
	}

	return contactTypeItems;
    }
    /**
	 * 请求联系情况数据
	 */
    private void requestContactInfo() {
	// Asks under code 6064 for the previous record and both option lists; the progress dialog
	// stays up until onServerMessage dismisses it.
	ProgressDialogUtil.show(this, null);
	MapRequestVO _request = new MapRequestVO();
	_request.put("policyCode", policyCode);
	_request.put("dueTime", dueTime);
	NetClient.send(this, requestHandler, "6064", _request);
    }
    /**
     * 初始化列表内容
     */
    private List<SelectItemVO> buildPayDesireItems(List<CustomPayDesireVO> custPayDesireVO2){
	// Same pattern as buildContactTypeItems, filling the payDesireItems list that payDesireDialog
	// holds.
	Iterator<CustomPayDesireVO> it = custPayDesireVO2.iterator();
	//遍历list数据
	while(it.hasNext()){
	    SelectItemVO tmpVO = new SelectItemVO();
	    CustomPayDesireVO custPayDesire=it.next();
	    tmpVO.setKey(custPayDesire.getCustomPayDesire()+"");
	    tmpVO.setValue(custPayDesire.getDescription());
	    payDesireItems.add(tmpVO);
	}

	return payDesireItems;
    }
    /**
     * 把用于提交的数据，添加到request(VO)中
     */
    private void prepareRequest() {
	// Creates a new map, so it must run before the 6064 reply is handled; otherwise the previous
	// codes that onServerMessage puts into request would be lost.
	request = new MapRequestVO();
	request.put("policyCode", policyCode);
	request.put("dueTime", dueTime);
    }
    /**
     * 初始化界面
     */
    private void initViews() {
	CommonTitleBar commonTitleBar=(CommonTitleBar)findViewById(R.id.title);
	commonTitleBar.showBackButton();
	commonTitleBar.setTitleName("联系情况");
	contactTypeText=(TextView) findViewById(R.id.contact_type_text);
	payDesireText  =(TextView) findViewById(R.id.customer_pay_desire_text);
	dateText	   =(TextView) findViewById(R.id.date_text);	
	submitButton   =(Button) findViewById(R.id.submit_button);
	commentEdit    =(EditText) findViewById(R.id.comment_edit);
	payDesireText.setOnClickListener(this);
	contactTypeText.setOnClickListener(this);
	submitButton.setOnClickListener(this);
	// The date defaults to today as yyyy-MM-dd only when the layout leaves it blank; a previous
	// record later replaces it with its last operation time.
	if(dateText.getText().toString().trim().equals("")){

	    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
	    dateText.setText(df.format(new Date()));// new Date()为获取当前系统时间
	}
	//实例化对话框
	
	contactTypeDialog=new SelectItemDialog(this,R.style.addPlanDialog,contactTypeItems,  new ContactTypeSelectListener(this));
	// Both dialogs receive the list fields themselves, which are still empty at this point and are
	// filled when the 6064 reply arrives.
	payDesireDialog  = new SelectItemDialog(this,R.style.addPlanDialog, payDesireItems,  new PayDesireSelectListener(this));
    }
    /**
     * 提交数据
     */
    private void submit() {
	ProgressDialogUtil.show(this, null);
	// The trimmed comment is added to the map that already carries the policy, due date and
	// selected codes; the 6063 reply arrives in onServerMessage as a RenewalResponseVo.
	request.put("comment", commentEdit.getText().toString().trim());
	NetClient.send(this, requestHandler, "6063", request);

    }

    @Override
    public void onClick(View v) {
	switch(v.getId()){
	//客户缴费意愿选择
	case R.id.customer_pay_desire_text:
	    payDesireDialog.show();
    	break;
	case R.id.contact_type_text:
	    contactTypeDialog.show();
    	break;
	case R.id.submit_button:
	    //校验判断数据
	    if(contactTypeText.getText().equals("")){
		ToastUtil.show(this, "客户联系情况不能为空！");
	    }else if(payDesireText.getText().equals("")){
		ToastUtil.show(this, "客户缴费意愿不能为空！");
	    }else if(commentEdit.getText().toString().trim().length()>1000){
		ToastUtil.show(this, "说明不能超过一千个字！");
	    }else if (contactInfo.getDesc()!=null){
		if(contactInfo.getPayDesireLast()!=null){
		    if (request.get("customPayDesire").toString().equals(new StringBuilder(String.valueOf(contactInfo.getPayDesireLast().getCustomPayDesire())).toString())&&request.get("custContactType").toString().equals(new StringBuilder(String.valueOf(contactInfo.getContactTypeLast().getCustContactType())).toString())&&contactInfo.getDesc().equals(commentEdit.getText().toString())) {
			ToastUtil.show(this, "您未修改任何信息，请确认！");
		    }else {
			submit(); 
		    }
		}else {
		     submit();
		}
	   
	    }else{
		// With no previous note, a non-empty comment always counts as a change; an empty one is
		// refused only when both codes still equal the previous ones.
		if(commentEdit.getText().toString().equals("")){
		    if(contactInfo.getPayDesireLast()!=null){
			if (request.get("customPayDesire").toString().equals(new StringBuilder(String.valueOf(contactInfo.getPayDesireLast().getCustomPayDesire())).toString())&&request.get("custContactType").toString().equals(new StringBuilder(String.valueOf(contactInfo.getContactTypeLast().getCustContactType())).toString())) {
				ToastUtil.show(this, "您未修改任何信息，请确认！");
			}
			else{
			    submit(); 
			}
		    }else
		    {
			submit();
		    }
		}else{
		    submit();
		}
	    }
	    break;
	}

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	this.setContentView(R.layout.relation_case);
	policyCode = this.getIntent().getStringExtra("policyCode");
	dueTime    = this.getIntent().getStringExtra("duetime");
	// The request is sent before initViews and prepareRequest; the reply handler relies on the
	// views and the request map existing by the time it runs.
	requestContactInfo();
	initViews();
	prepareRequest();
    }

    /**
     * 解析返回的信息
     */
    @Override
    public void onServerMessage(Message msg) {
	// This dismisses the dialog shown by either request; the type of msg.obj tells a 6063 submit
	// reply from a 6064 lookup reply.
	ProgressDialogUtil.dismiss();
	if (msg == null) {
	    return;
	}
	//提交结果
	if(msg.obj instanceof RenewalResponseVo){
	    RenewalResponseVo rVo = (RenewalResponseVo)msg.obj;
		// Only code "200" counts as success and opens the renewal management screen; any other
		// code shows the server's message.
		if (rVo != null && "200".equals(rVo.getCode())) {
			Intent intent = new Intent(this, RenewalManagementActivity.class);
			this.startActivity(intent);
			
		} else {
			ToastUtil.show(this,rVo.getMessage());
		}		
	}
	else if(msg.obj instanceof ContactInfoResponseVO )// 获得ContactInfo内容
	{
	    contactInfo =(ContactInfoResponseVO)msg.obj; 	
	    if (contactInfo!=null&&"200".equals(contactInfo.getCode())) {
		List<CustContactTypeVO> custContactTypeVO = contactInfo.getCustContactTypeVO() ;
		List<CustomPayDesireVO> custPayDesireVO   = contactInfo.getCustomPayDesireVO();
		buildContactTypeItems(custContactTypeVO);
		buildPayDesireItems(custPayDesireVO);
		// The previous contact type is read whenever a previous pay desire exists, so the server
		// is expected to send both together; the codes go into request so that the unchanged check
		// in onClick can compare against them.
		if (contactInfo.getPayDesireLast()!= null) {
		    
		    dateText.setText(contactInfo.getOperateTionLast());
		    payDesireText.setText(contactInfo.getPayDesireLast().getDescription());
		    request.put("customPayDesire", contactInfo.getPayDesireLast().getCustomPayDesire());
		    contactTypeText.setText(contactInfo.getContactTypeLast().getDescription());
		    request.put("custContactType", contactInfo.getContactTypeLast().getCustContactType());
		    if(contactInfo.getDesc()!=null||contactInfo.getDesc()!=""){
			commentEdit.setText(contactInfo.getDesc());
		    }
		}
	    }
	}	    
	}
 }
