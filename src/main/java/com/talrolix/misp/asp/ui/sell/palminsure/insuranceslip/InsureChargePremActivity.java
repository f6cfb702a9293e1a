/*
 * Screen for collecting a premium: it shows the payer's details and deposit, requests an SMS
 * verification code, then submits the collection. initFrom reads a policy id and a
 * PcPaymentInfoResponseVO from the launching intent. initView binds the views and registers the
 * key/value rows in relMap. initData then fills those rows, the bank labels and the premium
 * summary. Request "6095" asks for a code and "6090" submits the payment; onServerMessage
 * dispatches on the reply type, either PcPaymentInfoResponseVO or MapResponseVO.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PcPaymentInfoResponseVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.MessageTimerUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the payment data as fields set once by setDataToView; premShow, the checkbox listener and
 * buttonClick read those fields later.
 */
public class InsureChargePremActivity extends AbsActivity {

    private PcPaymentInfoResponseVO paymentInfoResponseVO;
    private String mPolicyId;
    private String mMobile;
    private EditText inputMsgCode;
    private Chronometer sendMessage;
    /**
     * Countdown length handed to MessageTimerUtil; message sets it to 180 after each successful
     * code request.
     */
    private int seconds;
    /**
     * Boxed values from the payment info; premShow and buttonClick unbox them in comparisons, so
     * both must be non-null before either runs.
     */
    private Double depositAmount;
    private Double totalPremDouble;
    private String prem;
    private String sendCode;
    private MapRequestVO mapRequestVO;
    private Button saveButton;
    private TextView premInfo;
    private CheckBox checkBox;
    private ImageView bankIcon;
    private TextView tvBankName;
    private TextView tvBankAccount;
    private CommonTitleBar title;
    /**
     * Rows keyed by their container id, filled by setTextViewData; setViewAndMapData and
     * buttonClick find rows only through this map.
     */
    Map<Integer, OperationRelativeLayout> relMap = new HashMap<Integer, OperationRelativeLayout>();

    /**
     * The order matters: setDataToView needs the intent data from initFrom and the views and
     * relMap from initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palminsure_chargeprem_activity);
        initFrom();
        initView();
        initData();
    }

    @Override
    public void onServerMessage(Message msg) {
        // A message without a payload only closes the progress dialog opened before the request.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        }
        if (msg.obj instanceof PcPaymentInfoResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            PcPaymentInfoResponseVO paymentInfoResponseVO = (PcPaymentInfoResponseVO) msg.obj;
            String returnType = paymentInfoResponseVO.getReturnType();
            LogUtil.debug(this , "returnType====" + returnType);
            // A 200 code with returnType "1" opens the result screen with the reply, return type
            // and policy id, then closes this screen.
            if ("200".equals(paymentInfoResponseVO.getCode()) && (!TextUtils.isEmpty(returnType)) && returnType.equals("1")) {
                Intent intent = new Intent(this, InsureChargePremResultAcitity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(), paymentInfoResponseVO);
                intent.putExtras(bundle);
                intent.putExtra("RETURN_TYPE", returnType);
                intent.putExtra("POLICYID", mPolicyId);
                startActivity(intent);
                finish();
            }

            // On a non-200 code the server message is toasted only when returnType is empty or
            // "0"; other types are handled silently or by the branches below.
            if (!"200".equals(paymentInfoResponseVO.getCode())) {
                if ((!TextUtils.isEmpty(returnType)) && (!returnType.equals("0"))) {

                } else {
                    ToastUtil.showShortToast(this, paymentInfoResponseVO.getMessage());
                }
                // A non-200 reply with returnType "3" also goes to the result screen, carrying the
                // same extras as the success case.
                if ((!TextUtils.isEmpty(returnType)) && returnType.equals("3")) {
                    Intent intent = new Intent(this, InsureChargePremResultAcitity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PcPaymentInfoResponseVO.class.getSimpleName(), paymentInfoResponseVO);
                    intent.putExtras(bundle);
                    intent.putExtra("RETURN_TYPE", returnType);
                    intent.putExtra("POLICYID", mPolicyId);
                    startActivity(intent);
                    finish();
                }
                // With returnType "4" a confirm dialog shows the server message; confirming opens
                // SignatureActivity for the same policy while this screen stays open, and cancel
                // does nothing.
                if ((!TextUtils.isEmpty(returnType)) && returnType.equals("4")) {
                    CusAlertDialogUtil.customerAlert(this , paymentInfoResponseVO.getMessage(), "确定",
                            "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(InsureChargePremActivity.this, SignatureActivity.class);
                                    intent.putExtra("POLICYID", mPolicyId);
                                    startActivity(intent);
                                }
                            }, null);
                }
            }
        }
        else if (msg.obj instanceof MapResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            MapResponseVO mMessageResponse = (MapResponseVO) msg.obj;
            // A failed code request only toasts; a successful one starts the countdown through
            // message.
            if (!"200".equals(mMessageResponse.getCode())) {
                ToastUtil.showShortToast(this, mMessageResponse.getMessage());
            } else {
                message(mMessageResponse);
            }
        }
    }

    /**
     * Handles a successful code request: "Y" means the code came back in the reply and is filled
     * in, "N" means it went to the phone by SMS.
     */
    private void message(MapResponseVO mMessageResponse) {
        if (mMessageResponse != null) {
            // The + "" turns a null value into the text "null", which is not empty, so the
            // countdown still starts even when neither toast shows.
            String isIgnore = mMessageResponse.get("isIgnore") + "";
            if (!TextUtils.isEmpty(isIgnore)) {
                if (isIgnore.equals("Y")) {
                    String ignoreCode = mMessageResponse.get("ignoreCode") + "";
                    inputMsgCode.setText(ignoreCode);
                    ToastUtil.showLongToast(this, "验证码已获取");
                } else if (isIgnore.equals("N")) {
                    ToastUtil.showLongToast(this, "验证码已发送至您的手机");
                }
                // Each successful request restarts the 180-second countdown on the send control.
                seconds = 180;
                MessageTimerUtil.initMessageClick(sendMessage, seconds);
            }
        }
    }

