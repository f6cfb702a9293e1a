/*
 * Runs the whole claim problem flow through AgentStandIn, which logs in against StubServer and
 * exposes the stub's store. The test saves one claim record into the "claims" collection, then
 * walks from the home tile to the problem list and on to ClaimProblemActivity, the same route an
 * agent's taps would take. until polls each asynchronous screen update before the assertion that
 * follows it, and next picks up the activity that the last click started. The answer is checked
 * twice. First, a submit without a picture is refused with a toast. Then, after a photo is handed
 * to onPhotoBack, the stored reply and the count falling back to zero show that the item is
 * closed.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.next;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.shown;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Json;
import stubserver.StubServer;

/**
 * A claim problem item (理赔问题件) against the server stand-in: a claim handed in with one medical
 * bill raises one (7093, 7122); it is shown with its case (7030) and answered with a picture (7124).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimProblemActivityTest {

	@After
	public void stop() {
		// StubServer is static, so it is stopped after every test rather than with the test
		// instance.
		StubServer.stop();
	}

	@Test
	public void aClaimsProblemIsListedAndAnsweredWithAPicture() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Map<String, Object> person = Json.of("beneName", "李明", "certiCode", "110105198003152018");
		// save returns the stored map with its claimId filled in, and the next line reads that id.
		// The one entry in imageList is the single medical bill that raises one problem item.
		Map<String, Object> claim = agent.server.store.save("claims", "claimId", Json.of("claimCaseInfoVO", Json.of(
				"applyPersonInfoVO", Json.of("personInfoVO", person), "accidentPersonInfoVO", Json.of("personInfo", person,
						"accidentDate", "2026-05-01", "accidentStatusDesc", "痊愈")), "claimImageList", Arrays.asList(Json.of(
						"imageCataId", "c003", "imageList", Arrays.asList(Json.of("imageId", "105", "fileId", "501")))), "applyTime",
				"2026-05-03 10:00:00"));
		// acceptNo is derived from the id. For example, claimId 7 gives "LP7". The shown case line
		// then reads "受理号|LP7", and the reply's inspectNo is expected to be "JCLP7".
		claim.put("acceptNo", "LP" + claim.get("claimId"));

		Activity problems = agent.module("问题件");
		TextView count = (TextView) problems.findViewById(R.id.claimproblem_number);
		// The count is fetched asynchronously, so the test waits for "1" rather than reading the
		// initial text.
		until(() -> "1".equals(count.getText().toString()));
		assertEquals("1", count.getText().toString());
		problems.findViewById(R.id.claimproblem).performClick();
		Activity list = next(problems);
		ListView items = (ListView) list.findViewById(R.id.lv_claim_problem);
		until(() -> rows(items) > 0);
		assertEquals(1, rows(items));
		// The position skips any header views, so the click lands on the first data row.
		items.performItemClick(null, items.getHeaderViewsCount(), 0);

		ClaimProblemActivity problem = (ClaimProblemActivity) next(list);
		// The returned text joins each label and its value with "|", which is why the case line is
		// matched as "受理号|" plus the acceptNo.
		String shown = shown(problem, "请补充医疗费用清单");
		assertTrue(shown, shown.contains("受理号|" + claim.get("acceptNo")));
		problem.findViewById(R.id.bt_singlebutton).performClick();
		// Submitting before any photo is refused in place with a toast.
		assertEquals("请先补充资料拍照上传", ShadowToast.getTextOfLatestToast());

		File file = new File(problem.getFilesDir(), "data0.jpg");
		AgentStandIn.photo(file, 20, 20);
		// Calls the photo callback directly, as the camera would on return, passing null for the
		// bitmap so that only the type, the file name and the path of the 20×20 file written above
		// reach the activity.
		problem.onPhotoBack(null, "problem", "data0.jpg", file.getAbsolutePath());
		problem.findViewById(R.id.bt_singlebutton).performClick();
		// The upload is asynchronous, so the test waits for the stub to store the reply before
		// reading it.
		until(() -> !agent.server.store.all("claimProblemReplies").isEmpty());
		List<Map<String, Object>> replies = agent.server.store.all("claimProblemReplies");
		assertEquals(1, replies.size());
		assertEquals("JC" + claim.get("acceptNo"), replies.get(0).get("inspectNo"));
		assertEquals(1, ((List<?>) replies.get(0).get("imageList")).size());
		// Reopening the tile fetches the count again, and it drops to 0 once the only item is
		// answered.
		TextView after = (TextView) agent.module("问题件").findViewById(R.id.claimproblem_number);
		until(() -> "0".equals(after.getText().toString()));
		assertEquals("0", after.getText().toString());
	}
}
