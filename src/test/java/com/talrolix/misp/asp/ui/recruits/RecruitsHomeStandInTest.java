package com.talrolix.misp.asp.ui.recruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.recruits.applyjoin.ApplyjoinActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.DataInputActivity;
import com.talrolix.misp.asp.ui.recruits.facetalk.FaceTalkSetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.MyInfoChangeActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.referrer.SetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.DepositPayOnline;
import com.talrolix.misp.asp.ui.recruits.paydeposit.PayDepositInfoActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.PayDepositResultActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.RecruitsAddBankActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The student home against the backend stand-in (stubs/server): the student of its users file logs
 * in and runs the modules that ask the server first: the interview referrer is named (面谈管理) and
 * shown, the deposit is paid (押金缴费), the entry application (入司申请) shows the steps kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitsHomeStandInTest {

	@After
	public void stopServer() {
		StubServer.stop();
	}

	@Test
	public void dataInputOpensTheBasicInformationPage() throws Exception {
		StandIn.start();
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		// 资料录入 (7078): the basic information page first
		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals(DataInputActivity.class.getName(), StandIn.started(home).getComponent().getClassName());
	}

	@Test
	public void theInterviewReferrerIsSetAndShown() throws Exception {
		StandIn.start();
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = StandIn.started(home);
		assertEquals("0", next.getStringExtra("flag")); // no referrer named yet
		FaceTalkSetRefererActivity set = Robolectric.buildActivity(FaceTalkSetRefererActivity.class, next).setup().get();
		EditText code = (EditText) set.findViewById(R.id.setreferee_code);
		code.setText("11010519491231002X");
		assertEquals("推荐人不存在或无推荐资格，请核对推荐人证件号",
				StandIn.dialog(() -> set.findViewById(R.id.setreferer_submit).performClick()));
		code.setText("440304199001011233");
		assertEquals("您指定的推荐人为张三，是否继续？", StandIn.dialog(() -> set.findViewById(R.id.setreferer_submit).performClick()));
		assertEquals("推荐人设置成功", StandIn.dialog(StandIn::confirm));
		StandIn.confirm();
		assertTrue(set.isFinishing());

		// 个人信息修改's 推荐人设置 (7065) shows the referrer named
		grid.getAdapter().getView(5, null, grid).performClick();
		MyInfoChangeActivity changes = Robolectric.buildActivity(MyInfoChangeActivity.class, StandIn.started(home)).setup().get();
		ListView rows = (ListView) changes.findViewById(R.id.myinfochange_listview);
		rows.getAdapter().getView(0, null, rows).performClick();
		SetRefererActivity shown = Robolectric.buildActivity(SetRefererActivity.class, StandIn.started(changes)).setup().get();
		StandIn.until(() -> StandIn.texts(shown.getWindow().getDecorView()).contains("张三"));
		List<String> texts = StandIn.texts(shown.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("440304199001011233") && texts.contains("总公司第一营销服务部"));
	}

	@Test
	public void theDepositIsPaidThroughAnAddedBankAccount() throws Exception {
		StandIn.start();
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(3, null, grid).performClick();
		PayDepositInfoActivity info = Robolectric.buildActivity(PayDepositInfoActivity.class, StandIn.started(home)).setup().get();
		List<String> shown = StandIn.texts(info.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("王五") && shown.contains("500.00"));
		info.buttonClick(null);
		DepositPayOnline pay = Robolectric.buildActivity(DepositPayOnline.class, StandIn.started(info)).setup().get();

		// 添加银行账户: the bank from the list of 7054, the area, the account number
		pay.onclickAddBank(null);
		Intent adding = shadowOf(pay).getNextStartedActivity();
		RecruitsAddBankActivity add = Robolectric.buildActivity(RecruitsAddBankActivity.class, adding).setup().get();
		StandIn.until(() -> "请输入".equals(String.valueOf(((TextView) add.findViewById(R.id.account_no)).getHint())));
		add.onclickBankName(null);
		ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drop_dialog_listview);
		assertEquals(4, banks.getAdapter().getCount());
		banks.performItemClick(null, 3, 3);
		assertEquals("中国建设银行", ((TextView) add.findViewById(R.id.add_bank_name)).getText().toString());
		add.onclickAddress(null);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 101, new Intent().putExtra("addName", "深圳市")
				.putExtra("addAreaId", "440300"));
		((TextView) add.findViewById(R.id.account_no)).setText("6217000010001234567");
		add.nextStep(null);
		shadowOf(pay).receiveResult(adding, 101, shadowOf(add).getResultIntent());

		// the code (7063) comes back filled in; a wrong one is refused (7064) with the reason
		EditText code = (EditText) pay.findViewById(R.id.input_number_editext);
		pay.findViewById(R.id.confirm_send_message).performClick();
		StandIn.until(() -> code.getText().length() > 0);
		String given = code.getText().toString();
		((CheckBox) pay.findViewById(R.id.checkBox)).setChecked(true);
		code.setText("000000");
		assertEquals("请您确认是否提交本次支付申请", StandIn.dialog(() -> pay.clickPayment(null)));
		StandIn.confirm();
		PayDepositResultActivity refused = Robolectric.buildActivity(PayDepositResultActivity.class, StandIn.started(pay))
				.setup().get();
		assertEquals("验证码错误，请重新获取", ((TextView) refused.findViewById(R.id.error_text)).getText().toString());
		code.setText(given);
		StandIn.dialog(() -> pay.clickPayment(null));
		assertEquals("缴费成功", StandIn.dialog(StandIn::confirm));

		// paid: the deposit is not asked again, and the entry application shows the step done
		assertEquals("押金已缴纳", StandIn.toast(() -> grid.getAdapter().getView(3, null, grid).performClick()));
		grid.getAdapter().getView(4, null, grid).performClick();
		ApplyjoinActivity join = Robolectric.buildActivity(ApplyjoinActivity.class, StandIn.started(home)).setup().get();
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_pay_deposit)).getText().toString());
		assertEquals("未完成", ((TextView) join.findViewById(R.id.tv_manage_face)).getText().toString());
	}

	@Test
	public void theJoinStepsFollowTheStudentsRecords() throws Exception {
		StubServer server = StandIn.start();
		// what other screens keep for this student: the ID number registered, the information
		// checked (7080), the agent's interview passed (7070)
		server.store.save("recruits", "recruitId", Json.of("studentId", 30001, "certiCode", "11010519491231002X",
				"validateFlag", "Y"));
		server.store.save("interviews", "id", Json.of("agentId", 10001, "certiCode", "11010519491231002X",
				"interviewResult", "1"));
		RecruitsHomeActivity home = StandIn.home("13800000000", "Study1234");
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);
		grid.getAdapter().getView(4, null, grid).performClick();
		ApplyjoinActivity join = Robolectric.buildActivity(ApplyjoinActivity.class, StandIn.started(home)).setup().get();
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_manage_face)).getText().toString());
		assertEquals("未完成", ((TextView) join.findViewById(R.id.tv_pay_deposit)).getText().toString());
		assertEquals("已完成", ((TextView) join.findViewById(R.id.tv_enter_data)).getText().toString());
		assertEquals("未完成", ((TextView) join.findViewById(R.id.tv_training)).getText().toString());
		// not all four done: the application can not be sent yet
		assertFalse(join.findViewById(R.id.line_single_button).isClickable());
	}
}
