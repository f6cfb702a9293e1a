/*
 * Loads a customer's policies from the server into a list and routes a tapped policy either to a
 * details screen or, in termination mode, through a bank-information check to a web page. onCreate
 * copies the customer's identity extras and the termination flag, then findview wires the list and
 * sends the first request (5097, or 6054 in termination mode) through getData. Every reply comes
 * back through requestHandler into onServerMessage. A PolicyListResponseVO fills the adapter. A
 * MapResponseVO is handled as the answer to the per-policy 6058 request and either shows a bank
 * notice or continues to hasInputActivity with the policy remembered in listItemVO.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListItemVO;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListResponseVO;
import com.talrolix.misp.asp.ui.adapter.CustomerWarrantyLIstAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单列表
 * 
 */
public class PolicyListActivity extends AbsActivity {
	
	private static final String tag = PolicyListActivity.class.getSimpleName();
	
	private CustomerWarrantyLIstAdapter warranadapter;
	private ListView policyListView;
	/**
	 * Chooses both the list request code and what a tap does, and is handed to the adapter so rows
	 * can render for this mode.
	 */
	private boolean termination; //是否为保单解约
	/**
	 * Holds the last request code sent: findview sets it for the list, and a termination tap
	 * overwrites it with 6058.
	 */
	private String serverCode;
	/**
	 * Starts empty so the adapter can be built before any data arrives; onServerMessage later
	 * replaces it with the server's list.
	 */
	private List<PolicyListItemVO> policyList = new ArrayList<PolicyListItemVO>();
	private TextView noDataText;//没有数据提醒
	/**
	 * Set on every tap and read again when the 6058 reply arrives, so it must still point at the
	 * tapped policy then.
	 */
	private PolicyListItemVO listItemVO;//选择的保单
	/**
	 * These identity fields come from the starting intent and are sent with every request built in
	 * getData.
	 */
	private String realName;
	private String gender;
	private String birthday;
	private String certiType;
	private String certiCode;
	/**
	 * Selects which serviceIds value getData adds; unknown or missing values add none.
	 */
	private String putType;//判断从相同地方调进来的用
	/**
	 * Only set by a termination tap, just before the 6058 request that carries it.
	 */
	private String policyCode;
	
	@Override
	public void onServerMessage(Message msg) {
		// Closed before any type check, so every reply dismisses the spinner, including types that
		// are otherwise ignored.
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj!=null){
			if(msg.obj instanceof PolicyListResponseVO){
				PolicyListResponseVO responseVO = (PolicyListResponseVO) msg.obj;
				if("200".equals(responseVO.getCode())){
					policyList = responseVO.getPolicyList();
					// A null or empty list only shows the no-data text; refresh is skipped, so the
					// adapter keeps whatever rows it had.
					if(policyList == null || policyList.size()<=0){
						noDataText.setVisibility(View.VISIBLE);
					}else{
						
						warranadapter.refresh(policyList);
						noDataText.setVisibility(View.GONE);
					}
				}else{
					ToastUtil.showLongToast(this,responseVO.getMessage());
				}
			}
			if(msg.obj instanceof MapResponseVO){
				MapResponseVO responseVO = (MapResponseVO) msg.obj;
				if("200".equals(responseVO.getCode())){
					String originalBankInfoMsg = (String) responseVO.get("originalBankInfoMsg");
					// A null or empty notice means there is nothing to warn about and the SMS
					// confirmation follows; otherwise the notice is shown and the flow stops.
					// Non-200 replies of this type are ignored silently.
					if(TextUtils.isEmpty(originalBankInfoMsg)){
						hasInputActivity(listItemVO);
					}
					else{
						CusAlertDialogUtil.longTextAlert(this, originalBankInfoMsg);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before findview, because findview sends the first request and
		// getData reads these fields.
		realName = getIntent().getStringExtra("realName");
		gender = getIntent().getStringExtra("gender");
		birthday = getIntent().getStringExtra("birthday");
		certiType = getIntent().getStringExtra("certiType");
		certiCode = getIntent().getStringExtra("certiCode");
		
		putType = getIntent().getStringExtra("putType");
		termination = getIntent().getBooleanExtra("termination", false);
		setContentView(R.layout.product_list_activity);
		findview();
	}
	
	private void findview(){
		
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("保单列表");
		title.setBackBtnVisible();
		
		noDataText = (TextView) findViewById(R.id.no_data);
		
		policyListView = (ListView) findViewById(R.id.product_list);
		warranadapter = new CustomerWarrantyLIstAdapter(getApplicationContext(), policyList,termination);
		policyListView.setAdapter(warranadapter);
		policyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				listItemVO = (PolicyListItemVO) parent.getAdapter().getItem(position);
				if(termination){
					// In termination mode a tap does not navigate; it asks the server about this
					// policy and waits for the MapResponseVO in onServerMessage.
					serverCode = "6058";
					policyCode = listItemVO.getPolicyCode();
					getData(serverCode);
				}else{
					Intent intent = new Intent(PolicyListActivity.this, PolicyDetailsActivity.class);
					//传保单号
					intent.putExtra("policyCode", listItemVO.getPolicyCode());
					LogUtil.error(PolicyListActivity.this, "  sourceId:"+listItemVO.getSourceId());
					intent.putExtra("sourceId", listItemVO.getSourceId());//数据渠道Id

					startActivity(intent);
				}
			}
		});
		
		// 5097 lists policies for normal browsing; 6054 lists them for termination.
		if(termination){
			serverCode = "6054";
		}else{
			serverCode = "5097";
		}
		getData(serverCode);
		
	}
	
