/*
 * Collects bank account details for the recruit deposit payment and returns them to the caller.
 * onCreate prefills the account name from the "appRealName" extra and requests the bank code list
 * from the server. onServerMessage stores that list and calls putText, which builds the dropdown
 * lists, the bank dialog and the required-field map. The bank can be picked from the dialog or
 * filled by a card scan (request 1), and the area comes from ShortAddress2Activity (request 100).
 * nextStep then validates the fields, returns a BankItemVO and finishes.
 */
package com.talrolix.misp.asp.ui.recruits.paydeposit;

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
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.insure.ShortAddress2Activity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.dalbelia.BankCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 增员缴费-填写账户信息
 */
public class RecruitsAddBankActivity extends AbsActivity {


    private EditText accountName;
    /**
     * Shows the chosen bank's description. Its tag holds the bank code, which nextStep reads as
     * the core bank code.
     */
    private TextView bankName;
    private EditText accountNo;
    /**
     * Shows the area name returned by ShortAddress2Activity. Its tag holds the area id, which
     * nextStep uses as the city id and to look up the area code.
     */
    private TextView bankArea;
    /**
     * Options for bankDropDialog. The list is rebuilt from bankCodeList each time the bank dialog
     * is opened.
     */
    private List<SelectItemVO> bankList;
    /**
     * Account types of the currently selected bank. The list is refilled on a dialog selection or
     * a matching card scan.
     */
    private List<SelectItemVO> typeList;
    private List<BankCodeVO> bankCodeList;
    private String appRealName;

    private List<AccountTypeVO> accountTypeList;
    private InsureDropDialog bankDropDialog;

    /**
     * Maps each required field to the label used in its "不能为空" toast. It stays null until a
     * successful bank-code response.
     */
    private Map<TextView, String> viewContents;

