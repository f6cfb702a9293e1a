package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The proposal's other signers against the server stand-in (stubs/server), recognition on as the
 * app ships: once the holder has signed, the insured and then the agent sign the proposal form on
 * the kit's pad from the signer list; each signature is saved (7039) and the list shows it signed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Opens a signer's row of the list, reads the proposal form, signs it on the pad and saves (7039); returns the screen once done. */
	private static Activity sign(ListView signers, int row, int documents, int characters) throws Exception {
		signers.performItemClick(signers.getChildAt(row), row, row);
		Activity screen = InsureHoderSignActivityTest.open(shadowOf((Activity) signers.getContext()).getNextStartedActivity());
		InsureHoderSignActivityTest.until(() -> screen.findViewById(documents) != null
				&& ((ViewGroup) screen.findViewById(documents)).getChildCount() > 0);
		ViewGroup document = (ViewGroup) screen.findViewById(documents);
		document.findViewById(R.id.tv_book_name).performClick();
		shadowOf(screen).getNextStartedActivity();
		TextView sign = (TextView) document.findViewById(R.id.tv_book_sign);
		sign.performClick();
		InsureHoderSignActivityTest.signOn(shadowOf(screen).getNextStartedActivity(), characters);
		assertEquals(Boolean.TRUE, sign.getTag());
		ShadowToast.reset();
		screen.findViewById(R.id.bt_singlebutton).performClick();
		InsureHoderSignActivityTest.until(() -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
		assertNull(ShadowToast.getTextOfLatestToast());
		return screen;
	}

	@Test
	public void insuredAndThenAgentSignFromTheSignerList() throws Exception {
		String policyId = InsureHoderSignActivityTest.loginWithProposal();
		StubServer.get().store.all("signatures").add(Json.of("signId", policyId + "_01", "policyId", policyId, "insureType", "01",
				"saveSignFlag", "Y"));
		ListView signers = InsureHoderSignActivityTest.signers(policyId);
		assertEquals("未签名", InsureHoderSignActivityTest.state(signers, 1));

		// the insured (the holder too) signs; the save goes back to the list
		assertTrue(sign(signers, 1, R.id.line_book_set, 2).isFinishing());
		signers = InsureHoderSignActivityTest.signers(policyId);
		assertEquals("已签名", InsureHoderSignActivityTest.state(signers, 1));

		// the agent (张三, the stand-in's agent) signs last; the save goes on to the premium (6090)
		Intent next = shadowOf(sign(signers, 2, R.id.line_books, 2)).getNextStartedActivity();
		assertEquals(InsureChargePremActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("已签名", InsureHoderSignActivityTest.state(InsureHoderSignActivityTest.signers(policyId), 2));
	}
}
