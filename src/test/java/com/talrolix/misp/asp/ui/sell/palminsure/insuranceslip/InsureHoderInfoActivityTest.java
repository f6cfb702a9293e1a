/*
 * Checks the holder page of a proposal. The page opens from the response object the agent page
 * hands on and loads the full holder (6074). It refuses to save with an empty field, and otherwise
 * saves (7048) and opens the insured page. open() builds the page from an intent carrying only
 * ids, settles the load and asserts what the load asked for, so every test starts from a proven
 * load. The response object from the intent has to survive the page, because the insured page gets
 * it back with the insured id.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredCustomerVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The holder page of a proposal: built from the server's holder, refused with an empty field, saved on to the insured page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsureHoderInfoActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
		// The holder is filled in full, so a save with nothing changed goes through in the last
		// test. The refusal tests empty one field, or keep the load from arriving, to show each
		// gate on its own.
		PalmCoveredCustomerVO holder = new PalmCoveredCustomerVO();
		holder.setCustomerId(7);
		holder.setRelationId("1");
		holder.setRealName("张伟");
		holder.setGender("M");
		holder.setBirthday("1990-01-02");
		holder.setCountryCode("156");
		holder.setCertiType("1");
		holder.setCertiCode("110105199001021238");
		holder.setResidentID("110105199001021238");
		holder.setCertiValdityType("longTime");
		holder.setMarriageId("1");
		holder.setHasMedic("Y");
		holder.setMobileTel("13912345678");
		holder.setEmail("zhangwei@example.com");
		holder.setJobCode("0001001");
		holder.setJobName("机关内勤");
		holder.setJobCompany("北京市朝阳区某公司");
		holder.setContectAddressCode("110105");
		holder.setContectAddressName("北京市北京市朝阳区");
		holder.setContectAddress("建国路88号院3号楼");
		holder.setContectPostcode("100020");
		holder.setLiveAddressCode("110105");
		holder.setLiveAddressName("北京市北京市朝阳区");
		holder.setLiveAddress("建国路88号院3号楼");
		holder.setLivePostcode("100020");
		holder.setIsNeedPaperPolicy("1");
		holder.setMailService("Y");
		holder.setIsNeedTaxType("N");
		// 6074 answers the page's load and 7048 answers its save, both for proposal 88.
		PcCustomerResponseVO loaded = new PcCustomerResponseVO();
		loaded.setPolicyId(88L);
		loaded.setHolderVO(holder);
		loaded.setSysdate("2026-03-01");
		server.reply("6074", loaded);
		PcCustomerResponseVO saved = new PcCustomerResponseVO();
		saved.setPolicyId(88L);
		server.reply("7048", saved);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Opened as the agent page opens it, with its 6073 reply: the proposal, its holder 7 and insured 8. */
	private InsureHoderInfoActivity open() throws Exception {
		// Only ids are set here: holder 7 is what the 6074 load must ask for, and insured 8 must
		// reach the insured page unchanged.
		PcCustomerResponseVO fromAgentPage = new PcCustomerResponseVO();
		fromAgentPage.setPolicyId(88L);
		fromAgentPage.setHolderVO(new PalmCoveredCustomerVO());
		fromAgentPage.getHolderVO().setCustomerId(7);
		fromAgentPage.setInsuredVO(new PalmCoveredCustomerVO());
		fromAgentPage.getInsuredVO().setCustomerId(8);
		InsureHoderInfoActivity activity = Robolectric.buildActivity(InsureHoderInfoActivity.class,
				new Intent().putExtra(PcCustomerResponseVO.class.getName(), fromAgentPage)).setup().get();
		server.settle();
		// Read back here, so that every test first proves the load asked for proposal 88 and
		// holder 7.
		PcCustomerRequestVO load = server.last("6074", PcCustomerRequestVO.class);
		assertEquals(Long.valueOf(88L), load.getPolicyId());
		assertEquals(7, load.getHolderVO().getCustomerId());
		return activity;
	}

	/**
	 * Each form row is a layout whose input is its child with the id value; the row's id picks the
	 * row.
	 */
	private static EditText field(InsureHoderInfoActivity activity, int row) {
		return (EditText) activity.findViewById(row).findViewById(R.id.value);
	}

	@Test
	public void emptiedWorkplaceIsRefusedWithTheScreensMessage() throws Exception {
		InsureHoderInfoActivity activity = open();
		// Only the workplace is emptied; every other field keeps what the load filled in.
		field(activity, R.id.workplace).setText("");

		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		assertEquals(0, server.count("7048"));
		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingBeforeTheHolderLoadedMarksTheFieldsInsteadOfClosing() throws Exception {
		// Registered after start(), this failing 6074 reply is the one the test expects the page
		// to get. The form therefore stays unfilled, and the save meets empty fields.
		PcCustomerResponseVO failed = new PcCustomerResponseVO();
		failed.setCode("500");
		failed.setMessage("系统繁忙");
		server.reply("6074", failed);
		InsureHoderInfoActivity activity = open();

		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		assertEquals(0, server.count("7048"));
		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void holderFromTheServerIsSavedAndLeadsToTheInsuredPage() throws Exception {
		InsureHoderInfoActivity activity = open();
		// These show the form was filled from the 6074 holder and not from the bare holder in the
		// starting intent.
		assertEquals("张伟", field(activity, R.id.name).getText().toString());
		assertEquals("13912345678", field(activity, R.id.mobile).getText().toString());

		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		PcCustomerRequestVO sent = server.last("7048", PcCustomerRequestVO.class);
		assertEquals(Long.valueOf(88L), sent.getPolicyId());
		assertEquals(7, sent.getHolderVO().getCustomerId());
		assertEquals("张伟", sent.getHolderVO().getRealName());
		assertEquals("110105199001021238", sent.getHolderVO().getCertiCode());
		assertEquals("北京市朝阳区某公司", sent.getHolderVO().getJobCompany());
		assertEquals("1", sent.getHolderVO().getRelationId());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InsureInsuredInfoActivity.class.getName(), next.getComponent().getClassName());
		// getLongExtra returns -1 when the extra is missing or was put as another type, so either
		// case fails these checks.
		assertEquals(88L, next.getLongExtra("POLICYID", -1));
		assertEquals(7L, next.getLongExtra("CUSID", -1));
		// Insured 8 was given only in the starting intent, so the page must forward that same
		// response object.
		assertEquals(8, ((PcCustomerResponseVO) next.getSerializableExtra(PcCustomerResponseVO.class.getName()))
				.getInsuredVO().getCustomerId());
	}
}
