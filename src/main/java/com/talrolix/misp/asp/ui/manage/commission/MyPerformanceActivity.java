/*
 * Shows a commission history chart and the payable and actual salary for the signed-in agent or,
 * when an "agentId" extra is given, for that agent. onCreate binds the views, shows a progress
 * dialog and sends request "5095". The reply arrives in onServerMessage, which fills the salary
 * fields and, for a non-empty achievement list, builds a chart. The chart is built by fillPanel,
 * which splits the list into parallel arrays, then fillByType, which scales them and writes labels
 * into LineChartParams, then calculateParams, which sizes the ChartPanel.
 */
package com.talrolix.misp.asp.ui.manage.commission;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.java4less.rchart.android.ChartPanel;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailVO;
import com.talrolix.misp.asp.util.chart.LineChartHelper;
import com.talrolix.misp.asp.util.chart.LineChartParams;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的佣金
 * 
 */
public class MyPerformanceActivity extends AbsActivity {
	private static final String tag = MyPerformanceActivity.class.getSimpleName();

	/** 点提示框 */
	private AlertDialog alertDialog;
	/** 用户的Id */
	private String agentId;
	/** 查询所要月份：即查询时间 */
	private String month;

	private TextView alert;
	private RelativeLayout relative;

	/** 返回的数据对象 */
	private AgentAchievementDetailResponseVO responseVO;
	/**
	 * Starts empty and is replaced by the list from each successful response.
	 */
	private List<AgentAchievementDetailVO> abl = new ArrayList<AgentAchievementDetailVO>();
	/** 显示view */
	private LinearLayout chart_panel_layout;
	/** 判断是那一页的对象 */
	private int currentPositon = 0;
	/** 应发工资 实发工资 */
	private TextView this_month_should, this_month_acture;
	String color = null;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// The progress dialog is closed before this check, so replies of another type or null
		// still dismiss it and are otherwise ignored.
		if (msg.obj != null && (msg.obj instanceof AgentAchievementDetailResponseVO)) {
			responseVO = (AgentAchievementDetailResponseVO) msg.obj;
			// Only code "200" counts as success; any other code shows the server message as a
			// toast and leaves the views unchanged.
			if ("200".equals(responseVO.getCode())) {
				abl = responseVO.getAbl();// 取得业绩集合
				/** 应发工资设置 */
				this_month_should.setText("" + responseVO.getSalaryPayable());
				/** 实发工资设置 */
				this_month_acture.setText("" + responseVO.getSalaryActual());

				LogUtil.debug(getClass(), "  adb " + abl.size());
				// An empty list builds no chart and shows the alert text instead.
				if (abl.size() > 0) {
					LineChartParams theChartParams = new LineChartParams();
					theChartParams.setBackgroundColor("0x00d1d1d1");// 浅灰色
					theChartParams.setLineColor("0x4eb3d1");// 蓝色
					theChartParams.setGridColor("0x897e72");// 灰色
					ChartPanel fillPanel = fillPanel(theChartParams, abl);
					// addView appends, so the layout holds one panel for each successful non-empty
					// response.
					chart_panel_layout.addView(fillPanel);
					alert.setVisibility(View.GONE);
				} else {
					alert.setVisibility(View.VISIBLE);
				}

			} else {
				ToastUtil.showShortToast(this.getApplicationContext(), responseVO.getMessage());
			}
		}
	}

	/**
	 * 主要用于初始化panel
	 */
	private ChartPanel fillPanel(LineChartParams chartParams, List<AgentAchievementDetailVO> theAabl) {
		// All four arrays are parallel: index i in each belongs to list element i.
		String[] months = new String[theAabl.size()];

		Double[] pArray = new Double[theAabl.size()];
		Double[] pArray2 = new Double[theAabl.size()];
		Double[] pArray3 = new Double[theAabl.size()];

		for (int i = 0; i < theAabl.size(); i++) {
			AgentAchievementDetailVO agentAchievementDetailVO = theAabl.get(i);
			String month = agentAchievementDetailVO.getMonth();
			months[i] = month;
			LogUtil.debug(getClass(), "  month " + months[i]);
			// Position 0 reads online commission, offline commission and total commission into the
			// three series.
			if (currentPositon == 0) {
				pArray[i] = agentAchievementDetailVO.getMonthCommissionOnline();
				pArray2[i] = agentAchievementDetailVO.getMonthCommissionOffline();
				pArray3[i] = agentAchievementDetailVO.getTotalCommission();
			} else if (currentPositon == 1) {
			}
		}
		// 重写参数
		LineChartParams fillByType = this.fillByType(chartParams, theAabl, months, pArray, pArray2, pArray3);
		// 创建Panel
		ChartPanel chartPanel = this.calculateParams(fillByType);

		return chartPanel;
	}

	/**
	 * 用于创建Panel并初始化chart上的数据参数
	 */
	private ChartPanel calculateParams(LineChartParams chartParams) {
		ChartPanel chartPanel = new ChartPanel(this);
		// Height is 50% of screen height when the width is over 700, otherwise 40%; for example
		// 1080x1920 gives 960 and 480x800 gives 320.
		float chartHeight = (ScreenManager.getScreenWidth() > 700 ? 0.50f : 0.40f) * ScreenManager.getScreenHeight();
		chartPanel.setChart(LineChartHelper.buildLineChart(this, chartParams, ScreenManager.getScreenWidth(), (int) (chartHeight)));
		return chartPanel;
	}

	/**
	 * 初始化数据
	 */
	private LineChartParams fillByType(LineChartParams chartParams, List<AgentAchievementDetailVO> theAabl, String[] months, Double[] pArray, Double[] pArray2,
			Double[] pArray3) {
		// Linear scan for the index of the largest total; ties keep the earlier index because only
		// a strict less-than moves max.
		int max = 0;
		for (int i = 0; i < pArray3.length; i++) {
			if (pArray3[max] < pArray3[i]) {
				max = i;
			}
		}
		LogUtil.info(tag, "max: " + max + " : " + pArray3[max]);
		Float dataList[] = new Float[theAabl.size()];
		Float dataList2[] = new Float[theAabl.size()];
		Float dataList3[] = new Float[theAabl.size()];
		String Labs[] = new String[pArray3.length];
		String Labs2[] = new String[pArray3.length];
		String Labs3[] = new String[pArray3.length];
		LogUtil.error(getClass(), " totalCommission.length " + pArray3.length);

		// Scale factor is the largest total divided by the number of months, truncated to int; for
		// example a maximum of 1000 over 4 months gives 250.
		int unit = (int) (pArray3[max] / dataList.length);// 单位用来除以数组中的数字，最大值 / 数据个数
		// A maximum smaller than the month count, such as 3 over 4 months, truncates to 0, so it
		// is raised to 1 so the divisions below do not divide by zero.
		if (unit == 0) {
			unit = 1;
		}
		for (int i2 = 0; i2 < pArray3.length; i2++) {
			// Plotted values are raw amounts divided by the unit, for example 600 / 250 = 2.4.
			Float Fpremium = new Float(pArray[i2] / unit);// chart中的数据
			Float Fpremium2 = new Float(pArray2[i2] / unit);
			Float Fpremium3 = new Float(pArray3[i2] / unit);

			LogUtil.info(tag, "data array: " + Fpremium + "   unit: " + unit);
			dataList[i2] = Fpremium;
			dataList2[i2] = Fpremium2;
			dataList3[i2] = Fpremium3;

			// Labels keep the unscaled amounts so the chart can show real figures next to the
			// scaled points.
			Labs[i2] = pArray[i2] + "";// 真实数据
			Labs2[i2] = pArray2[i2] + "";
			Labs3[i2] = pArray3[i2] + "";
			LogUtil.error(getClass(), "  Fpremium " + Fpremium + "  Fpremium2" + Fpremium2 + "   Fpremium3" + Fpremium3);
			LogUtil.error(getClass(), " dataLabs " + Labs[i2] + "   " + dataList2[i2] + "  " + dataList3[i2]);

		}
		LogUtil.error(getClass(), " months " + months.length +"  month "+months[0]);
		chartParams.setxLabels(months);

		// The y axis has one tick more than there are points, at multiples of unit; unit 250 with
		// 4 months gives 0, 250, 500, 750, 1000.
		String yLab[] = new String[dataList.length + 1];
		for (int i3 = 0; i3 < dataList.length + 1; i3++) {// 刻度从0开始，比数据多一个
			LogUtil.info(tag, "unit:" + unit);
			yLab[i3] = String.valueOf(unit * i3);// 乘以单位(unit)
			LogUtil.debug(tag, "yLAB: " + yLab[i3]);
		}
		// Besides the x and y labels, only the second series, offline commission, and its labels
		// are written into the params.
		chartParams.setyLabels(yLab);
		chartParams.setData2Labels(Labs2);
		chartParams.setData2Array(dataList2);
		return chartParams;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_performance_activity);
		initView();

		/** 请求业绩接口 **/
		String auserId = getIntent().getStringExtra("agentId");
		ProgressDialogUtil.showStyle1Progerss(this, null);
		AgentAchievementDetailRequestVO achievementDetailRequestVO = new AgentAchievementDetailRequestVO();
		LogUtil.debug(getClass(), "auserId  is " + auserId);
		// A non-empty agentId extra hides the search entry and puts that id into the request;
		// otherwise the request goes without auserId.
		if (auserId != null && !auserId.equals("")) {
			// 如果自己Id不为空，说明是查询下级
			findViewById(R.id.commission_serach).setVisibility(View.GONE);
			achievementDetailRequestVO.setAuserId(Long.valueOf(auserId));
		}
		// The progress dialog shown above is closed only in onServerMessage, so it stays up until
		// a reply message arrives.
		HttpClient.requestTextSetUser(this.getApplicationContext(), requestHandler, "5095", achievementDetailRequestVO);

	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.common_title);
		titleBar.setTitleName("我的佣金");
		titleBar.setBackBtnVisible();
		agentId = getIntent().getStringExtra("agentId");

		alert = (TextView) findViewById(R.id.performance_alert);// 取得alert
		relative = (RelativeLayout) findViewById(R.id.relative);
		// 佣金
		this_month_should = (TextView) findViewById(R.id.last_month_should);
		this_month_acture = (TextView) findViewById(R.id.last_month_acture);
		chart_panel_layout = (LinearLayout) findViewById(R.id.chart_panel_layout);
	}

	/**
	 * 取消alert
	 */
	public void dismiss(View view) {
		relative.setVisibility(View.GONE);
	}

	public void onClickSerach(View view) {

		// Opens CommissionManageActivity with no extras.
		Intent intent = new Intent(MyPerformanceActivity.this, CommissionManageActivity.class);
		startActivity(intent);

	}
}
