/*
 * Checks VerificationUtil.checkVerification on a claim form built from real views in a Robolectric
 * activity. fill builds a fully valid form before each test; each test then breaks fields one at a
 * time and reads the single reported error through check.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The claim forms' field checks: the first failing field is reported, in the form's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerificationUtilTest {

	/** A valid resident ID: born 1949-12-31, female. */
	private static final String ID = "11010519491231002X";

	/**
	 * The tests keep their own references to the views placed in form, so changing a view's text
	 * changes what the check sees.
	 */
	private Activity activity;
	private Map<String, TextView> form;
	private EditText name, certnum, mobile;
	private TextView certtype, birthday, dangerday, deathday;
	private RadioButton male, female;

	/**
	 * Birthday and gender agree with ID, the accident date comes before the death date, and name
	 * and mobile are well formed, so every test starts from a passing form.
	 */
	@Before
	public void fill() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		name = edit("张三");
		certtype = text("身份证");
		certnum = edit(ID);
		male = new RadioButton(activity);
		female = new RadioButton(activity);
		female.setChecked(true);
		birthday = text("1949-12-31");
		mobile = edit("13800000000");
		dangerday = text("2020-05-01");
		deathday = text("2020-05-03");
		form = new HashMap<String, TextView>();
		form.put(VerificationUtil.NAME, name);
		form.put(VerificationUtil.CERTTYPE, certtype);
		form.put(VerificationUtil.CERTNUM, certnum);
		// GENDERLEFT holds the male button and GENDERRIGHT the female one; female is checked to
		// match ID.
		form.put(VerificationUtil.GENDERLEFT, male);
		form.put(VerificationUtil.GENDERRIGHT, female);
		form.put(VerificationUtil.BIRTHDAY, birthday);
		form.put(VerificationUtil.MOBILE, mobile);
		form.put(VerificationUtil.DANGERDAY, dangerday);
		form.put(VerificationUtil.DEATHDAY, deathday);
	}

	private EditText edit(String value) {
		EditText view = new EditText(activity);
		view.setText(value);
		return view;
	}

	private TextView text(String value) {
		TextView view = new TextView(activity);
		view.setText(value);
		return view;
	}

	private String check() {
		Map<String, String> result = VerificationUtil.checkVerification(form);
		// Joins the error count and the prompt; a passing form yields "0:", a count of 0 with no
		// prompt text.
		return result.get("errornum") + ":" + result.get("prompt");
	}

	@Test
	public void aCompleteFormPasses() {
		assertEquals("0:", check());
	}

	@Test
	public void requiredFieldsAreReportedInOrderAndHiddenOnesAreSkipped() {
		// Both name and mobile are emptied, yet the count is 1: only the first failure in form
		// order, the name, is reported.
		name.setText("");
		mobile.setText("");
		assertEquals("1:请输入姓名至少两个汉字或者四个英文字母", check());
		name.setText("张三");
		assertEquals("1:请输入正确的手机号", check());
		mobile.setText("13800000000");
		deathday.setText("");
		assertEquals("1:请输入身故日期", check());
		// A GONE view is skipped, so the empty death date no longer fails the form.
		deathday.setVisibility(View.GONE);
		assertEquals("0:", check());
	}

	@Test
	public void nameMobileAndIdMustBeWellFormed() {
		name.setText("张");
		assertEquals("1:请输入姓名至少两个汉字或者四个英文字母", check());
		// Four Latin letters pass the name rule, since the next failure reported is the mobile.
		name.setText("Anna");
		mobile.setText("23800000000");
		assertEquals("1:请输入正确的手机号", check());
		mobile.setText("13800000000");
		// Only the final character differs from ID, and the number is rejected.
		certnum.setText("110105194912310021");
		assertEquals("1:请输入正确的证件号", check());
	}

	@Test
	public void genderAndBirthdayMustMatchTheIdCard() {
		// A male choice against a female ID fails; a birthday one day off fails with the same
		// message.
		female.setChecked(false);
		male.setChecked(true);
		assertEquals("1:请输入出生时期,性别与身份证里的信息一致", check());
		male.setChecked(false);
		female.setChecked(true);
		birthday.setText("1949-12-30");
		assertEquals("1:请输入出生时期,性别与身份证里的信息一致", check());
	}

	@Test
	public void accidentAndDeathDatesKeepTheirOrder() {
		// 1949-12-01 lies before the birthday 1949-12-31.
		dangerday.setText("1949-12-01");
		assertEquals("1:您录入的出险日期不能早于出生日期", check());
		// 2020-05-04 is a day after the death date 2020-05-03, while an accident on the same day
		// as the death passes.
		dangerday.setText("2020-05-04");
		assertEquals("1:您录入的身故日期不能早于出险日期", check());
		dangerday.setText("2020-05-03");
		assertEquals("0:", check());
	}
}
