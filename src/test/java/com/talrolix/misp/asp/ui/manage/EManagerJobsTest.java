package com.talrolix.misp.asp.ui.manage;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.pub.vo.agent.AgentSalaryVO;
import com.talrolix.misp.asp.pub.vo.agent.CommissionMoth;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.estudy.StudyInfoActivity;
import com.talrolix.misp.asp.ui.manage.commission.CommissionManageActivity;
import com.talrolix.misp.asp.ui.manage.commission.CommissionRecordListActivity;
import com.talrolix.misp.asp.ui.manage.commission.MyPerformanceActivity;
import com.talrolix.misp.asp.ui.manage.pensioninquires.PensionInquiresActivity;
import com.talrolix.misp.asp.ui.manage.productoptimalwarning.ProductOptimalWarningActivity;
import com.talrolix.misp.asp.ui.manage.venus.AwardRecordActivity;
import com.talrolix.misp.asp.ui.manage.venus.MyVenusActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

/**
 * The EManager tab's jobs against the server stand-in (stubs/server), logged in as its agent:
 * each shows figures made from the stand-in's book of the agent's policies (AfterSaleAnswers),
 * whose premiums bring the agent commission.
 */
@RunWith(RobolectricTestRunner.class)
public class EManagerJobsTest {

	private HomeActivity home;

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a tile of the EManager grid and opens the screen it starts. */
	private <T extends Activity> T tile(String name, Class<T> type) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.manager_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((ModuleConfig) grid.getAdapter().getItem(i)).moduleName)) {
				grid.getAdapter().getView(i, null, grid).performClick();
				return open(shadowOf(home).getNextStartedActivity(), type);
			}
		}
		throw new AssertionError("no tile " + name);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void commissionAwardsQualityAndPensionShowTheBooksFigures() throws Exception {
		home = AgentStandIn.login().home;
		home.findViewById(R.id.e_manager).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// 佣金管理: the latest month's commission is the renewal commission (5%) of the premium of
		// 3600.00 paid 40 days ago, under the tax threshold
		MyPerformanceActivity performance = tile("佣金管理", MyPerformanceActivity.class);
		until(() -> !text(performance, R.id.last_month_should).isEmpty());
		assertEquals("180.00", text(performance, R.id.last_month_should));
		assertEquals("180.00", text(performance, R.id.last_month_acture));
		performance.findViewById(R.id.commission_serach).performClick();
		CommissionManageActivity years = open(shadowOf(performance).getNextStartedActivity(), CommissionManageActivity.class);
		ListView yearList = (ListView) years.findViewById(R.id.commissionmanaget_yearlist);
		until(() -> rows(yearList) > 1);
		String year = String.valueOf(LocalDate.now().minusDays(40).getYear());
		assertEquals(year, ((AgentSalaryVO) yearList.getAdapter().getItem(0)).getYear());
		for (int i = 0; i < rows(yearList); i++) {
			if (year.equals(((AgentSalaryVO) yearList.getAdapter().getItem(i)).getYear())) {
				shadowOf(yearList).performItemClick(i);
			}
		}
		CommissionRecordListActivity months = open(shadowOf(years).getNextStartedActivity(), CommissionRecordListActivity.class);
		ListView monthList = (ListView) months.findViewById(R.id.product_list);
		until(() -> rows(monthList) > 0);
		boolean found = false;
		for (int i = 0; i < rows(monthList); i++) {
			CommissionMoth month = (CommissionMoth) monthList.getAdapter().getItem(i);
			found |= String.format("%02d", LocalDate.now().minusDays(40).getMonthValue()).equals(month.getMoth())
					&& month.getPlanSal().equals("180.00");
		}
		assertTrue("the month of the premium paid 40 days ago", found);

		// 金星预警 → 获奖记录: this month and the last, judged on the book's new business (none this
		// year): the whole standard is the gap, no month reached, so no grade and three months to the first
		MyVenusActivity venus = tile("金星预警", MyVenusActivity.class);
		until(() -> !text(venus, R.id.myvenus_tv_fyc_gap).isEmpty());
		assertEquals("3000.00元", text(venus, R.id.myvenus_tv_fyc_gap));
		assertEquals("0.00元", text(venus, R.id.myvenus_tv_money1));
		assertEquals("0件", text(venus, R.id.myvenus_tv_piececount1));
		assertEquals("3.00件", text(venus, R.id.myvenus_tv_long_danger_gap));
		assertEquals("非金星会员", text(venus, R.id.myvenus_tv_member));
		assertEquals("3个月", text(venus, R.id.myvenus_tv_monthcount2));
		assertEquals("未达成", text(venus, R.id.myvenus_tv_isfinssh));
		venus.findViewById(R.id.myvenus_tv_record).performClick();
		AwardRecordActivity awards = open(shadowOf(venus).getNextStartedActivity(), AwardRecordActivity.class);
		ListView awardList = (ListView) awards.findViewById(R.id.awardrecord_lv);
		until(() -> rows(awardList) > 0);
		assertEquals(12, rows(awardList));

		// 品优预警: two of the four policies paid this year, three long-term ones
		ProductOptimalWarningActivity quality = tile("品优预警", ProductOptimalWarningActivity.class);
		until(() -> !text(quality, R.id.optimal_standard).isEmpty());
		assertEquals("未达成", text(quality, R.id.optimal_standard));
		assertEquals(3, rows((ListView) quality.findViewById(R.id.lv_pointer)));

		// 养老金查询: a year counts when its first-year commission (30%) reaches 1200.00: those of
		// the premiums of 12000.00 and 4800.00
		PensionInquiresActivity pension = tile("养老金查询", PensionInquiresActivity.class);
		until(() -> !text(pension, R.id.tip).isEmpty());
		assertTrue(text(pension, R.id.tip).startsWith("达标年度2个"));
		assertTrue(((TableLayout) pension.findViewById(R.id.data_display)).getChildCount() >= 4);
	}

	@Test
	public void theManagersStudyTileOpensTheStudyScreen() {
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "11,12,13");
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		shadowOf((GridView) manager.findViewById(R.id.item_gridview)).performItemClick(2); // 学习成长
		assertEquals(StudyInfoActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
	}
}
