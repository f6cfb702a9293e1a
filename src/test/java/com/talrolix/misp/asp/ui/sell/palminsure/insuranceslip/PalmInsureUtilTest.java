/*
 * Calls two of PalmInsureUtil's checks directly, with no screen. The expiry check compares two
 * parsed days against a minimum number of days. The home-phone check reads three real EditTexts
 * and, on success, writes the joined number onto the customer record passed in.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredCustomerVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;

/** The proposal's own entry checks: certificate expiry and the home phone number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PalmInsureUtilTest {

	@Test
	public void certificateMustStayValidForTheGivenDays() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// With a minimum of 7, dates seven days apart pass, six days apart fail, and a null first
		// date fails rather than throwing.
		assertTrue(PalmInsureUtil.checkValidity(day.parse("2026-03-01"), day.parse("2026-03-08"), 7));
		assertFalse(PalmInsureUtil.checkValidity(day.parse("2026-03-01"), day.parse("2026-03-07"), 7));
		assertFalse(PalmInsureUtil.checkValidity(null, day.parse("2026-03-08"), 7));
	}

	/**
	 * Builds area code, main number and extension as real EditTexts on the Robolectric
	 * application, so checkHomePhone reads them as it would from the screen; the first argument is
	 * always true here.
	 */
	private static boolean phone(PalmCoveredCustomerVO vo, String quHao, String zhuHao, String fenHao) {
		EditText[] parts = new EditText[3];
		String[] texts = { quHao, zhuHao, fenHao };
		for (int i = 0; i < 3; i++) {
			parts[i] = new EditText(RuntimeEnvironment.getApplication());
			parts[i].setText(texts[i]);
		}
		return PalmInsureUtil.checkHomePhone(true, vo, parts[0], parts[1], parts[2]);
	}

	@Test
	public void homePhoneIsOptionalButMustBeAreaCodeAndNumber() {
		PalmCoveredCustomerVO vo = new PalmCoveredCustomerVO();
		// All three parts empty is accepted, since the number is optional.
		assertTrue(phone(vo, "", "", ""));
		assertTrue(phone(vo, "010", "62345678", "12"));
		// A valid number is stored on the record as area code, number and extension joined by
		// hyphens.
		assertEquals("010-62345678-12", vo.getContectTel());
		// A four-digit area code with a seven-digit number and no extension is also accepted.
		assertTrue(phone(vo, "0451", "8234567", ""));
		// Refused cases in turn: a number made of one repeated digit, a two-digit area code, a
		// six-digit extension, and an extension with no number.
		assertFalse(phone(vo, "010", "88888888", ""));
		assertFalse(phone(vo, "10", "62345678", ""));
		assertFalse(phone(vo, "010", "62345678", "123456"));
		assertFalse(phone(vo, "", "", "12"));
	}
}
