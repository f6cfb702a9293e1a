/*
 * Shows one agent's persistency-rate figures for a chosen month. The user picks a month and a
 * period through dialogs; the query button stays disabled until both are set. A tap clears the six
 * result fields and sends the agent id and month to the server. onServerMessage then fills those
 * fields from the first returned record, or shows a toast when the list is empty.
 */
package com.talrolix.misp.asp.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchiPersistencyRate;
import com.talrolix.misp.asp.pub.vo.agent.PersistencyRateResponseVo;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.SelectItemDialog;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DatePickerDialog;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The yearMonth and selectedPeriod fields gate the query button. The response field keeps the last
 * server reply.
 */
public class ContinueRateSearchActivity extends AbsActivity {
    private CommonTitleBar titleBar;
    
    private TextView yearMonthView;
    private TextView receivablePremiumView;
    private TextView receivableCaseCountView;
    private TextView finalCasePremiumView;
    private TextView finalCaseCountView;
    private TextView persistencyRateView;
    
    DatePickerDialog pickerDialog;
    String yearMonth;
    String selectedPeriod;
    ArrayList<SelectItemVO> monthItems;
    TextView monthText;
    
    SelectItemDialog monthAdapter;
    
    TextView periodText;
    
    private Button queryButton;
    private PersistencyRateResponseVo response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_rate_search);
        initViews();
    }
    
    /**
     * queryButton must be looked up before refreshQueryButton runs, or that call fails on a null
     * button.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar_common);
        titleBar.setTitleName("继续率查询");
        titleBar.setBackBtnVisible();
        queryButton = (Button) findViewById(R.id.query_continue_rate);
        // Both gating fields are still null here, so the button starts unclickable with the
        // disabled background.
        refreshQueryButton();
        monthText = (TextView) findViewById(R.id.month);
        monthText.setOnClickListener(new MonthClickListener(this));
        pickerDialog = new DatePickerDialog(this, R.style.date_picker_dialog, new MonthPickListener(this));
        periodText = (TextView) findViewById(R.id.period);
        periodText.setOnClickListener(new PeriodClickListener(this));
        
        
        monthItems = new ArrayList<SelectItemVO>();
        // The bounds are equal, so this builds exactly one option: key "13" with its matching
        // month label.
        for (int i = 13; i <= 13; i++) {
            SelectItemVO item = new SelectItemVO();
            item.setKey("" + i);
            item.setValue("第" + i + "个月");
            monthItems.add(item);
        }
        
        // The period dialog is built once here and offers only the list built above.
        monthAdapter = new SelectItemDialog(this, R.style.date_picker_dialog, monthItems, new PeriodPickListener(this));
        
        yearMonthView = (TextView) findViewById(R.id.year_month);
        receivablePremiumView = (TextView) findViewById(R.id.receivable_premium);
        receivableCaseCountView = (TextView) findViewById(R.id.receivable_case_count);
        finalCasePremiumView = (TextView) findViewById(R.id.final_case_premium);
        finalCaseCountView = (TextView) findViewById(R.id.final_case_count);
        persistencyRateView = (TextView) findViewById(R.id.persistency_rate);
    }
    
    /**
     * Both TextUtils.isEmpty checks treat null and "" alike. Example: yearMonth set but
     * selectedPeriod null keeps the button disabled.
     */
    public void refreshQueryButton() {
        if (TextUtils.isEmpty(yearMonth) || TextUtils.isEmpty(selectedPeriod)) {
            queryButton.setClickable(false);
            queryButton.setBackgroundResource(R.drawable.button_disable_background);
        } else {
            queryButton.setClickable(true);
            queryButton.setBackgroundResource(R.drawable.btn_main_background);
        }
    }
    
    /**
     * The fields are blanked first, so an empty or non-200 reply leaves no figures from an earlier
     * query on screen. Only yearMonth goes into the request; selectedPeriod is not passed.
     */
    public void onClickRate(View view) {
        yearMonthView.setText("");
        receivablePremiumView.setText("");
        receivableCaseCountView.setText("");
        finalCasePremiumView.setText("");
        finalCaseCountView.setText("");
        persistencyRateView.setText("");
        queryRate(yearMonth);
    }
    
    /**
     * 查询继续率
     */
    private void queryRate(String yearMonthQry) {
        // This progress dialog is closed at the start of onServerMessage, whatever reply arrives.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO request = new MapRequestVO();
        // toString() is called on the returned user id directly, so a null id throws here before
        // any request is sent.
        String agentId = AuthorizationManager.getUserId(this).toString();
        request.put("agentId", agentId);
        LogUtil.debug(this, yearMonthQry + "********" + agentId);
        request.put("yearMonth", yearMonthQry);
        // The reply comes back through requestHandler rather than as a return value; the request
        // name is passed as a fixed string.
        HttpClient.requestTextSetUser(this, requestHandler, "6038", request);
    }
    
    @Override
    public void onServerMessage(Message paramMessage) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (paramMessage.obj == null) {
            return; 
        } else  if (paramMessage.obj instanceof PersistencyRateResponseVo) {
            response =  (PersistencyRateResponseVo) paramMessage.obj;
            if ("200".equals(response.getCode())) {
                List<AgentAchiPersistencyRate> rateResponseVoList = response.getRateResponseVoList();
                // Only element 0 is displayed, even when the list holds several records. An empty
                // or null list takes the toast branch.
                if(null != rateResponseVoList && rateResponseVoList.size() > 0) {
                    AgentAchiPersistencyRate rate = rateResponseVoList.get(0);
                    yearMonthView.setText(rate.getYearMonth());
                    receivablePremiumView.setText(rate.getReceivablePremium());
                    receivableCaseCountView.setText(rate.getReceivableCaseCount());
                    finalCasePremiumView.setText(rate.getFinalCasePremium());
                    finalCaseCountView.setText(rate.getFinalCaseCount());
                    persistencyRateView.setText(rate.getPersistencyRate());
                } else {
                    ToastUtil.showLongToast(this, "未查询到数据，请稍后再试");
                }
            }
        }
    }

}
