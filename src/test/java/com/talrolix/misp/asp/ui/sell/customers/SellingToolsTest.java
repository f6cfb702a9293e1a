package com.talrolix.misp.asp.ui.sell.customers;

import static com.talrolix.misp.asp.ui.sell.customers.AgentHomeModulesTest.texts;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.dao.DatabaseHelper;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListItemVO;
import com.talrolix.misp.asp.pub.vo.insure.PcClauseAndTipBookVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.builder.widget.InputWidget;
import com.talrolix.misp.asp.ui.builder.widget.JobWidget;
import com.talrolix.misp.asp.ui.sell.agentaml.AgentAmlPhotoDisplayActivity;
import com.talrolix.misp.asp.ui.sell.agentaml.AgentAmlPhotosActivity;
import com.talrolix.misp.asp.ui.sell.agentaml.PhotoMsgActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.MissionListActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.game.GamenamicActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.game.SendGameActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.integrald.IntegralDetailActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.wechat.CarddynamicActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.wechat.SendCardActivity;
import com.talrolix.misp.asp.ui.sell.birthday.BirthdayBlessingActivity;
import com.talrolix.misp.asp.ui.sell.birthday.SendBlessingActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralTaskActivity;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;
import com.talrolix.misp.asp.ui.sell.myutil.BenefitComparisonUtil;
import com.talrolix.misp.asp.ui.sell.myutil.JobQueryActivity;
import com.talrolix.misp.asp.ui.sell.myutil.JoblevelQueryActivity;
import com.talrolix.misp.asp.ui.sell.myutil.JobqueryResultActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolAddCustomer;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.ui.sell.productdata.ProductDataDetailActivity;
import com.talrolix.misp.asp.ui.sell.productdata.ProductListActivity;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The selling tools, customer screens and home of the agent against the server stand-in (logged in
 * as its agent), each job from the screen that opens it to its result: labels saved, customers
 * searched, a birthday SMS sent, a policy customer's products and accounts, the benefit comparison,
 * the premium estimate, the home's pictures, points and task icon, the AML album's photos (their
 * preview and information, and a certificate's photo replaced once the agent agrees).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SellingToolsTest {

	/** The policy customer of the stand-in's book (AfterSaleAnswers): two policies in her ID number. */
	private static final String WANG_FANG_ID = "110105197511203024";

	private final Context context = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void logIn() throws Exception {
		Field dao = AgentDao.class.getDeclaredField("agentDao");
		dao.setAccessible(true);
		dao.set(null, null);
		server = StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		AuthorizationManager.saveAppTokenAndDesKey(context, "", "");
		AuthorizationManager.autoAuth(context, false);
		until(() -> !"".equals(AuthorizationManager.getAppToken(context)));
		AuthorizationManager.saveLoginChecked(context, "01"); // an agent
		AuthorizationManager.saveUserIdAndIsAuto(context, "10001", false);
		AuthorizationManager.saveUserInfo(context, "0000000000000", "TEST_PASSWORD", "张三");
	}

	@After
	public void logOut() {
		AuthorizationManager.setIsThisLogin(false);
		AuthorizationManager.saveUserInfo(context, "", "", "");
		AuthorizationManager.saveUserIdAndIsAuto(context, "", false);
		AuthorizationManager.saveLoginChecked(context, "");
		StubServer.stop();
	}

	private static String shown(Activity activity) {
		return String.join("|", texts(activity.getWindow().getDecorView()));
	}

	private static List<EditText> inputs(View view, List<EditText> found) {
		if (view instanceof EditText) {
			found.add((EditText) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			inputs(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}

	/** The rows of a list, without the header and footer that PagingListView adds. */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A page of the stand-in, as a browser (or a reader of what the agent shared) opens it. */
	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private Map<String, Object> customer(String name, String mobile, String birthday, String certiCode, String... labels) {
		String gender = (certiCode.charAt(16) - '0') % 2 == 1 ? "M" : "F"; // as the ID number has it
		return server.store.save("customers", "customerId", Json.of("realName", name, "mobileTel", mobile, "gender", gender,
				"birthday", birthday, "certiType", "1", "certiCode", certiCode, "labels", java.util.Arrays.asList(labels),
				"dataVersion", "1"));
	}

	/** 我的客户: the stand-in's customers synchronised into the phone's store and listed. */
	private CustomerCenterActivity customerCentre(int customers) throws Exception {
		CustomerCenterActivity centre = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();
		until(() -> centre.mListview.getAdapter() != null && centre.mListview.getAdapter().getCount() == customers);
		assertEquals(customers, centre.mListview.getAdapter().getCount());
		return centre;
	}

	/** 我的客户 → a customer's page (客户详情), once its details (6049) are in. */
	private CustomerInfoActivity customerPage() throws Exception {
		CustomerCenterActivity centre = customerCentre(1);
		clickRow(centre.mListview, 0);
		CustomerInfoActivity info = next(centre, CustomerInfoActivity.class);
		until(() -> info.findViewById(R.id.tv_compile) != null);
		return info;
	}

	@Test
	public void labelsChosenAreSavedAndShownInTheLabelTree() throws Exception {
		Map<String, Object> li = customer("李明", "13811110001", "1980-03-15", "110105198003152018", "039");
		CustomerInfoActivity info = customerPage();
		info.findViewById(R.id.tv_compile).performClick(); // 编辑标签
		Intent edit = shadowOf(info).peekNextStartedActivity();
		EditLableActivity labels = next(info, EditLableActivity.class);
		LinearLayout types = (LinearLayout) labels.findViewById(R.id.line_labeleidt);
		until(() -> types.getChildCount() > 0);
		((GridView) types.getChildAt(0).findViewById(R.id.gridview)).performItemClick(null, 0, 0); // 收入水平: 富裕

		labels.findViewById(R.id.bt_singlebutton).performClick();
		until(labels::isFinishing);
		assertTrue(labels.isFinishing());
		assertEquals("标签修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(((List<?>) li.get("labels")).containsAll(java.util.Arrays.asList("039", "001")));
		shadowOf(info).receiveResult(edit, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
		View shownLabels = info.findViewById(R.id.ssg_tag); // the detail shows the labels set
		assertTrue(texts(shownLabels).toString(), texts(shownLabels).containsAll(java.util.Arrays.asList("我的客户", "富裕")));

		info.findViewById(R.id.tv_tag_tree).performClick(); // 标签树: the change, with its two labels
		TagTreeActivity tree = next(info, TagTreeActivity.class);
		ListView changes = (ListView) tree.findViewById(R.id.tagtree_list);
		until(() -> rows(changes) == 1);
		assertTrue(shown(tree), shown(tree).contains("2个标签"));
	}

	@Test
	public void aCustomersDetailsAreEditedAndSaved() throws Exception {
		Map<String, Object> li = customer("李明", "13811110001", "1980-03-15", "110105198003152018", "039");
		CustomerInfoActivity info = customerPage();
		info.findViewById(R.id.tabs_addmember_detalInfo).performClick(); // 详细信息
		until(() -> info.findViewById(R.id.detailfm) != null);
		View details = info.findViewById(R.id.detailfm);
		EditText mobile = (EditText) details.findViewById(R.id.tel).findViewById(R.id.value);
		EditText email = (EditText) details.findViewById(R.id.email).findViewById(R.id.value);

		mobile.setText("1381111");
		details.findViewById(R.id.bt_singlebutton).performClick();
		assertFalse(info.isFinishing());
		mobile.setText("13911112222");
		email.setText("li.ming@example.com");
		// a part-time job, as the job picker hands it back
		info.onNewIntent(new Intent().putExtra("JUMP_FROM", "SELECTJOB_CLASSNAME").putExtra("JOB_TAG", "JOB_TAG")
				.putExtra("JOB_CODE_TAG", "0901002").putExtra("JOB_DESC_TAG", "学生"));
		details.findViewById(R.id.bt_singlebutton).performClick();
		until(info::isFinishing);

		assertTrue(ShadowToast.getTextOfLatestToast(), info.isFinishing());
		assertEquals("13911112222", li.get("mobileTel"));
		assertEquals("li.ming@example.com", li.get("email"));
		assertEquals("0901002", li.get("partTimeJobCode"));
	}

	@Test
	public void customersAreFoundByTheNameGiven() throws Exception {
		customer("王芳", "13811110002", "1975-11-20", WANG_FANG_ID, "039");
		customer("李明", "13811110001", "1980-03-15", "110105198003152018", "039");
		CustomerCenterActivity centre = customerCentre(2);
		centre.findViewById(R.id.custom_right_view).performClick();
		SearchCusActivity search = next(centre, SearchCusActivity.class);
		LinearLayout labels = (LinearLayout) search.findViewById(R.id.line_labeleidt);
		until(() -> labels.getChildCount() > 0);

		search.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请设置查询条件", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.et_cusname)).setText("王");
		search.findViewById(R.id.bt_singlebutton).performClick();

		CusSearchResultActivity found = next(search, CusSearchResultActivity.class);
		until(() -> found.mListview.getAdapter() != null && found.mListview.getAdapter().getCount() > 0);
		assertEquals(1, found.mListview.getAdapter().getCount());
		assertEquals("王芳", ((SortModel) found.mListview.getAdapter().getItem(0)).getRealName());

		((EditText) search.findViewById(R.id.et_cusname)).setText("欧阳修"); // no such customer: the placeholder shows
		search.findViewById(R.id.bt_singlebutton).performClick();
		CusSearchResultActivity none = next(search, CusSearchResultActivity.class);
		until(() -> none.mImgNodata.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, none.mImgNodata.getVisibility());
		assertTrue(none.mImgNodata.getDrawable() != null);
	}

	@Test
	public void aBirthdaySmsFromATemplateIsSent() throws Exception {
		Map<String, Object> wang = customer("王芳", "13811110002", LocalDate.now().minusYears(40).toString(), WANG_FANG_ID, "039");
		BirthdayBlessingActivity birthdays = Robolectric.buildActivity(BirthdayBlessingActivity.class).setup().get();
		ListView list = (ListView) birthdays.findViewById(R.id.lv_birthday_list);
		until(() -> rows(list) == 1);
		list.performItemClick(null, list.getHeaderViewsCount(), list.getHeaderViewsCount());
		SendBlessingActivity send = next(birthdays, SendBlessingActivity.class);
		TextView message = (TextView) send.findViewById(R.id.tv_message_content);
		until(() -> message.getText().length() > 0);
		String first = message.getText().toString();
		send.findViewById(R.id.rel_change_blessing).performClick(); // 换一条
		assertNotEquals(first, message.getText().toString());
		assertTrue(message.getText().toString().endsWith("张三"));

		EditText phone = (EditText) send.findViewById(R.id.et_send_message_phone);
		phone.setText("1381111");
		send.findViewById(R.id.custom_right_text).performClick(); // 发送
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13811110002");
		send.findViewById(R.id.custom_right_text).performClick();
		until(() -> !server.store.all("blessings").isEmpty());

		Map<String, Object> sent = server.store.all("blessings").get(0);
		assertEquals(String.valueOf(wang.get("customerId")), sent.get("customerId"));
		assertEquals("13811110002", sent.get("cell"));
		assertEquals("blessing", sent.get("messageType"));
	}

	@Test
	public void aPolicyCustomersProductsAndAccountsAreListed() throws Exception {
		customer("王芳", "13811110002", "1975-11-20", WANG_FANG_ID, "045");
		CustomerInfoActivity info = customerPage();

		info.findViewById(R.id.tabs_product).performClick();
		until(() -> info.findViewById(R.id.insure_fragment_listview) != null
				&& rows((ListView) info.findViewById(R.id.insure_fragment_listview)) == 2);
		ListView products = (ListView) info.findViewById(R.id.insure_fragment_listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			names.add(((PolicyListItemVO) products.getAdapter().getItem(products.getHeaderViewsCount() + i)).getProductName());
		}
		assertTrue(names.toString(), names.contains("合众福满堂年金保险") && names.contains("合众康乐终身重大疾病保险"));

		info.findViewById(R.id.tabs_addmember_basicInfo).performClick();
		info.findViewById(R.id.accountinfo).performClick();
		AccountInfoActiivty accounts = next(info, AccountInfoActiivty.class);
		ListView rows = (ListView) accounts.findViewById(R.id.accountinfo_list);
		until(() -> rows.getAdapter().getCount() == 4);
		// the annuity pays 10% of its 12000 a year into the 年金账户 on 4 anniversaries, at 2.5% interest
		AccountInfoVo annuity = (AccountInfoVo) rows.getAdapter().getItem(2);
		assertEquals("年金账户", annuity.getItemName());
		assertEquals("4983.02", annuity.getItemMoney());
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.rel_item).performClick();
		SonAccountInfoActivity subAccounts = next(accounts, SonAccountInfoActivity.class);
		ListView subs = (ListView) subAccounts.findViewById(R.id.sonaccountinfo_list);
		until(() -> rows(subs) == 1);
		assertTrue(shown(subAccounts), shown(subAccounts).contains("4983.02"));
		clickRow(subs, subs.getHeaderViewsCount());
		Activity entries = next(subAccounts, AccountDetailActivity.class);
		ListView movements = (ListView) entries.findViewById(R.id.accountdetail_list);
		until(() -> rows(movements) == 7); // 4 credits, 3 years' interest
		assertEquals(7, rows(movements));
		// the credits tab, chosen before the first tab's page is in, lists its 4 credits only
		Activity again = Robolectric.buildActivity(AccountDetailActivity.class, entries.getIntent()).create().get();
		again.findViewById(R.id.accountdetail_enter).performClick();
		ListView credits = (ListView) again.findViewById(R.id.accountdetail_list);
		until(() -> rows(credits) >= 4);
		for (int i = 0; i < 50; i++) { // the first tab's reply, too
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(4, rows(credits));

		rows.getAdapter().getView(3, null, rows).findViewById(R.id.rel_item).performClick(); // 借款: none lent
		Activity loans = next(accounts, BorrowMoneyDetailActivity.class);
		until(() -> loans.findViewById(R.id.rel_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, loans.findViewById(R.id.rel_nodata).getVisibility());
	}

	@Test
	public void benefitComparisonComputesFromTheServedRates() throws Exception {
		MyToolNewActivity tools = Robolectric.buildActivity(MyToolNewActivity.class,
				new Intent().putExtra("titleName", "我的工具")).setup().get();
		ListView list = (ListView) tools.findViewById(R.id.mytools_list);
		until(() -> rows(list) > 0);
		clickRow(list, list.getHeaderViewsCount());
		BenefitComparisonUtil comparison = next(tools, BenefitComparisonUtil.class);
		TextView fiveYears = (TextView) comparison.findViewById(R.id.year1_jine);
		((EditText) comparison.findViewById(R.id.mytool_fen_money)).setText("1000");
		CheckBox dividend = (CheckBox) comparison.findViewById(R.id.home_mytool_fencheck);
		dividend.setChecked(true);
		until(() -> { // 计算, once the rates (5084) are in
			comparison.myToolCount(null);
			return fiveYears.getText().length() > 0;
		});

		// 1000 at the dividend rate 3% for 5 years, and at the product's high rate 4.5%
		assertEquals("1159", fiveYears.getText().toString());
		assertEquals("1246", ((TextView) comparison.findViewById(R.id.year1_high)).getText().toString());
		dividend.setChecked(false);
		comparison.myToolCount(null);
		assertEquals("请选择分红金、生存金进行计算", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theEstimateComputesThePremiumFromTheServedParameters() throws Exception {
		ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().get();
		ListView list = (ListView) products.findViewById(R.id.insure_center_listview);
		until(() -> rows(list) == 3);
		clickRow(list, list.getHeaderViewsCount());
		ProductDataDetailActivity documents = next(products, ProductDataDetailActivity.class);
		GridView tiles = (GridView) documents.findViewById(R.id.hezhong_gridview);
		until(() -> tiles.getAdapter().getCount() == 4);
		int estimates = 0;
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			estimates += "999".equals(((PcClauseAndTipBookVO) tiles.getAdapter().getItem(i)).getDocType()) ? 1 : 0;
		}
		assertEquals(1, estimates);
		clickRow(tiles, 3);
		MeasurementDetailActivity estimate = next(documents, MeasurementDetailActivity.class);
		LinearLayout form = (LinearLayout) estimate.findViewById(R.id.measurement_middle_linear);
		until(() -> form.getChildCount() == 5);
		List<EditText> fields = inputs(form, new ArrayList<EditText>()); // age, sum insured

		fields.get(0).setText("70");
		fields.get(1).setText("100000");
		estimate.clickOk(null);
		assertEquals("请完成红色字体标记内容", ShadowToast.getTextOfLatestToast());
		fields.get(0).setText("30");
		estimate.clickOk(null);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text1) != null);

		// 100 thousands at 20 a thousand, 3% more for each of 30 years of age, paid in 10 years
		TextView each = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text1);
		assertTrue(ShadowToast.getTextOfLatestToast(), each != null);
		assertEquals("每期交费3800元，缴纳10期", each.getText().toString());
		// the agent's commission, 30% of the first year's premium, in its captioned row
		View commission = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.commision);
		assertEquals(View.VISIBLE, commission.getVisibility());
		assertTrue(shown(estimate) + texts(commission), texts(commission).contains("佣金") && texts(commission).contains("￥1140.00"));
	}

	/** 测算's job field: an insured of 5, in whole years as the age field holds it, gets the student job. */
	@Test
	public void theEstimatesJobFieldGivesAChildItsPresetJob() {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		CbsParamVO ageParam = new CbsParamVO();
		ageParam.setParamName("age");
		ageParam.setInputType("03");
		InputWidget age = new InputWidget(page, ageParam);
		age.getView();
		age.setValueAndTag("5", "5");
		CbsParamVO jobParam = new CbsParamVO();
		jobParam.setParamName("jobCode");
		JobWidget job = new JobWidget(page, jobParam);
		job.getView();
		MeasurementDetailActivity.inputWidget = null;
		assertEquals("0901002", job.getValue());
	}

	/** 保险工具 shows the names of the first two tools the server lists. */
	@Test
	public void theToolsScreenShowsTheFirstTwoTools() throws Exception {
		MyToolActivity tools = Robolectric.buildActivity(MyToolActivity.class).setup().get();
		until(() -> tools.findViewById(R.id.item_layout).getVisibility() == View.VISIBLE);
		assertEquals("利益比较", ((TextView) tools.findViewById(R.id.children)).getText().toString());
		assertEquals("保费测算", ((TextView) tools.findViewById(R.id.customer_assurance)).getText().toString());
	}

	@Test
	public void theHomeShowsThePointsEarnedAndItsPicturesOpenTheirPages() throws Exception {
		IntegralGetUtils.getInstance(context).agentGetIntegral("4"); // a birthday blessing: 1 point
		IntegralGetUtils.getInstance(context).agentGetIntegral("9"); // a proposal uploaded: 5 points
		until(() -> server.store.all("servicePoints").size() == 2);
		AuthorizationManager.setShowModule(context, "01,02");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView points = (TextView) home.findViewById(R.id.user_point);
		until(() -> "6积分".equals(points.getText().toString()));
		assertEquals("6积分", points.getText().toString());

		ViewPager pictures = (ViewPager) home.findViewById(R.id.carousel_viewpager);
		until(() -> pictures.getAdapter() != null && pictures.getChildCount() > 0);
		assertEquals(2, pictures.getAdapter().getCount());
		pictures.getChildAt(0).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(CommonWebviewActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra(CommonWebviewActivity.WebUrl);
		assertTrue(url, url.contains("promotionsId=1") && url.contains("agentId=10001"));

		IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		ListView records = (ListView) detail.findViewById(R.id.lv_detail);
		until(() -> rows(records) == 2);
		assertEquals("6", ((TextView) detail.findViewById(R.id.use_point)).getText().toString());
		assertTrue(shown(detail), shown(detail).contains("核保件上传") && shown(detail).contains("生日祝福"));
		assertFalse(detail.isFinishing());
	}

	@Test
	public void aPolicyCustomersDividendsAndSurvivalBenefitsAreImportedIntoTheComparison() throws Exception {
		customer("王芳", "13811110002", "1975-11-20", WANG_FANG_ID, "045");
		// saved without a document, as 新增客户 sends it: the tool, which needs one, is not offered him
		customer("李明", "13811110001", "1980-03-15", "110105198003152018", "039").putAll(Json.of("certiType", "", "certiCode", ""));
		MyToolNewActivity tools = Robolectric.buildActivity(MyToolNewActivity.class,
				new Intent().putExtra("titleName", "我的工具")).setup().get();
		ListView list = (ListView) tools.findViewById(R.id.mytools_list);
		until(() -> rows(list) > 0);
		clickRow(list, list.getHeaderViewsCount());
		BenefitComparisonUtil comparison = next(tools, BenefitComparisonUtil.class);
		// 男 and 女 side by side, each of them to be seen and tapped
		View form = ((ViewGroup) comparison.findViewById(android.R.id.content)).getChildAt(0);
		form.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		form.layout(0, 0, 1080, form.getMeasuredHeight());
		RadioButton male = (RadioButton) comparison.findViewById(R.id.mytool_sex_male);
		RadioButton female = (RadioButton) comparison.findViewById(R.id.mytool_sex_female);
		assertTrue(female.getWidth() + "px", female.getWidth() > 0 && female.getLeft() >= male.getRight());
		female.performClick();
		assertTrue(female.isChecked() && !male.isChecked());
		male.performClick();
		comparison.addCustomersInfo(null); // 添加投保人
		Intent adding = shadowOf(comparison).getNextStartedActivityForResult().intent;
		MyToolAddCustomer add = Robolectric.buildActivity(MyToolAddCustomer.class, adding).setup().get();
		ListView customers = (ListView) add.findViewById(R.id.mytool_addcustomer_list);
		until(() -> customers.getAdapter().getCount() > 0);
		assertEquals(1, customers.getAdapter().getCount());
		// as the other customer lists: the title bar on top, the list under it, the letter bar narrow at its side
		View page = ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
		page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 1080, 1920);
		assertEquals(0, add.findViewById(R.id.mytool_addcustomer_listtitlebar).getTop());
		assertTrue(customers.getHeight() + "px", customers.getHeight() > 1920 / 2);
		assertTrue(add.findViewById(R.id.sidrbar).getWidth() < 1080 / 10);
		String names = String.join("|", texts(customers));
		assertTrue(names, names.contains("王芳") && !names.contains("李明"));

		clickRow(customers, 0);
		until(add::isFinishing);
		assertEquals(100, shadowOf(add).getResultCode());
		Intent result = shadowOf(add).getResultIntent();
		// her annuity's 年金账户 (survival benefits) and her whole-life cover's 创富账户 (dividends), as 6097 gives them
		assertEquals("4983.02", result.getStringExtra("survivalFee"));
		assertEquals("838.67", result.getStringExtra("dividendFee"));
		shadowOf(comparison).receiveResult(adding, 100, result);
		assertEquals("王芳", ((EditText) comparison.findViewById(R.id.mytool_name_et)).getText().toString());
		assertEquals("839", ((EditText) comparison.findViewById(R.id.mytool_fen_money)).getText().toString());
		assertEquals("4983", ((EditText) comparison.findViewById(R.id.mytool_shen_money)).getText().toString());
		assertTrue(female.isChecked() && !male.isChecked()); // she is a woman
	}

	@Test
	public void aCustomerWithoutANameIsListedLastForTheComparison() throws Exception {
		customer("王芳", "13811110002", "1975-11-20", WANG_FANG_ID, "045");
		customer("", "13811110001", "1980-03-15", "110105198003152018", "039");
		MyToolAddCustomer add = Robolectric.buildActivity(MyToolAddCustomer.class).setup().get();
		ListView customers = (ListView) add.findViewById(R.id.mytool_addcustomer_list);
		until(() -> customers.getAdapter().getCount() > 0);
		assertEquals(2, customers.getAdapter().getCount());
		assertEquals("王芳", ((CustomerVO) customers.getAdapter().getItem(0)).getRealName());
	}

	@Test
	public void theJobSearchListsTheJobsFoundAndOpensTheirClasses() throws Exception {
		DatabaseHelper.copyDatabase("misp_top_job.db", context);
		for (int i = 0; i < 100 && SharedUtil.getString(context, DatabaseHelper.DATABASE_VERSION_KEY) == null; i++) {
			Thread.sleep(50);
		}
		JoblevelQueryActivity levels = Robolectric.buildActivity(JoblevelQueryActivity.class).setup().get();
		EditText query = (EditText) levels.findViewById(R.id.et_query);
		query.setText("欧阳修");
		levels.findViewById(R.id.search_right).performClick();
		JobQueryActivity none = next(levels, JobQueryActivity.class);
		until(() -> none.findViewById(R.id.alert_content).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, none.findViewById(R.id.alert_content).getVisibility());

		query.setText("学生");
		levels.findViewById(R.id.search_right).performClick();
		JobQueryActivity found = next(levels, JobQueryActivity.class);
		ListView jobs = (ListView) found.findViewById(R.id.job_result_listview);
		until(() -> rows(jobs) >= 2);
		String listed = String.join("|", texts(jobs));
		// each row: the job and its code, no class (the class is by kind of cover, on the result)
		assertTrue(listed, listed.contains("在校学生") && listed.contains("2099906") && !listed.contains("类"));
		int student = -1;
		for (int i = 0; i < rows(jobs); i++) {
			student = String.join("", texts(jobs.getAdapter().getView(i, null, jobs))).contains("在校学生") ? i : student;
		}
		clickRow(jobs, student);
		Activity result = next(found, JobqueryResultActivity.class);
		assertTrue(shown(result), shown(result).contains("2099906"));
	}

	@Test
	public void theCardsReadersAndVotesAndTheGamesPlayersAreCounted() throws Exception {
		String card = "http://127.0.0.1:" + StubServer.PORT + "/map/servlet/shareWeiCard?agentId=10001&templateCode=01&templateType=01";
		assertTrue(fetch(card).contains("您最关心哪类保障？"));
		fetch(card + "&nickName=" + java.net.URLEncoder.encode("小王", "UTF-8") + "&vote=1_2");
		assertTrue(fetch(card + "&vote=3_1").contains("投票选项不存在")); // no third question: not counted
		fetch("http://127.0.0.1:" + StubServer.PORT + "/games/jsqj/index.php?agentId=10001");

		SendCardActivity send = Robolectric.buildActivity(SendCardActivity.class).setup().get();
		until(() -> shown(send).contains("点击:2"));
		assertTrue(shown(send), shown(send).contains("点击:2") && shown(send).contains("投票:1"));
		send.findViewById(R.id.custom_right_view).performClick(); // 集客管理
		CarddynamicActivity readers = next(send, CarddynamicActivity.class);
		ListView logs = (ListView) readers.findViewById(R.id.friend_vote_card);
		until(() -> rows(logs) == 2);
		assertEquals("已阅读:2 已投票:1", ((TextView) readers.findViewById(R.id.tv_click_vote)).getText().toString());
		assertTrue(shown(readers), shown(readers).contains("小王  投票：子女教育"));

		SendGameActivity games = Robolectric.buildActivity(SendGameActivity.class).setup().get();
		TextView played = (TextView) games.findViewById(R.id.current_number);
		until(() -> "1".equals(played.getText().toString()));
		assertEquals("1", played.getText().toString());
		GamenamicActivity players = Robolectric.buildActivity(GamenamicActivity.class).setup().get();
		ListView playerLogs = (ListView) players.findViewById(R.id.lv_game_namic);
		until(() -> rows(playerLogs) == 1);
		assertTrue(shown(players), shown(players).contains("参与了小游戏极速前进"));
	}

	@Test
	public void theGamesPlayersWhoLeftAMobileAreListedInTheCustomerList() throws Exception {
		String game = "http://127.0.0.1:" + StubServer.PORT + "/games/";
		fetch(game + "jsqj/index.php?agentId=10001&name=" + java.net.URLEncoder.encode("赵六", "UTF-8") + "&mobile=13700000001");
		fetch(game + "wmzbj/index.php?agentId=10001&name=" + java.net.URLEncoder.encode("钱七", "UTF-8") + "&mobile=13700000002");
		fetch(game + "jsqj/index.php?agentId=10001"); // no mobile left: not listed

		MissionListActivity missions = Robolectric.buildActivity(MissionListActivity.class).setup().get(); // 新人E入门
		missions.findViewById(R.id.mission3).performClick(); // 任务三
		SendGameActivity games = next(missions, SendGameActivity.class);
		games.getCustomerlist(null); // 集客名单
		Activity list = next(games, com.talrolix.misp.asp.ui.sell.agentmission.game.GetCustomerListActivity.class);
		ListView players = (ListView) list.findViewById(R.id.lv_customer);
		until(() -> rows(players) == 2);
		assertTrue(shown(list), shown(list).contains("钱七|13700000002|赵六|13700000001"));
	}

	@Test
	public void thePointsDetailPageListsThePointsEarned() throws Exception {
		IntegralGetUtils.getInstance(context).agentGetIntegral("4"); // a birthday blessing: 1 point
		IntegralGetUtils.getInstance(context).agentGetIntegral("9"); // a proposal uploaded: 5 points
		until(() -> server.store.all("servicePoints").size() == 2);
		com.talrolix.misp.asp.ui.sell.integralsystem.IntegralDetailActivity detail = Robolectric.buildActivity(
				com.talrolix.misp.asp.ui.sell.integralsystem.IntegralDetailActivity.class).setup().get();
		WebView page = (WebView) detail.findViewById(R.id.wv_description);
		String all = fetch(shadowOf(page).getLastLoadedUrl());
		assertTrue(all, all.contains("累计积分：6") && all.contains("核保件上传") && all.contains("+5") && all.contains("生日祝福"));

		// a load that failed hid the page: the next one picked shows it again
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_FAILED", shadowOf(page).getLastLoadedUrl());
		detail.findViewById(R.id.custom_right_text).performClick(); // 全部 → 支出: none spent
		android.widget.PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(java.util.Arrays.asList("全部", "获取", "支出"), texts(choices.getContentView()));
		choices.getContentView().findViewById(R.id.disburse).performClick();
		assertEquals(View.VISIBLE, page.getVisibility());
		String spent = fetch(shadowOf(page).getLastLoadedUrl());
		assertTrue(spent, spent.contains("暂无记录"));
		assertTrue(fetch(shadowOf(page).getLastLoadedUrl().replaceAll("userToken=[^&]*", "userToken=WRONG")).contains("登录已失效"));
	}

	@Test
	public void aPhotosInformationIsShownAsItWasUploaded() throws Exception {
		for (String[] photo : new String[][] { { "5001", "王芳", WANG_FANG_ID }, { "5002", "李明", "110105198003152018" } }) {
			server.store.all("amlAlbum").add(Json.of("userId", 10001L, "certiType", "1", "fileId", Long.valueOf(photo[0]),
					"albumDate", LocalDate.now().toString(), "canDelete", true, "info", Json.of("realName", photo[1], "certiCode",
							photo[2], "certiExpireDate", "2036-01-01")));
		}
		AgentAmlPhotoDisplayActivity album = Robolectric.buildActivity(AgentAmlPhotoDisplayActivity.class,
				new Intent().putExtra("certiType", "1").putExtra("certiTypeDesc", "身份证")).setup().get();
		ListView days = (ListView) album.findViewById(R.id.photos_listview);
		until(() -> rows(days) == 1);
		GridView photos = (GridView) days.getAdapter().getView(days.getHeaderViewsCount(), null, days).findViewById(R.id.gridview);
		photos.getAdapter().getView(0, null, photos); // the newest photo's picture downloaded
		until(() -> ((com.talrolix.misp.asp.ui.adapter.AgentAmlPhotoGridViewAdapter) photos.getAdapter()).getPreviewBitMap(0) != null);
		clickRow(photos, 0); // its preview, then 查看信息
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_des).performClick();
		PhotoMsgActivity info = next(album, PhotoMsgActivity.class);
		LinearLayout rows = (LinearLayout) info.findViewById(R.id.photo_info_linear);
		until(() -> rows.getChildCount() > 0);
		assertTrue(shown(info), shown(info).contains("李明") && shown(info).contains("110105198003152018")
				&& shown(info).contains("身份证") && !shown(info).contains("王芳"));

		PhotoMsgActivity unknown = Robolectric.buildActivity(PhotoMsgActivity.class, new Intent().putExtra("fileId", 9L)).setup().get();
		until(() -> "照片不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("照片不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((LinearLayout) unknown.findViewById(R.id.photo_info_linear)).getChildCount());
	}

	@Test
	public void theTaskIconLightsOnceThisMonthsTasksAreAllDone() throws Exception {
		AuthorizationManager.setShowModule(context, "01,02,69");
		IntegralGetUtils.getInstance(context).agentGetIntegral("4"); // a birthday blessing
		until(() -> server.store.all("servicePoints").size() == 1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView points = (TextView) home.findViewById(R.id.user_point);
		until(() -> "1积分".equals(points.getText().toString()));
		assertEquals(R.drawable.science_unfinished, taskIcon(home)); // though messages are unread

		for (int task = 1; task <= 21; task++) { // every task of 积分任务
			IntegralGetUtils.getInstance(context).agentGetIntegral(String.valueOf(task));
		}
		until(() -> server.store.all("servicePoints").size() == 21);
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		until(() -> taskIcon(again) == R.drawable.science_finish);
		assertEquals(R.drawable.science_finish, taskIcon(again));
		again.findViewById(R.id.iv_science_icon).performClick();
		assertEquals(IntegralTaskActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	private static int taskIcon(HomeActivity home) {
		ImageView icon = (ImageView) home.findViewById(R.id.iv_science_icon);
		return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** 相册 → 上传照片 → 身份证明 → 户口本: its photo taken, the name and number entered, 保存. */
	private static void saveRegisterPhoto(AgentAmlPhotosActivity album, String number) throws Exception {
		View form = album.getFragmentManager().findFragmentById(R.id.container).getView();
		form.findViewById(R.id.tv_card_value).performClick();
		ListView kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview);
		until(() -> kinds.getAdapter().getCount() > 0); // the album's kinds (7036)
		clickRow(kinds, 0); // 身份证
		form.findViewById(R.id.id_card_value).performClick();
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview), 1); // 户口本
		form.findViewById(R.id.img_defult).performClick(); // the camera, which hands back its photo
		File photo = new File(album.getCacheDir(), "1_03.jpg");
		Bitmap bitmap = AgentStandIn.photo(photo, 30, 50);
		album.onPhotoBack(bitmap, "agentamlupload/01_01", "1_03.jpg", photo.getPath());
		((EditText) form.findViewById(R.id.birth_name_value)).setText("王芳");
		((EditText) form.findViewById(R.id.birth_cardnum)).setText(number);
		form.findViewById(R.id.bt_singlebutton).performClick();
	}

	@Test
	public void aPhotoOfTheSameCertificateUploadedAgainReplacesTheOldOneOnceAgreed() throws Exception {
		AuthorizationManager.setIsThisLogin(true); // as the login leaves it: uploads ask for it
		AgentAmlPhotosActivity album = Robolectric.buildActivity(AgentAmlPhotosActivity.class).setup().get();
		saveRegisterPhoto(album, "1101051975");
		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		((EditText) album.findViewById(R.id.birth_cardnum)).setText(WANG_FANG_ID);
		album.findViewById(R.id.bt_singlebutton).performClick(); // no photo of hers yet: no question
		// kept (7034), and the form cleared by the app's reply before the next photo is taken
		TextView kind = (TextView) album.findViewById(R.id.tv_card_value);
		until(() -> server.store.all("amlAlbum").size() == 1 && kind.getText().length() == 0);
		Object first = server.store.all("amlAlbum").get(0).get("fileId");

		saveRegisterPhoto(album, WANG_FANG_ID);
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
		assertEquals("该证件已上传过影像，是否替换原有影像？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick(); // 确定: replaced
		until(() -> !server.store.all("amlAlbum").isEmpty() && !first.equals(server.store.all("amlAlbum").get(0).get("fileId")));
		assertEquals(1, server.store.all("amlAlbum").size());
		assertNotEquals(first, server.store.all("amlAlbum").get(0).get("fileId"));
	}
}
