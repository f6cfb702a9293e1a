/*
 * Shows an agent's current-month figures and a chart of monthly achievements that cycles through
 * commission, premium and customer-count series. onCreate sends request 5015 for the agent named
 * in the intent. onServerMessage fills the header texts, starts the head-picture download and
 * builds the chart for currentTab. clickLeft and clickRight move currentTab around 0..2 with
 * wrap-around and show that tab's panel, built through currentChartPanel, buildChartPanel,
 * fillChartData and createChartPanel. chartDataCache holds each tab's styled ChartModel and
 * chartCache its finished panel, both keyed by tab index, while onResume reloads the head picture
 * from local storage.
 */
package com.talrolix.misp.asp.ui.manage.commission;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java4less.rchart.android.ChartPanel;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowIndicator;
import com.talrolix.android.util.common.LogUtil;
import com.talrolix.android.util.common.ProgressDialogUtil;
import com.talrolix.android.util.common.ScreenUtil;
import com.talrolix.android.util.common.ToastUtil;
import com.talrolix.android.util.image.BitmapUtil;
import com.talrolix.android.util.image.StorageUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailVO;
import com.talrolix.misp.asp.util.chart.ChartBuilder;
import com.talrolix.misp.asp.util.chart.ChartModel;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 走势图
 * 
 */
public class TrajectoryActivity extends AbsActivity {
	private static final String TAG = TrajectoryActivity.class.getSimpleName();
	/**
	 * Despite its name, it shows the agent's head picture, masked by overlayBitmap, or
	 * defaultBitmap when none is loaded.
	 */
	ImageView chartImage;

	private TextView agentCodeView; // 工号
	private TextView nameView;	//姓名	
	
	private TextView premOfflineView; // 线下_当月保费
	private TextView fycOfflineView; // 线下_当月FYC
	private TextView premOnlineView; // 线上_当月保费
	private TextView fycOnlineView; // 线上_当月FYC	
	
	private TextView titleView; //标题	
	private FlowIndicator indicator; // 分页器
	private LinearLayout chartContainer; //走势图容器	
	private TextView emptyView; //空数据提示标签
	Bitmap photoBitmap;
	Bitmap overlayBitmap;
	
	private String agentId; //代理人id
	private String agentName; //代理人姓名
	private String agentCode; //工号	
	private Bitmap defaultBitmap; //默认用户头像
	/**
	 * Stays 0 until a reply sets it; loadHeadPicture downloads nothing while it is 0 or negative.
	 */
	long headPicId; //头像id
	private int initialTab = 1; // 初始走势图
	/**
	 * Index into tabNames and key into both caches; clickLeft and clickRight keep it in 0..2.
	 */
	private int currentTab = 0; // 当前走势图显示
	String[] tabNames = { "佣金走势", "保费走势","客户走势" };// 走势图名称
	
	// 数据模型
	private AgentAchievementDetailResponseVO response;
	/**
	 * Replaced by the reply's list; the tab buttons do nothing while it is empty.
	 */
	private List<AgentAchievementDetailVO> achievements = new ArrayList<AgentAchievementDetailVO>();
	private Map<Integer, ChartPanel> chartCache = new HashMap<Integer, ChartPanel>();
	private Map<Integer, ChartModel> chartDataCache = new HashMap<Integer, ChartModel>();
	String chartColor = null;
	
	// 生成图表
	private ChartPanel createChartPanel(ChartModel model) {
		ChartPanel chartPanel = new ChartPanel(this);
		// Wider screens get a taller chart: a 1080 x 1920 screen gives ratio 0.5 and a 1080 x 960
		// chart, while a 480 x 800 screen gives 0.4 and a 480 x 320 chart.
		float ratio = ScreenUtil.getScreenWidth() > 700 ? 0.5f : 0.4f;
		int w = ScreenUtil.getScreenWidth();
		int h = (int) (ScreenUtil.getScreenHeight() * ratio);
		chartPanel.setChart(ChartBuilder.createChart(this, model, w, h));
		return chartPanel;
	}