    /**
     * Outcome of the current nextStep validation. It is reset to true at the start of every call.
     */
    private boolean isTrue = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruits_add_bank_activity);
        appRealName = getIntent().getStringExtra("appRealName");
        initView();
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.add_bank_common_title);
        titleBar.setTitleName("填写账户信息");
        titleBar.setBackBtnVisible();

        accountName = (EditText) findViewById(R.id.account_name);
        accountName.setText(appRealName);
        bankName = (TextView) findViewById(R.id.add_bank_name);
        accountNo = (EditText) findViewById(R.id.account_no);
        bankArea = (TextView) findViewById(R.id.bank_area);

        ImageView bankscan = (ImageView) findViewById(R.id.iv_bankscan);
        bankscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击此按钮，开始调用扫银行卡的界面
                Intent intent = BankCard.startRectCardForResult(RecruitsAddBankActivity.this);
                // Request code 1 tells onActivityResult to parse the data as a card-scan result.
                startActivityForResult(intent, 1);
            }
        });

        // Starts the bank-code request. The dialog handlers and nextStep stay inert until the
        // reply is handled in onServerMessage.
        initData();
    }

    /**
     * Validates every field registered in viewContents and, if all pass, returns the entered
     * account as a BankItemVO with result code 101. viewContents only exists after the bank-code
     * response arrives through putText; until then this handler does nothing.
     */
    public void nextStep(View view) {
        isTrue = true;
        if (viewContents == null) {
            return;
        }
        Set<TextView> strings = viewContents.keySet();
        // The loop does not stop at the first empty field. Every empty field gets a red hint and
        // its own toast, and the account number is also marked red whenever any field is empty.
        for (TextView s : strings) {
            CharSequence charSequence = s.getText();
            LogUtil.info(this.getClass(), "charSequence is " + charSequence);
            if (TextUtils.isEmpty(charSequence)) {
                accountNo.setHintTextColor(Color.RED);
                accountNo.setTextColor(Color.RED);
                isTrue = false;
                s.setHintTextColor(Color.RED);
                ToastUtil.showShortToast(getApplicationContext(), viewContents.get(s) + "不能为空");

            }
        }
        if (isTrue) {
            LogUtil.info(this.getClass(), "bankAreaID is " + bankName.getTag().toString() + "   account is " + accountNo.getText().toString());
            // The account must be all digits and at least four characters long. For example,
            // "1234" passes, while "123" or "12a4" show the format toast.
            if (accountNo.getText().toString().matches("\\d+") && accountNo.getText().toString().length() >= 4) {
                isTrue = true;
            } else {
                ToastUtil.showShortToast(getApplicationContext(), "银行卡账号格式不正确");
                isTrue = false;
            }
        }
        if (isTrue) {
            BankItemVO bankItemVO = new BankItemVO();
            bankItemVO.setBankAccount(accountNo.getText().toString());
            // The account type is always sent as "7", whatever type was loaded into typeList.
            bankItemVO.setAccountType("7");
            bankItemVO.setBankCodeName(bankName.getText().toString());
            bankItemVO.setCoreBankCode(bankName.getTag().toString());
            bankItemVO.setCityId(bankArea.getTag().toString());
            AccountInfoDao accountInfoDao = AccountInfoDao.getInstance(getApplicationContext());
            // The area code is looked up locally through AccountInfoDao from the area id stored in
            // the bankArea tag.
            String bankAreaStr = accountInfoDao.getBankArea(bankArea.getTag().toString());
            bankItemVO.setAreaCode(bankAreaStr);
            Intent intent = new Intent(this, DepositPayOnline.class);
            intent.putExtra("bankItemVO", bankItemVO);
            // Result code 101 carries the BankItemVO under the "bankItemVO" extra back to the
            // activity that started this screen.
            setResult(101, intent);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    InsureDropDialog typeDropDialog;

    public void onclickType(View view) {
        if (bankName.getText() == null || "".equals(bankName.getText())) {
            ToastUtil.showShortToast(getApplicationContext(), "请先选择开户银行");
        } else {
            if (typeDropDialog != null && !typeDropDialog.isShowing()) {
                typeDropDialog.show();
            }
        }
    }

    public void onclickBankName(View view) {
        if (bankDropDialog != null && !bankDropDialog.isShowing()) {
            // The list is rebuilt in place, because bankDropDialog was built in putText with this
            // same list object. A bank is offered only if at least one of its account types is
            // described as "银行卡".
            if (bankCodeList != null && bankCodeList.size() > 0) {
                bankList.clear();
                for (BankCodeVO bankCode : bankCodeList) {
                    LogUtil.debug(getClass(), bankCode + "------" + bankCode.getBankCode() + "------" + bankCode.getBankDescription());
                    SelectItemVO selectItemVO = new SelectItemVO();
                    selectItemVO.setKey(bankCode.getBankCode());
                    selectItemVO.setValue(bankCode.getBankDescription());
                    List<AccountTypeVO> accountTypeVO = bankCode.getAccountTypeVO();
                    for (AccountTypeVO vo : accountTypeVO) {
                        if ("银行卡".equals(vo.getTypeDescription())) {
                            bankList.add(selectItemVO);
                        }
                    }
                }
                bankDropDialog.show();
            }
        }
    }

    public void onclickAddress(View view) {
        Intent intent = new Intent(this, ShortAddress2Activity.class);
        // Request code 100 is handled in onActivityResult only when the result code is 101.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String addName;
        String addAreaId;
        String pName;
        String cName;
        String bankname;
        String banknum;
        boolean res;
        if (data != null ) {
            // For the area picker, the display name goes into the text and the area id into the
            // tag. pName and cName are only logged.
            if(requestCode == 100 && resultCode == 101) {
                try {
                    pName = data.getStringExtra("pName");
                    cName = data.getStringExtra("cName");
                    addName = data.getStringExtra("addName");
                    addAreaId = data.getStringExtra("addAreaId");
                    LogUtil.info(getClass(), " addName is " + addName + "   addArea is " + addAreaId + "  pName is " + pName + " cName is " + cName);
                    bankArea.setText(addName);
                    bankArea.setTag(addAreaId);
                } catch (Exception e) {
                    ToastUtil.showShortToast(this, "数据错误，请重新进入页面");
                    LogUtil.error(getClass().getSimpleName(), "扫描结果错误");
                }
            }else if(requestCode == 1) {
                try {
                    // The scan result is a map keyed by Chinese labels. A non-empty "error" entry
                    // aborts with a toast before any field changes.
                    Map<String, String> result = BankCard.returnFormartResult(this, data);
                    bankname = result.get("银行名称");
                    banknum = result.get("银行卡号");
                    res = true;
                    String errordes = result.get("error");
                    if (!TextUtils.isEmpty(errordes)) {
                        ToastUtil.showLongToast(this, "抱歉，暂时不可用，请改用其他银行");
                        return;
                    }
                    // A scanned "中信银行" is shortened to "中信" before it is matched against the bank
                    // descriptions.
                    if("中信银行".equals(bankname)){
                        bankname = "中信";
                    }
                    // A bank matches if its description equals the scanned name or either one
                    // contains the other. Each match overwrites the bank fields and typeList, so
                    // the last matching bank wins. If the scan returns before the bank list has
                    // loaded, the exception lands in the catch and shows the data-error toast.
                    for (BankCodeVO bankCode : bankCodeList) {
                        if (bankCode.getBankDescription().equals(bankname)||bankname.contains(bankCode.getBankDescription())||bankCode.getBankDescription().contains(bankname)) {
                            res = false;
                            List<AccountTypeVO> accountTypeVO = bankCode.getAccountTypeVO();
                            typeList.clear();
                            for (AccountTypeVO accountType : accountTypeVO) {
                                LogUtil.debug(getClass(), "accountType---" + accountType.getAccountType() + "------" + accountType.getTypeDescription());
                                SelectItemVO selectItemVO = new SelectItemVO();
                                if (accountType != null){
                                    selectItemVO.setKey(accountType.getAccountType());
                                    selectItemVO.setValue(accountType.getTypeDescription());
                                    typeList.add(selectItemVO);
                                }
                            }
                            bankName.setTag(bankCode.getBankCode());
                            accountNo.setText(banknum);
                            bankName.setText(bankCode.getBankDescription());
                        }
                    }
                    // res stays true only if no bank in bankCodeList matched the scanned name.
                    if (res) {
                        ToastUtil.showLongToast(this, "抱歉，" + bankname + "暂时不可用，请改用其他银行");
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(this, "数据错误，请重新进入页面");
                    LogUtil.error(getClass().getSimpleName(), "扫描结果错误");
                }
            }
        }
        // super receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog opened in initData is closed on any reply, whether or not it
        // succeeds.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            BankAccountResponseVO responseVO = (BankAccountResponseVO) msg.obj;

            // Only code "200" loads the list. On any other code bankCodeList and viewContents stay
            // null, so the dialogs and nextStep keep doing nothing.
            if ("200".equals(responseVO.getCode())) {
                bankCodeList = responseVO.getBankCode();

                putText();
            }
        }
    }

    private void putText() {
        // The lists are created here, not at field declaration. That is why the dialog handlers
        // do nothing if they are used before the server responds.
        bankList = new ArrayList<>();
        typeList = new ArrayList<>();
        accountNo.setTextColor(0xfffc8320);
        accountNo.setHint("请输入");
        accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        LogUtil.debug(getClass(), bankList.size() + "**************");
        bankDropDialog = new InsureDropDialog(this, R.style.CustomDialog, bankList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
            @Override
            public void onSelecterKeyValue(String ulBankCode, String value) {
                bankName.setText(value);
                LogUtil.info(getClass(), " bankCode " + ulBankCode);
                bankName.setTag(ulBankCode);
                accountNo.setTextColor(0xfffc8320);
                accountNo.setHint("请输入");
                accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                for (int i = 0; i < bankCodeList.size(); i++) {
                    if (value.equals(bankCodeList.get(i).getBankDescription())) {
                        accountTypeList = bankCodeList.get(i).getAccountTypeVO();
                    }
                }
                typeList.clear();
                for (AccountTypeVO accountType : accountTypeList) {
                    LogUtil.debug(getClass(), "accountType---" + accountType.getAccountType() + "------" + accountType.getTypeDescription());
                    SelectItemVO selectItemVO = new SelectItemVO();
                    if (accountType != null){
                        selectItemVO.setKey(accountType.getAccountType());
                        selectItemVO.setValue(accountType.getTypeDescription());
                        typeList.add(selectItemVO);
                    }
                }
            }
        });


        // A HashMap, so nextStep checks fields and shows its toasts in no fixed order.
        viewContents = new HashMap<>();
        viewContents.put(accountName, "账户名称");
        viewContents.put(bankName, "开户银行");
        viewContents.put(accountNo, "银行账号");
        viewContents.put(bankArea, "地区");
    }




    private void initData() {
        // The progress dialog stays up until onServerMessage closes it.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        // onServerMessage casts the reply for request "7054" to BankAccountResponseVO. The request
        // itself sends an empty MapRequestVO.
        HttpClient.requestTextSetUser(this, requestHandler, "7054", requestVO);
    }
}
