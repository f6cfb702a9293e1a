package com.talrolix.misp.asp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.misp.asp.po.AddressPo;
import com.talrolix.misp.asp.po.ClassifyJobPo;
import com.talrolix.misp.asp.po.CountryPo;
import com.talrolix.misp.asp.po.JobLeverPo;
import com.talrolix.misp.asp.po.JobPo;
import com.talrolix.misp.asp.po.NationPo;
import com.talrolix.misp.asp.po.OriginPo;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.widget.suixinbo.model.LiveForOrgan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (BaseApplication) copies the bundled misp_top_job.db out of the assets through
 * DatabaseHelper, and the pickers read that copy.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDatabaseTest {

	private Context context;

	@Before
	public void waitForTheCopyTheApplicationStarted() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// the copy runs on a thread of its own and records the app's version code when it has finished
		for (int i = 0; i < 100 && SharedUtil.getString(context, DatabaseHelper.DATABASE_VERSION_KEY).isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals("37", SharedUtil.getString(context, DatabaseHelper.DATABASE_VERSION_KEY));
		assertTrue(context.getDatabasePath("misp_top_job.db").length() > 0);
	}

	@After
	public void forgetSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { JobDao.class, NationDao.class, CountryDesDao.class, AccountInfoDao.class, JobAddressDao.class }) {
			Field f = c.getDeclaredField("dao");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private static List<String> names(List<AddressPo> list) {
		List<String> names = new ArrayList<String>();
		for (AddressPo po : list) {
			names.add(po.getAreaName());
		}
		return names;
	}

	@Test
	public void topJobsAreThoseOfTheAgeInListOrder() {
		List<JobPo> adult = JobDao.getInstance(context).getTopJob(30);
		assertEquals(7, adult.size());
		assertEquals("0001001", adult.get(0).getJobCode());
		assertEquals("机关、团体、公司内勤人员", adult.get(0).getJobDesc());

		// under 18, the jobs the app gives by age under its own codes (ComData): 学龄前儿童 and 学生
		List<JobPo> child = JobDao.getInstance(context).getTopJob(6);
		assertEquals(2, child.size());
		assertEquals(ComData.PRESCHOOL_CODE, child.get(0).getJobCode());
		assertEquals("学龄前儿童", child.get(0).getJobDesc());
		assertEquals(ComData.STUDENT_CODE, child.get(1).getJobCode());
		assertEquals("学生（军警校除外）（17周岁以下）", JobDao.getInstance(context).getJobDescByJobCode(ComData.STUDENT_CODE));
	}

	@Test
	public void jobClassesNarrowFromIndustryToJobAndItsLevels() {
		JobDao dao = JobDao.getInstance(context);
		assertEquals(6, dao.getThreeLevelTopJob(JobDao.CLASS_1, null).size());
		List<ClassifyJobPo> classes = dao.getThreeLevelTopJob(JobDao.CLASS_2, "一般职业");
		assertEquals(2, classes.size());
		List<ClassifyJobPo> jobs = dao.getThreeLevelTopJob(JobDao.CLASS_3, "建筑公司");
		assertEquals(2, jobs.size());
		ClassifyJobPo worker = jobs.get(1);
		assertEquals("高空作业工人", worker.getClassDesc());
		assertEquals("0901003", worker.getJobCode());

		List<JobLeverPo> levels = dao.getLeverJob(worker.getJobCateId());
		assertEquals(4, levels.size());
		assertEquals("拒保", levels.get(1).getJobCate());

		List<ClassifyJobPo> found = dao.getVagueJob("司机");
		assertEquals(2, found.size());
		assertEquals("交通运输 - 陆运 - 出租车、营业用货车司机", found.get(0).getClassDesc());
	}

	@Test
	public void payAreaProvincesLeaveOutTaiwanHongKongMacauAndPutMunicipalitiesFirst() {
		JobDao dao = JobDao.getInstance(context);
		List<AddressPo> provinces = dao.findAllPayAreaProvinces();
		assertEquals("[直辖市, 广东省, 江苏省, 四川省, 浙江省]", names(provinces).toString());

		List<AddressPo> cities = dao.findAllPayAreaCitysByProvinceId("000000");
		assertEquals("[北京市, 天津市, 上海市, 重庆市]", names(cities).toString());
		assertEquals("1000", cities.get(0).getBankAreaCode());
		assertEquals("5840", AccountInfoDao.getInstance(context).getBankArea("440300"));
		assertEquals("100080", dao.findAddressPost("110108"));
	}

	@Test
	public void payAreaProvincesWithAnOrganIncludeThoseWithAnEmptyParent() {
		JobAddressDao dao = JobAddressDao.getInstance(context);
		dao.getWritableDatabase().execSQL("insert into ul_t_pay_area (area_id, area_name, parent_id, class_id, organ_id) values (?, ?, ?, ?, ?)",
				new Object[] { "350000", "福建省", "", 1, "8635" });
		assertEquals("[直辖市, 福建省, 广东省, 江苏省, 四川省]", names(dao.findAllPayAreaProvincesHaveOrgan()).toString());
	}

	@Test
	public void liveAudienceOrgansAreListedByOrganId() {
		List<LiveForOrgan> organs = JobDao.getInstance(context).getCompanyOrgans();
		assertEquals(6, organs.size());
		assertEquals("1", organs.get(0).getOrganCode());
		assertEquals("总公司", organs.get(0).getOrganName());
		assertEquals("广东分公司", organs.get(4).getOrganName());
	}

	@Test
	public void nationsCountriesAndNativePlaces() {
		List<NationPo> nations = NationDao.getInstance(context).findAllCountry();
		assertEquals(12, nations.size());
		assertEquals("汉族", nations.get(0).getNationName());

		List<CountryPo> countries = CountryDesDao.getInstance(context).findAllCountry();
		assertEquals(14, countries.size());
		assertEquals("ZG", countries.get(0).getBriefName());

		List<OriginPo> provinces = NationDao.getInstance(context).findProvincelist();
		assertEquals(6, provinces.size());
		List<OriginPo> areas = NationDao.getInstance(context).findAllAreaandCodeByProvince("广东省");
		assertEquals(3, areas.size());
		assertEquals("440300", areas.get(1).getAreaCode());
		assertEquals("深圳市", areas.get(1).getAreaName());
	}
}
