/*
 * Runs the screen where the salesperson details of a policy are entered, with an optional second,
 * co-selling salesperson. On create it reads a policy id from the launching intent, builds five
 * input rows and sends request "6072" with the logged-in user id and that policy id; the reply
 * fills the rows. Tapping the second-name row sends "7083" to look up a name for the entered
 * second code, and buttonClick checks every row and sends "6073". All replies come back through
 * onServerMessage, which picks a branch by the reply's type, and a successful PcCustomerResponseVO
 * reply opens InsureHoderInfoActivity.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredAgentVO;
import com.talrolix.misp.asp.pub.vo.insure.PcAgentRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcAgentResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerResponseVO;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;
import java.util.Map;

/**
 * 程序中开始录入、及从元素素获取录入的信息记录在三个地方---relMap/viewMap/valueMap；
 *  relMap----记录的的对应的RelativeLayout的widget，用于控制子widget的内容
 *   viewMap----记录的的对应的RelativeLayout，用于控制RelativeLayout的显示或隐藏
 *    valueMap--存储每个元素的录入值，key为-->resid
 */
@SuppressLint("UseSparseArrays")
public class InsureAgentInfoActivity extends AbsActivity{
	
	private CommonTitleBar title;
	private HashMap<Integer,View> viewMap=new HashMap<Integer,View>();
	private HashMap<Integer,OperationRelativeLayout> relMap=new HashMap<Integer,OperationRelativeLayout>();
	private HashMap<Integer,String> valueMap=new HashMap<Integer,String>();
	
	//入参
	private String policyId;
	
	//出参
	private Long mPolicyId;
	
	/**
	 * Last agent reply received; setDataToView reads the policy id and agent values from it.
	 */
	private PcAgentResponseVO mPcAgentResponseVO;
	
	/**
	 * Each handled branch closes the progress dialog opened before the request, including a reply
	 * with a null object; a reply of any other type leaves the dialog open.
	 */
	@Override
	public void onServerMessage(Message msg) {
		if(msg.obj==null){
			ProgressDialogUtil.closeDefalutProgerss();
		}else if(msg.obj instanceof PcAgentResponseVO){//正常返回
			ProgressDialogUtil.closeDefalutProgerss();
			mPcAgentResponseVO=(PcAgentResponseVO)msg.obj;
			// A reply with an empty code shows nothing, not even a toast.
			if(!isEmpty(mPcAgentResponseVO.getCode())){
				if("200".equals(mPcAgentResponseVO.getCode())){
					setDataToView(mPcAgentResponseVO);
				}else{
					ToastUtil.showShortToast(InsureAgentInfoActivity.this, mPcAgentResponseVO.getMessage());
				}
			}
		}else if(msg.obj instanceof PcCustomerResponseVO){//正常返回
			ProgressDialogUtil.closeDefalutProgerss();
			PcCustomerResponseVO pcCustomerResponseVO=(PcCustomerResponseVO)msg.obj;
			if("200".equals(pcCustomerResponseVO.getCode())){
				Intent intent=new Intent(InsureAgentInfoActivity.this,InsureHoderInfoActivity.class);
				Bundle bundle=new Bundle();
				// The whole reply is passed on serialized, keyed by its class name, so the next
				// screen can read it back with the same key.
				bundle.putSerializable(PcCustomerResponseVO.class.getName(), pcCustomerResponseVO);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				ToastUtil.showShortToast(InsureAgentInfoActivity.this, pcCustomerResponseVO.getMessage());
			}
		}else if(msg.obj instanceof MapResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapResponseVO=(MapResponseVO)msg.obj;
			if(!"200".equals(mapResponseVO.getCode())){
				ToastUtil.showShortToast(InsureAgentInfoActivity.this, mapResponseVO.getMessage());
			}else{
				// The name goes into valueMap as well as the row, because buttonClick validates
				// from valueMap and not from the widget.
				String secName=""+mapResponseVO.get("agentName");
				if(!TextUtils.isEmpty(secName)){
					valueMap.put(R.id.secagentname, secName);
					OperationRelativeLayout relSecondName=relMap.get(R.id.secagentname);
					relSecondName.setValue(secName);
				}
			}
		}
	}
	
