/*
 * Looks up one agent's persistency-rate figures for a chosen month and shows them in a table. The
 * user picks a month in a date dialog and a month ordinal from a drop-down that offers the single
 * option 13. searchVisible enables the search button only once both are set. Pressing search
 * clears the six result cells and sends the month, together with the logged-in user's id, to
 * service "6038". onServerMessage fills the table from the first returned record or shows the
 * no-data image. The chosen ordinal only gates the button and is not sent with the request.
 */
package com.talrolix.misp.asp.ui.sell.renewal;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchiPersistencyRate;
import com.talrolix.misp.asp.pub.vo.agent.PersistencyRateResponseVo;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContinueFragment extends AbsFragment {
    /**
     * Two picker labels followed by six result cells, which the search button clears before each
     * request.
     */
    private TextView monthlyCommission,continueMonth,yearMonth,
            receivablePremium,receivableNumber,receivedPremium,receivedNumber,rate;

    private Button continueSearcher;
    private DateDialogHaveButton monthlyDialog;//月/日/日历dialog
    private InsureDropDialog dropDialog;
    private String monthlyText,monthnumber;
    private ImageView noData;
    private TableLayout tablelay;
    private ArrayList<SelectItemVO> list;
    /**
     * Keeps the last typed response; a reply of any other type leaves it and the views unchanged.
     */
    private PersistencyRateResponseVo responseVo;

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        // The progress dialog is already closed above, so a reply of an unexpected type changes
        // nothing else on screen.
        if(msg.obj!=null&&msg.obj instanceof PersistencyRateResponseVo){
            responseVo=(PersistencyRateResponseVo)msg.obj;
            if("200".equals(responseVo.getCode())){
                List<AgentAchiPersistencyRate> rateResponseVoList = responseVo.getRateResponseVoList();
                if(rateResponseVoList != null && rateResponseVoList.size()>0) {
                    tablelay.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    // Only the first record is shown, even if the list holds several.
                    AgentAchiPersistencyRate persistencyRate = rateResponseVoList.get(0);
                    yearMonth.setText(persistencyRate.getYearMonth());
                    receivablePremium.setText(persistencyRate.getReceivablePremium());
                    receivableNumber.setText(persistencyRate.getReceivableCaseCount());
                    receivedPremium.setText(persistencyRate.getFinalCasePremium());
                    receivedNumber.setText(persistencyRate.getFinalCaseCount());
                    rate.setText(persistencyRate.getPersistencyRate());
                }else{
                    tablelay.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }else{
                tablelay.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View PreantView = inflater.inflate(R.layout.continue_ratesearch_fragment, null);
        initView(PreantView);
        return PreantView;
    }
    private void initData(String monthlyText){
        ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
        MapRequestVO requestVO = new MapRequestVO();
        // The agent id is taken from the signed-in session, not from anything the user enters.
        String agentId=AuthorizationManager.getUserId(getActivity()).toString();
        requestVO.put("agentId", agentId);
        LogUtil.debug(getActivity(),monthlyText+"********"+agentId);
        // The month is the "yyyy-MM" text built in the date dialog callback.
        requestVO.put("yearMonth", monthlyText);
        HttpClient.requestTextSetUser(getActivity(), requestHandler, "6038", requestVO);
    }

    private void initView(View preantView){
        //查询
        continueSearcher=(Button)preantView.findViewById(R.id.continue_searcher);
        // Both selections start empty, so the following searchVisible call leaves the search
        // button disabled.
        monthlyText="";
        monthnumber="";
        searchVisible();
        noData=(ImageView)preantView.findViewById(R.id.no_data);
        tablelay=(TableLayout)preantView.findViewById(R.id.tl_table);
        // The table stays hidden until a successful reply with at least one record.
        tablelay.setVisibility(View.GONE);
        //月份/日
        monthlyCommission =(TextView)preantView.findViewById(R.id.monthly_commission);
        // monthlyDialog is assigned a few lines below; this works because a click can only happen
        // after initView has finished.
        monthlyCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!monthlyDialog.isShowing()) {
                    monthlyDialog.show();
                }
            }
        });
        monthlyDialog = new DateDialogHaveButton(getActivity(), R.style.CustomDialog,new DateDialogHaveButton.DateDialogSelecterLinstener() {
            @Override
            public void onSelecter(int year, int month, int day) {
                // The dialog's month is increased by one before DateUtil.toDate builds the date.
                Date selectDate= DateUtil.toDate(year,month+1,day);
                // A day of 0 is ignored and keeps the previous month choice.
                if(day!=0){
                    // Only year and month are kept; the chosen day is dropped from the query text.
                    monthlyText=DateUtil.toString(selectDate,"yyyy-MM");
                    searchVisible() ;
                    monthlyCommission.setText(monthlyText);
                }
            }
            @Override
            public void onSelecterStr(String yearMonthDay) {
            }
        });
        //第几个月
        continueMonth =(TextView)preantView.findViewById(R.id.continue_month);
        continueMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (!dropDialog.isShowing()) {
                dropDialog.show();
            }
             }
        });
        list=new ArrayList<>();
        // The loop runs exactly once, giving one option with key "13" shown as the 13th month.
        for(int i=13;i<=13;i++){
            SelectItemVO itemVO=new SelectItemVO();
            itemVO.setKey(""+i);
            itemVO.setValue("第"+i+"个月");
            list.add(itemVO);
        }

        dropDialog = new InsureDropDialog(getActivity(), R.style.CustomDialog, list, new InsureDropDialog.InsureDropSelecterLinstener() {
            @Override
            public void onSelecter(int indext, String content) {
                 // The key of the picked item, here always "13", is stored; it only feeds
                 // searchVisible and the label.
                 monthnumber=list.get(indext).getKey();
                searchVisible();
                continueMonth.setText("第"+monthnumber+"个月");
            }
        });
        yearMonth=(TextView)preantView.findViewById(R.id.year_month);
        receivablePremium=(TextView)preantView.findViewById(R.id.receivable_premium);
        receivableNumber=(TextView)preantView.findViewById(R.id.receivable_number);
        receivedPremium=(TextView)preantView.findViewById(R.id.received_premium);
        receivedNumber=(TextView)preantView.findViewById(R.id.received_number);
        rate=(TextView)preantView.findViewById(R.id.continue_rate);

        continueSearcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means old figures never stay next to a new month while the
                // request is running or after it fails.
                yearMonth.setText("");
                receivablePremium.setText("");
                receivableNumber.setText("");
                receivedPremium.setText("");
                receivedNumber.setText("");
                rate.setText("");
                initData(monthlyText);
            }
        });
    }
    public void searchVisible(){
        // For example, with a month chosen but no ordinal the button stays disabled. The selector
        // background is applied only on the enabling branch.
        if(TextUtils.isEmpty(monthlyText)||TextUtils.isEmpty(monthnumber)){
            continueSearcher.setEnabled(false);
        }else{
            continueSearcher.setEnabled(true);
            continueSearcher.setBackgroundResource(R.drawable.selector_logout_btn);
        }
    }
}