	private ChartPanel buildChartPanel(ChartModel model,
			List<AgentAchievementDetailVO> achievements) {
		// All four arrays are parallel, one entry per month in the list's order.
		String months[] = new String[achievements.size()];
		Double online[] = new Double[achievements.size()];
		Double offline[] = new Double[achievements.size()];
		Double total[] = new Double[achievements.size()];
		for (int i = 0; i < achievements.size(); i++) {
			AgentAchievementDetailVO v = achievements.get(i);
			months[i] = v.getMonth();
			// Tab 0 fills the value arrays from the online, offline and total commission fields;
			// tabs 1 and 2 have one series, the month's premium or customer count.
			if (currentTab == 0) {
				online[i] = v.getMonthCommissionOnline(); // 月线上佣金
				offline[i] = v.getMonthCommissionOffline(); // 月线下佣金
				total[i] = v.getTotalCommission(); // 总佣金
			} else {
				online[i] = offline[i] = total[i] = currentTab == 1 ? v.getMonthPrem() : v.getCustomerNumber();
			}
		}
		ChartModel useMdsData = fillChartData(model, achievements, months,
				online, offline, total);
		ChartPanel panel = createChartPanel(useMdsData);
		// Cached under the current tab, so later visits to this tab reuse the panel instead of
		// rebuilding it.
		chartCache.put(currentTab, panel);
		return panel;
	}

	
	/**
	 * 填充走势图数据
	 */
	private ChartModel fillChartData(ChartModel model,
			List<AgentAchievementDetailVO> achievements, String months[],
			Double online[], Double offline[], Double total[]) {
	
		// Finds the index of the largest total, with ties keeping the earlier month. It needs at
		// least one month, which holds because every caller only gets here with a non-empty list.
		int max = 0;
		for (int i = 0; i < total.length; i++) {
			if (total[max] < total[i]) { // 获取最高
				max = i;
			}
		}
		LogUtil.debug(TAG, "max: " + max + " : " + total[max]);
		Float fYPremium[] = new Float[achievements.size()]; 
		Float fYPremium2[] = new Float[achievements.size()]; 
		Float fYPremium3[] = new Float[achievements.size()]; 
		String dataines[] = new String[total.length]; // 数值标签
		String dataines2[] = new String[total.length]; // 数值标签
		String dataines3[] = new String[total.length]; // 数值标签
		// Scale step: the largest total divided by the month count, truncated to an int and raised
		// to 1 when that gives 0. A peak of 1200 over 6 months gives 200, so a value of 500 plots
		// as 2.5; a peak of 3 over 6 months gives 0, then 1.
		int unit = (int) (total[max] / fYPremium.length);
		if (unit == 0) {
			unit = 1;
		}
		for (int i = 0; i < total.length; i++) {
			// Values are plotted in units of the step, while the text labels below keep the raw
			// values.
			Float Fpremium = new Float(online[i] / unit);
			Float Fpremium2 = new Float(offline[i] / unit);
			Float Fpremium3 = new Float(total[i] / unit);
			LogUtil.debug(TAG, "data array: " + Fpremium + "   unit: " + unit);
			fYPremium[i] = Fpremium;
			fYPremium2[i] = Fpremium2;
			fYPremium3[i] = Fpremium3;
			dataines[i] = "" + online[i];
			dataines2[i] = "" + offline[i];
			dataines3[i] = "" + total[i];
			LogUtil.trace(getClass(),"  Fpremium "+Fpremium+"  Fpremium2"+Fpremium2+"   Fpremium3"+Fpremium3);
		}
		model.setXLabels(months);
		// One label more than there are months, running from 0 up to unit times the month count,
		// e.g. 0, 200, ... 1200 for the 6-month example.
		String[] yLabel = new String[fYPremium.length + 1];
		for (int i = 0; i < fYPremium.length + 1; i++) {// 生成Y轴标签
			LogUtil.debug(TAG, "unit:" + unit);
			yLabel[i] = String.valueOf(unit * i);
			LogUtil.info(TAG, "yLAB: " + yLabel[i]);
		}
		model.setYLabels(yLabel);
		// Only the offline series and its labels reach the model; for tabs 1 and 2 all three
		// arrays hold the same value, so this is that tab's single series.
		model.setValueLabels(dataines2);// 赋值给柱状图
		LogUtil.trace(getClass(),"  dataList "+fYPremium.length+"  dataList2"+fYPremium2.length+"   dataList3"+fYPremium3.length);
		model.setValues(fYPremium2);
		return model;
	
	}