	/**
	 * Fills the rows from the "6072" reply and keeps its policy id for the save request. The first
	 * agent's code and name are only shown here; their valueMap entries are written by the row
	 * listeners.
	 */
	private void setDataToView(final PcAgentResponseVO mPcAgentResponseVO){
		if(mPcAgentResponseVO!=null){
			// Any exception, for example a null agent object, is printed and stops filling, so the
			// rows after it stay as they were.
			try {
				mPolicyId=mPcAgentResponseVO.getPolicyId();
				String isCommon=mPcAgentResponseVO.getIsCommon();
				PalmCoveredAgentVO firstAgent=mPcAgentResponseVO.getAgentVO();
				
				OperationRelativeLayout relCode=relMap.get(R.id.agentcode);
				relCode.setValue(""+firstAgent.getAgentCode());
				
				OperationRelativeLayout relName=relMap.get(R.id.agentname);
				relName.setValue(""+firstAgent.getRealName());
				relName.setViewFoucsable(false);
				
				OperationRelativeLayout relIsCommon=relMap.get(R.id.istogether);
				if(!isEmpty(isCommon)){
					// The stored "Y"/"N" is turned into the radio widget's value by
					// ComData.getRadioSide; when the flag is empty the row gets "R", the value the
					// radio listener treats as hiding the second rows.
					relIsCommon.setValue(ComData.getRadioSide(isCommon,"Y","N"));
					View viewSecCode=viewMap.get(R.id.secagentcode);
					View viewSecName=viewMap.get(R.id.secagentname);
					// For "Y" the second name is also written to valueMap, so the save passes
					// without looking it up again; a flag other than "Y" or "N" leaves visibility
					// unchanged.
					if(isCommon.equals("Y")){//有共同展业人
						viewSecCode.setVisibility(View.VISIBLE);
						viewSecName.setVisibility(View.VISIBLE);
						PalmCoveredAgentVO secondAgent=mPcAgentResponseVO.getAgentInfo();
						OperationRelativeLayout relSecondCode=relMap.get(R.id.secagentcode);
						relSecondCode.setValue(""+secondAgent.getAgentCode());
						OperationRelativeLayout relSecondName=relMap.get(R.id.secagentname);
						relSecondName.setValue(""+secondAgent.getRealName());
						valueMap.put(R.id.secagentname, ""+secondAgent.getRealName());
					}else if(isCommon.equals("N")){
						viewSecCode.setVisibility(View.GONE);
						viewSecName.setVisibility(View.GONE);
					}
				}else{
					relIsCommon.setValue("R");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}	
	
	/**
	 * The order matters: initFrom sets policyId before initData sends it, and initView fills
	 * relMap before the reply reaches setDataToView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_agentinfo_activity);
		initFrom();
		initView();
		initData();
	}
	
	private void initFrom(){
		// A missing extra gives null, which initData sends as the text "null" because of the
		// string concatenation.
		policyId=getIntent().getStringExtra("POLICYID");
	}
	
	private void initData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapReauest=new MapRequestVO();
		mapReauest.put("agentId", ""+AuthorizationManager.getUserId(this));
		mapReauest.put("policyId", ""+policyId);
		HttpClient.requestTextSetUser(InsureAgentInfoActivity.this, requestHandler, "6072", mapReauest);
	}
	
	/**
	 * 初始化页面
	 */
	private void initView(){
		title=(CommonTitleBar)findViewById(R.id.common_title);
		title.setTitleName("业务员信息");
		title.setBackBtnVisible();	
		// Each id names an included row that holds a "layout" widget, a "star" label and a "line"
		// divider.
		int[] ids={
			R.id.agentcode,
			R.id.agentname,
			R.id.istogether,
			R.id.secagentcode,
			R.id.secagentname
		};
		for(int i=0;i<ids.length;i++){
			final int id=ids[i];
			View view=findViewById(id);
			View line=view.findViewById(R.id.line);
			// The agentname, istogether and secagentname rows reset their divider's margins to
			// zero; the other two keep the layout's margins.
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) line.getLayoutParams();
			viewMap.put(id, view);
			TextView view1=(TextView)view.findViewById(R.id.star);
			final OperationRelativeLayout otRel=(OperationRelativeLayout)view.findViewById(R.id.layout);
			if(id==R.id.agentcode){
				otRel.setTag("EDITTEXT");
				otRel.setKeyValue("业务员1-代码");
				// The first agent's rows cannot be focused, since their values come from the
				// "6072" reply.
				otRel.setViewFoucsable(false);
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
				otRel.setListener(new OperationRelativeLayout.ListenerRel(){
					public void doSomething() {
						// Grey 0xff666666 replaces the red 0xfffe0000 that buttonClick sets on a
						// failed row, so editing a row clears its error mark.
						otRel.setViewShowColor(0xff666666);
						valueMap.put(id, otRel.getValue());
					}
				});
			}else if(id==R.id.agentname){
				params.setMargins(0, 0, 0, 0);
				otRel.setTag("EDITTEXT");
				otRel.setKeyValue("业务员1-姓名");
				otRel.setViewFoucsable(false);
				otRel.setListener(new OperationRelativeLayout.ListenerRel(){
					public void doSomething() {
						otRel.setViewShowColor(0xff666666);
						valueMap.put(id, otRel.getValue());
					}
				});
		
			}else if(id==R.id.istogether){
				params.setMargins(0, 0, 0, 0);
				otRel.setTag("RADIOBUTTON");
				otRel.setKeyValue("共同展业");
				otRel.setRadioButtonName("是", "否");
				otRel.setListener(new OperationRelativeLayout.ListenerRel(){
					public void doSomething() {
						String value=otRel.getValue();
						if(!TextUtils.isEmpty(value)){
							// The widget reports "L" or "R", which ComData.getRadioCode maps to
							// "Y" or "N" for the request; "L" shows the second-agent rows and "R"
							// hides them.
							valueMap.put(id, ComData.getRadioCode(value,"Y","N"));
							View viewSecCode=viewMap.get(R.id.secagentcode);
							View viewSecName=viewMap.get(R.id.secagentname);
							if(value.equals("L")){//有共同展业人
								viewSecCode.setVisibility(View.VISIBLE);
								viewSecName.setVisibility(View.VISIBLE);
							}else if(value.equals("R")){
								viewSecCode.setVisibility(View.GONE);
								viewSecName.setVisibility(View.GONE);
							}
						}
					}
				});
			}else if(id==R.id.secagentcode){
				// Both second-agent rows start hidden until the radio row or the "6072" reply
				// turns co-selling on.
				view.setVisibility(View.GONE);
				otRel.setTag("EDITTEXT");
				otRel.setKeyValue("业务员2-代码");
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
				otRel.setListener(new OperationRelativeLayout.ListenerRel(){
					public void doSomething() {
						otRel.setViewShowColor(0xff666666);
						valueMap.put(id, otRel.getValue());
						// A changed second code empties the looked-up name, so a name found for an
						// older code cannot be saved with the new one.
						clearSecName();
					}
				});
			}else if(id==R.id.secagentname){
				params.setMargins(0, 0, 0, 0);
				view.setVisibility(View.GONE);
				otRel.setTag("TEXTVIEW");
				otRel.setKeyValue("业务员2-姓名");
				otRel.setTextViewHint("验证业务员姓名");
				otRel.setListener(new OperationRelativeLayout.ListenerRel(){
					public void doSomething() {
						otRel.setViewShowColor(0xff666666);
						String cecCode=valueMap.get(R.id.secagentcode);
						// The lookup needs a second code first; its reply is handled in the
						// MapResponseVO branch of onServerMessage.
						if(TextUtils.isEmpty(cecCode)){
							ToastUtil.showLongToast(InsureAgentInfoActivity.this, "请先录入“业务员2-代码”");
						}else{//获取2业务人员名称
							ProgressDialogUtil.showStyle1Progerss(InsureAgentInfoActivity.this, null);
							MapRequestVO mapRequestVO=new MapRequestVO();
							mapRequestVO.put("agentCode", cecCode);
							HttpClient.requestTextSetUser(InsureAgentInfoActivity.this, requestHandler, "7083", mapRequestVO);
						}
					}
				});
			}
			// Every row's widget is stored, so relMap always holds all five ids after initView.
			relMap.put(id, otRel);
		}
		//设置点击按钮
		Button btnNext=(Button)findViewById(R.id.bt_singlebutton);
		btnNext.setText("保存/下一步");
	}
	
	//业务员2代码信息录入变化，要清空验证后的2名称
	private void clearSecName(){
		// The value must be cleared in both valueMap and the widget, because validation reads
		// valueMap while the user sees the widget.
		valueMap.put(R.id.secagentname, "");
		relMap.get(R.id.secagentname).setValue("");
	}
	
	/**
	 * 页面按钮点击事件 
	 * @param view 按钮控件
	 */
	public void buttonClick(View view){
		LogUtil.debug(InsureAgentInfoActivity.this, "保存--------------");
		PcAgentRequestVO pcRequest=new PcAgentRequestVO();
		boolean canJump=true;
		pcRequest.setPolicyId(mPolicyId);
		PalmCoveredAgentVO firstAgentVO= new PalmCoveredAgentVO();//业务员1
		PalmCoveredAgentVO secondAgentVO=new PalmCoveredAgentVO();//业务员2
		if(relMap!=null&&relMap.size()>0){
			for(Map.Entry<Integer, OperationRelativeLayout> rel:relMap.entrySet()){
				Integer key=rel.getKey();
				OperationRelativeLayout relLayout=rel.getValue();
				
				if(key==R.id.agentname){
					String agentName=valueMap.get(key);
					// Only NAME_EMPTY_ERROR and NAME_LENGTH_ERROR reject a name; any other result
					// of the check is accepted.
					int checkName=AppDataCheck.checkNameStytleAndLength(agentName);
					if(AppDataCheck.NAME_EMPTY_ERROR==checkName||AppDataCheck.NAME_LENGTH_ERROR==checkName){
						relLayout.setViewShowColor(0xfffe0000);
						canJump=false;
					}else{
						firstAgentVO.setRealName(agentName);
					}
				}else if(key==R.id.agentcode){
					String agentCode=valueMap.get(key);
					if(isEmpty(agentCode)){
						relLayout.setViewShowColor(0xfffe0000);
						canJump=false;
					}else{
						firstAgentVO.setAgentCode(agentCode);
					}
				}else if(key==R.id.istogether){//有一个选项未录入即为canjump=false；那么只有一个选否的结果则代表所有条件都符合
					String isCommon=valueMap.get(key);
					// The flag is set on the request even when empty; in that case canJump is
					// false and nothing is sent.
					pcRequest.setIsCommon(isCommon);
					if(isEmpty(isCommon)){
						relLayout.setViewShowColor(0xfffe0000);
						canJump=false;
					}
				}else if(key==R.id.secagentcode){
					String isCommon=valueMap.get(R.id.istogether);
					if("Y".equals(isCommon)){
						String agentSecondCode=valueMap.get(key);
						if(isEmpty(agentSecondCode)){
							relLayout.setViewShowColor(0xfffe0000);
							canJump=false;
						}else{
							secondAgentVO.setAgentCode(agentSecondCode);
						}
					}
				}else if(key==R.id.secagentname){
					String isCommon=valueMap.get(R.id.istogether);
					if("Y".equals(isCommon)){
						String agentSecondName=valueMap.get(key);
						int checkName=AppDataCheck.checkNameStytleAndLength(agentSecondName);
						if(AppDataCheck.NAME_EMPTY_ERROR==checkName||AppDataCheck.NAME_LENGTH_ERROR==checkName){
							relLayout.setViewShowColor(0xfffe0000);
							canJump=false;
						}else{
							secondAgentVO.setRealName(agentSecondName);
						}
					}
				}
			}
			
			// Sends "6073" only when every checked row passed; the second agent is attached only
			// for "Y", so with "N" it is left off even if the hidden rows still hold values.
			if(canJump){
				ProgressDialogUtil.showStyle1Progerss(InsureAgentInfoActivity.this, null);//loading
				pcRequest.setAgentVO(firstAgentVO);
				String isCommon=valueMap.get(R.id.istogether);
				if(!isEmpty(isCommon)&&isCommon.equals("Y")){
					pcRequest.setAgentInfo(secondAgentVO);
				}
				HttpClient.requestTextSetUser(InsureAgentInfoActivity.this, requestHandler, "6073", pcRequest);
			}else{
				ToastUtil.showShortToast(InsureAgentInfoActivity.this, "请您正确录入红色字体标记的内容");
			}
		}
	}
	
	//判断是否为空
	private boolean isEmpty(String str){
		// True for both null and "", so a missing valueMap entry counts as not entered.
		return TextUtils.isEmpty(str);
	}
}