	/**
	 * 带入号码
	 * @param listItemVO
	 */
	public void hasInputActivity(final PolicyListItemVO listItemVO) {
		
		// The SMS step needs a registered mobile number; null or empty shows a toast instead of
		// the dialog.
		String applicantCeller = listItemVO.getApplicantCeller();
		if (applicantCeller != null && !"".equals(applicantCeller)) {
			//客户手机号，隐藏第4到7位
			String applicahtCellerint = applicantCeller.substring(0, 3) + "****" + applicantCeller.substring(7);
			// The masked number keeps characters 0-2 and everything from index 7; an 11-digit
			// number shows its first three digits, four stars and its last four digits. Only the
			// confirm button has a listener; cancel passes null.
			CusAlertDialogUtil.customerPolicyAlert(this, true, "本次操作过程中需要进行短信验证，短信验证码会发送到"+ applicahtCellerint +"号码上，如果此电话不能接收验证码，请联系客户先办理电话变更。", "确定", "取消", 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String serviceId = listItemVO.getServiceId();					//业务编号
							String insuredName = listItemVO.getInsuredName();				//被保人姓名
							String applicantName = listItemVO.getApplicantName();			//投保人姓名
							String chargeType = listItemVO.getChargeType();					//交费方式
							String coverageYear = listItemVO.getCoverageYear();				//保单年份
							String validDateStr = listItemVO.getValidDateStr();				//生效日期
							String endDateStr = listItemVO.getEndDateStr();					//终止日期
							String productName = listItemVO.getProductName();				//险种名称
							String chargeYear = listItemVO.getChargeYear();//交费年期
							String coveragePeriod = listItemVO.getCoveragePeriod();//保险年期
							
							// Credentials are read when the dialog is confirmed, not when the list
							// loads.
							String agentId = AuthorizationManager.getUserId(PolicyListActivity.this).toString();				//用户id
							String encryptpwd = AuthorizationManager.getPassWord(PolicyListActivity.this).toString();			//用户token
							Intent intent = new Intent(PolicyListActivity.this, CommonWebviewActivity.class);
							String appendurl = listItemVO.getPsUrl();//保单地址
							LogUtil.debug(PolicyListActivity.this, appendurl+"============");
							LogUtil.debug(PolicyListActivity.this, "&userType=2&userSource=2&userToken="+"****"+"&agentId="+agentId
									+"&serviceId="+serviceId+"&insuredName="+insuredName+"&applicantName="+applicantName+"&chargeType="
									+chargeType+"&coverageYear="+coverageYear+"&validDateStr="+validDateStr+"&endDateStr="+endDateStr
									+"&productName="+productName+"&policyCode="+policyCode+"&realName="+realName+"&gender="
									+gender+"&birthday="+birthday+"&certiType="+certiType	+"&certiCode="+certiCode
									+"&chargeYear="+chargeYear	+"&coveragePeriod="+coveragePeriod+"********======*******");
							// The page that opens is built from the item's psUrl by
							// HttpClient.configOherUrl in mode 3.
							final String weburl = HttpClient.configOherUrl(PolicyListActivity.this, appendurl, 3);
							intent.putExtra(CommonWebviewActivity.WebUrl, weburl);
							intent.putExtra(CommonWebviewActivity.TitleName, "保单详情");
							startActivity(intent);
						}
					}, null);
		}else{
			ToastUtil.showShortToast(this, "客户在公司未登记有效手机号码，请联系客户先补充手机号码");
		}
	}
	
	
	private void getData(String serverCode){
		// The spinner stays up until onServerMessage closes it.
		ProgressDialogUtil.showStyle1Progerss(PolicyListActivity.this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("realName", realName);
		requestVO.put("gender", gender);
		requestVO.put("birthday", birthday);
		requestVO.put("certiType", certiType);
		requestVO.put("certiCode", certiCode);
		
		// 5097 also sends the telphone extra from the intent, and 6058 adds the tapped policy's
		// code; 6054 carries only the shared fields.
		if(serverCode=="5097"){
			requestVO.put("telphone", getIntent().getStringExtra("telphone"));
		}
		if(serverCode=="6058"){
			requestVO.put("policyCode", policyCode);
		}
		
		// Example: putType "termination" sends serviceIds "201;202" with whichever request code is
		// passed.
		if("termination".equals(putType)){
			requestVO.put("serviceIds", "201;202");
		}else if("partialcollection".equals(putType)){
			requestVO.put("serviceIds", "307");
		}else if("subsistget".equals(putType)){
			requestVO.put("serviceIds", "421");
		}
		// The answer is delivered to requestHandler and handled in onServerMessage.
		HttpClient.requestTextSetUser(PolicyListActivity.this,
				requestHandler, serverCode, requestVO);
	}

}