	void loadHeadPicture() {
		if (headPicId > 0) {
			// The file is requested under the head picture id plus ".png", the same name onResume
			// decodes from the image directory.
			NetClient.downloadFiles(this, new HeadPictureCallback(this),
					headPicId, new String[] { headPicId + ".png" });
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_achievement_trajectory_activity);		
		defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.image_def_header_icon);
		overlayBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.image_card_mask);
		agentId = getIntent().getStringExtra("agentId"); //代理人id
		agentName = getIntent().getStringExtra("agentName"); //姓名
		agentCode = getIntent().getStringExtra("agentCode"); //工号
		AgentAchievementDetailRequestVO request = new AgentAchievementDetailRequestVO();// 发送请求的VO对象
		ProgressDialogUtil.show(this, null);
		// agentId must be a numeric string; Long.valueOf throws on a missing or non-numeric extra.
		request.setAuserId(Long.valueOf(agentId)); // 代理人ID
		NetClient.sendRequest(getApplicationContext(), requestHandler,
				"5015", request);
		initViews();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.titlebar);
		title.setTitleName("业绩走势");
		title.showBackButton();
		chartImage = (ImageView) findViewById(R.id.agent_head_container);
		agentCodeView = (TextView) findViewById(R.id.achievement_max_commission_view);
		nameView = (TextView) findViewById(R.id.agent_name_view);
		premOfflineView = (TextView) findViewById(R.id.prem_offline_view);
		fycOfflineView = (TextView) findViewById(R.id.fyc_offline_view);
		premOnlineView = (TextView) findViewById(R.id.prem_online_view);
		fycOnlineView = (TextView) findViewById(R.id.fyc_online_view);
		titleView = (TextView) findViewById(R.id.category_name_tv);
		indicator = (FlowIndicator) findViewById(R.id.floater_indicator);
		indicator.setCount(tabNames.length);
		indicator.setSpaceWidth(8);
		emptyView = (TextView) findViewById(R.id.empty_tip_view);
		chartContainer = (LinearLayout) findViewById(R.id.chart_container);
	}

	private void updateChartImage() {
		if (photoBitmap != null) {
			chartImage.setImageBitmap(BitmapUtil.applyMask(photoBitmap,
					overlayBitmap));
		} else {
			chartImage.setImageBitmap(defaultBitmap);
		}
	}

	private ChartPanel currentChartPanel() {
		if (chartDataCache.get(currentTab) == null) {

			chartColor = chooseChartColor();

			ChartModel m = new ChartModel();
			// Runs on a tab's first visit through the arrows; the model for the tab shown first is
			// created in onServerMessage instead, with its own series color.
			m.setGridColor("0x00d1d1d1");
			m.setSeriesColor(chartColor);
			m.setLabelColor("0x897e72");
			chartDataCache.put(currentTab, m);
		}

		// A cached panel is reused as is; otherwise buildChartPanel builds one from the current
		// achievements and caches it.
		return chartCache.get(currentTab) == null ? buildChartPanel(
				chartDataCache.get(currentTab), achievements) : chartCache
				.get(currentTab);
	}

	private String chooseChartColor() {

		// Also stores the result in the chartColor field; tabs 0 and 1 share one color, and any
		// other tab value returns the previous chartColor.
		switch (currentTab) {
		case 0:
			chartColor = "0x50e0c1";
			break;
		case 1:
			chartColor = "0x50e0c1";
			break;
		case 2:
			chartColor = "0x79c352";
			break;
		}

		return chartColor;
	}

	public void clickLeft(View v) {
		if (achievements.size() > 0) {
			// Steps back with wrap-around, so from 0 it goes to 2.
			currentTab--;
			if (currentTab < 0) {
				currentTab = 2;
			}
			indicator.setSelection(currentTab);
			titleView.setText(tabNames[currentTab]);
			ChartPanel panel = currentChartPanel();
			// The container is emptied first so only one chart panel is attached at a time, and a
			// cached panel can be re-added after removal.
			chartContainer.removeAllViews();
			chartContainer.addView(panel);
		}
	}

	public void clickRight(View v) {
		if (achievements.size() > 0) {
			// Steps forward with wrap-around, so from 2 it goes back to 0.
			currentTab++;
			if (currentTab > 2) {
				currentTab = 0;
			}
			indicator.setSelection(currentTab);
			titleView.setText(tabNames[currentTab]);
			ChartPanel panel = currentChartPanel();
			chartContainer.removeAllViews();
			chartContainer.addView(panel);
		}
	}

	@Override
	protected void onResume() {
		// BitmapFactory.decodeFile returns null when the file is missing or unreadable, which
		// updateChartImage turns into the default head. Before any reply headPicId is 0, so the
		// name looked up is "0.png".
		photoBitmap = BitmapFactory.decodeFile(StorageUtil
				.getImageDir(this)
				+ headPicId + ".png");
		updateChartImage();
		super.onResume();
	}

	/**
	 * 接口返回数据方法
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		if (msg.obj == null
				|| !(msg.obj instanceof AgentAchievementDetailResponseVO))
			return;
		response = (AgentAchievementDetailResponseVO) msg.obj;
		if (null != response && response != null
				&& "200".equals(response.getCode())) {
			nameView.setText(agentName);
			agentCodeView.setText(agentCode);
			headPicId = response.getHeadPicId(); // 用户头像
			// The download starts only for a positive id, and its result is handled by
			// HeadPictureCallback.
			loadHeadPicture();
			// Later tab switches build their panels from this list.
			achievements = response.getAbl();
			premOfflineView.setText("当月保费:" + response.getMonthPremOffline()); // 线下_当月保费
			fycOfflineView.setText("当月FYC:" + response.getMonthFYCOffline()); // 线下_当月FYC

			premOnlineView.setText("当月保费:" + response.getMonthPremOnline()); // 线上_当月保费
			fycOnlineView.setText("当月FYC:" + response.getMonthFYCOnline()); // 线上_当月FYC
			
			if (achievements.size() > 0) {
				// currentTab is the tab shown first, and a model created here gets a series color
				// used nowhere else.
				ChartModel chartModel = chartDataCache.get(currentTab);				
				                 
				//图表样式信息
				if (chartModel == null) {
					chartModel = new ChartModel();
					chartModel.setGridColor("0x00d1d1d1");
					chartModel.setSeriesColor("0x4eb3d1");
					chartModel.setLabelColor("0x897e72");
					chartDataCache.put(currentTab, chartModel);
				}
				ChartPanel panel = buildChartPanel(chartModel, achievements);
				chartContainer.addView(panel);
				// The empty tip is hidden only when a chart was built, and shown when the reply
				// has no months.
				emptyView.setVisibility(View.GONE);

			} else {
				emptyView.setVisibility(View.VISIBLE);
			}

		} else {
			// A non-200 reply shows the server's message as a toast and leaves the figures and
			// chart area untouched.
			ToastUtil.showMessage(getApplicationContext(), response.getMessage());
		}
	}
	
}
