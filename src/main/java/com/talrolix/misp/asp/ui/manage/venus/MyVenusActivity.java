/*
 * Shows an agent's monthly Venus status: a horizontal list with one slot per month, plus the
 * grade, the streak, an achievement flag, and the gaps between current and standard figures.
 * initData requests the data using the agent id from the "arg" intent extra and hides the content
 * layout. onServerMessage then either fills every view and shows the content, or shows the alert.
 * Tapping the record text opens AwardRecordActivity and passes the same id on under the "agentId"
 * extra.
 */
package com.talrolix.misp.asp.ui.manage.venus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusInfoVo;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusRequestVo;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusResponseVo;
import com.talrolix.misp.asp.ui.adapter.MyvenuselvAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 金星预警
 *
 */
public class MyVenusActivity extends AbsActivity implements View.OnClickListener {
    private TextView record;
    private TextView member, monthcount, monthcount2, isfinssh, long_danger_gap, fyc_gap;

    private TextView money1, money2, piececount1, piececount2;
    private HorizontalListView venus_lv;
    private MyvenuselvAdapter adapter;
    private LinearLayout ll;
    private RelativeLayout alert;

    private List<AgentVenusInfoVo> venusInfoVo_list;
    /**
     * Month slots for the adapter, one per month, filled in onServerMessage; months without a
     * record stay null.
     */
    private List<AgentVenusInfoVo> list = new ArrayList<AgentVenusInfoVo>();

    /**
     * Set in initData from the intent and read again in onClick when forwarding to the award
     * record screen.
     */
    String agentId = "";

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            // Any non-null reply first switches the content on; a code other than "200" switches
            // it back off and shows the message as a toast.
            alert.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            AgentVenusResponseVo responseVo = (AgentVenusResponseVo) msg.obj;
            if (responseVo != null && ("200").equals(responseVo.getCode())) {
                venusInfoVo_list = responseVo.getAgentVenusInfoList();
                // Adds twelve null placeholders so each month has a fixed position even when the
                // server returns fewer records.
                for (int i = 0; i < 12; i++) {
                    list.add(null);
                }

                // Each record replaces the null placeholder at its month's index. The text from
                // index 4 of getMonth() gives the month; for "202403" that is 3. add(2, record)
                // inserts the record at index 2 and shifts the old null to index 3. remove(3), an
                // index removal because parseInt returns an int, then drops that null, so the list
                // length stays the same.
                for (int i = 0; i < venusInfoVo_list.size(); i++) {
                    list.add(Integer.parseInt(venusInfoVo_list.get(i).getMonth().substring(4)) - 1, venusInfoVo_list.get(i));
                    list.remove(Integer.parseInt(venusInfoVo_list.get(i).getMonth().substring(4)));
                }
                // The adapter receives the month slots together with the continuous-month count
                // from the same response.
                adapter.reFresh(list, responseVo.getContinuousVenus());
                // An empty or null grade shows "非金星会员" (not a Venus member) instead of the grade
                // text.
                if ("".equals(responseVo.getVenusGrade()) || responseVo.getVenusGrade() == null) {
                    member.setText("非金星会员");
                } else {
                    member.setText(responseVo.getVenusGrade());
                }
                monthcount.setText(responseVo.getContinuousVenus() + "个月");
                monthcount2.setText(responseVo.getNextVenusMonthNo() + "个月");
                // Only "Y" and "N" change the achievement text and color; any other value leaves
                // the view as laid out.
                if ("Y".equals(responseVo.getNowIsFinish())) {
                    isfinssh.setText("达成");
                    isfinssh.setTextColor(MyVenusActivity.this.getResources().getColor(R.color.venus_isfinishyes_color));
                } else if ("N".equals(responseVo.getNowIsFinish())) {
                    isfinssh.setText("未达成");
                    isfinssh.setTextColor(MyVenusActivity.this.getResources().getColor(R.color.venus_isfinishno_color));
                }
                long_danger_gap.setText(responseVo.getGapLongInsuranceNum() + "件");
                // The gap is compared as a string with "0.00" exactly: that value gets one color,
                // and anything else, including "0" or null, gets the other.
                if ("0.00".equals(responseVo.getGapLongInsuranceNum())) {
                    long_danger_gap.setTextColor(Color.parseColor("#90c755"));
                } else {
                    long_danger_gap.setTextColor(Color.parseColor("#ff9035"));
                }

                // The FYC gap uses the same exact "0.00" string rule to pick its color.
                if ("0.00".equals(responseVo.getGapFYC())) {
                    fyc_gap.setTextColor(Color.parseColor("#90c755"));
                } else {
                    fyc_gap.setTextColor(Color.parseColor("#ff9035"));
                }

                fyc_gap.setText(responseVo.getGapFYC() + "元");
                money1.setText(responseVo.getNowFYC() + "元");
                money2.setText(responseVo.getStandardFYC() + "元");
                piececount1.setText(responseVo.getNowLongInsuranceNum() + "件");
                piececount2.setText(responseVo.getStandardNum() + "件");

            } else {
                ll.setVisibility(View.GONE);
                alert.setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(this, responseVo.getMessage());
            }
        } else {
            ll.setVisibility(View.GONE);
            alert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvenus);
        initView();
        initData();
    }

    private void initData() {
        // The dialog opened here is closed at the start of onServerMessage, whatever the reply.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        AgentVenusRequestVo requestVo = new AgentVenusRequestVo();
        agentId = getIntent().getStringExtra("arg");
        if (agentId != null && !("").equals(agentId)) {
            requestVo.setAgentId(agentId);
        }
        HttpClient.requestTextSetUser(this, requestHandler, "6044", requestVo);
        // Content stays hidden until onServerMessage decides between the filled layout and the
        // alert.
        ll.setVisibility(View.GONE);
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.myvenus_titlebar);
        titleBar.setTitleName("金星预警");
        titleBar.setBackBtnVisible();

        ll = (LinearLayout) findViewById(R.id.myvenus_ll);
        alert = (RelativeLayout) findViewById(R.id.myvenus_alert);
        record = (TextView) findViewById(R.id.myvenus_tv_record);
        member = (TextView) findViewById(R.id.myvenus_tv_member);
        monthcount = (TextView) findViewById(R.id.myvenus_tv_monthcount);
        monthcount2 = (TextView) findViewById(R.id.myvenus_tv_monthcount2);
        isfinssh = (TextView) findViewById(R.id.myvenus_tv_isfinssh);
        long_danger_gap = (TextView) findViewById(R.id.myvenus_tv_long_danger_gap);
        fyc_gap = (TextView) findViewById(R.id.myvenus_tv_fyc_gap);
        money1 = (TextView) findViewById(R.id.myvenus_tv_money1);
        money2 = (TextView) findViewById(R.id.myvenus_tv_money2);
        piececount1 = (TextView) findViewById(R.id.myvenus_tv_piececount1);
        piececount2 = (TextView) findViewById(R.id.myvenus_tv_piececount2);
        venus_lv = (HorizontalListView) findViewById(R.id.myvenus_lv);
        adapter = new MyvenuselvAdapter(this);
        venus_lv.setAdapter(adapter);
        // Only the record text is given this listener, so onClick acts on that id alone.
        record.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myvenus_tv_record:
                Intent intent = new Intent(this, AwardRecordActivity.class);
                // The id is forwarded only when non-empty; otherwise AwardRecordActivity sends its
                // request without an agent id.
                if (agentId != null && !("").equals(agentId)) {
                    intent.putExtra("agentId", agentId);
                }
                startActivity(intent);
                break;

            default:
                break;
        }

    }

}
