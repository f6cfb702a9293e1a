/*
 * Shows the payment accounts returned for a change id, lets the user tick one, and forwards the
 * choice to BankCardUploadingActivity. onCreate reads the extras, initView builds the header and
 * the adapter, and initData sends request "7097" with changeId. On a "200" reply, onServerMessage
 * stores the list, and fillContent builds one row per item with a divider above each. The
 * selection lives in checkBoxMap, bankItemVO and the index last passed to the adapter. The
 * add-card button opens ProblemAddBankActivity only after a successful reply.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemBankListResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemDetailResponseVO;
import com.talrolix.misp.asp.ui.adapter.PaymentBankListAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 替换支付账户列表 */
public class BankCardListActivity extends AbsActivity{

    private PSProblemDetailResponseVO problemDetailResponseVO;
    private LinearLayout listLayout;
    private TextView appRealName;
    private String changeId;
    private List<BankItemVO> bankItemVOs;
    /**
     * Keys are the checkboxes of rows tapped at least once; next treats a non-empty map as meaning
     * an account was chosen.
     */
    private Map<CheckBox, Boolean> checkBoxMap = new HashMap<CheckBox, Boolean>();
    private PaymentBankListAdapter adapter;
    /**
     * The item of the most recently tapped row, forwarded by next.
     */
    private BankItemVO bankItemVO;
    /**
     * Kept so onclickAddBank can check that the last reply succeeded.
     */
    private PSProblemBankListResponseVO responseVO;
    public static final int REQUEST_CODE = 101;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            // Stored before the code check, so a failed reply also reaches onclickAddBank and
            // blocks it.
            responseVO = (PSProblemBankListResponseVO) msg.obj;
            if (responseVO.getCode().equals("200")) {
                bankItemVOs = responseVO.getBankList();
                adapter.refreshData(bankItemVOs, -1);
                fillContent(bankItemVOs);
            } else {
                ToastUtil.showShortToast(getApplicationContext(), responseVO.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardlist);
        changeId=getIntent().getStringExtra("changeId");
        // Must be read before initView, which shows the holder name from it.
        problemDetailResponseVO = (PSProblemDetailResponseVO) getIntent().getSerializableExtra("responseVO");
        initView();
        initData();
    }

    private void initData() {
        // 保单账户变更——获取银行卡列表
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("changeId", changeId);
        HttpClient.requestTextSetUser(this,requestHandler, "7097", requestVO);
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.bankcardlist_title);
        titleBar.setBackBtnVisible();
        titleBar.setTitleName("支付账户信息");
        listLayout = (LinearLayout) this.findViewById(R.id.bank_list_layout);
        appRealName = (TextView) this.findViewById(R.id.value);
        appRealName.setTextColor(0xff777d6f);
        appRealName.setText(problemDetailResponseVO.getHolderName());
        // bankItemVOs is still null here; the list is handed over later through refreshData.
        adapter = new PaymentBankListAdapter(getApplicationContext(), bankItemVOs);
    }

    /**
     * Clears the layout and rebuilds every row. A null list leaves it empty.
     */
    private void fillContent(final List<BankItemVO> bankItemVOs) {
        adapter.refreshData(bankItemVOs, -1);
        listLayout.removeAllViews();
        if (bankItemVOs != null) {
            for (int i = 0; i < bankItemVOs.size(); i++) {
                // Each row is built fresh, with no view to reuse and no parent.
                final View view = adapter.getView(i, null, null);
                // The row index becomes the view id, which the click handler uses to look up the
                // item and mark the selection.
                view.setId(i);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View ve) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checked_button);
                        // The box is recorded before all recorded boxes are cleared, so it is
                        // cleared too.
                        checkBoxMap.put(checkBox, !checkBox.isChecked());
                        for (CheckBox c : checkBoxMap.keySet()) {
                            c.setChecked(false);
                        }
                        bankItemVO = (BankItemVO) adapter.getItem(ve.getId());
                        // After the clearing loop this box is always unchecked, so this always
                        // checks it. Tapping a chosen row again keeps it chosen.
                        checkBox.setChecked(!checkBox.isChecked() ? true : false);
                        adapter.refreshData(bankItemVOs, ve.getId());
                    }
                });
                View lineView = new View(getApplicationContext());
                // A divider 2 pixels high with a 2 pixel top margin is added before each row,
                // including the first.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                params.topMargin = 2;
                lineView.setBackgroundColor(0xffc1c1c1);
                lineView.setLayoutParams(params);
                listLayout.addView(lineView);
                listLayout.addView(view);
            }
        }
    }

    /** 选定账本之后提交 */
    public void next(View view) {
        // The replyType, reply and intentFlag extras are passed through unchanged from this
        // screen's intent.
        if (checkBoxMap.size() > 0) {
            Intent intent = new Intent(this, BankCardUploadingActivity.class);
            intent.putExtra("problemDetailResponseVO", problemDetailResponseVO);
            intent.putExtra("bankItemVO", bankItemVO);
            intent.putExtra("replyType",getIntent().getStringExtra("replyType"));
            intent.putExtra("reply",getIntent().getStringExtra("reply"));
            intent.putExtra("intentFlag",getIntent().getStringExtra("intentFlag"));
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(getApplicationContext(), "请选择账户");
        }
    }

    /** 添加银行卡 */
    public void onclickAddBank(View view) {
        // Allowed only after a reply with code "200"; before any reply, or after a failed one, a
        // long toast is shown instead.
        if (responseVO != null && "200".equals(responseVO.getCode())) {
            Intent intent = new Intent(this, ProblemAddBankActivity.class);
            intent.putExtra("problemDetailResponseVO", problemDetailResponseVO);
            intent.putExtra("replyType",getIntent().getStringExtra("replyType"));
            intent.putExtra("reply",getIntent().getStringExtra("reply"));
            intent.putExtra("intentFlag",getIntent().getStringExtra("intentFlag"));
            startActivity(intent);
        }else{
        	ToastUtil.showLongToast(BankCardListActivity.this, "获取银行信息有误，请您稍后再试!");
        }
    }
}
