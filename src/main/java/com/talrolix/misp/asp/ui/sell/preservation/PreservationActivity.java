/*
 * Shows a menu of service entries, each revealed only when AuthorizationManager.checkModule passes
 * for its module code, and opens the matching web page in CommonWebviewActivity when one is
 * tapped. Revealing any entry clears isalert, which makes initView send one server request instead
 * of showing the alert image. The reply, handled in onServerMessage, sets canPs and bumps
 * caninput. startWebActivity reads both to decide between opening the page and one of two toasts.
 * The record query entry has its own listener and opens its page whether or not canPs is set.
 */
package com.talrolix.misp.asp.ui.sell.preservation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

/**
 * 保全主页面
 *
 */
public class PreservationActivity extends AbsActivity implements View.OnClickListener {
	/** 标题栏 */
	private CommonTitleBar preserTitle;
	/**
	 * Stays true only while no module check has passed, because isshowView clears it; it is read
	 * once at the end of initView.
	 */
	boolean isalert = true;
	private boolean canPs=false;//是否能进行保全申请,true 能进行，false 不能进行
	/**
	 * Starts at 1, and every reply with code "200" adds one, so any value other than 1 means at
	 * least one successful reply has arrived.
	 */
	private int caninput=1; //判断是否该显示输入手机号提示信息，初值为1显示网络异常信息
	
