/*
 * Tests the checks in AddClaimBankActivity.nextStep against a form that setup prepares. Setup
 * queues a 7026 bank list, builds the activity, waits for that one request, and then fills in the
 * bank and the area through choose. Each test sets an account type and a number, calls nextStep,
 * and checks the latest toast and that the screen stays open. choose sets the text that is shown
 * and stores the key as the view's tag.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountResponseVO;
import com.talrolix.misp.asp.pub.vo.advance.BankCodeVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A new bank account for the claim payment: every field is required and the account number must fit its bank and type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddClaimBankActivityTest {

	private final ServerReplies server = new ServerReplies();
	private AddClaimBankActivity activity;

	@Before
	public void start() throws Exception {
		server.start();
		BankCodeVO bank = new BankCodeVO();
		bank.setBankCode("1003");
		bank.setBankDescription("工商银行");
		BankAccountResponseVO banks = new BankAccountResponseVO();
		banks.setCode("200");
		banks.setBankCode(new ArrayList<BankCodeVO>(Arrays.asList(bank)));
		server.reply("7026", banks);
		// The activity is taken only as far as visible. The intent carries the account holder's
		// real name and an empty CardVO.
		activity = Robolectric.buildActivity(AddClaimBankActivity.class, new Intent()
				.putExtra("appRealName", "张三").putExtra("cardVO", new CardVO())).create().start().visible().get();
		// Waits for one 7026 request, so the bank chosen next is set after the bank list has been
		// fetched.
		UploadReplies.await(server, "7026", 1);
		choose(R.id.add_bank_name, "工商银行", "1003");
		choose(R.id.bank_area, "北京市", "110100");
	}

	@After
	public void stop() {
		server.stop();
	}

	private void choose(int id, String text, String key) {
		TextView view = (TextView) activity.findViewById(id);
		view.setText(text);
		view.setTag(key);
	}

	private void next() {
		// Calls the button handler directly with a null view; the validation runs without a real
		// click target.
		activity.nextStep(null);
	}

	@Test
	public void anEmptyAccountNameIsRefused() {
		// A valid card type and number are set, so the empty account name is the only field that
		// fails, and the toast text shows which check fired.
		choose(R.id.account_type, "银行卡", "7");
		((EditText) activity.findViewById(R.id.account_no)).setText("6222020200012345678");
		((EditText) activity.findViewById(R.id.account_name)).setText("");
		next();
		assertEquals("账户名称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aPassbookOfBank1003TakesTheDashedForm() {
		// For bank 1003, passbook type "6" with a plain seven-digit number is refused. Card type
		// "7" with the dashed form is refused as well, so each type is checked against the other
		// type's shape.
		choose(R.id.account_type, "存折", "6");
		((EditText) activity.findViewById(R.id.account_no)).setText("1234567");
		next();
		assertEquals("存折账号格式不正确", ShadowToast.getTextOfLatestToast());
		choose(R.id.account_type, "银行卡", "7");
		((EditText) activity.findViewById(R.id.account_no)).setText("12-34567");
		next();
		assertEquals("银行卡账号格式不正确", ShadowToast.getTextOfLatestToast());
		// A failed check must never close the screen.
		assertFalse(activity.isFinishing());
	}
}
