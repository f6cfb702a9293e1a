/*
 * Collects a bank account for payout on a problem record and hands it to
 * BankCardUploadingActivity. On creation it reads the problem detail from the intent, prefills the
 * holder name and requests the bank code list. onServerMessage stores that list, and putText then
 * builds the two drop-down dialogs and the required-field map. The user picks a bank (and, for one
 * bank, an account type) or scans a card, which fills the same fields. nextStep checks the fields
 * and the number format, then forwards everything. Codes are kept as view tags and the display
 * labels as view text.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.AccountTypeVO;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountResponseVO;
import com.talrolix.misp.asp.pub.vo.advance.BankCodeVO;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.insure.ShortAddress2Activity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.PalmInsureUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.dalbelia.BankCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemAddBankActivity extends AbsActivity {
	/**
	 * Read from the incoming intent in onCreate and passed unchanged to the upload screen; its
	 * holder name prefills accountName.
	 */
	private PSProblemDetailResponseVO problemDetailResponseVO;
	private EditText accountName;
	private TextView accountType;
	private TextView bankName;
	private EditText accountNo;
	/**
	 * Maps each required field to the label used in its "please select" toast; stays null until a
	 * successful server reply, so nextStep does nothing before then.
	 */
	private Map<TextView, String> viewContents;
	InsureDropDialog typeDropDialog;
	/**
	 * The two SelectItemVO lists are created once in putText and given to the dialogs by
	 * reference, so later code clears and refills them in place rather than replacing them.
	 */
	private List<SelectItemVO> typeList;
	private InsureDropDialog bankDropDialog;
	private List<SelectItemVO> bankList;
	/**
	 * Account types of the bank last picked from the dialog; it is set in the bank selection
	 * callback and read right after to rebuild typeList.
	 */
	private List<AccountTypeVO> accountTypeList;
	private List<BankCodeVO> bankCodeList;
	/**
	 * Label of the account type row; shown and hidden together with accountType.
	 */
	private TextView type;
	private String appRealName;
	/**
	 * Image path from the card scan; forwarded only when non-empty.
	 */
	private String picPath;
	/**
	 * Validation result of nextStep; it is reset to true at the start of each call.
	 */
	private boolean isTrue = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initView, which reads the holder name from it straight away.
		problemDetailResponseVO = (PSProblemDetailResponseVO) getIntent()
				.getSerializableExtra("problemDetailResponseVO");
		setContentView(R.layout.add_bank_activity);
		initView();
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.add_bank_common_title);
		titleBar.setTitleName("支付账户信息");
		titleBar.setBackBtnVisible();

		accountName = (EditText) findViewById(R.id.account_name);
		accountName.setText(problemDetailResponseVO.getHolderName());

		accountType = (TextView) findViewById(R.id.account_type);
		bankName = (TextView) findViewById(R.id.add_bank_name);
		accountNo = (EditText) findViewById(R.id.account_no);
		// The area row, its divider and the account type row start hidden; the type row is shown
		// only for one bank, by the scan result or the bank dialog.
		RelativeLayout areaLayout= (RelativeLayout) findViewById(R.id.area_layout);
		areaLayout.setVisibility(View.GONE);
		View divider= findViewById(R.id.view4);
		divider.setVisibility(View.GONE);
		type= (TextView) findViewById(R.id.tv3);
		type.setVisibility(View.GONE);
		accountType.setVisibility(View.GONE);
		ImageView bankscan= (ImageView) findViewById(R.id.iv_bankscan);
		
		accountNo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the field restores the normal colours after nextStep painted it red.
				accountNo.setHintTextColor(Color.parseColor("#999999"));
				accountNo.setTextColor(Color.parseColor("#fc8320"));
				// Returning false leaves the touch to the EditText, so focus and cursor still
				// work.
				return false;
			}
		});
		
		bankscan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = BankCard.startRectCardForResult(ProblemAddBankActivity.this);
				// Request code 1 is the one onActivityResult treats as a scan result.
				startActivityForResult(intent, 1);
			}
		});
		// Starts the bank list request; the dialogs are not usable until its reply arrives.
		initData();
	}

	public void nextStep(View view) {
		isTrue = true;
		if (viewContents == null) {
			return;
		}
       // Every empty field gets a red hint and its own toast, and any empty field also paints
       // accountNo red; HashMap order decides which toast comes first.
       for (TextView textView : viewContents.keySet()) {
			CharSequence charSequence = textView.getText();
			LogUtil.info(getClass(), "charSequence is "+charSequence);
			if (charSequence == null || charSequence.toString().equals("")) {
			    accountNo.setHintTextColor(Color.RED);
			    accountNo.setTextColor(Color.RED);
				isTrue = false;
				textView.setHintTextColor(Color.RED);
				ToastUtil.showShortToast(getApplicationContext(),
						"请选择" + viewContents.get(textView));
			}

		}
		if (isTrue) {
			LogUtil.info(getClass(), " accountType is "+accountType.getTag().toString() 
					+"  bankAreaID is " + bankName.getTag().toString()
					+"   account is "+accountNo.getText().toString());
            // bank 1003 with account type 6 takes a passbook number in the form XX-XXXXX
            if (accountType.getTag() != null&&accountType.getTag().toString().equals("6")&&bankName.getTag() != null&&bankName.getTag().toString().equals("1003")) {
               // Passbook format: "12-34567" passes; "1234567" fails because two digits and a
               // hyphen must lead.
               if (!accountNo.getText().toString().matches("\\d{2}-\\d+")) {
                   ToastUtil.showShortToast(getApplicationContext(),"存折账号格式不正确");
                   isTrue = false;
               }
            } else {
                // Other accounts must be digits only and at least four long: "1234" passes, "123"
                // and "12-34" fail.
                if (!accountNo.getText().toString().matches("\\d+")||accountNo.getText().toString().length()<4) {
                    ToastUtil.showShortToast(getApplicationContext(),"请正确输入银行账号");
                    isTrue = false;
                } else {
                    isTrue = true;
                }
            }
		}
		if (isTrue) {
		    // Codes come from the view tags and the bank name from the text, so both must have
		    // been set by a dialog or by a scan.
		    BankItemVO bankItemVO = new BankItemVO();
		    bankItemVO.setBankAccount(accountNo.getText().toString());
		    bankItemVO.setAccountType(accountType.getTag().toString());
		    bankItemVO.setBankCodeName(bankName.getText().toString());
		    bankItemVO.setCoreBankCode(bankName.getTag().toString());
			Intent intent = new Intent(this,BankCardUploadingActivity.class);
			intent.putExtra("bankItemVO", bankItemVO);
			intent.putExtra("problemDetailResponseVO", problemDetailResponseVO);
			// These three extras are passed through from the intent that opened this screen.
			intent.putExtra("replyType", getIntent().getStringExtra("replyType"));
            intent.putExtra("reply", getIntent().getStringExtra("reply"));
            intent.putExtra("intentFlag", getIntent().getStringExtra("intentFlag"));
            // cardFlag is "1" when the type label is the bank-card label that the scan and most
            // bank choices set, and "2" for any other type.
            if ("银行卡".equals(accountType.getText().toString().trim())) {
                intent.putExtra("cardFlag", "1");
            }else {
                intent.putExtra("cardFlag", "2");
            }
            if (!TextUtils.isEmpty(picPath)) {
                intent.putExtra("picPath", picPath);
            }
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		 super.onBackPressed();
	}

	public void onclickType(View view) {
		// The type list is only filled once a bank is chosen, so a bank has to be picked first.
		if (bankName.getText() == null || "".equals(bankName.getText())) {
			ToastUtil.showShortToast(getApplicationContext(), "请先选择开户银行");
		} else {
			if (!typeDropDialog.isShowing()) {
				typeDropDialog.show();
			}
		}
	}

	public void onclickBankName(View view) {
		// The dialog is null until the server list arrives, so taps before that do nothing.
		if (bankDropDialog != null && !bankDropDialog.isShowing()) {
			if (bankCodeList!=null&&bankCodeList.size()>0) {
				bankList.clear();
				for (BankCodeVO bankCode : bankCodeList) {
                    LogUtil.debug(getClass(), bankCode+"------"+bankCode.getBankCode()+"------"+bankCode.getBankDescription());
                    SelectItemVO selectItemVO = new SelectItemVO();
					selectItemVO.setKey(bankCode.getBankCode());
					selectItemVO.setValue(bankCode.getBankDescription());
					// With an account type already chosen, a bank is listed only if one of its
					// account type descriptions equals that label; with none chosen, every bank is
					// listed.
					if (!TextUtils.isEmpty(accountType.getText())) {
			               List<AccountTypeVO> accountTypeVO = bankCode.getAccountTypeVO();
                            for (AccountTypeVO typeVO : accountTypeVO) {
                                if (accountType.getText().equals(typeVO.getTypeDescription())) {
                                      bankList.add(selectItemVO);
                                }
                            }
					}else {
					    bankList.add(selectItemVO);
				    }
				    
				}
				bankDropDialog.show();
			}
		}
	}
	
	/**
	 * Opens the address picker with request code 100.
	 */
	public void onclickAddress(View view) {
        Intent intent = new Intent(this, ShortAddress2Activity.class);
        startActivityForResult(intent, 100);
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data!=null) {
            // The address result is only logged; no field on this screen changes.
            if (requestCode == 100 && resultCode == 101) {
                String addName = data.getStringExtra("pName");
                String addArea = data.getStringExtra("cName");
                String addName2 = data.getStringExtra("addName");
                String addAreaName = data.getStringExtra("addAreaId");
                LogUtil.info(getClass(), " addName is "+addName2 + "   addArea is "+addAreaName+"  pName is "+addName+" cName is "+addArea);
            }else if (requestCode == 1) {
                // The scan result comes as a map keyed by readable labels for bank name and card
                // number.
                Map<String, String> result = BankCard.returnFormartResult(ProblemAddBankActivity.this, data);
                String bankname = result.get("银行名称");
                String banknum = result.get("银行卡号");
                picPath = BankCard.returnPicPaht(data);
                // For a path such as ".../wtImage/a.jpg", imgName becomes "a.jpg" and the picture
                // is resized under that name.
                if (!TextUtils.isEmpty(picPath)&&picPath.contains("wtImage/")) {
                    String imgName=picPath.split("wtImage/")[1];
                    String savePath=picPath.split(imgName)[0];
                    LogUtil.debug(ProblemAddBankActivity.this, "imgName====path==savePath==" + imgName+ "===" + picPath+ "===" + savePath);
                    PalmInsureUtil.saveResizePic(picPath, imgName);
                }
                boolean res = true;
                String errordes = result.get("error");
                // A recognition error ends here with a toast, and the return also skips
                // super.onActivityResult.
                if (!TextUtils.isEmpty(errordes)) {
                    ToastUtil.showLongToast(ProblemAddBankActivity.this,"抱歉，暂时不可用，请改用其他银行");
                    return;
                }
                // Same visibility rule as the bank dialog: the type row appears for one bank only.
                if ("农业银行".equals(bankname)) {
                    type.setVisibility(View.VISIBLE);
                    accountType.setVisibility(View.VISIBLE);
                }else {
                    type.setVisibility(View.GONE);
                    accountType.setVisibility(View.GONE);
                }
                // One bank's full name is shortened so it can match the description in the server
                // list.
                if ("中信银行".equals(bankname)) {
                    bankname = "中信";
                }
                // When the list or the name is null the loop runs over an empty list, so res stays
                // true and the "not available" toast shows.
                for (BankCodeVO bankCode : bankCodeList != null && bankname != null ? bankCodeList : new ArrayList<BankCodeVO>()) {
                    // Match when the names are equal or either contains the other; if several
                    // banks match, the last one's values remain in the fields.
                    if (bankCode.getBankDescription().equals(bankname)||bankname.contains(bankCode.getBankDescription())||bankCode.getBankDescription().contains(bankname)) {
                        res = false;
                        List<AccountTypeVO> accountTypeVO = bankCode.getAccountTypeVO();
                        typeList.clear();
                        for (AccountTypeVO accountType : accountTypeVO) {
                            LogUtil.debug(getClass(), "accountType---"+accountType.getAccountType()+"------"+accountType.getTypeDescription());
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
                        // A scan always sets the bank-card type code and label, whatever types the
                        // bank offers.
                        accountType.setTag("7");
                        accountType.setText("银行卡");
                    }
                }
                // No bank in the list matched the scanned name.
                if (res)
                {
                    ToastUtil.showLongToast(ProblemAddBankActivity.this,"抱歉，"+bankname+"暂时不可用，请改用其他银行");
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	private void initData() {
		// The progress dialog opened here is closed in onServerMessage.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		// Sends request code "6061" with an empty MapRequestVO; onServerMessage then takes the
		// reply.
		HttpClient.requestTextSetUser(this, requestHandler, "6061",
				requestVO);
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// With no reply object or a code other than "200", the dialogs and viewContents are never
		// built, so the pick and next actions stay inactive.
		if (msg.obj != null) {
			BankAccountResponseVO responseVO = (BankAccountResponseVO) msg.obj;
			if ("200".equals(responseVO.getCode())) {
				bankCodeList = responseVO.getBankCode();
				putText();
			}
		}
	}

	private void putText() {
		// Fresh lists handed to the dialogs below; later updates clear and refill these same
		// instances.
		bankList = new ArrayList<SelectItemVO>();
		typeList = new ArrayList<SelectItemVO>();
		LogUtil.debug(getClass(), bankList.size()+"**************"+bankCodeList.size());
		typeDropDialog = new InsureDropDialog(this, R.style.CustomDialog,
				typeList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {

					@Override
					public void onSelecterKeyValue(String ulAccountType,
							String value) {
						// A picked type stores its key as the tag and its label as the text, and
						// clears the number; the passbook case switches to text input so a hyphen
						// can be typed, and all other cases use numeric input.
						accountType.setText(value);
						accountType.setTag(ulAccountType);
						accountNo.setTextColor(-228576);
						if (ulAccountType.equals("6")&&bankName.getTag()!=null&&bankName.getTag().toString().equals("1003")) {
		                    accountNo.setHint("录入格式XX-XXXXX");
		                    accountNo.setText("");
		                    accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
						}else {
				            accountNo.setHint("请输入");
				            accountNo.setText("");
				            accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
						}
					}
				});
		LogUtil.debug(getClass(), bankList.size()+"**************");
		bankDropDialog = new InsureDropDialog(this, R.style.CustomDialog,
				bankList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {

					@Override
					public void onSelecterKeyValue(String ulBankCode,
							String value) {
                        // For one bank the type is cleared and its row shown, so the user must
                        // pick a type; every other bank hides the row and defaults to the
                        // bank-card type. The number is cleared either way.
                        if ("农业银行".equals(value)) {
                            type.setVisibility(View.VISIBLE);
                            accountType.setVisibility(View.VISIBLE);
                            accountType.setText("");
                            accountNo.setText("");
                        }else {
                            type.setVisibility(View.GONE);
                            accountType.setVisibility(View.GONE);
                            accountType.setTag("7");
                            accountType.setText("银行卡");
                            accountNo.setText("");
                        }
					    
						bankName.setText(value);
						LogUtil.info(getClass(), " bankCode "+ulBankCode);
						bankName.setTag(ulBankCode);
						accountNo.setTextColor(-228576);
                        // The hint and input type follow the bank and type now set; the passbook
                        // format applies only to bank "1003" with type "6".
                        if (ulBankCode.equals("1003")&&!TextUtils.isEmpty(accountType.getText())&&accountType.getTag()!=null&&accountType.getTag().toString().equals("6")) {
                            accountNo.setHint("录入格式XX-XXXXX");
                            accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            accountNo.setHint("请输入");
                            accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
	                        // Finds the picked bank's account types by description, keeping the
	                        // last match, then rebuilds typeList in place so the type dialog
	                        // offers them.
	                        for (int i = 0; i < bankCodeList.size(); i++) {
	                            if (value.equals(bankCodeList.get(i).getBankDescription())) {
	                                 accountTypeList = bankCodeList.get(i).getAccountTypeVO();
	                            }
	                        }
	                        typeList.clear();
	                        for (AccountTypeVO accountType : accountTypeList) {
	                            LogUtil.debug(getClass(), "accountType---"+accountType.getAccountType()+"------"+accountType.getTypeDescription());
	                            SelectItemVO selectItemVO = new SelectItemVO();
	                            if (accountType != null) {
	                                selectItemVO.setKey(accountType.getAccountType());
	                                selectItemVO.setValue(accountType.getTypeDescription());
	                                typeList.add(selectItemVO);
	                            }
	                        }
					}
				});
		// Built last, so nextStep starts checking fields only after both dialogs exist.
		viewContents = new HashMap<TextView, String>();
		viewContents.put(accountName, "账户名称");
		viewContents.put(accountType, "账户类型");
		viewContents.put(bankName, "开户银行");
		viewContents.put(accountNo, "银行账号");
	}

}