	/**
	 * Closes the progress dialog opened in initData. A null obj or a non-200 code leaves canPs
	 * false and caninput at 1, so later taps show the network toast.
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null){
			MapResponseVO responseVO = (MapResponseVO)msg.obj;
			if("200".equals(responseVO.getCode())){
				// The reply value is cast to Boolean and unboxed into the primitive field.
				canPs=(Boolean)responseVO.get("canPs");
				// Example: a "200" reply with canPs false moves caninput from 1 to 2, so a tap
				// then shows the missing phone toast instead of the network toast.
				caninput++;
			}else{
				ToastUtil.showShortToast(getApplicationContext(), responseVO.getShowMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preservation_meau_activity);
		initView();
	}
	
	/** 初始化数据，获取当前用户是否可进行保全 **/
	private void initData(){
		ProgressDialogUtil.showStyle1Progerss(PreservationActivity.this, null);

		MapRequestVO requestVO = new MapRequestVO();
		// Sends request "6053" with an empty body and passes requestHandler so the answer can come
		// back to onServerMessage.
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "6053", requestVO);
	}

	private void initView() {
		preserTitle = (CommonTitleBar) this.findViewById(R.id.preservation_title);
		preserTitle.setTitleName("保全");
		preserTitle.setBackBtnVisible();
		
		TextView loan = (TextView) this.findViewById(R.id.tv_loan);//保单借款
		TextView repayment = (TextView) this.findViewById(R.id.tv_repayment);//保单还款
		TextView termination = (TextView) this.findViewById(R.id.tv_termination);//解约
		TextView partialcollection = (TextView) this.findViewById(R.id.tv_partialcollection);//部分领取
		TextView subsistGet = (TextView) this.findViewById(R.id.tv_subsistget);//生存领取

		TextView dataChange = (TextView) this.findViewById(R.id.tv_datachange);//资料变更
		TextView idChange=(TextView)this.findViewById(R.id.tv_idchange);
		TextView addMoney = (TextView) this.findViewById(R.id.tv_addmoney);//追加保费
		
		TextView recordQuery = (TextView) this.findViewById(R.id.tv_record_query);//保单查询
		TextView reinstate = (TextView) this.findViewById(R.id.tv_reinstate);//复效

		TextView beneficiaryChange = (TextView) this.findViewById(R.id.tv_beneficiarychange);//受益人变更
		TextView newAddInsurance=(TextView)this.findViewById(R.id.new_add_insurance);
		TextView bonus=(TextView)this.findViewById(R.id.tv_bonus);//领取红利
		
		ImageView alert=(ImageView)this.findViewById(R.id.preservation_alert);
		// The alert is hidden first and made visible again only at the end, if no module check
		// passed.
		alert.setVisibility(View.GONE);
		// Every check must run before isalert is read below, since each passing check clears it
		// through isshowView.
		if(AuthorizationManager.checkModule(this, "35")) {
			isshowView(loan);
		}
		if(AuthorizationManager.checkModule(this, "36")) {
			isshowView(repayment);
		}
		if(AuthorizationManager.checkModule(this, "37")) {
			isshowView(termination);
		}
		if(AuthorizationManager.checkModule(this, "40")) {
			isshowView(partialcollection);
		}
		if(AuthorizationManager.checkModule(this, "47")) {
			isshowView(subsistGet);
		}
		if(AuthorizationManager.checkModule(this, "53")) {
			isshowView(dataChange);
		}
		if(AuthorizationManager.checkModule(this, "54")) {
			isshowView(addMoney);
		}
		if(AuthorizationManager.checkModule(this, "55")) {
			isshowView(idChange);
		}
		if(AuthorizationManager.checkModule(this, "57")) {
			isshowView(recordQuery);
		}
		if(AuthorizationManager.checkModule(this, "59")) {
			isshowView(reinstate);
		}
		if(AuthorizationManager.checkModule(this, "62")) {
			isshowView(beneficiaryChange);
		}
		if(AuthorizationManager.checkModule(this, "60")) {
			isshowView(newAddInsurance);
		}		
		if(AuthorizationManager.checkModule(this, "71")) {
			isshowView(bonus);
		}
		// With no entries shown, no request is sent, and canPs and caninput keep their initial
		// values.
		if(isalert){
			alert.setVisibility(View.VISIBLE);
		}else{
			initData();
		}
		
		// This replaces the listener that isshowView set for this view, so taps on it never reach
		// onClick.
		recordQuery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PreservationActivity.this, CommonWebviewActivity.class);
				String encryptpwd=AuthorizationManager.getPassWord(PreservationActivity.this).toString();
				String agentId=AuthorizationManager.getUserId(PreservationActivity.this).toString();
				// Both the user id and the stored password are appended to the query string, the
				// password as the token.
				String appendurl="/mwp/changeAgentRecord.do?method=changeRecordListPage&userType=2&userSource=2&agentId="+ agentId +"&userToken="+encryptpwd;
				String weburl = HttpClient.configOherUrl(PreservationActivity.this, appendurl, 3);
				intent.putExtra(CommonWebviewActivity.WebUrl, weburl);
				intent.putExtra(CommonWebviewActivity.TitleName, "保单办理记录");
				startActivity(intent);
			}
		});
	}

	/**
	 * Makes the entry visible, routes its taps to onClick, and records that at least one entry
	 * exists.
	 */
	public void isshowView(TextView view){
		isalert=false;
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);
	}
	
	/**
	 * serviceId can be a comma-joined list, such as "201,202" for termination, and it is placed
	 * into the URL unchanged. The user id is sent both as applicant and as agent.
	 */
	private void startWebActivity(String serviceId) {
		if(canPs){
			String agentId = AuthorizationManager.getUserId(PreservationActivity.this).toString();
			String encryptpwd=AuthorizationManager.getPassWord(PreservationActivity.this).toString();
			
			String appendurl="/mwp/ps/apply.action?applyType=2&sourceType=13&serviceId="+serviceId+"&userToken="+encryptpwd+"&userSource=2&applyId="+agentId+"&agentId="+agentId;
			String webUrl=HttpClient.configOherUrl(PreservationActivity.this, appendurl, 3);
			Intent intent = new Intent(PreservationActivity.this,CommonWebviewActivity.class);
			intent.putExtra(CommonWebviewActivity.WebUrl, webUrl);
			PreservationActivity.this.startActivity(intent);
		}else if(caninput==1){
			ToastUtil.showShortToast(PreservationActivity.this, "网络异常，请稍后重试");
		}else{
			ToastUtil.showShortToast(PreservationActivity.this, "您在核心中未登记有效电话，请先补充");
		}
	}

	/**
	 * Maps each entry's view id to the service id string passed to startWebActivity. Ids not
	 * listed, including the record query, do nothing here.
	 */
	public void onClick(View v) {

		switch(v.getId()){
			case R.id.tv_loan:
				startWebActivity("204");
				break;
			case R.id.tv_repayment:
				startWebActivity("302");
				break;
			case R.id.tv_termination:
				startWebActivity("201,202");
				break;
			case R.id.tv_partialcollection:
				startWebActivity("307");
				break;
			case R.id.tv_subsistget:
				startWebActivity("421");
				break;
			case R.id.tv_datachange:
				startWebActivity("102");
				break;
			case R.id.tv_addmoney:
				startWebActivity("436");
				break;
			case R.id.tv_idchange:
				startWebActivity("200");
				break;
			case R.id.tv_reinstate:
				startWebActivity("2");
				break;
			case R.id.tv_beneficiarychange:
				startWebActivity("183");
				break;
			case R.id.new_add_insurance:
				startWebActivity("108");
				break;
			case R.id.tv_bonus:
				startWebActivity("205");
				break;
		}
	}

}
