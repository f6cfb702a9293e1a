/*
 * Collects the bank account for a claim payout: holder name, account type, bank, account number
 * and area. It returns these to the calling screen as a BankItemVO. On creation it sends request
 * "7026" to the server. When the reply has code "200", onServerMessage stores the bank codes and
 * fills the two type options, and putText builds both drop-down dialogs and the map of required
 * fields. Choices from the dialogs, the address screen (request 100) or a card scan (request 1)
 * are kept as view tags. nextStep checks the fields and tags, then finishes with result 101,
 * carrying the account and the cardVO.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AccountInfoDao;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddClaimBankActivity extends AbsActivity {
    private String appRealName;
    private EditText accountName;
    private TextView accountType;
    private TextView bankName;
    private EditText accountNo;
    private TextView bankArea;
    /**
     * Maps each required view to the label used in its empty-field toast; it stays null until
     * putText runs.
     */
    private Map<TextView, String> viewContents;
    /**
     * Option list shared with bankDropDialog. onclickBankName refills it in place, so the dialog
     * shows the new entries without being rebuilt.
     */
    private List<SelectItemVO> bankList;
    private InsureDropDialog bankDropDialog;
    InsureDropDialog typeDropDialog;
    private List<SelectItemVO> typeList = new ArrayList<SelectItemVO>();
    /**
     * Replaced in onCreate by the caller's extra. It holds the scanned card photo path and card
     * number that go back with the result.
     */
    private CardVO cardVO = new CardVO();
    /**
     * Result of the latest nextStep check; it is reset each time nextStep starts.
     */
    private boolean isTrue = true;
    private List<BankCodeVO> bankCodeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_activity);
        appRealName = getIntent().getStringExtra("appRealName");
        cardVO = (CardVO) getIntent().getSerializableExtra("cardVO");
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
                // Request code 1 is matched in onActivityResult to read the scan result.
                Intent intent = BankCard.startRectCardForResult(AddClaimBankActivity.this);
                startActivityForResult(intent, 1);
            }
        });
        // The server request starts here; the selection dialogs exist only after its reply
        // arrives.
        initData();
    }


    public void nextStep(View view) {
        isTrue = true;
        if (viewContents == null) {
            return;
        }
        // Every empty field is marked and toasted rather than stopping at the first one. The
        // account number turns red whenever any field is empty, and HashMap order decides the
        // toast order.
        Iterator<TextView> it = viewContents.keySet().iterator();
        while (it.hasNext()) {
            TextView textView = it.next();
            CharSequence charSequence = textView.getText();
            LogUtil.info(this.getClass(), "charSequence is " + charSequence);
            if (charSequence == null || charSequence.toString().equals("")) {
                accountNo.setHintTextColor(Color.RED);
                accountNo.setTextColor(Color.RED);
                isTrue = false;
                textView.setHintTextColor(Color.RED);
                ToastUtil.showShortToast(getApplicationContext(), viewContents.get(textView) + "不能为空");
            }
        }
        // Example: type tag "6" with bank tag "1003" needs two digits, a hyphen, then digits, so
        // "12-34567" passes and "1234567" fails. Any other pair needs only digits and at least
        // four of them: "123" fails and "1234" passes.
        if (isTrue) {
            LogUtil.info(this.getClass(), " accountType is " + accountType.getTag().toString() + "  bankAreaID is " + bankName.getTag().toString() + "   account is " + accountNo.getText().toString());
            if (accountType.getTag() != null && accountType.getTag().toString().equals("6") && bankName.getTag() != null && bankName.getTag().toString().equals("1003")) {
                //银行代码1003的存折账号需按XX-XXXXX格式录入
                if (!accountNo.getText().toString().matches("\\d{2}-\\d+")) {
                    ToastUtil.showShortToast(getApplicationContext(), "存折账号格式不正确");
                    isTrue = false;
                }
            } else {
                if (!accountNo.getText().toString().matches("\\d+") || accountNo.getText().toString().length() < 4) {
                    ToastUtil.showShortToast(getApplicationContext(), "银行卡账号格式不正确");
                    isTrue = false;
                } else {
                    isTrue = true;
                }
            }
        }
        // Type, bank code and city id come from view tags, and the bank name from the visible
        // text. The area code is looked up in AccountInfoDao by the city id tag.
        if (isTrue) {
            BankItemVO bankItemVO = new BankItemVO();
            String number = accountNo.getText().toString();
            bankItemVO.setBankAccount(number);
            bankItemVO.setAccountType(accountType.getTag().toString());
            bankItemVO.setBankCodeName(bankName.getText().toString());
            bankItemVO.setCoreBankCode(bankName.getTag().toString());
            bankItemVO.setCityId(bankArea.getTag().toString());
            String bankAreaStr = AccountInfoDao.getInstance(getApplicationContext()).getBankArea(bankArea.getTag().toString());
            bankItemVO.setAreaCode(bankAreaStr);
            Intent intent = new Intent(this, BankInfoActivity.class);
            intent.putExtra("bankItemVO", bankItemVO);
            // If the number was edited after a scan, it no longer matches the scanned one. The
            // scanned number is then cleared in cardVO, while the photo path stays.
            if(!number.equals(cardVO.getBankcardnum())){
                cardVO.setBankcardnum("");
            }
            intent.putExtra("cardVO",cardVO);
            // Result code 101 with this intent goes to the caller, then the screen closes.
            setResult(101, intent);
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onclickType(View view) {
        // An account type can only be chosen once a bank has text, because the passbook rule
        // depends on both values.
        if (bankName.getText() == null || "".equals(bankName.getText())) {
            ToastUtil.showShortToast(getApplicationContext(), "请先选择开户银行");
        } else {
            if (!typeDropDialog.isShowing()) {
                typeDropDialog.show();
            }
        }
    }

    public void onclickBankName(View view) {

        // When the bank codes are empty or not yet loaded, tapping the bank field does nothing.
        if (bankCodeList == null || bankCodeList.size() <= 0) {
        }else{
            if (!bankDropDialog.isShowing()) {
                // Rebuilt from bankCodeList on each opening. The key is the bank code and the
                // value its description; on selection these become the tag and text of bankName.
                bankList.clear();
                for (BankCodeVO bankCode:bankCodeList){
                    LogUtil.debug(getClass(),bankCode+"------"+bankCode.getBankCode()+"------"+bankCode.getBankDescription());
                    SelectItemVO selectItemVO = new SelectItemVO();
                    selectItemVO.setKey(bankCode.getBankCode());
                    selectItemVO.setValue(bankCode.getBankDescription());
                    bankList.add(selectItemVO);
                }
                bankDropDialog.show();
            }
        }

    }


    public void onclickAddress(View view) {
        // A reply with request 100 and result 101 carries province, city, area name and area id.
        // Only the name and id are kept.
        Intent intent = new Intent(this, ShortAddress2Activity.class);
        this.startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are skipped, and super is still called for every result.
        if(data!=null){
            if (requestCode == 100 && resultCode == 101) {
                final String pName = data.getStringExtra("pName");
                final String cName = data.getStringExtra("cName");
                final String addName = data.getStringExtra("addName");
                final String addAreaId = data.getStringExtra("addAreaId");
                LogUtil.info(this.getClass(), " addName is " + addName + "   addArea is " + addAreaId + "  pName is " + pName + " cName is " + cName);
                bankArea.setText(addName);
                bankArea.setTag(addAreaId);
            } else if (requestCode == 1) {
                // The scan result comes back as a map keyed by labels for bank name and card
                // number, plus an "error" entry.
                Map<String, String> map = BankCard.returnFormartResult(this, data);
                String bankname = map.get("银行名称");
                String banknum = map.get("银行卡号");
                String picPath = BankCard.returnPicPaht(data);

                // The scanned picture is decoded and written again as 102.jpg in the c002 folder
                // under the app image path. That fixed path goes into cardVO, so each scan
                // overwrites the same file.
                Bitmap cardIDBitmap = BitmapFactory.decodeFile(picPath);
                FileUtil.writeImage(cardIDBitmap, FilePathUtil.getDefaultImagePath(this) + "/c002", "102.jpg");
                picPath = FilePathUtil.getDefaultImagePath(this) + "/c002/" + "102.jpg";

                // Photo and number are stored before the error check, so they stay in cardVO even
                // when an error toast ends the handling.
                cardVO.setBankfront(picPath);
                cardVO.setBankcardnum(banknum);
                boolean res = true;
                String errordes=map.get("error");
                if (!TextUtils.isEmpty(errordes)){
                    ToastUtil.showLongToast(this,"抱歉，暂时不可用，请改用其他银行");
                    return;
                }
                if("中信银行".equals(bankname)){
                    bankname = "中信";
                }
                // A null list or name gives an empty loop, so res stays true and the "not
                // available" toast shows. A bank matches when either name contains the other, e.g.
                // recognised "中信" matches a description containing "中信". If several match, the
                // last one wins, since each match overwrites the fields.
                for (BankCodeVO bankCode:bankCodeList != null && bankname != null ? bankCodeList : new ArrayList<BankCodeVO>()) {
                    //按银行名称相互包含进行匹配
                    if (bankCode.getBankDescription().equals(bankname) || bankname.contains(bankCode.getBankDescription()) || bankCode.getBankDescription().contains(bankname)) {
                        res = false;
                        bankName.setTag(bankCode.getBankCode());
                        accountNo.setText(banknum);
                        bankName.setText(bankCode.getBankDescription());
                        // Any matched scan is set to type "7", the bank card option from typeList.
                        accountType.setTag("7");
                        accountType.setText("银行卡");
                    }
                }
                if (res)
                    ToastUtil.showLongToast(this, "抱歉，" + bankname + "暂时不可用，请改用其他银行");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        // The reply comes to onServerMessage through requestHandler, which also closes the
        // progress dialog shown above.
        HttpClient.requestTextSetUser(this, this.requestHandler, "7026",
                requestVO);
    }

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            BankAccountResponseVO responseVO = (BankAccountResponseVO) msg.obj;
            // The dialogs and viewContents are created only on code "200". Until then nextStep does
            // nothing and onclickType would meet a null field.
            if ("200".equals(responseVO.getCode())) {
                // The server list replaces bankCodeList. typeList is refilled with two fixed
                // options, key "7" for bank card and "6" for passbook; the key becomes the
                // accountType tag.
                bankCodeList = responseVO.getBankCode();
                typeList.clear();
                SelectItemVO selectItemVO = new SelectItemVO();
                selectItemVO.setKey("7");
                selectItemVO.setValue("银行卡");
                typeList.add(selectItemVO);
                SelectItemVO selectItemVO1 = new SelectItemVO();
                selectItemVO1.setKey("6");
                selectItemVO1.setValue("存折");
                typeList.add(selectItemVO1);
                putText();
            }
        }
    }

    private void putText() {

        // Starts empty and is filled only when the bank dialog is opened.
        bankList = new ArrayList<SelectItemVO>();
        // 账户类型
        typeDropDialog = new InsureDropDialog(AddClaimBankActivity.this, R.style.CustomDialog, typeList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
            public void onSelecterKeyValue(final String ulAccountType, final String value) {
                accountType.setText(value);
                accountType.setTag(ulAccountType);
                // Picking a value changes the number colour from the red set by a failed check to
                // orange.
                accountNo.setTextColor(0xFFFC8320);
                // This listener and the bank one apply the same rule from opposite sides, so the
                // hint and keyboard follow whichever is chosen last. Type "6" with bank "1003"
                // switches to text input so the hyphen can be typed; any other pair uses number
                // input.
                if (ulAccountType.equals("6") && bankName.getTag() != null && bankName.getTag().toString().equals("1003")) {
                    //银行代码1003的存折账号
                    accountNo.setHint("录入格式XX-XXXXX");
                    accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    accountNo.setHint("请输入");
                    accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            }
        });
        LogUtil.debug(getClass(), bankList.size() + "**************");
        bankDropDialog = new InsureDropDialog(AddClaimBankActivity.this, R.style.CustomDialog, bankList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
            public void onSelecterKeyValue(final String ulBankCode, final String value) {
                bankName.setText(value);
                LogUtil.info(getClass(), " bankCode " + ulBankCode);
                bankName.setTag(ulBankCode);
                accountNo.setTextColor(0xFFFC8320);
                //银行代码1003的存折账号
                if (ulBankCode.equals("1003") && !TextUtils.isEmpty(accountType.getText()) && accountType.getTag() != null && accountType.getTag().toString().equals("6")) {
                    accountNo.setHint("录入格式XX-XXXXX");
                    accountNo.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    accountNo.setHint("请输入");
                    accountNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            }
        });


        viewContents = new HashMap<>();

        // All five views are required. Their labels complete the "cannot be empty" toast in
        // nextStep.
        viewContents.put(accountName, "账户名称");
        viewContents.put(accountType, "账户类型");
        viewContents.put(bankName, "开户银行");
        viewContents.put(accountNo, "银行账号");
        viewContents.put(bankArea, "地区");


    }
}
