package com.talrolix.misp.asp.ui.sell.palminsure;

import static com.talrolix.misp.asp.ui.sell.customers.AgentHomeModulesTest.texts;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.modular.main.view.activity.YCoreVideoCaptureActivity;
import com.drarara.kit.modular.main.view.fragment.BusinessFragment;
import com.drarara.kit.type.MainTabType;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.po.ClassifyJobPo;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.ui.builder.proposalwidget.InputWidget;
import com.talrolix.misp.asp.ui.builder.proposalwidget.JobWidget;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.doublerecord.DoubleRecordActivity;
import com.talrolix.misp.asp.ui.sell.insure.DepositAcceptActivity;
import com.talrolix.misp.asp.ui.sell.insure.PictureUploadActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.AuthorizeInfoActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureAgentInfoActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureBeneficiaryInfoActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureChargePremActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureChargePremResultAcitity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureDoubleCheckCodeActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureEffectAccountActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureHoderInfoActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureHoderSignActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureHoderSignActivityTest;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureInsuredInfoActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureNeedToKnowActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureNoticeHealthActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsurePlanActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsurePreviewInsureActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureRuleCheckActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureStatementActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.SignatureActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The jobs of 掌上投保 (with 投保管理) and 双录 against the server stand-in (stubs/server), opened
 * from the agent home's tiles after a login: a proposal made from the product list goes through the
 * pages of its proposal form, its signatures on the pad and its payment, and shows under its tab
 * apart from a second one; 新建双录 opens the double-record kit's form.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmInsureJobsTest {

	private HomeActivity home;

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs the stand-in's agent in and opens the home. */
	private StubServer login() throws Exception {
		StubServer server = StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		until(() -> !"".equals(AuthorizationManager.getAppToken(login)));
		((EditText) login.findViewById(R.id.login_user_editext)).setText("0000000000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("TEST_PASSWORD");
		login.findViewById(R.id.goto_home).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		return server;
	}

	/** Taps a tile of the home's 投保 row, as the agent does, and opens the screen it starts. */
	private Activity module(String name) throws Exception {
		GridView modules = (GridView) home.findViewById(R.id.middle_gridview);
		ListAdapter adapter = modules.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((ModuleConfig) adapter.getItem(i)).moduleName)) {
				adapter.getView(i, null, modules).performClick();
				return open(shadowOf(home).getNextStartedActivity());
			}
		}
		throw new AssertionError("module not shown: " + name);
	}

	/** The products of the stand-in's product centre, in its order. */
	private static final String[] PRODUCTS = { "示例终身寿险", "示例重大疾病保险", "示例意外伤害保险", "示例万能型终身寿险" };

	/**
	 * 产品中心 → a product (6027) → the customer page (6028, 6029: holder picked with a part-time
	 * job (7020), the insured is the holder, or the grandchild given (亲属) with the guardian's
	 * consent (监护人同意)) → the product completed with the amount typed (6100,
	 * 6101) and saved (6021) → the proposal made (6022) → turned into a proposal form (7017);
	 * returns the intent of 投保须知 it opens.
	 */
	private Intent propose(StubServer server, int product, String holder, String gender, String certiCode, String birthday,
			String amount, Intent grandchild) throws Exception {
		Activity center = module("掌上投保");
		ListView products = (ListView) center.findViewById(R.id.insure_center_listview);
		until(() -> products.getAdapter().getCount() > product);
		assertTrue(texts(products).contains("示例终身寿险"));
		products.performItemClick(products.getAdapter().getView(product, null, products), product, 0);
		Activity customers = open(shadowOf(center).getNextStartedActivity());
		assertEquals(ProposalCusInfoActivity.class, customers.getClass());
		// once a required field left empty is refused by the screen (once its proposal is loaded, 6028)
		ShadowToast.reset();
		until(() -> {
			((ProposalCusInfoActivity) customers).clickSave(null);
			return "请您正确录入红色字体标记的内容".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		// the holder picked among the customers, the insured is the holder (本人), neither has social insurance
		customers.findViewById(R.id.holder_layout).findViewById(R.id.img_holderadd).performClick();
		shadowOf(customers).receiveResult(shadowOf(customers).getNextStartedActivity(), 107, new Intent()
				.putExtra("realName", holder).putExtra("gender", gender).putExtra("certiType", "1")
				.putExtra("certiCode", certiCode).putExtra("birthday", birthday)
				.putExtra("JOBCode", "0001001").putExtra("JOBType", "内勤人员"));
		customers.findViewById(R.id.tv_relation).performClick();
		ListView relations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview);
		relations.performItemClick(null, grandchild == null ? 4 : 3, grandchild == null ? 4 : 3);
		if (grandchild != null) {
			customers.findViewById(R.id.insured_layout).findViewById(R.id.img_insuredadd).performClick();
			shadowOf(customers).receiveResult(shadowOf(customers).getNextStartedActivity(), 107, grandchild);
			assertEquals(View.VISIBLE, customers.findViewById(R.id.rela_authorize).getVisibility());
			customers.findViewById(R.id.authorize_yes).performClick();
		}
		customers.findViewById(R.id.holder_layout).findViewById(R.id.rb_no).performClick();
		customers.findViewById(R.id.insured_layout).findViewById(R.id.rb_no).performClick();
		// a part-time job (a taxi driver's, of a higher class than the job's) gives the highest job class (7020)
		customers.findViewById(R.id.holder_tv_parttime_job).performClick();
		assertEquals(ClassifyJobActivity.class.getName(), shadowOf(customers).getNextStartedActivity().getComponent().getClassName());
		onNewIntent(customers, new Intent().putExtra("JUMP_FROM", "SELECTJOB_CLASSNAME").putExtra("JOB_TAG",
				"holder_jump_parttimejob").putExtra("JOB_CODE_TAG", "0701001").putExtra("JOB_DESC_TAG", "出租车、营业用货车司机"));
		TextView highest = (TextView) customers.findViewById(R.id.holder_tv_maxjobcode);
		until(() -> "0701001".equals(highest.getText().toString()));
		assertEquals("0701001", highest.getText().toString());
		((ProposalCusInfoActivity) customers).clickSave(null);
		until(() -> shadowOf(customers).peekNextStartedActivity() != null);
		Activity productPage = open(shadowOf(customers).getNextStartedActivity());
		assertEquals(ProposalProInfoActivity.class, productPage.getClass());
		Map<String, Object> kept = server.store.all("proposals").get(server.store.all("proposals").size() - 1);
		assertEquals("录入中", kept.get("proposalState"));

		// the product page names the product as the product centre has it (6028)
		assertTrue(texts(productPage.getWindow().getDecorView()).toString(),
				texts(productPage.getWindow().getDecorView()).toString().contains(PRODUCTS[product]));
		productPage.findViewById(R.id.tv_insuremodify).performClick();
		// the holder's waiver rider (6100) is offered with 终身寿险 and 重疾, not with 意外 (product 2)
		complete(productPage, product == 0 ? "100000" : amount, true, product == 2 ? Boolean.FALSE : null);
		if (product == 0) {
			// the main product changed (7090): entered anew, with another amount
			productPage.findViewById(R.id.tv_insuremodify).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
			until(() -> shadowOf(productPage).peekNextStartedActivity() != null);
			complete(productPage, amount, false, grandchild != null ? Boolean.TRUE : null);
		} else {
			// 添加主险 (6027, 6028): a second main product under the next free number; saving is
			// refused until it is completed too (6101: kept beside the first), then it is removed (7116)
			((ProposalProInfoActivity) productPage).addMainRisks(null);
			until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview) != null);
			choose(PRODUCTS[0]);
			ViewGroup mains = (ViewGroup) productPage.findViewById(R.id.line_layout);
			until(() -> mains.getChildCount() == 2);
			assertTrue(texts(mains).toString(), texts(mains).contains("第2主险"));
			((ProposalProInfoActivity) productPage).buttonSave(null);
			assertEquals("请先录入所有险种信息", ShadowToast.getTextOfLatestToast());
			mains.getChildAt(1).findViewById(R.id.tv_insuremodify).performClick();
			complete(productPage, "50000", false, null);
			List<?> both = (List<?>) ((Map<?, ?>) kept.get("proposalVO")).get("products");
			assertEquals("[100, 200]", String.valueOf(both.stream().map(p -> ((Map<?, ?>) p).get("productNum")).sorted()
					.collect(java.util.stream.Collectors.toList())));
			assertEquals(View.GONE, mains.getChildAt(0).findViewById(R.id.tv_insuredelete).getVisibility());
			mains.getChildAt(1).findViewById(R.id.tv_insuredelete).performClick();
			until(() -> mains.getChildCount() == 1);
			assertEquals(1, ((List<?>) ((Map<?, ?>) kept.get("proposalVO")).get("products")).size());
		}
		Map<?, ?> entered = (Map<?, ?>) ((List<?>) ((Map<?, ?>) kept.get("proposalVO")).get("products")).get(0);
		assertEquals(Double.valueOf(amount), entered.get("amount"));
		// 保额: the amount typed (a product sold by amount has no unit)
		View mainShown = ((ViewGroup) productPage.findViewById(R.id.line_layout)).getChildAt(0);
		assertEquals(amount, ((TextView) mainShown.findViewById(R.id.tv_insure_quota)).getText().toString());
		// the proposal's premium: its products' (a waiver rider's too)
		assertEquals(((List<?>) ((Map<?, ?>) kept.get("proposalVO")).get("products")).stream().mapToDouble(p -> (Double) ((Map<?, ?>) p)
				.get("periodPrem")).sum(), (Double) ((Map<?, ?>) ((Map<?, ?>) kept.get("proposalVO")).get("policy")).get("prem"), 0.005);
		((ProposalProInfoActivity) productPage).buttonSave(null);
		until(() -> shadowOf(productPage).peekNextStartedActivity() != null);
		assertEquals("录入完成", kept.get("proposalState"));
		Activity made = open(shadowOf(productPage).getNextStartedActivity());
		// the countdown of the proposal's making (6021 gave 0 seconds) ends at its first tick (the
		// chronometer does not tick under Robolectric: its tick is given here)
		Chronometer countdown = (Chronometer) made.findViewById(R.id.chr_second);
		countdown.getOnChronometerTickListener().onChronometerTick(countdown);
		assertEquals("已生成建议书，请查看", ((TextView) made.findViewById(R.id.tv_order)).getText().toString());
		made.findViewById(R.id.tv_look).performClick();
		until(() -> shadowOf(made).peekNextStartedActivity() != null);
		Activity proposalText = open(shadowOf(made).getNextStartedActivity());
		assertEquals(InsureProposalActivity.class, proposalText.getClass());
		((InsureProposalActivity) proposalText).btRight(null);
		until(() -> shadowOf(proposalText).peekNextStartedActivity() != null);
		assertEquals("转承保", kept.get("proposalState"));
		return shadowOf(proposalText).getNextStartedActivity();
	}

	private static void onNewIntent(Activity page, Intent intent) throws Exception {
		java.lang.reflect.Method back = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
		back.setAccessible(true);
		back.invoke(page, intent);
	}

	/**
	 * 完善信息 of the product the product page opened it for: the amount typed (6100: the amount's
	 * field), the product completed (6101) and the page given back to the product page; with no
	 * amount, the screen marks the field and keeps the page (6101 not sent). The holder's waiver
	 * rider: ticked (waiver true), or not offered (false). A universal product's page stays for its
	 * plan (universalPlan).
	 */
	private static void complete(Activity productPage, String amount, boolean emptyFirst, Boolean waiver) throws Exception {
		Intent perfect = shadowOf(productPage).getNextStartedActivity();
		Activity perfectPage = open(perfect);
		View complete = perfectPage.findViewById(R.id.rel_count);
		until(complete::isClickable);
		EditText field = field(perfectPage.getWindow().getDecorView(), "请输入保额");
		if (Boolean.FALSE.equals(waiver)) {
			assertEquals(View.GONE, perfectPage.findViewById(R.id.line_exempt).getVisibility());
		} else if (Boolean.TRUE.equals(waiver)) {
			CheckBox box = (CheckBox) perfectPage.findViewById(R.id.check_exempt);
			assertEquals("105示例投保人豁免保险费保险", box.getText().toString());
			box.setChecked(true);
		}
		if (emptyFirst) {
			complete.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0xfffe0000, field.getCurrentHintTextColor());
			assertTrue(!perfectPage.isFinishing());
		}
		field.setText(amount);
		complete.performClick();
		View universal = perfectPage.findViewById(R.id.rel_universal_layout);
		until(() -> perfectPage.isFinishing() || universal.getVisibility() == View.VISIBLE);
		if (universal.getVisibility() == View.VISIBLE) {
			universalPlan(perfectPage);
		}
		until(perfectPage::isFinishing);
		shadowOf(productPage).receiveResult(perfect, shadowOf(perfectPage).getResultCode(), shadowOf(perfectPage).getResultIntent());
	}

	/**
	 * 完善信息's 万能 section (6101's isUniversal): the benefit table year by year (6039, 20 years
	 * after the column titles), its cells and the plan's side by side; 追加保费 in year 1 (6030) raises its first year; a withdrawal
	 * (部分领取) the account cannot pay is refused, one it can is kept; saved.
	 */
	private static void universalPlan(Activity page) throws Exception {
		ListView table = (ListView) page.findViewById(R.id.gv_benefit);
		until(() -> table.getAdapter() != null && table.getAdapter().getCount() == 21);
		assertEquals(21, table.getAdapter().getCount());
		String first = texts(table.getAdapter().getView(1, null, table)).toString();
		sideBySide(table, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four);
		plan(page, R.id.addpremium_age_front, R.id.addpremium_age_after, R.id.addpremium_peryear, "10000", R.id.img_addpremium);
		ListView plans = (ListView) page.findViewById(R.id.gv_plan);
		until(() -> plans.getAdapter().getCount() > 1);
		sideBySide(plans, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five);
		until(() -> !first.equals(texts(table.getAdapter().getView(1, null, table)).toString()));
		assertTrue(first + " " + texts(table.getAdapter().getView(1, null, table)), !first.equals(texts(table.getAdapter().getView(1,
				null, table)).toString()));
		plan(page, R.id.partget_age_front, R.id.partget_age_after, R.id.partget_peryear, "900000", R.id.img_partget);
		until(() -> "部分领取金额超过账户价值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("部分领取金额超过账户价值", ShadowToast.getTextOfLatestToast());
		plan(page, R.id.partget_age_front, R.id.partget_age_after, R.id.partget_peryear, "2000", R.id.img_partget);
		((InsurePerfectInfo) page).dataSave(null);
	}

	/** A 万能 table's first row laid out at its list's width: its cells side by side, each with a width of its own. */
	private static void sideBySide(ListView table, int... cells) {
		View row = table.getAdapter().getView(1, null, table);
		int width = table.getWidth() > 0 ? table.getWidth() : 480;
		row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(row.getLayoutParams().height, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, width, row.getMeasuredHeight());
		int right = 0;
		for (int id : cells) {
			View cell = row.findViewById(id);
			assertTrue(cell.getLeft() + "-" + cell.getRight() + " after " + right, cell.getWidth() > 0 && cell.getLeft() >= right
					&& cell.getTop() == 0 && cell.getRight() <= width);
			right = cell.getRight();
		}
	}

	/** A change of a universal plan in year 1 (追加保费) or 2 (部分领取): years and amount typed, added (6030). */
	private static void plan(Activity page, int from, int to, int amount, String sum, int add) {
		String year = add == R.id.img_addpremium ? "1" : "2";
		((EditText) page.findViewById(from)).setText(year);
		((EditText) page.findViewById(to)).setText(year);
		((EditText) page.findViewById(amount)).setText(sum);
		page.findViewById(add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The field of a page whose hint is the one given. */
	private static EditText field(View view, String hint) {
		if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = field(((ViewGroup) view).getChildAt(i), hint);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the screen an intent starts, does what is given there, and returns the intent of the screen it goes on to. */
	private static Intent step(Intent intent, Class<?> screen, Step action) throws Exception {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity page = open(intent);
		shadowOf(Looper.getMainLooper()).idle();
		action.on(page);
		until(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertTrue(ShadowToast.getTextOfLatestToast() + " " + (ShadowDialog.getLatestDialog() == null ? null
				: texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())), shadowOf(page).peekNextStartedActivity() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	private interface Step {
		void on(Activity page) throws Exception;
	}

	/** A row's field (OperationRelativeLayout) on a proposal form's page. */
	private static View row(Activity page, int id) {
		return page.findViewById(id).findViewById(R.id.layout);
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id).findViewById(R.id.value)).setText(text);
	}

	/** Picks the item of a row's drop-down list whose text holds the label given. */
	private static void pick(View row, String label) {
		row.performClick();
		choose(label);
	}

	/** Picks the item of the drop-down list shown whose text holds the label given. */
	private static void choose(String label) {
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (texts(items.getAdapter().getView(i, null, items)).toString().contains(label)) {
				items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
				return;
			}
		}
		throw new AssertionError(label + " not in " + texts(items));
	}

	/**
	 * The holder's page (6074, 7048): what the customer page did not ask for is entered as the agent
	 * does (personPage), with the paper policy and the mail service, and saved.
	 */
	private static void holderPage(Activity page, String mobile, String job, boolean tax) throws Exception {
		personPage(page, mobile, job, "已婚", tax);
		row(page, R.id.isneedpaper).findViewById(R.id.left).performClick();
		row(page, R.id.mailserver).findViewById(R.id.right).performClick();
		page.findViewById(R.id.bt_singlebutton).performClick();
	}

	/**
	 * The holder's or insured's page (6074, 7048): what the customer page did not ask for is entered
	 * as the agent does, with the job (行业/职业大类/职业, picked down the bundled job table's levels)
	 * and marital state given; 个人税收居民身份 is shown when asked (tax: a cash-value product) and
	 * declared (仅为中国税收居民).
	 */
	private static void personPage(Activity page, String mobile, String job, String marriage, boolean tax) throws Exception {
		// the job picked (the picker comes back to the page with a new intent)
		row(page, R.id.job).performClick();
		Activity jobs = open(shadowOf(page).getNextStartedActivity());
		assertEquals(ClassifyJobActivity.class, jobs.getClass());
		ListView levels = (ListView) jobs.findViewById(R.id.listview);
		for (String level : job.split("/")) {
			until(() -> index(levels, level) >= 0);
			levels.performItemClick(null, index(levels, level), 0);
		}
		onNewIntent(page, shadowOf(jobs).getNextStartedActivity());
		assertEquals(tax ? View.VISIBLE : View.GONE, page.findViewById(R.id.rl_tax_resident).getVisibility());
		if (tax) {
			((CheckBox) page.findViewById(R.id.tax_notifier_tip)).setChecked(true);
			page.findViewById(R.id.only_china_tax).performClick();
		}
		row(page, R.id.workstime).findViewById(R.id.left).performClick();
		pick(row(page, R.id.maritalstatus), marriage);
		type(page, R.id.mobile, mobile);
		type(page, R.id.workplace, "北京市朝阳区某公司");
		row(page, R.id.contactaddress).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), 101, new Intent()
				.putExtra("AREA_NAME", "北京市北京市朝阳区").putExtra("AREA_ID", "110105"));
		type(page, R.id.contactaddressdetal, "建国路88号院3号楼");
		type(page, R.id.contactpostcode, "100020");
		type(page, R.id.homeaddressdetal, "建国路88号院3号楼");
		type(page, R.id.homepostcode, "100020");
	}

	/** The row of a job picker's level that reads the text given, else -1. */
	private static int index(ListView levels, String text) {
		for (int i = 0; i < levels.getAdapter().getCount(); i++) {
			if (text.equals(((ClassifyJobPo) levels.getAdapter().getItem(i)).getClassDesc())) {
				return i;
			}
		}
		return -1;
	}

	/** 投保须知 of the holder read and agreed, the agent's page kept as it is: the intent of the holder's page. */
	private static Intent noticeAndAgent(Intent notice, String holderName) throws Exception {
		Intent agent = step(notice, InsureNeedToKnowActivity.class, page -> {
			until(() -> holderName.equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
			((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
		return step(agent, InsureAgentInfoActivity.class, page -> {
			until(() -> "0000000000000".equals(((EditText) page.findViewById(R.id.agentcode).findViewById(R.id.value)).getText().toString()));
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
	}

	/** The signer list (7128): a signer's row opened, the proposal form read and signed on the pad with recognition on (7039). */
	private static Activity sign(Intent list, int row, int documents) throws Exception {
		Activity signers = open(list);
		ListView rows = (ListView) signers.findViewById(R.id.signature_list);
		until(() -> rows.getAdapter().getCount() > 0);
		rows.performItemClick(rows.getChildAt(row), row, row);
		Activity screen = open(shadowOf(signers).getNextStartedActivity());
		until(() -> screen.findViewById(documents) != null && ((ViewGroup) screen.findViewById(documents)).getChildCount() > 0);
		ViewGroup document = (ViewGroup) screen.findViewById(documents);
		if (row == 0) {
			// the holder's photo with the ID card first
			File photo = new File(screen.getCacheDir(), "01_01.jpg");
			Bitmap bitmap = AgentStandIn.photo(photo, 40, 60);
			((InsureHoderSignActivity) screen).onPhotoBack(bitmap, "01", "01_01.jpg", photo.getPath());
		} else if (row == 1) {
			// the insured is the holder: no photo of the insured asked for
			assertTrue(screen.findViewById(R.id.sl_layout).isShown() && !screen.findViewById(R.id.img_camera).isShown());
		}
		document.findViewById(R.id.tv_book_name).performClick();
		shadowOf(screen).getNextStartedActivity();
		if (row == 0) { // a product for life: the holder copies its statement out first
			document.findViewById(R.id.tv_book_copy).performClick();
			InsureHoderSignActivityTest.copyOn(shadowOf(screen).getNextStartedActivity(), "本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定性");
		}
		document.findViewById(R.id.tv_book_sign).performClick();
		InsureHoderSignActivityTest.signOn(shadowOf(screen).getNextStartedActivity(), 2);
		screen.findViewById(R.id.bt_singlebutton).performClick();
		until(() -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
		return screen;
	}

	/** The beneficiaries' page of a proposal form: the legal heirs (6082, 6076); returns the intent of the page it goes on to. */
	private static Intent legalHeirs(Intent beneficiaries) throws Exception {
		return step(beneficiaries, InsureBeneficiaryInfoActivity.class, page -> {
			page.findViewById(R.id.bt_left).performClick();
			Intent add = shadowOf(page).getNextStartedActivity();
			Activity input = open(add);
			pick((View) input.findViewById(R.id.line_relation).findViewById(R.id.layout), "法定");
			input.findViewById(R.id.bt_singlebutton).performClick();
			shadowOf(page).receiveResult(add, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
			page.findViewById(R.id.bt_right).performClick();
		});
	}

	/**
	 * From the plan of a proposal form to its submission: the plan (6077: the amount of its product;
	 * the overdue choice asked for a cash-value product, 自动垫交 picked (7001) and given back) → the premium account
	 * (6061, 6084, 6083) → 健康告知 (its page's next step) → 声明 → the preview submitted (6091);
	 * returns the intent of the rule check.
	 */
	private static Intent submitForm(Intent plan, String policyId, String amount, boolean overdue) throws Exception {
		Intent accounts = step(plan, InsurePlanActivity.class, page -> {
			until(() -> texts(page.getWindow().getDecorView()).contains(amount)); // 险种信息's 保额
			assertEquals(overdue, page.findViewById(R.id.rel_overduemanage).isShown());
			if (overdue) {
				page.findViewById(R.id.past_auto_pay).performClick();
			}
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
		if (overdue) {
			// the choice kept (7001) is given back when the plan is opened again (6077)
			Activity again = open(plan);
			until(() -> again.findViewById(R.id.past_auto_pay) != null);
			assertTrue(((android.widget.RadioButton) again.findViewById(R.id.past_auto_pay)).isChecked());
		}
		Intent health = step(accounts, InsureEffectAccountActivity.class, page -> {
			pick(row(page, R.id.bank), "中国工商银行");
			type(page, R.id.account, "6222020200112233445");
			row(page, R.id.area).performClick();
			shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), 101, new Intent().putExtra("pName", "北京市")
					.putExtra("cName", "北京市").putExtra("addName", "北京市北京市").putExtra("bankArea", "110100"));
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
		Intent statement = step(health, InsureNoticeHealthActivity.class, page -> {
			Object next = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android");
			next.getClass().getMethod("nextStep", String.class).invoke(next, policyId);
		});
		Intent preview = step(statement, InsureStatementActivity.class, page -> page.findViewById(R.id.bt_singlebutton).performClick());
		return step(preview, InsurePreviewInsureActivity.class, page -> page.findViewById(R.id.bt_singlebutton).performClick());
	}

	@Test
	public void proposalsRunFromTheProductListThroughSigningAndPaymentEachWithItsOwnData() throws Exception {
		StubServer server = login();
		Intent notice = propose(server, 0, "李娜", "F", "110105199003070025", "1990-03-07", "250000", null);
		Map<String, Object> kept = server.store.all("proposals").get(0);
		String policyId = String.valueOf(kept.get("policyId"));

		// 投保须知 (7047) → agent (6072, 6073) → holder (6074, 7048; the insured is the holder) →
		// beneficiaries (6082, 6076: the legal heirs) → plan (6077, 7001) → premium account (6061, 6084, 6083)
		Intent agent = step(notice, InsureNeedToKnowActivity.class, page -> {
			// the holder and the product's documents (6089)
			until(() -> "李娜".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
			assertTrue(texts(page.findViewById(R.id.line_books)).toString(), texts(page.findViewById(R.id.line_books))
					.containsAll(java.util.Arrays.asList("《示例终身寿险保险条款》", "《示例终身寿险投保提示书》")));
			((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
		Intent holder = step(agent, InsureAgentInfoActivity.class, page -> {
			until(() -> "0000000000000".equals(((EditText) page.findViewById(R.id.agentcode).findViewById(R.id.value)).getText().toString()));
			// 共同展业: the co-agent's code verified (7083): the second agent of users.txt, once a code no agent has
			row(page, R.id.istogether).findViewById(R.id.left).performClick();
			type(page, R.id.secagentcode, "0000000000009");
			row(page, R.id.secagentname).performClick();
			until(() -> "业务员代码不存在".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("业务员代码不存在", ShadowToast.getTextOfLatestToast());
			type(page, R.id.secagentcode, "0000000000002");
			row(page, R.id.secagentname).performClick();
			TextView name = (TextView) page.findViewById(R.id.secagentname).findViewById(R.id.value);
			until(() -> "陈静".equals(name.getText().toString()));
			assertEquals("陈静", name.getText().toString());
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
		Intent beneficiaries = step(holder, InsureHoderInfoActivity.class, page -> {
			until(() -> "李娜".equals(((EditText) page.findViewById(R.id.name).findViewById(R.id.value)).getText().toString()));
			ShadowToast.reset();
			page.findViewById(R.id.bt_singlebutton).performClick();
			// once a required field left empty is refused by the screen (7048 not sent)
			assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
			assertEquals(null, kept.get("holderVO"));
			// an adult given 建筑工地工人 (not refused as a student: its code is its own)
			holderPage(page, "13912345678", "建筑工程/建筑公司/建筑工地工人", true);
		});
		assertEquals("13912345678", ((Map<?, ?>) kept.get("holderVO")).get("mobileTel"));
		assertEquals("0901001", ((Map<?, ?>) kept.get("holderVO")).get("jobCode"));
		assertEquals("1", ((Map<?, ?>) kept.get("holderVO")).get("taxType"));
		Intent check = submitForm(legalHeirs(beneficiaries), policyId, "250000.0", true);
		assertEquals("2", ((Map<?, ?>) kept.get("plan")).get("overdueManage"));
		assertEquals("6222020200112233445", ((Map<?, ?>) ((Map<?, ?>) kept.get("palmAccounts")).get("palmCoveredBankVO")).get("bankAccount"));
		assertTrue(kept.get("submitTime") != null);
		Intent signers = step(check, InsureRuleCheckActivity.class, page -> ((InsureRuleCheckActivity) page).buttonClick(null));
		assertEquals(SignatureActivity.class.getName(), signers.getComponent().getClassName());

		// holder, insured and agent sign on the pad; the agent's signature goes on to the premium (6090)
		Intent back = shadowOf(sign(signers, 0, R.id.line_book_set)).getNextStartedActivity();
		assertTrue(sign(back, 1, R.id.line_book_set).isFinishing());
		Intent charge = shadowOf(sign(signers, 2, R.id.line_books)).getNextStartedActivity();
		Intent result = step(charge, InsureChargePremActivity.class, page -> {
			// the code made for the policy (6095) and checked on charging (6090): once a wrong one
			page.findViewById(R.id.reg_send_message).performClick();
			EditText code = (EditText) page.findViewById(R.id.input_number_editext);
			until(() -> code.getText().length() == 6);
			String made = code.getText().toString();
			code.setText(made.substring(0, 5) + (made.endsWith("0") ? "1" : "0"));
			((InsureChargePremActivity) page).buttonClick(null);
			until(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, kept.get("paidTime"));
			code.setText(made);
			((InsureChargePremActivity) page).buttonClick(null);
		});
		assertEquals(InsureChargePremResultAcitity.class.getName(), result.getComponent().getClassName());
		assertTrue(kept.get("paidTime") != null);

		// a second proposal, for another holder and product, kept apart: its form stays under 投保单
		propose(server, 1, "王强", "M", "110105198505050011", "1985-05-05", "80000", null);
		// each with its own premium, from its amount, insured and product
		List<Map<String, Object>> proposals = server.store.all("proposals");
		assertTrue(!premium(proposals.get(0)).equals(premium(proposals.get(1))));

		// 投保管理: each under its tab with its own holder and product
		Activity manager = module("投保管理");
		until(() -> texts(shown(manager)).contains("王强"));
		assertTrue(texts(shown(manager)).toString(), texts(shown(manager)).containsAll(java.util.Arrays.asList("李娜",
				"示例终身寿险", "王强", "示例重大疾病保险")));
		// its row's menu: 查看建议书 opens the proposal
		ListView rows = (ListView) shown(manager).findViewById(R.id.insure_fragment_listview);
		rows.performItemClick(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), rows.getHeaderViewsCount(), 0);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.rel_show).performClick();
		assertEquals(InsureProposalActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
		// 投保单: the second one alone; 已缴费: the first one alone, with its pictures to upload (7012, 6015)
		manager.findViewById(R.id.proposal_form).performClick();
		until(() -> texts(shown(manager)).contains("王强") && !texts(shown(manager)).contains("李娜"));
		assertTrue(texts(shown(manager)).toString(), texts(shown(manager)).contains("王强") && !texts(shown(manager)).contains("李娜"));
		// its holder under 60, its row offers 继续投保, not 双录 (7002's needDualRecord)
		assertEquals("[rel_palminsure]", rowMenu(manager).toString());
		manager.findViewById(R.id.payed).performClick();
		until(() -> texts(shown(manager)).contains("拍照上传") && !texts(shown(manager)).contains("王强"));
		assertTrue(texts(shown(manager)).toString(), texts(shown(manager)).contains("李娜") && !texts(shown(manager)).contains("王强"));
		ListView paid = (ListView) shown(manager).findViewById(R.id.insure_fragment_listview);
		paid.getAdapter().getView(paid.getHeaderViewsCount(), null, paid).findViewById(1).performClick();
		PictureUploadActivity upload = (PictureUploadActivity) open(shadowOf(manager).getNextStartedActivity());
		until(() -> texts(upload.getWindow().getDecorView()).contains("投保单影像"));
		assertTrue(texts(upload.getWindow().getDecorView()).contains("TB" + policyId));
		// the page's picture taken and uploaded: the stand-in keeps its file id with the proposal (6015)
		View root = upload.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		File photo = new File(upload.getCacheDir(), "898_0.jpg");
		Bitmap bitmap = AgentStandIn.photo(photo, 40, 60);
		upload.onPhotoBack(bitmap, "898", "898_0.jpg", photo.getPath());
		upload.submit(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		until(() -> kept.get("images") != null);
		assertTrue(String.valueOf(kept.get("images")), ((Map<?, ?>) kept.get("images")).containsKey("898"));
		until(() -> texts(root).contains("已上传"));
		assertTrue(texts(root).contains("已上传"));
		// its pictures kept, it is underwritten: 投保管理's 已承保 lists it without 拍照上传 (7002)
		Activity managerAgain = module("投保管理");
		managerAgain.findViewById(R.id.insured).performClick();
		until(() -> texts(shown(managerAgain)).contains("李娜"));
		assertTrue(texts(shown(managerAgain)).toString(), !texts(shown(managerAgain)).contains("拍照上传"));

		// 收取订金 of the first proposal (建议书 → 查看建议书): its holder and premium (6047), once an
		// amount under the least; the holder's account (5081), the code (6013), paid (6014) and listed (6059)
		manager.findViewById(R.id.proposal).performClick();
		until(() -> texts(shown(manager)).containsAll(java.util.Arrays.asList("王强", "李娜")));
		ListView all = (ListView) shown(manager).findViewById(R.id.insure_fragment_listview);
		all.performItemClick(all.getAdapter().getView(all.getHeaderViewsCount() + 1, null, all), all.getHeaderViewsCount() + 1, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rel_show).performClick();
		InsureProposalActivity proposal = (InsureProposalActivity) open(shadowOf(manager).getNextStartedActivity());
		proposal.btLeft(null);
		Activity fast = open(shadowOf(proposal).getNextStartedActivity());
		EditText amount = (EditText) fast.findViewById(R.id.down_payment_value);
		until(() -> "李娜".equals(((EditText) fast.findViewById(R.id.holder_name_value)).getText().toString()));
		assertEquals(new java.text.DecimalFormat("#.##").format(premium(kept)), amount.getText().toString());
		assertEquals("110105199003070025", ((EditText) fast.findViewById(R.id.certi_code_value)).getText().toString());
		((EditText) fast.findViewById(R.id.tel_value)).setText("13912345678");
		amount.setText("500");
		fast.findViewById(R.id.confirm).performClick();
		assertEquals("预交订金最低为1000元，请您重新录入", ShadowToast.getTextOfLatestToast());
		Activity payResult = payDeposit(fast, "2000", false);
		assertTrue(texts(payResult.getWindow().getDecorView()).toString(), texts(payResult.getWindow().getDecorView()).containsAll(
				java.util.Arrays.asList("交易成功", "￥2000.00元")));
		// a second one paid with a wrong code fails (交易失败) and is turned to batch collection (转批次: 6052)
		Activity failed = payDeposit(fast, "3000", true);
		assertTrue(texts(failed.getWindow().getDecorView()).contains("交易失败"));
		// 投保 first (7017 opens 投保须知), then 转批次 of the same failed deposit
		assertEquals("投保", ((TextView) failed.findViewById(R.id.leftButton)).getText().toString());
		failed.findViewById(R.id.leftButton).performClick();
		until(() -> shadowOf(failed).peekNextStartedActivity() != null);
		assertEquals(InsureNeedToKnowActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
		assertEquals("转批次", ((TextView) failed.findViewById(R.id.rightButton)).getText().toString());
		failed.findViewById(R.id.rightButton).performClick();
		until(() -> texts(failed.getWindow().getDecorView()).contains("转批次成功"));
		assertTrue(texts(failed.getWindow().getDecorView()).toString(), texts(failed.getWindow().getDecorView()).contains("￥3000.00元"));

		// 订金列表 (6059): the holder with the collected one's balance → her deposits (6060), both;
		// 退费 is refused by the screen within 3 days of the charge, then refunded (6062)
		fast.findViewById(R.id.custom_right_view).performClick();
		Intent listed = shadowOf(fast).getNextStartedActivity();
		Activity list = open(listed);
		until(() -> texts(list.getWindow().getDecorView()).contains("李娜"));
		assertTrue(texts(list.getWindow().getDecorView()).toString(), texts(list.getWindow().getDecorView()).contains("￥2000.00"));
		ListView customers = (ListView) list.findViewById(R.id.lv_depositlist);
		int first = customers.getHeaderViewsCount();
		assertEquals(View.GONE, customers.getAdapter().getView(first, null, customers).findViewById(R.id.tv_doublerecord).getVisibility());
		customers.performItemClick(customers.getAdapter().getView(first, null, customers), first, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		DepositAcceptActivity early = (DepositAcceptActivity) open(detail);
		until(() -> texts(early.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("  已收取", "  转批次代收")));
		early.refundApply(null);
		assertEquals("未达到退费时间，收费3天后才能发起退费申请。", ShadowToast.getTextOfLatestToast());
		for (Map<String, Object> deposit : server.store.all("deposits")) {
			deposit.put("operateTime", java.time.LocalDateTime.now().minusDays(3).minusMinutes(1).toString().replace('T', ' ').substring(0, 19));
		}
		DepositAcceptActivity later = (DepositAcceptActivity) open(detail);
		until(() -> texts(later.getWindow().getDecorView()).contains("  已收取"));
		later.refundApply(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_Policybtn_sure).performClick();
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_sure) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_sure).performClick();
		until(() -> texts(later.getWindow().getDecorView()).contains("  已退费"));
		assertTrue(texts(later.getWindow().getDecorView()).contains("0.0"));
		// the list no longer offers her
		Activity after = open(listed);
		until(() -> after.findViewById(R.id.depositlist_alert).getVisibility() == View.VISIBLE);
		assertTrue(!texts(after.getWindow().getDecorView()).contains("李娜"));
	}

	/**
	 * 继续投保 (投保管理 → 投保单 → a row, 7016) opens a proposal form where it stands, and the rule
	 * check (6091) stops an insured whose job the product refuses: an accident policy (no tax
	 * declaration, no overdue choice) for a worker at height (高空作业工人, 拒保 for 意外险 in the
	 * bundled job table) fails with the rule named and stays a form to fill in.
	 */
	@Test
	public void continuingOpensTheFormWhereItStandsAndTheRuleCheckStopsARefusedJob() throws Exception {
		StubServer server = login();
		Intent notice = propose(server, 2, "赵敏", "F", "110105199008080046", "1990-08-08", "100000", null);
		Map<String, Object> kept = server.store.all("proposals").get(0);
		// 投保须知 not read yet: 继续投保 opens it (-1)
		assertEquals(InsureNeedToKnowActivity.class.getName(), continued("赵敏").getComponent().getClassName());
		Intent holder = noticeAndAgent(notice, "赵敏");
		Intent beneficiaries = step(holder, InsureHoderInfoActivity.class, page -> {
			until(() -> "赵敏".equals(((EditText) page.findViewById(R.id.name).findViewById(R.id.value)).getText().toString()));
			holderPage(page, "13912345670", "建筑工程/建筑公司/高空作业工人", false);
		});
		Activity check = open(submitForm(legalHeirs(beneficiaries), String.valueOf(kept.get("policyId")), "100000.0", false));
		assertEquals("规则校验未通过", ((TextView) check.findViewById(R.id.tv_check)).getText().toString());
		assertEquals("[1: 被保险人职业（高空作业工人）为示例意外伤害保险拒保职业]", texts(check.findViewById(R.id.regulation_list)).toString());
		assertTrue(!check.findViewById(R.id.bt_singlebutton).isClickable());
		assertEquals(null, kept.get("submitTime"));
		// read and entered, not submitted: 继续投保 opens the agent's page (8)
		assertEquals(InsureAgentInfoActivity.class.getName(), continued("赵敏").getComponent().getClassName());
	}

	/**
	 * A grandparent of 60 or more insures a grandchild under 18 (亲属) with the guardian's consent:
	 * under 投保单 the form's row offers 双录, not 继续投保 (7002's needDualRecord); after the
	 * beneficiaries the authorizer (授权人信息) is asked (6076's authorize), kept (7115) and shown
	 * again (7114); the rule check passed, the sale asks for its double-record code (6087), kept
	 * with the form (7038) before the signatures.
	 */
	@Test
	public void aGrandparentInsuringAGrandchildGivesTheAuthorizerAndTheDoubleRecordCode() throws Exception {
		StubServer server = login();
		Intent notice = propose(server, 0, "张秀英", "F", "110105196003070021", "1960-03-07", "100000", new Intent()
				.putExtra("realName", "孙小明").putExtra("gender", "M").putExtra("certiType", "1")
				.putExtra("certiCode", "110105201506010016").putExtra("birthday", "2015-06-01")
				.putExtra("JOBCode", "0901002").putExtra("JOBType", "学生（军警校除外）（17周岁以下）"));
		Map<String, Object> kept = server.store.all("proposals").get(0);
		Activity manager = module("投保管理");
		manager.findViewById(R.id.proposal_form).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		until(() -> texts(shown(manager)).contains("张秀英"));
		assertEquals("[rel_doublrecord]", rowMenu(manager).toString());
		// its row's badge reads 双录, on a colour of its own
		ListView rows = (ListView) shown(manager).findViewById(R.id.insure_fragment_listview);
		TextView badge = (TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_doublerecord);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("双录", badge.getText().toString());
		assertTrue(badge.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) badge.getBackground()).getColor() != badge.getCurrentTextColor());

		Intent holder = noticeAndAgent(notice, "张秀英");
		Intent insured = step(holder, InsureHoderInfoActivity.class, page -> {
			until(() -> "张秀英".equals(((EditText) page.findViewById(R.id.name).findViewById(R.id.value)).getText().toString()));
			holderPage(page, "13912345671", "一般职业/家庭/离退休人员", true);
		});
		Intent beneficiaries = step(insured, InsureInsuredInfoActivity.class, page -> {
			until(() -> "孙小明".equals(((EditText) page.findViewById(R.id.name).findViewById(R.id.value)).getText().toString()));
			personPage(page, "13912345672", "教育/教育机构/学生（军警校除外）（17周岁以下）", "未婚", true);
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
		Intent authorizer = legalHeirs(beneficiaries);
		Intent plan = step(authorizer, AuthorizeInfoActivity.class, page -> {
			((EditText) page.findViewById(R.id.auth_name)).setText("孙丽");
			page.findViewById(R.id.certtype).performClick();
			choose("身份证");
			((EditText) page.findViewById(R.id.auth_certi_code)).setText("110105198801010022");
			((EditText) page.findViewById(R.id.relation_holder_insured)).setText("祖孙");
			page.findViewById(R.id.relation_auth_insured).performClick();
			choose("父母");
			((AuthorizeInfoActivity) page).buttonClick(null);
		});
		assertEquals("孙丽", ((Map<?, ?>) kept.get("authorizerVO")).get("name"));
		// the waiver rider ticked on 完善信息 is kept among the products (6101), after its main product
		assertEquals("[100, 101]", String.valueOf(((List<?>) ((Map<?, ?>) kept.get("proposalVO")).get("products")).stream()
				.map(p -> ((Map<?, ?>) p).get("productNum")).collect(java.util.stream.Collectors.toList())));
		Activity again = open(authorizer);
		until(() -> "孙丽".equals(((EditText) again.findViewById(R.id.auth_name)).getText().toString()));
		assertEquals("孙丽", ((EditText) again.findViewById(R.id.auth_name)).getText().toString());
		assertEquals("父母", ((TextView) again.findViewById(R.id.relation_auth_insured)).getText().toString());

		Intent code = step(submitForm(plan, String.valueOf(kept.get("policyId")), "100000.0", true), InsureRuleCheckActivity.class,
				page -> ((InsureRuleCheckActivity) page).buttonClick(null));
		Intent signers = step(code, InsureDoubleCheckCodeActivity.class, page -> {
			assertEquals("请输入双录码", String.valueOf(((EditText) page.findViewById(R.id.et_check)).getHint()));
			((EditText) page.findViewById(R.id.et_check)).setText("SL20261215001");
			page.findViewById(R.id.bt_singlebutton).performClick();
		});
		assertEquals("SL20261215001", kept.get("filmCode"));
		assertEquals(SignatureActivity.class.getName(), signers.getComponent().getClassName());
	}

	/**
	 * 完善信息's job field: the insured's age, in whole years as its field holds it, gives a child's
	 * preset job (0 to 2, 3 to 17), and the job search is opened for that age.
	 */
	@Test
	public void aChildsAgeGivesTheJobFieldItsPresetJobAndTheSearchItsAge() {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		CbsParamVO ageParam = new CbsParamVO();
		ageParam.setParamName("age");
		ageParam.setInputType("03");
		InputWidget age = new InputWidget(page, ageParam, null);
		age.getView();
		JobWidget job = null;
		for (String[] agePreset : new String[][] { { "1", "1601005" }, { "5", "0901002" } }) {
			age.setValueAndTag(agePreset[0], agePreset[0]);
			CbsParamVO jobParam = new CbsParamVO();
			jobParam.setParamName("jobCode");
			job = new JobWidget(page, jobParam, null);
			job.getView();
			assertEquals(agePreset[1], job.getValue());
		}
		job.getVauleView().performClick();
		assertEquals(5, shadowOf(page).getNextStartedActivity().getIntExtra("jobAge", -1));
		InsurePerfectInfo.inputWidget = null;
	}

	/** 万能: a universal product's plan on 完善信息 (universalPlan) is kept with its proposal (6030). */
	@Test
	public void aUniversalProductsPlanIsWorkedOutYearByYearAndKept() throws Exception {
		StubServer server = login();
		propose(server, 3, "周明", "M", "110105199001010010", "1990-01-01", "100000", null);
		List<?> plan = (List<?>) server.store.all("proposals").get(0).get("universalPlan");
		assertEquals("[2, 3]", String.valueOf(plan.stream().map(p -> ((Map<?, ?>) p).get("setType")).collect(
				java.util.stream.Collectors.toList())));
	}

	/** 投保管理 → 投保单: the form of the holder given offers 继续投保 (not 双录), tapped (7016); returns the intent of the page it opens. */
	private Intent continued(String holder) throws Exception {
		Activity manager = module("投保管理");
		manager.findViewById(R.id.proposal_form).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		until(() -> texts(shown(manager)).contains(holder));
		assertEquals("[rel_palminsure]", rowMenu(manager).toString());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rel_palminsure)
				.performClick();
		until(() -> shadowOf(manager).peekNextStartedActivity() != null);
		return shadowOf(manager).getNextStartedActivity();
	}

	/**
	 * 收取订金's form with the amount given → 在线支付: the holder's account, the code (6013) and the
	 * payment (6014), with the code made or a wrong one; returns the result page.
	 */
	private static Activity payDeposit(Activity fast, String sum, boolean wrongCode) throws Exception {
		((EditText) fast.findViewById(R.id.down_payment_value)).setText(sum);
		fast.findViewById(R.id.confirm).performClick();
		Activity pay = open(shadowOf(fast).getNextStartedActivity());
		ViewGroup holderAccounts = (ViewGroup) pay.findViewById(R.id.bank_list_layout);
		until(() -> holderAccounts.getChildCount() > 2);
		assertTrue(texts(holderAccounts).toString(), texts(holderAccounts).containsAll(java.util.Arrays.asList("中国工商银行", "**** **** **** 3445")));
		holderAccounts.getChildAt(2).performClick();
		((CheckBox) pay.findViewById(R.id.checkBox)).setChecked(true);
		pay.findViewById(R.id.confirm_send_message).performClick();
		EditText depositCode = (EditText) pay.findViewById(R.id.input_number_editext);
		until(() -> depositCode.getText().length() == 6);
		if (wrongCode) {
			String made = depositCode.getText().toString();
			depositCode.setText(made.substring(0, 5) + (made.endsWith("0") ? "1" : "0"));
		}
		((com.talrolix.misp.asp.ui.sell.insure.PayOnlineActivity) pay).clickPayment(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		return open(shadowOf(pay).getNextStartedActivity());
	}

	private static Object premium(Map<String, Object> proposal) {
		return ((Map<?, ?>) ((Map<?, ?>) proposal.get("proposalVO")).get("policy")).get("prem");
	}

	/** The rows the menu of the first row of 投保管理's tab shown offers besides 查看投保单 (继续投保 rel_palminsure, 双录 rel_doublrecord). */
	private static List<String> rowMenu(Activity manager) {
		ListView rows = (ListView) shown(manager).findViewById(R.id.insure_fragment_listview);
		rows.performItemClick(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), rows.getHeaderViewsCount(), 0);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		List<String> offered = new java.util.ArrayList<String>();
		for (int id : new int[] { R.id.rel_palminsure, R.id.rel_doublrecord }) {
			if (menu.findViewById(id).getVisibility() == View.VISIBLE) {
				offered.add(manager.getResources().getResourceEntryName(id));
			}
		}
		return offered;
	}

	/** The list of the tab 投保管理 shows now. */
	private static View shown(Activity manager) {
		for (android.app.Fragment tab : manager.getFragmentManager().getFragments()) {
			if (tab.isVisible()) {
				return tab.getView();
			}
		}
		throw new AssertionError("no tab shown");
	}

	@Test
	public void newDoubleRecordOpensTheKitsFormForTheStandInsProduct() throws Exception {
		login();
		Activity entry = module("双录");
		assertEquals(DoubleRecordActivity.class, entry.getClass());
		until(() -> entry.findViewById(R.id.line_normal).getVisibility() == View.VISIBLE);
		entry.findViewById(R.id.tv_new).performClick();
		until(() -> shadowOf(entry).peekNextStartedActivity() != null);
		Intent started = shadowOf(entry).getNextStartedActivity();
		assertEquals(YCoreVideoCaptureActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(MainTabType.TAB_BUSINESS, started.getSerializableExtra("http_start_key"));

		ActivityController<YCoreVideoCaptureActivity> controller = Robolectric.buildActivity(YCoreVideoCaptureActivity.class, started);
		controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
		YCoreVideoCaptureActivity kit = controller.setup().get();
		until(() -> form(kit) != null && form(kit).isVisible() && texts(form(kit).getView()).contains("双录示例产品"));
		assertTrue(texts(form(kit).getView()).toString(), texts(form(kit).getView()).contains("*投保人姓名"));

		// 双录列表: the kit's transaction list, for the same product
		entry.findViewById(R.id.tv_list).performClick();
		Intent list = shadowOf(entry).getNextStartedActivity();
		assertEquals(MainTabType.TAB_MINE, list.getSerializableExtra("http_start_key"));
		// each start of the kit asks the stand-in for its upload token: answered before the stand-in stops
		until(() -> YCoreManager.getInstance().getUserBean().getCmsToken() != null);
	}

	private static Fragment form(YCoreVideoCaptureActivity kit) {
		for (Fragment fragment : kit.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof BusinessFragment) {
				return fragment;
			}
		}
		return null;
	}
}
