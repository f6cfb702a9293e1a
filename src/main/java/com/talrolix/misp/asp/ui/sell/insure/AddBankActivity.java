/*
 * Screen for entering a bank account. On create it sends request "6061". A successful response
 * builds the bank and account-type drop-down dialogs and the table of required fields. The user
 * picks a bank and then one of that bank's account types, picks an area through
 * ShortAddress2Activity, or scans a card through BankCard to fill bank, number and type at once.
 * nextStep validates the fields and hands a BankItemVO back to the caller under result code 101.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AccountInfoDao;
import com.talrolix.misp.asp.pub.vo.advance.AccountTypeVO;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountResponseVO;
import com.talrolix.misp.asp.pub.vo.advance.BankCodeVO;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.dalbelia.BankCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankActivity extends AbsActivity {
	
	private TextView accountType;

	/**
	 * Created in putText only after a successful response, so it is null before then.
	 */
	private InsureDropDialog bankDropDialog;

	/**
	 * Created alongside bankDropDialog in putText. Its items come from typeList, which is refilled
	 * whenever a bank is chosen or scanned.
	 */
	InsureDropDialog typeDropDialog;

	private TextView bankArea;

	/**
	 * Holder name from the intent extra "appRealName", prefilled into the account name field.
	 */
	private String appRealName;

	/**
	 * Outcome of the latest nextStep run, reset to true at its start.
	 */
	private boolean isTrue = true;
	
	/**
	 * Account types of the bank last chosen in the drop-down. It keeps the previous bank's list if
	 * the chosen description matches no bank.
	 */
	private List<AccountTypeVO> accountTypeList;
	
	/**
	 * The same list object is given to bankDropDialog, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<SelectItemVO> bankList;
	
	/**
	 * Given to typeDropDialog at construction and refilled in place for the same reason as
	 * bankList.
	 */
	private List<SelectItemVO> typeList;
	
	private EditText accountName;
	
	private EditText accountNo;
	
	private TextView bankName;
	
	/**
	 * Banks from the response, each carrying its allowed account types. It is null until a "200"
	 * response arrives.
	 */
	private List<BankCodeVO> bankCodeList;
	
	/**
	 * Maps each required field to the label used in its "cannot be empty" toast. It is null until
	 * the bank list has loaded, which makes nextStep return without doing anything.
	 */
	private Map<TextView,String> viewContents;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.add_bank_activity);
			appRealName = getIntent().getStringExtra("appRealName");
			initView();
	}

	private void initView() {
			CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.add_bank_common_title);
			titleBar.setTitleName("填写账户信息");
			titleBar.setBackBtnVisible();
			accountName = (EditText) findViewById(R.id.account_name);
			accountName.setText(appRealName);
			
			accountType = (TextView) findViewById(R.id.account_type);
			bankName = (TextView) findViewById(R.id.add_bank_name);
			accountNo = (EditText) findViewById(R.id.account_no);
			bankArea = (TextView) findViewById(R.id.bank_area);
			
		    ImageView bankscan = (ImageView) findViewById(R.id.iv_bankscan);
		    bankscan.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		        // The scan result comes back in onActivityResult under request code 1.
		        Intent intent = BankCard.startRectCardForResult(AddBankActivity.this);
		        AddBankActivity.this.startActivityForResult(intent, 1);
		      }
		     });
			
			initData();
	
	}
	
	
	public void nextStep(View view) {
			isTrue = true;
			if (viewContents == null) {
					return;
			}
			// Each empty field turns its hint and the account number red and shows its own toast.
			// Several toasts can queue, in HashMap iteration order.
			for (TextView textView : viewContents.keySet()) {
					CharSequence charSequence = textView.getText();
					LogUtil.info(getClass(), "charSequence is "+charSequence);
					if (charSequence==null||charSequence.equals("")) {
							accountNo.setHintTextColor(Color.RED);
							accountNo.setTextColor(Color.RED);
							isTrue = false;
							textView.setHintTextColor(Color.RED);
							ToastUtil.showShortToast(getApplicationContext(), viewContents.get(textView)+"不能为空");
					}
					
			}
	
			if (isTrue) {
					LogUtil.info(getClass(), " accountType is "+accountType.getTag().toString()+"  bankAreaID is "+bankName.getTag().toString()+"   account is "+accountNo.getText().toString());
					// With account type tag "6" and bank tag "1003", the number must be two
					// digits, a hyphen, then digits: "12-345678" passes and "12345678" fails. Any
					// other combination needs digits only, at least four: "1234" passes, while
					// "123" and "12a4" fail.
					if(accountType.getTag()!=null&&accountType.getTag().toString().equals("6")&&bankName.getTag()!=null&&bankName.getTag().toString().equals("1003")){
							if (!accountNo.getText().toString().matches("\\d{2}-\\d+")) {
									ToastUtil.showShortToast(getApplicationContext(), "存折账号格式不正确");
									isTrue = false;
							}
					}else{
							if (accountNo.getText().toString().matches("\\d+")&&accountNo.getText().toString().length()>=4) {
									isTrue = true;
							}else{
									ToastUtil.showShortToast(getApplicationContext(), "银行卡账号格式不正确");
									isTrue = false;
							}
					}  
			}
			
			
		
			
			if (isTrue) {
					BankItemVO bankItemVO = new BankItemVO();
					bankItemVO.setBankAccount(accountNo.getText().toString());
					// Tags hold the codes chosen in the dialogs or set by a scan. The texts hold
					// only the displayed descriptions.
					bankItemVO.setAccountType(accountType.getTag().toString());
					
					bankItemVO.setBankCodeName(bankName.getText().toString());
					bankItemVO.setCoreBankCode(bankName.getTag().toString());
					bankItemVO.setCityId(bankArea.getTag().toString());
					// The area tag holds the addAreaId from ShortAddress2Activity, and the string
					// AccountInfoDao returns for it becomes the area code.
					String bankAreaStr = AccountInfoDao.getInstance(getApplicationContext()).getBankArea(
									bankArea.getTag().toString());
					bankItemVO.setAreaCode(bankAreaStr);
					Intent intent = new Intent(this, PayOnlineActivity.class);
					intent.putExtra("bankItemVO", bankItemVO);
					// The caller receives result code 101 with the extra "bankItemVO". finish then
					// closes this screen.
					setResult(101, intent);
					finish();
			}
	
	}
	
	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}
	
	@Override
	public void onServerMessage(Message msg) {
			ProgressDialogUtil.closeDefalutProgerss();
			if (msg.obj!=null) {
					BankAccountResponseVO responseVO = (BankAccountResponseVO)msg.obj;
					// Only a "200" code builds the dialogs and the required-field table. Any other
					// response leaves them null, so the bank picker does nothing and nextStep
					// returns early.
					if("200".equals(responseVO.getCode())){
							bankCodeList = responseVO.getBankCode();
							putText();
					}
			}
	}
	
	public void onclickType(View view) {
			// A type can only be picked after a bank, because typeList is filled from the chosen
			// bank's types.
			if(bankName.getText()==null||"".equals(bankName.getText())){
					ToastUtil.showShortToast(getApplicationContext(), "请先选择开户银行");
					return;
			}
	
			if (!typeDropDialog.isShowing()) {
					typeDropDialog.show();
	
			}
	
	}
	
	public void onclickBankName(View view) {
	
			// The bank choices are rebuilt on every open. If an account type is already shown, a
			// bank is added once for each of its types whose description equals that text, so
			// banks without a match are hidden. If no type is shown, every bank is listed.
			if (bankDropDialog != null && !bankDropDialog.isShowing()) {
					if (bankCodeList != null && bankCodeList.size() > 0) {
							bankList.clear();
							for (BankCodeVO bankCode : bankCodeList) {
									LogUtil.debug(getClass(), bankCode + "------" + bankCode.getBankCode() + "------"
													+ bankCode.getBankDescription());
									SelectItemVO selectItemVO = new SelectItemVO();
									selectItemVO.setKey(bankCode.getBankCode());
									selectItemVO.setValue(bankCode.getBankDescription());
									if(!TextUtils.isEmpty(accountType.getText())){
											List<AccountTypeVO> accountTypeVO = bankCode.getAccountTypeVO();
											for(AccountTypeVO typeVO :accountTypeVO){
													if(accountType.getText().equals(typeVO.getTypeDescription())){
															bankList.add(selectItemVO);
													}
											}
									}else{
											bankList.add(selectItemVO);
									}
							}
							bankDropDialog.show();
					}
			}
	}
	
	public void onclickAddress(View view) {
	
			// The area comes back under request code 100 with result 101, carrying pName, cName,
			// addName and addAreaId.
			Intent intent = new Intent(this, ShortAddress2Activity.class);
			startActivityForResult(intent, 100);
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A null intent, such as from a cancelled picker, skips both branches.
			if (data!=null) {
					if (requestCode == 100) {
							if (resultCode == 101) {
									String pName = data.getStringExtra("pName");
									String cName = data.getStringExtra("cName");
									String addName = data.getStringExtra("addName");
									String addAreaId = data.getStringExtra("addAreaId");
									LogUtil.info(getClass(), " addName is "+addName+"   addArea is "+addAreaId+"  pName is "+pName+" cName is "+cName);
									bankArea.setText(addName);
									// nextStep later uses the id held in the tag; the name is only
									// displayed.
									bankArea.setTag(addAreaId);
							}
							
					}else if (requestCode==1) {
			              // 解析微通的result
			                Map<String, String> result=BankCard.returnFormartResult(this,data);
			                String bankname=result.get("银行名称");
			                String banknum=result.get("银行卡号");
			                boolean res =true;
			                
			                String errordes=result.get("error");
			                if(!TextUtils.isEmpty(errordes)){
			                	ToastUtil.showLongToast(this, "抱歉，暂时不可用，请改用其他银行");
			                	return ;
			                }
			                
			                // This scanned bank name is rewritten to a shorter form before
			                // matching against the server descriptions.
			                if("中信银行".equals(bankname)){
			                	bankname = "中信";
			                }
			                
			              // A bank matches when either name contains the other. For example,
			              // scanned "XY Bank" matches description "XY". With no bank list or no
			              // scanned name, the loop runs over an empty list, res stays true, and
			              // the not-available toast appears.
			              for (BankCodeVO bankCode : bankCodeList != null && bankname != null ? bankCodeList : new ArrayList<BankCodeVO>()) {
							if (bankCode.getBankDescription().equals(bankname) || bankname.contains(bankCode.getBankDescription())
									|| bankCode.getBankDescription().contains(bankname)) {
								// Each matching bank overwrites the fields and typeList, so the
								// last match in the list wins.
								res = false;
								List<AccountTypeVO> accountTypeVO = bankCode.getAccountTypeVO();
								typeList.clear();
								for (AccountTypeVO accountType : accountTypeVO) {
									LogUtil.debug(getClass(), "accountType---" + accountType.getAccountType() + "------"
										+ accountType.getTypeDescription());
									SelectItemVO selectItemVO = new SelectItemVO();
									if (accountType != null) {
										selectItemVO.setKey(accountType.getAccountType());
										selectItemVO.setValue(accountType.getTypeDescription());
										typeList.add(selectItemVO);
									}
								}
								bankName.setTag(bankCode.getBankCode());
								accountNo.setText(banknum);
								bankName.setText(bankCode.getBankDescription());
								// A scan sets type tag "7" and its text directly, without choosing
								// from typeList.
								accountType.setTag("7");
								accountType.setText("银行卡");
							}
						}
						if(res){
							ToastUtil.showLongToast(this, "抱歉，"+bankname+"暂时不可用，请改用其他银行");
						}
			            }
			}
			
			
			
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initData() {
			// This progress dialog is closed in onServerMessage.
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO requestVO =new MapRequestVO();
			// The response reaches onServerMessage through requestHandler.
			HttpClient.requestTextSetUser(this, requestHandler, "6061", requestVO);
	}

	private void putText() {
			 // Fresh lists and dialogs are made on each successful response, which replaces any
			 // earlier ones.
			 bankList = new ArrayList<SelectItemVO>();
			
			 typeList = new ArrayList<SelectItemVO>();
			 
			LogUtil.debug(getClass(), bankList.size() + "**************" + bankCodeList.size());
			
			typeDropDialog = new InsureDropDialog(this, R.style.CustomDialog, typeList,
							new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
									@Override
									public void onSelecterKeyValue(String ulAccountType, String value) {
											accountType.setText(value);
											accountType.setTag(ulAccountType);
											// Picking a type resets the number text colour that
											// nextStep may have turned red.
											accountNo.setTextColor(-228576);
											// The same "6"/"1003" pair checked in nextStep
											// switches the number field to text input so a hyphen
											// can be typed. Otherwise the field accepts digits
											// only.
											if(ulAccountType.equals("6")&&bankName.getTag()!=null&&bankName.getTag().toString().equals("1003")){
													accountNo.setHint("录入格式XX-XXXXX");
													accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
											}else{
													accountNo.setHint("请输入");
													accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
											}
											
									}
							});
			
			
			LogUtil.debug(getClass(), bankList.size() + "**************");
			
			
			
			
			bankDropDialog = new InsureDropDialog(this, R.style.CustomDialog, bankList,
							new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {

									@Override
									public void onSelecterKeyValue(String ulBankCode, String value) {
											bankName.setText(value);
											LogUtil.info(getClass(), " bankCode "+ulBankCode);
											bankName.setTag(ulBankCode);
											accountNo.setTextColor(-228576);
											// 重置账户类型信息 跟银行名称相关
											
											if(ulBankCode.equals("1003")&&!TextUtils.isEmpty(accountType.getText())&&accountType.getTag()!=null&& accountType.getTag().toString().equals("6")){
													accountNo.setHint("录入格式XX-XXXXX");
													accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
											}else{
													accountNo.setHint("请输入");
													accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
											}
											
											// Finds the chosen bank by description; if several
											// share it, the last one wins.
											for (int i = 0; i < bankCodeList.size(); i++) {
													if (value.equals(bankCodeList.get(i).getBankDescription())) {
															accountTypeList = bankCodeList.get(i).getAccountTypeVO();
													}
	
											}
											// The type choices are replaced by the new bank's
											// types, while the type already shown stays as it is.
											typeList.clear();
											for (AccountTypeVO accountType : accountTypeList) {
													LogUtil.debug(getClass(), "accountType---" + accountType.getAccountType() + "------"
																	+ accountType.getTypeDescription());
													SelectItemVO selectItemVO = new SelectItemVO();
													if (accountType != null) {
															selectItemVO.setKey(accountType.getAccountType());
															selectItemVO.setValue(accountType.getTypeDescription());
															typeList.add(selectItemVO);
													}
	
											}
	
									}
	
							});
			// The views themselves are the keys, each paired with the label nextStep puts in its
			// toast.
			viewContents = new HashMap<TextView, String>();
			
			viewContents.put(accountName, "账户名称");
			viewContents.put(accountType, "账户类型");
			viewContents.put(bankName, "开户银行");
			viewContents.put(accountNo, "银行账号");
			viewContents.put(bankArea, "地区");
	
			
			
	
	}

}
