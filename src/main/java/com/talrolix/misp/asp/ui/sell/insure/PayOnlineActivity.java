/*
 * Lets a policy holder pick one of their bank accounts, request an SMS verification code and
 * submit an online premium or deposit payment. On creation it asks service 5081 for the holder's
 * accounts, and onServerMessage fills the account list from the reply. Code requests go through
 * checkHandler, which also gets the one-second countdown ticks from a Timer; the fields state, sec
 * and isStart are shared by the handler, the timer task and the send button. Tapping a row records
 * the chosen account in advanceRequestVO. clickPayment then sends service 5086, or 6014 on the
 * deposit path, and onServerMessage opens PayResultActivity with the reply.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.po.BankCode;
import com.talrolix.misp.asp.pub.vo.advance.AdvanceRequestVO;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountRequestVO;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountResponseVO;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.advance.DepositInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.advance.HolderVO;
import com.talrolix.misp.asp.pub.vo.advance.PolicyVO;
import com.talrolix.misp.asp.ui.adapter.PaymentBankListAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class PayOnlineActivity extends AbsActivity {

    private TextView sendMessage;
    /**
     * Seconds left on the code countdown; the timer task posts it as msg.what and then decrements
     * it, and stops posting once it reaches -2.
     */
    private int sec = 180;
    /**
     * Read and written by checkHandler, onServerMessage, onDestroy and the send button; while it
     * is 1 the send button ignores taps.
     */
    private int state = 0;// 0 开始发送 1发送验证码成功 2验证码发送失败
    private Timer timer;
    private TimerTask timerTask;
    private BankItemVO bankItemVO;
    private EditText inputeditext;
    private TextView appRealName;
    private String productName, policyId;
    private AdvanceRequestVO advanceRequestVO;
    /**
     * Whether timerTask has been scheduled; a java.util.TimerTask may be scheduled only once, so a
     * resend after a failure must not schedule it again.
     */
    private boolean isStart = false;
    private DepositInfoRequestVO infoRequestVO;
    /**
     * Holds each row checkbox that has been tapped; clickPayment treats a non-empty map as "an
     * account was chosen", and onActivityResult clears it when the list is rebuilt.
     */
    private Map<CheckBox, Boolean> checkBoxMap = new HashMap<CheckBox, Boolean>();
    private CheckBox checkBox;
    // 标题与条款
    private String promptTitle = "申请提示";
    private String promptContent = "1、投保人同意示例集团在同意承保后授权银行从上面以其本人为账户所有人的账户中转账支付与保险公司约定的首期及续期保险费。\n\n2、投保人保证此账号有足够的金额支付应缴保险费，若因账户存款余额不足造成转账不成功，致使合同不能生效或不能持续有效，因此引起的责任概由投保人承担。（为避免清户，账户中余额要始终保持≥10元）\n\n3、投保人同意保险人将多收的保险费及因延期承保、退保等引起的退费通过以上账户返还给投保人。\n\n4、投保人因故结清账户，应重新开立账户，并及时通知本公司进行变更。\n\n5、如因系统原因保费划转不成功，造成合同未生效，本公司不承担责任。";
    private RelativeLayout headView;

    private ProgressDialog progressDialog;
    private String className, earlyFrom, comeFrom;
    // 金额
    private Double amount;
    private double addPrem;
    private String vefiryServerCode;
    private BankCode bankCode;

    private String province, city;
    private BankAccountResponseVO responseVO;
    private List<BankItemVO> bankItemVOs;
    private LinearLayout listLayout;
    public final static int REQUEST_CODE = 101; // 返回页的requestCode
    /**
     * onActivityResult compares against this value, 101, not against the Activity class's own
     * RESULT_OK.
     */
    public final static int RESULT_OK = REQUEST_CODE;// 成功的返回码
    public final static int RESULT_ERROR = 201;
    private PaymentBankListAdapter adapter;

    /**
     * Receives two kinds of message: a MapResponseVO reply to a code request, and plain countdown
     * ticks whose what field is the seconds left.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && msg.obj instanceof MapResponseVO) {
                ProgressDialogUtil.closeDefalutProgerss();
                MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
                if (Integer.parseInt(mapResponseVO.getCode()) == 200) { // 如果验证码发送成功
                    String hint = "";
                    LogUtil.debug(getClass(), "hint is " + mapResponseVO.get("hint"));
                    if (mapResponseVO.get("hint") != null) { // 服务端返回的提示
                        LogUtil.debug(getClass(), "hint is " + mapResponseVO.get("hint").toString());
                        hint = mapResponseVO.get("hint").toString();
                    }
                    if (mapResponseVO.get("policyId") != null) {
                        policyId = mapResponseVO.get("policyId").toString();
                    }
                    String isIgnore = null;
                    if (mapResponseVO.get("isIgnore") != null)
                        isIgnore = mapResponseVO.get("isIgnore").toString();
                    // With isIgnore "Y" the server returns the code itself, and it is written
                    // straight into the input field so the user need not type it.
                    if ("Y".equals(isIgnore)) {
                        String ignoreCode = mapResponseVO.get("ignoreCode").toString();
                        inputeditext.setText(ignoreCode);
                        ToastUtil.showLongToast(PayOnlineActivity.this, "验证码已获取 \n " + hint);
                    } else {
                        ToastUtil.showLongToast(PayOnlineActivity.this, "验证码已发送至您的手机  \n" + hint);
                    }
                    // First success: start ticking at once, every 1000 ms. After a failure (state
                    // 2) the task may still be scheduled, so resetting sec to 180 restarts the
                    // ticks, because the task only posts while sec > -2.
                    if (state == 0) {
                        timer.schedule(timerTask, 0, 1000);
                        state = 1;
                        isStart = true;
                    } else if (state == 2) {
                        if (!isStart) {
                            timer.schedule(timerTask, 0, 1000);
                            isStart = true;
                        }
                        sec = 180;
                        state = 1;
                    }
                } else {
                    ToastUtil.showLongToast(PayOnlineActivity.this, mapResponseVO.getShowMessage());
                    // Setting sec to -2 makes the timer task stop posting ticks, and state 2 lets
                    // the next tap on the button request a new code.
                    sec = -2;
                    state = 2;
                    sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
                    sendMessage.setText("");
                }
            } else {
                // Ticks 180 down to 0 show the countdown. The last tick posted is -1, because
                // after it sec becomes -2 and the task goes quiet; that tick switches the button
                // back to "send again".
                if (msg.what >= 0 && msg.what <= 180) {
                    sendMessage.setBackgroundResource(R.drawable.read_time_bg);
                    sendMessage.setText("倒计时 " + msg.what);
                } else if (msg.what < 0) {
                    state = 2;
                    sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
                    sendMessage.setText("");
                }
            }
        }
    };

    @Override
    public void onServerMessage(Message msg) {
        // Reply to the 5081 account query sent by getData.
        if (msg.obj != null && msg.obj instanceof BankAccountResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
            }
            responseVO = (BankAccountResponseVO) msg.obj;
            // On code "200" the account name goes into the header row, and fillContent rebuilds
            // the rows from the returned list.
            if (responseVO.getCode().equals("200")) {
                bankItemVOs = responseVO.getBankItem();
                adapter.refreshData(bankItemVOs, -1);
                appRealName.setText(responseVO.getAccountName());
                fillContent(bankItemVOs);
            } else {
                ToastUtil.showShortToast(getApplicationContext(), responseVO.getMessage());
            }
        } else if (msg.obj != null && msg.obj instanceof MapResponseVO) {
            MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
            }
            // Reply to the normal payment request. A returnCode of "202" only shows a toast and
            // resets the code button, so the user can get a new code and try again. Any other
            // value, or none, opens the result page.
            if (mapResponseVO.getServerCode().equals("5086")) {
                Object object = mapResponseVO.get("returnCode");
                ProgressDialogUtil.closeDefalutProgerss();

                if (object == null || object.toString().equals("") || !object.toString().equals("202")) {
                    sec = -2;
                    state = 2;
                    sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
                    sendMessage.setText("");
                    MapResponseVO responseVO = (MapResponseVO) msg.obj;
                    Intent intent = new Intent(PayOnlineActivity.this, PayResultActivity.class);
                    intent.putExtra("responseVO", responseVO);
                    intent.putExtra("productName", productName);
                    LogUtil.debug(getClass(), "serverCode :" + responseVO.getServerCode());
                    intent.putExtra("serverCode", responseVO.getServerCode());
                    startActivity(intent);
                    // The activity is finished only on code "200", so after a failed payment,
                    // backing out of the result page returns here.
                    if (responseVO.getCode().equals("200")) {
                        finish();
                    }
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), mapResponseVO.getMessage());
                    sec = -2;
                    state = 2;
                    sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
                    sendMessage.setText("");
                }
            }
            // Reply to the deposit payment; handled like 5086, but the result page also gets
            // advanceRequestVO, the policy id and the early-jump origin when these are set.
            if (mapResponseVO.getServerCode().equals("6014")) {
                Object object = mapResponseVO.get("returnCode");
                ProgressDialogUtil.closeDefalutProgerss();
                if (object == null || object.toString().equals("") || !object.toString().equals("202")) {
                    sec = -2;
                    state = 2;
                    sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
                    sendMessage.setText("");
                    MapResponseVO responseVO = (MapResponseVO) msg.obj;
                    Intent intent = new Intent(PayOnlineActivity.this, PayResultActivity.class);
                    intent.putExtra("responseVO", responseVO);
                    LogUtil.debug(getClass(), "serverCode :" + responseVO.getServerCode());
                    intent.putExtra("serverCode", responseVO.getServerCode());
                    intent.putExtra("productName", productName);
                    intent.putExtra("advanceRequestVO", advanceRequestVO);
                    if (!TextUtils.isEmpty(policyId))
                        intent.putExtra("POLICYID", policyId);
                    if (!TextUtils.isEmpty(earlyFrom)) {
                        intent.putExtra("EARLY_JUMP_FROM", earlyFrom);
                    }
                    startActivity(intent);
                    if (responseVO.getCode().equals("200")) {
                        finish();
                    }
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), mapResponseVO.getMessage());
                    sec = -2;
                    state = 2;
                    sendMessage.setBackgroundResource(R.drawable.selecotr_send_angin);
                    sendMessage.setText("");
                }
            }
        } else {
            // Any other message only closes the default progress dialog.
            ProgressDialogUtil.closeDefalutProgerss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_payment_activity);
        // The extras must be read before initView and getData, because getData reads the holder
        // from advanceRequestVO.
        productName = getIntent().getStringExtra("productName");
        advanceRequestVO = (AdvanceRequestVO) getIntent().getSerializableExtra("advanceRequestVO");
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Timer and task are built on the first resume only, and the timer is cancelled in
        // onDestroy.
        initTimer();
    }



    /**
     * Queries service 5081 with the holder's mobile number, certificate code in upper case and
     * real name; the BankAccountResponseVO reply is handled in onServerMessage.
     */
    private void getData() {
        ProgressDialogUtil.showStyle1Progerss(PayOnlineActivity.this, null);
        BankAccountRequestVO requestVO = new BankAccountRequestVO();
        HolderVO holder = advanceRequestVO.getHolder();
        requestVO.setMobileTel(holder.getMobile());
        requestVO.setCertiCode(holder.getCertiCode().toUpperCase());
        requestVO.setRealName(holder.getRealName());
        HttpClient.requestTextSetUser(this, requestHandler, "5081", requestVO);
    }

    /**
     * Rebuilds the list by hand: the header row holding the account name, then, for each account,
     * a grey divider followed by the adapter's row view.
     */
    private void fillContent(List<BankItemVO> bankItemVOs) {
        adapter.refreshData(bankItemVOs, -1);
        listLayout.removeAllViews();
        listLayout.addView(headView);
        if (bankItemVOs != null) {
            for (int i = 0; i < bankItemVOs.size(); i++) {
                final View view = adapter.getView(i, null, null);
                // The row index is stored as the view id, so the click handler can get the
                // matching item back with v.getId().
                view.setId(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checked_button);
                        // Trace: whatever the box showed before, the loop unchecks every recorded
                        // box, this one included, so the next setChecked always sets it to true. A
                        // tap therefore always leaves exactly the tapped row checked.
                        checkBoxMap.put(checkBox, !checkBox.isChecked());
                        for (CheckBox boxkey : checkBoxMap.keySet()) {
                            boxkey.setChecked(false);
                        }
                        bankItemVO = (BankItemVO) adapter.getItem(v.getId());
                        checkBox.setChecked(checkBox.isChecked() ? false : true);
                        adapter.refreshData(bankItemVOs, v.getId());
                        // The chosen account is copied into advanceRequestVO's policy, which the
                        // 5086 request and the code request read later.
                        PolicyVO policyVO = new PolicyVO();
                        policyVO.setBankArea(bankItemVO.getAreaCode());
                        policyVO.setBankAccount(bankItemVO.getBankAccount());
                        policyVO.setBankCode(bankItemVO.getCoreBankCode());
                        policyVO.setAccountType(bankItemVO.getAccountType());
                        advanceRequestVO.setPolicy(policyVO);
                    }
                });
                View lineView = new View(getApplicationContext());
                // Divider two pixels high, with a two-pixel top margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                params.topMargin = 1 * 2;
                lineView.setBackgroundColor(0xffc1c1c1);
                lineView.setLayoutParams(params);
                listLayout.addView(lineView);
                listLayout.addView(view);
            }
        }
    }

    /**
     * Reads the page extras and sets up the header, the agreement checkbox and the amount label.
     * Depending on where the page was opened from, it picks the code service and the wording.
     */
    void initView() {
        // 标题栏
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.payment_title);
        titleBar.setBackBtnVisible();
        titleBar.setTitleName("在线支付");
        titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PayOnlineActivity.this.onBackPressed();
            }
        });
        listLayout = (LinearLayout) findViewById(R.id.bank_list_layout);
        className = getIntent().getStringExtra("className");
        earlyFrom = getIntent().getStringExtra("EARLY_JUMP_FROM");
        amount = getIntent().getDoubleExtra("amount", 0);
        addPrem = getIntent().getDoubleExtra("addPrem", 0);
        // For example, an amount of 1000 and an addPrem of 50 give 1050, which is shown as
        // "￥1050元".
        if (addPrem > 0)
            amount += addPrem;
        adapter = new PaymentBankListAdapter(getApplicationContext(), bankItemVOs);
        headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.name_values_layout, null);
        appRealName = (TextView) headView.findViewById(R.id.value);
        appRealName.setTextColor(0xff777d6f);
        // The span starts at index 10, right after the ten-character lead-in, so only the
        // bracketed title at the end can be tapped.
        SpannableString spannableString = new SpannableString("本人已仔细阅读并同意<<转账授权书>>");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PayOnlineActivity.this, PromptActivity.class);
                intent.putExtra(PromptActivity.TitleName, promptTitle);
                intent.putExtra(PromptActivity.TextContent, promptContent);
                startActivity(intent);
            }
        }, 10, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        checkBox.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps inside the checkbox
        // label.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        comeFrom = getIntent().getStringExtra("comeFrom");
        TextView premStrText = (TextView) findViewById(R.id.premStr);
        TextView premText = (TextView) findViewById(R.id.prem);
        String premStr;
        // When opened from DownPaymentFragment, the page handles a deposit: it uses code service
        // 6013 and takes the policy id from the intent. Otherwise it handles a premium and uses
        // 5085.
        if (DownPaymentFragment.class.getName().equals(comeFrom)) {
            premStr = "订金 ";
            vefiryServerCode = "6013";
            policyId = getIntent().getStringExtra("POLICYID");
        } else {
            premStr = "保费 ";
            vefiryServerCode = "5085";
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1050.50 prints as
        // "1050.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        LogUtil.debug(getClass(), "   amount " + amount);
        premStrText.setText(premStr);
        premText.setText("￥" + decimalFormat.format(amount) + "元");
    }

    /**
     * Checks, in order, the agreement box, that an account row was tapped and that a code was
     * typed, then asks for confirmation before sending anything.
     */
    public void clickPayment(View view) {
        if (!checkBox.isChecked()) {
            ToastUtil.showShortToast(getApplicationContext(), "请仔细阅读并同意转账授权书");
        } else if (checkBoxMap.size() <= 0) {
            ToastUtil.showShortToast(getApplicationContext(), "请选择缴费账户");
        } else if (inputeditext.getText() == null || inputeditext.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast(getApplicationContext(), "请填写验证码");
        } else {
            String alertContent = "请您确认是否提交本次支付申请";
            CusAlertDialogUtil.customerAlert(PayOnlineActivity.this, alertContent, "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = ProgressDialogUtil.showStyle1Progerss(PayOnlineActivity.this, "正在支付,请稍后...");
                    // The dialog cannot be dismissed until onServerMessage makes it cancelable
                    // again on the reply.
                    progressDialog.setCancelable(false);
                    String t = "5086";
                    if (DownPaymentFragment.class.getName().equals(comeFrom)) {
                        // The deposit request carries the selected BankItemVO and the holder
                        // directly, with the amount as text.
                        DepositInfoRequestVO infoRequestVO = new DepositInfoRequestVO();
                        if (!TextUtils.isEmpty(policyId))
                            infoRequestVO.setPolicyId(policyId);
                        HolderVO holder = advanceRequestVO.getHolder();
                        infoRequestVO.setHolderVO(holder);
                        infoRequestVO.setBankItemVO(bankItemVO);
                        infoRequestVO.setPrem(amount.toString());
                        infoRequestVO.setVerifyCode(inputeditext.getText().toString().trim());
                        HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "6014", infoRequestVO);
                    } else {
                        // The normal request takes its bank fields from the policy set by the row
                        // click, and the policyId returned with the code reply, if there was one.
                        MapRequestVO requestVO = new MapRequestVO();
                        requestVO.put("verifyCode", inputeditext.getText().toString().trim());
                        requestVO.put("prem", amount);
                        requestVO.put("policyId", policyId);
                        requestVO.put("bankAccount", advanceRequestVO.getPolicy().getBankAccount());
                        requestVO.put("bankArea", advanceRequestVO.getPolicy().getBankArea());
                        requestVO.put("bankCode", advanceRequestVO.getPolicy().getBankCode());
                        requestVO.put("accountType", advanceRequestVO.getPolicy().getAccountType());
                        requestVO.put("accountType", advanceRequestVO.getPolicy().getAccountType());
                        requestVO.put("mobile", advanceRequestVO.getHolder().getMobile());
                        HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, t, requestVO);
                    }
                }
            }, null);
        }
    }

    /**
     * Adding a bank is allowed only after a successful account query, because AddBankActivity is
     * given the account name and the query response; the new account comes back through
     * onActivityResult.
     */
    public void onclickAddBank(View view) {
        if (responseVO != null && "200".equals(responseVO.getCode())) {
            Intent intent = new Intent(PayOnlineActivity.this, AddBankActivity.class);
            intent.putExtra("appRealName", responseVO.getAccountName());
            intent.putExtra("className", className);
            intent.putExtra("responseVO", responseVO);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            ToastUtil.showLongToast(PayOnlineActivity.this, "获取银行信息有误，请您稍后再试!");
        }
    }

    /**
     * The Timer and its task are built once, but every call looks up the views again and sets the
     * send button's listener again.
     */
    void initTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (sec > -2) {
                        checkHandler.sendEmptyMessage(sec);
                        sec--;
                    }
                }
            };
        }
        inputeditext = (EditText) findViewById(R.id.input_number_editext);
        // substring(7, 11) takes the characters at indexes 7 to 10, which for an 11-digit mobile
        // number are its last four digits; a shorter number would throw.
        String hintStr = "请输入验证码(尾号" + advanceRequestVO.getHolder().getMobile().substring(7, 11) + ")";
        inputeditext.setHint(hintStr);
        sendMessage = (TextView) findViewById(R.id.confirm_send_message);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputeditext.setHintTextColor(0xffcbcbcb);
                inputeditext.setTextColor(0xffcbcbcb);
                // State 0 (never sent) and state 2 (failed or expired) request a code; state 1
                // (countdown running) does nothing.
                switch (state) {
                    case 0:
                        getCheckNumber();
                        break;
                    case 1:
                        break;
                    case 2:
                        getCheckNumber();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A row must have been tapped first; the whole advanceRequestVO goes to the selected code
     * service, and the reply goes to checkHandler, not onServerMessage.
     */
    private void getCheckNumber() {
        if (bankItemVO != null) {
            ProgressDialogUtil.showStyle1Progerss(this, null);
            HttpClient.requestTextSetUser(getApplicationContext(), checkHandler, vefiryServerCode, advanceRequestVO);
        } else {
            ToastUtil.showLongToast(this, "请选择银行账户");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new account is appended and the rows are rebuilt; because checkBoxMap is cleared,
        // clickPayment asks for an account again until a row is tapped.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            checkBoxMap.clear();
            BankItemVO accountInfoVO = (BankItemVO) data.getSerializableExtra("bankItemVO");
            if (bankItemVOs == null) {
                bankItemVOs = new ArrayList<BankItemVO>();
            }
            bankItemVOs.add(accountInfoVO);
            fillContent(bankItemVOs);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread, so no more ticks are posted to checkHandler.
        if (timer != null) {
            timer.cancel();
        }
        // A code reply that comes after this must not schedule on the cancelled timer.
        state = 1;
        super.onDestroy();
    }
}
