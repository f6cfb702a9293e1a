/*
 * Fetches the agent's pension information once on creation and shows it. The settlement date,
 * pension plan and reminder go into fixed text views, and each yearly record becomes a four-column
 * row appended to a table. initView runs before initData because onServerMessage writes into the
 * views that initView binds. A missing reply object or a non-200 code shows the no-data image and
 * layout instead, and a non-200 code also shows the server's message as a toast.
 */
package com.talrolix.misp.asp.ui.manage.pensioninquires;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.renewal.PensionMoneyInfo;
import com.talrolix.misp.asp.pub.vo.renewal.PensionMoneyResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目说明:  养老金查询
 */
public class PensionInquiresActivity extends AbsActivity {
    private CommonTitleBar title;//标题栏
    private TextView closeDate;//结算日期
    private TextView pensionScheme;//养老金方案

    private TextView tip;

    private ImageView noData;
    private RelativeLayout rlNodata;

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog opened in initData is closed first, whether or not a reply object
        // came back.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            PensionMoneyResponseVO responseVO = (PensionMoneyResponseVO) msg.obj;
            // Only a 200 code hides the no-data views. An empty record list still fills the text
            // fields and simply adds no rows.
            if (responseVO != null  &&  "200".equals(responseVO.getCode())) {
                noData.setVisibility(View.GONE);
                rlNodata.setVisibility(View.GONE);
                ArrayList<PensionMoneyInfo> pensionMoneyInfoList = responseVO.getPensionMoneyInfoList();
                if (null != pensionMoneyInfoList && pensionMoneyInfoList.size() > 0) {
                    // Rows are appended to the table, not replaced, so each reply handled here
                    // adds its rows after any existing ones.
                    createBeneLayout( pensionMoneyInfoList);
                }
                String countDate = responseVO.getCountDate();
                String pensionType =responseVO.getPensionType();
                String reminder =responseVO.getReminder();
                tip.setText(reminder);
                closeDate.setText(countDate);
                pensionScheme.setText(pensionType);
            } else {
                noData.setVisibility(View.VISIBLE);
                rlNodata.setVisibility(View.VISIBLE);
                ToastUtil.showLongToast(this, responseVO.getMessage());
            }
        }else{
            noData.setVisibility(View.VISIBLE);
            rlNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pension_inquiries_activity);
        initView();
        // Views are bound before the request goes out so that the reply handler can reach them.
        initData();
    }

    private void initData() {
        // The dialog shown here is closed in onServerMessage. The map request is sent without any
        // fields set here.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        HttpClient.requestTextSetUser(this, requestHandler, ServerCode.PENSION_INQUIRES, requestVO);
    }

    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.warning_title);
        title.setBackBtnVisible();
        title.setTitleName("养老金查询");
        //结算日期
        closeDate = (TextView) findViewById(R.id.close_date);
        tip = (TextView) findViewById(R.id.tip);
        //养老金方案
        pensionScheme = (TextView) findViewById(R.id.pension_scheme);
        //控制是否更无数据标识
        noData = (ImageView) findViewById(R.id.no_data);
        rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
    }

    /**
     * Adds one TableRow per record to the data_display table, each 100 pixels high. The cells are
     * year, actual income (agentFYC), standard pension (conRate) and status (arriveFlag), in that
     * order. The null and empty check means a null or empty list adds nothing.
     */
    void createBeneLayout( List<PensionMoneyInfo> beneficiaryList) {

        TableLayout tableLayout = (TableLayout) findViewById(R.id.data_display);

        if(beneficiaryList!=null && beneficiaryList.size()>0){
            for(int i = 0;i<beneficiaryList.size();i++) {
            //添加表格行对象
                TableRow tableRow = new TableRow(this);
                //设置表格行宽
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
                tableRow.setLayoutParams(params);
                PensionMoneyInfo beneficiaryVO= beneficiaryList.get(i);
                //年
                newTextView(tableRow, beneficiaryVO.getYear(),0);
                //实际收入
                newTextView(tableRow,beneficiaryVO.getAgentFYC(),1);
                //标准养老金
                newTextView(tableRow,beneficiaryVO.getConRate(),2);
                //状态
                newTextView(tableRow,beneficiaryVO.getArriveFlag(),3);
                //添加至表格中
                tableLayout.addView(tableRow);
            }
        }
    }

    /**
     * Builds one cell with width 0 and weight 1, so the four cells in a row share its width
     * evenly. The column index picks the text color: indexes 0 and 2 (year, standard pension) get
     * #666666, and indexes 1 and 3 (income, status) get #999999.
     */
    private void newTextView(TableRow tableRow,String value,int i){
        TextView beneName = new TextView(this);
        beneName.setBackgroundResource(R.drawable.shape_mytool_table_toprightbg);
        beneName.setGravity(Gravity.CENTER);
        if(i%2==0)
            beneName.setTextColor(Color.parseColor("#666666"));
        else
            beneName.setTextColor(Color.parseColor("#999999"));

        beneName.setTextSize(10f);
        beneName.setPadding(0, 28, 0, 28);
        TableRow.LayoutParams LayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        LayoutParams.weight=1;
        beneName.setLayoutParams(LayoutParams);
        beneName.setText(value);
        tableRow.addView(beneName);
    }
}