    /**
     * Shows viewValue in the registered row; an id missing from relMap is silently skipped.
     */
    private void setViewAndMapData(int id, String viewValue, String mapValue) {
        OperationRelativeLayout otRel = relMap.get(id);
        if (otRel != null) {
            otRel.setValue(viewValue);
        }
    }

    private void initFrom() {
        // The same "POLICYID" key and class-name key are used when this screen launches the result
        // and signature screens.
        mPolicyId = getIntent().getStringExtra("POLICYID");
        LogUtil.debug(this , "policyId=====" + mPolicyId);
        paymentInfoResponseVO = (PcPaymentInfoResponseVO) getIntent().getSerializableExtra(PcPaymentInfoResponseVO.class.getSimpleName());
    }

    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("收取保费");
        title.setBackBtnVisible();
        // The title back button goes through the same home confirmation as the system back key.
        title.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                jumpToHomeActivity();
            }
        });

        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        tvBankName = (TextView) findViewById(R.id.bank_name);
        tvBankAccount = (TextView) findViewById(R.id.bank_account);
        checkBox = (CheckBox) findViewById(R.id.cb_use_subscription);
        inputMsgCode = (EditText) findViewById(R.id.input_number_editext);
        sendMessage = (Chronometer) findViewById(R.id.reg_send_message);
        premInfo = (TextView) findViewById(R.id.tv_prem_info);
        saveButton = (Button) findViewById(R.id.bt_singlebutton);
        saveButton.setText("确认收取");
        setClickListener();
        initKeyValueLayout();
    }

    @Override
    public void onBackPressed() {
        jumpToHomeActivity();
    }

    private void setClickListener() {
        // Both states rebuild the summary, because premShow reads the checkbox state itself.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    premShow();
                } else {
                    premShow();
                }
            }
        });

        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Chronometer doubles as the send button; the progress dialog stays up until
                // onServerMessage closes it.
                ProgressDialogUtil.showStyle1Progerss(InsureChargePremActivity.this, null);
                MapRequestVO mMessageResuest = new MapRequestVO();
                // Concatenation turns the user id into a string; mMobile comes from the payment
                // info set in setDataToView.
                String userId = "" + AuthorizationManager.getUserId(InsureChargePremActivity.this);
                mMessageResuest.put("userId", userId);
                mMessageResuest.put("mobile", mMobile);
                HttpClient.requestTextSetUser(InsureChargePremActivity.this, requestHandler, "6095", mMessageResuest);

            }
        });
    }

    /**
     * Builds the summary line from sendCode, the total and the deposit. With total 1000.0 and
     * deposit 300.0 checked, the due amount is 700.0. With deposit 1500.0 checked, the deposit
     * used is 1000.0 and 0 is due. Unchecked, 1000.0 is due.
     */
    private void premShow() {
        String front = "   投保单 " + sendCode + " 保费合计 " + totalPremDouble + " 元，";
        if (checkBox.isChecked()) {
            if (totalPremDouble > depositAmount) {
                Double thisPrem = totalPremDouble - depositAmount;
                String textContent=front + "使用订金 " + depositAmount + " 元，本次应收保费 " + thisPrem + " 元。";
                premInfo.setText(textContent);
            }else {
                String textContent=front + "使用订金 " + totalPremDouble + " 元，本次应收保费 " + 0 + " 元。";
                premInfo.setText(textContent);
            }

        }else {
            String textContent=front + "本次应收保费 " + totalPremDouble + " 元。";
            premInfo.setText(textContent);
        }
    }

    //设置值
    private void setDataToView(PcPaymentInfoResponseVO paymentInfoResponseVO) {
        // All population sits in one try; an exception is logged and stops the remaining fields
        // from being set.
        if (paymentInfoResponseVO != null) {
            try {
                String realName = paymentInfoResponseVO.getRealName();
                sendCode = paymentInfoResponseVO.getSendCode();
                setViewAndMapData(R.id.name, realName, realName);

                String certType = paymentInfoResponseVO.getCertiType();
                // The certificate type code is turned into its display text through the "CERTTYPE"
                // table.
                String certTypeDesc = ComData.getDescByCodeNew("CERTTYPE", certType);
                setViewAndMapData(R.id.certtype, certTypeDesc, certType);

                String certCode = paymentInfoResponseVO.getCertiCode();
                setViewAndMapData(R.id.certnum, certCode, certCode);

                totalPremDouble = paymentInfoResponseVO.getPrem();
                prem = "" + totalPremDouble;
                setViewAndMapData(R.id.prem, prem, prem);
                String isHaveDeposit = paymentInfoResponseVO.getIsHaveDeposit();
                // Visibility is applied before depositAmount is read, so it depends only on the
                // "Y"/"N" flag.
                setIsHaveDeposit(isHaveDeposit);

                mMobile = paymentInfoResponseVO.getMobile();

                depositAmount = paymentInfoResponseVO.getDepositAmount();
                checkBox.setText("可使用订金 " + depositAmount + "元");

                LogUtil.debug(this , "depositAmount-----" + depositAmount);

                setViewAndMapData(R.id.mobile, mMobile, mMobile);

                String bankName = paymentInfoResponseVO.getBankName();
                String bankCode = paymentInfoResponseVO.getBankCode();
                String bankAccount = paymentInfoResponseVO.getBankAccount();

                tvBankName.setText(bankName);
                tvBankAccount.setText(bankAccount);
                // Runs last because it needs sendCode, totalPremDouble and depositAmount, all
                // assigned above.
                premShow();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debug(this, "返回结果错误");
            }
        }
    }

    private void setIsHaveDeposit(String isHaveDeposit) {
        // Only "Y" or "N" change visibility; any other value keeps the layout's default.
        if (!TextUtils.isEmpty(isHaveDeposit)) {
            if (isHaveDeposit.equals("Y")){
                checkBox.setVisibility(View.VISIBLE);
            } else if (isHaveDeposit.equals("N")){
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    private void initKeyValueLayout() {
        // Each id is an included row whose inner R.id.layout view is the OperationRelativeLayout.
        int[] ids = {
                R.id.name,
                R.id.certtype,
                R.id.certnum,
                R.id.prem,
                R.id.mobile,
        };

        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            OperationRelativeLayout otRel = ((OperationRelativeLayout) findViewById(id).findViewById(R.id.layout));
            if (id == R.id.name) {
                setTextViewData(id, otRel, "姓名");
                otRel.setViewFoucsable(false);
            } else if (id == R.id.certtype) {
                setTextViewData(id, otRel, "证件类型");
            } else if (id == R.id.certnum) {
                setTextViewData(id, otRel, "证件号码");
            } else if (id == R.id.prem) {
                setTextViewData(id, otRel, "保费");
            } else if (id == R.id.mobile) {
                setTextViewData(id, otRel, "手机号码");
            }
            // Every row is made non-focusable, so the values are display-only.
            otRel.setViewFoucsable(false);

        }
    }

    /**
     * Registers the row in relMap under its container id, so it must run before setViewAndMapData
     * or buttonClick look it up.
     */
    private void setTextViewData(int id, final OperationRelativeLayout otRel, String keyValue) {
        if (otRel != null) {
            otRel.setTag("TEXTVIEW");
            otRel.setKeyValue(keyValue);
            relMap.put(id, otRel);

            // Only the premium value gets the orange colour 0xFFFC8320.
            if (id == R.id.prem) {
                ((TextView) otRel.findViewById(R.id.value)).setTextColor(0xFFFC8320);
            }
            // When the row's listener fires it sets the show colour to the gray 0xFF666666, unlike
            // the red 0xFFFE0000 that buttonClick sets.
            otRel.setListener(new OperationRelativeLayout.ListenerRel() {
                @Override
                public void doSomething() {
                    otRel.setViewShowColor(0xFF666666);
                }
            });
        }
    }

    private void initData() {
        setDataToView(paymentInfoResponseVO);
    }

    //收取保费
    public void buttonClick(View view) {
        if (relMap != null) {
            boolean isOk = true;
            OperationRelativeLayout mobileRel = relMap.get(R.id.mobile);
            // The mobile is read from the displayed row, not from mMobile.
            String mobile = mobileRel.getValue();
            String messageCode = inputMsgCode.getText().toString();
            if (TextUtils.isEmpty(messageCode)) {
                inputMsgCode.setHintTextColor(0xFFFE0000);
                isOk = false;

            }
            if (TextUtils.isEmpty(mobile)) {

                mobileRel.setViewShowColor(0xFFFE0000);
                isOk = false;

            }
            if (isOk) {
                MapRequestVO mapRequestVO = new MapRequestVO();
                mapRequestVO.put("policyId", mPolicyId);
                mapRequestVO.put("mobile", mobile);
                mapRequestVO.put("verifyCode", messageCode);

                // "deposit" is always the smaller of total and deposit, whether or not the box is
                // checked; "useDeposit" says whether it applies. Total 1000.0 with deposit 1500.0
                // sends "1000.0".
                if (totalPremDouble > depositAmount) {
                    mapRequestVO.put("deposit", "" + depositAmount);
                }else {
                    mapRequestVO.put("deposit", "" + totalPremDouble);
                }
                if (checkBox.isChecked()) {
                    mapRequestVO.put("useDeposit", "Y");
                }else {
                    mapRequestVO.put("useDeposit", "N");
                }
                mapRequestVO.put("flag", "2");
                // The progress dialog is closed in onServerMessage when the reply arrives.
                ProgressDialogUtil.showStyle1Progerss(InsureChargePremActivity.this, null);
                HttpClient.requestTextSetUser(this, requestHandler, "6090", mapRequestVO);
            } else {
                ToastUtil.showShortToast(this, "请您正确录入红色字体标记的内容");
            }
        }
    }

    /**
     * Confirming starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
     * above an existing HomeActivity in the task, and then finishes this screen; cancel has no
     * listener.
     */
    private void jumpToHomeActivity() {
        CusAlertDialogUtil.customerAlert(this, "返回将跳转到首页，是否确定返回", "确定",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InsureChargePremActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }, null);
    }
}
