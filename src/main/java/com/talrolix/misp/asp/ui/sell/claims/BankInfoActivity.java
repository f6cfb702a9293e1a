/*
 * Lets the user choose which bank account a claim is paid to, then forwards the choice to
 * AccidentInfoActivity. onCreate takes the applicant's identity from the ClaimCaseInfoVO extra,
 * builds the page and requests the accounts. onServerMessage receives them, and fillContent draws
 * one row per account under a name header. A row click sets bankItemVO and records its checkbox in
 * checkBoxMap, which buttonClick reads. Accounts added in AddClaimBankActivity come back through
 * onActivityResult and are appended before the rows are redrawn.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountResponseVO;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.claim.ApplyPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.CliamBankAccountRequestVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.ui.adapter.PaymentBankListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BankInfoActivity extends AbsActivity{
	
	private LinearLayout listLayout;
	private PaymentBankListAdapter adapter;
	private ProgressDialog progressDialog;
	private RelativeLayout headView;
	private ClaimCaseInfoVO claimCaseInfoVO;
	private BankItemVO bankItemVO;
	private List<BankItemVO> bankItemVOs;
	private BankAccountResponseVO responseVO;
	/**
	 * Only the key set and its size are used. The keys are the checkboxes clicked since the last
	 * rebuild, and the Boolean values are never read.
	 */
	private Map<CheckBox,Boolean> checkBoxMap=new HashMap<CheckBox,Boolean>();
	private TextView appRealName_text;
	/**
	 * Kept apart from cardVO so buttonClick can restore the image after blanking it for another
	 * account.
	 */
	private String bankfront;
	private CardVO cardVO;
	private String birthDay;
	private String beneName;
	private String gender;
	private String certiCode;
	private String certiType;
	/**
	 * This RESULT_OK hides Activity.RESULT_OK (-1) inside this class, so the add-bank screen must
	 * finish with 101 for its result to be accepted.
	 */
	public static final int REQUEST_CODE=101;
    public static final int RESULT_OK=101;
    public static final int RESULT_ERROR=201;

	/**
	 * Only a BankAccountResponseVO is handled. Code "200" replaces the account list and redraws
	 * the rows; any other code toasts the server message and keeps the current list.
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (null != msg.obj && msg.obj instanceof BankAccountResponseVO) {
			if (progressDialog!=null) {
				progressDialog.setCancelable(true);
			}
			responseVO=(BankAccountResponseVO)msg.obj;
			if (responseVO.getCode().equals("200")) {
				bankItemVOs = responseVO.getBankItem();
				adapter.refreshData(bankItemVOs, -1);
				fillContent(bankItemVOs);
			}else {
				ToastUtil.showShortToast(getApplicationContext(), responseVO.getMessage());
			}
		}
	}

	/**
	 * The five identity fields are read before initView, which shows beneName, and before getData,
	 * which sends them all. cardVO may be absent, which leaves bankfront null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankinfo_activity);
		claimCaseInfoVO=(ClaimCaseInfoVO)getIntent().getSerializableExtra("claimCaseInfoVO");
		cardVO=(CardVO)getIntent().getSerializableExtra("cardVO");
		bankfront = cardVO != null ? cardVO.getBankfront() : null;
		final ApplyPersonInfoVO applyPersonInfoVO=claimCaseInfoVO.getApplyPersonInfoVO();
		PersonInfoVO personInfoVO=applyPersonInfoVO.getPersonInfoVO();
		birthDay=personInfoVO.getBirthDay();
		gender=personInfoVO.getGender();
		certiCode=personInfoVO.getCertiCode();
		certiType=personInfoVO.getCertiType();
		beneName=personInfoVO.getBeneName();
		initView();
		getData();
	}
	/**
	 * The spinner shown here is closed in onServerMessage, and the reply to request 7052 arrives
	 * through requestHandler.
	 */
	private void  getData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		CliamBankAccountRequestVO requestVO=new CliamBankAccountRequestVO();
		requestVO.setRealName(beneName);
		requestVO.setBirthday(birthDay);
		requestVO.setCertiCode(certiCode);
		requestVO.setCertiType(certiType);
		requestVO.setGender(gender);
		HttpClient.requestTextSetUser(this, requestHandler, "7052", requestVO);
	}
	/**
	 * Rebuilds the whole list: the header first, then for each account a 2 px divider and an
	 * adapter-made row. Each row's id is its index, so with three accounts the rows get ids 0, 1
	 * and 2, and a click on id 1 selects adapter item 1.
	 */
	private  void fillContent(final List<BankItemVO> bankItemVOs){
		adapter.refreshData(bankItemVOs, -1);
		listLayout.removeAllViews();
		listLayout.addView(headView);
		if(null != bankItemVOs) {
			for(int i = 0; i < bankItemVOs.size(); i++) {
				 View view= adapter.getView(i, null, null);
				view.setId(i);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CheckBox checkBox=(CheckBox)view.findViewById(R.id.checked_button);
						checkBoxMap.put(checkBox, !checkBox.isChecked());
						// Every recorded checkbox, the clicked one included, is unchecked here, so
						// the setChecked below always checks the clicked row. The result is single
						// selection, and clicking the same row again keeps it checked. The put
						// above makes checkBoxMap non-empty for buttonClick.
						Iterator itr=checkBoxMap.keySet().iterator();
						while(itr.hasNext()){
							CheckBox  cc=(CheckBox)itr.next();
							cc.setChecked(false);
						}
						bankItemVO=(BankItemVO)adapter.getItem(v.getId());
						checkBox.setChecked(!checkBox.isChecked()?true:false);
						adapter.refreshData(bankItemVOs, v.getId());
						
					}
				});
				View lineView = new View(getApplicationContext());
				LinearLayout.LayoutParams linelayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
				linelayoutParams.topMargin = 2;
				lineView.setBackgroundColor(0xffc1c1c1);
				lineView.setLayoutParams(linelayoutParams);
				listLayout.addView(lineView);
				listLayout.addView(view);
			}
		}
		
	}
	void initView(){
		CommonTitleBar bar=(CommonTitleBar)this.findViewById(R.id.payment_title);
		bar.setBackBtnVisible();
		bar.setTitleName("银行信息");
		bar.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listLayout = (LinearLayout) findViewById(R.id.bank_list_layout);
		adapter = new PaymentBankListAdapter(getApplicationContext(), bankItemVOs);
		LayoutInflater inflater=LayoutInflater.from(this);
		headView=(RelativeLayout)inflater.inflate(R.layout.name_values_layout, null);
		appRealName_text=(TextView)headView.findViewById(R.id.value);
		appRealName_text.setTextColor(0xff777d6f);
		appRealName_text.setText(beneName);
		listLayout.addView(headView);
		Button btn=(Button)findViewById(R.id.bt_singlebutton);
		btn.setText("下一步");

	}
	public void onclickAddBank(View view){
		Intent intent=new Intent(this,AddClaimBankActivity.class);
		intent.putExtra("appRealName", beneName);
		intent.putExtra("responseVO", responseVO);
		intent.putExtra("cardVO", cardVO);
		this.startActivityForResult(intent, REQUEST_CODE);
       
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		    if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
		    	// fillContent replaces every row, so the old checkboxes are dropped and the user
		    	// must choose an account again.
		    	checkBoxMap.clear();
		    	BankItemVO accountInfoVO=(BankItemVO)data.getSerializableExtra("bankItemVO");
		    	cardVO=(CardVO)data.getSerializableExtra("cardVO");
		    	bankfront = cardVO.getBankfront();
		        if(bankItemVOs == null){
		        	bankItemVOs = new ArrayList<BankItemVO>();
		        }
		        bankItemVOs.add(accountInfoVO);
		        fillContent(bankItemVOs);
		    }
	}
	public void buttonClick(View view){
		//获取所选中的银行卡
		if (checkBoxMap.size()<=0) {
			ToastUtil.showShortToast(this.getApplicationContext(), "请选择缴费账户");
		}else {			
			Intent intent=new Intent(this,AccidentInfoActivity.class);
			claimCaseInfoVO.setBankItemVO(bankItemVO);
			//判断选择的银行卡是否为原始银行卡，如果不是，则图片置空
			if (!bankItemVO.getBankAccount().equals(cardVO.getBankcardnum())) {
				cardVO.setBankfront("");
			}else {
				// bankfront still holds the value received earlier, so choosing the original card
				// again restores an image blanked by a previous press.
				cardVO.setBankfront(bankfront);
			}
			intent.putExtra("claimCaseInfoVO", claimCaseInfoVO); 
			intent.putExtra("cardVO", cardVO);
			this.startActivity(intent);
		}
		
	
	}

}
