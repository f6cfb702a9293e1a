/*
 * Checks the static entry validators: ID-card parsing and matching, name style and length, age
 * against job codes, calendar dates, mobile numbers, and the pinyin letter used to group
 * customers.
 */
package com.talrolix.misp.asp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The entry checks that the customer, proposal and claim forms rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDataCheckTest {

	@Test
	public void idCardGivesBirthdayAndGenderAndMustMatchTheForm() {
		// 11010519491231002X: born 1949-12-31, sequence 002 (even, female), check digit X
		String card = "11010519491231002x";
		assertTrue(CheckIdCardUtils.validateIdCard18(card));
		// A lower-case check letter is accepted and normalised to upper case.
		assertEquals("11010519491231002X", CheckIdCardUtils.xToXIdCard(card));
		assertEquals("19491231", CheckIdCardUtils.getBirthByIdCard(card));
		assertEquals("F", CheckIdCardUtils.getGenderByIdCard(card));
		assertTrue(CheckIdCardUtils.isSameCardId18(card, "F", "19491231"));
		// The same card fails against the other gender. A birthday one day off also fails the
		// combined check.
		assertFalse(CheckIdCardUtils.isSameCardId18(card, "M", "19491231"));
		assertFalse(AppDataCheck.isCardGenderBirthdayMatch(card, "F", "19491230"));
		// a wrong check digit or an impossible birthday fails
		assertFalse(CheckIdCardUtils.validateIdCard18("110105194912310021"));
		// February 30 is not a calendar date, so the card is refused on its birthday.
		assertFalse(CheckIdCardUtils.validateIdCard18("110105194902300021"));
	}

	@Test
	public void namesNeedTwoChineseCharactersOrFourLettersAndNoDigits() {
		assertEquals(AppDataCheck.NAME_OK, AppDataCheck.checkNameStytleAndLength("张三"));
		// Latin names pass with a space between parts. Two letters alone are too short, like a
		// single Chinese character.
		assertEquals(AppDataCheck.NAME_OK, AppDataCheck.checkNameStytleAndLength("John Li"));
		// A name made only of spaces counts as empty, not as too short.
		assertEquals(AppDataCheck.NAME_EMPTY_ERROR, AppDataCheck.checkNameStytleAndLength("  "));
		assertEquals(AppDataCheck.NAME_LENGTH_ERROR, AppDataCheck.checkNameStytleAndLength("张"));
		assertEquals(AppDataCheck.NAME_LENGTH_ERROR, AppDataCheck.checkNameStytleAndLength("Li"));
		// A digit anywhere makes the name an invalid-info error rather than a length error.
		assertEquals(AppDataCheck.SOMEONE_INFO_ERROR, AppDataCheck.checkNameStytleAndLength("张三3"));
	}

	@Test
	public void agesAreCheckedAgainstTheChildAndStudentJobs() {
		// 0 means the age fits the job. A seven-year-old gets 2 under the preschool code and an
		// eighteen-year-old gets 1 under the student code, so the limits sit at 6 and 17.
		assertEquals(2, AppDataCheck.checkAgeMateJobCode(7, ComData.PRESCHOOL_CODE));
		assertEquals(0, AppDataCheck.checkAgeMateJobCode(6, ComData.PRESCHOOL_CODE));
		assertEquals(1, AppDataCheck.checkAgeMateJobCode(18, ComData.STUDENT_CODE));
		assertEquals(0, AppDataCheck.checkAgeMateJobCode(17, ComData.STUDENT_CODE));
		assertTrue(AppDataCheck.isDate("2020-02-29"));
		// 2019 is not a leap year, so February 29 is refused.
		assertFalse(AppDataCheck.isDate("2019-02-29"));
		assertTrue(AppDataCheck.isPhoneNumberValid("13800138000"));
		// A ten-digit number starting with 2 is refused.
		assertFalse(AppDataCheck.isPhoneNumberValid("2380013800"));
	}

	@Test
	public void customersAreGroupedUnderThePinyinInitialOfTheirName() {
		assertEquals("Z", PingYinUtil.getSortLetter("张三"));
		assertEquals("L", PingYinUtil.getSortLetter("李四"));
		assertEquals("W", PingYinUtil.getSortLetter("王五"));
		assertEquals("A", PingYinUtil.getSortLetter("anna"));
		// Names that do not start with a letter or a Chinese character fall under "#"; Latin names
		// take their first letter in upper case.
		assertEquals("#", PingYinUtil.getSortLetter("3号"));
	}
}
