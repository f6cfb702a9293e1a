/*
 * Tests ClaimDataUpLoadActivity with a queued 7027 reply that names one picture group (c003), and
 * with UploadReplies recording the names of the files that are uploaded. A group counts only after
 * onPhotoBack has delivered a file for it. The submit button then uploads the files and starts
 * ApplicationPreviewActivity, whose image list carries the resulting file ids. picture writes a
 * small image into the app's files dir to pass to onPhotoBack.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ApplyPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageListResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageVO;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Claim documents: the server names the pictures it needs (7027); once taken they are uploaded and go with the claim to its preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClaimDataUpLoadActivityTest {

	private final ServerReplies server = new ServerReplies();
	/**
	 * uploads is started after server and stopped before it, so the two are torn down in reverse
	 * order.
	 */
	private final UploadReplies uploads = new UploadReplies();

	@Before
	public void start() throws Exception {
		server.start();
		uploads.start(RuntimeEnvironment.getApplication());
		ImageVO bill = new ImageVO();
		bill.setImageId("105");
		bill.setImageName("医疗发票");
		ClaimImageVO bills = new ClaimImageVO();
		bills.setImageCataId("c003");
		bills.setImageCataName("医疗发票");
		// The group is given isRequired "3"; submitting without its picture is refused in both
		// tests.
		bills.setIsRequired("3");
		bills.setImageList(new ArrayList<ImageVO>(Arrays.asList(bill)));
		PersonInfoVO person = new PersonInfoVO();
		person.setBeneName("张三");
		AccidentPersonInfoVO accident = new AccidentPersonInfoVO();
		accident.setPersonInfo(person);
		ApplyPersonInfoVO apply = new ApplyPersonInfoVO();
		apply.setPersonInfoVO(person);
		ClaimCaseInfoVO filled = new ClaimCaseInfoVO();
		filled.setAccidentPersonInfoVO(accident);
		filled.setApplyPersonInfoVO(apply);
		filled.setAgentVO(new AgentVO());
		ClaimImageListResponseVO reply = new ClaimImageListResponseVO();
		reply.setCode("200");
		reply.setClaimImageList(new ArrayList<ClaimImageVO>(Arrays.asList(bills)));
		reply.setClaimCaseInfoVO(filled);
		server.reply("7027", reply);
	}

	@After
	public void stop() {
		uploads.stop();
		server.stop();
	}

	/**
	 * Writes a 20 by 20 image to bill.jpg in the files dir and returns its absolute path.
	 */
	private static String picture(Context context) throws Exception {
		File file = new File(context.getFilesDir(), "bill.jpg");
		AgentStandIn.photo(file, 20, 20);
		return file.getAbsolutePath();
	}

	@Test
	public void aPictureLeftUntakenDoesNotCount() throws Exception {
		ClaimDataUpLoadActivity activity = Robolectric.buildActivity(ClaimDataUpLoadActivity.class,
				new Intent().putExtra("claimCaseInfoVO", new ClaimCaseInfoVO())).create().start().visible().get();
		UploadReplies.await(server, "7027", 1);
		// takePhoto with no onPhotoBack after it, as when the camera is cancelled. The group stays
		// empty, so submitting shows the incomplete-data toast.
		activity.takePhoto("c003", "0", 0); // the camera opens and is cancelled
		activity.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请检查资料是否完整", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void takenPicturesAreUploadedAndGoWithTheClaim() throws Exception {
		ClaimDataUpLoadActivity activity = Robolectric.buildActivity(ClaimDataUpLoadActivity.class,
				new Intent().putExtra("claimCaseInfoVO", new ClaimCaseInfoVO())).create().start().visible().get();
		UploadReplies.await(server, "7027", 1);
		assertEquals(1, server.count("7027"));

		activity.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请检查资料是否完整", ShadowToast.getTextOfLatestToast());
		// No upload is attempted while data is missing.
		assertEquals(0, uploads.names.size());

		activity.takePhoto("c003", "0", 0);
		String path = picture(activity);
		// The bitmap is null. The group id, the file name and the path are what matter, and the
		// file name is what the upload records.
		activity.onPhotoBack(null, "c003", "105_0.jpg", path);
		activity.findViewById(R.id.bt_singlebutton).performClick();
		// settle runs before the uploaded names and the started activity are read.
		UploadReplies.settle(server);

		assertEquals(Arrays.asList("105_0.jpg"), uploads.names);
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplicationPreviewActivity.class.getName(), preview.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<ClaimImageVO> images = (List<ClaimImageVO>) preview.getSerializableExtra("imageList");
		ImageVO sent = images.get(0).getImageList().get(0);
		assertEquals("105", sent.getImageId());
		// fileId 501 was not in the 7027 reply, so it was filled in from the upload.
		assertEquals("501", sent.getFileId());
		// Besides the uploaded entry, the group now holds a second image entry with a null fileId,
		// although the 7027 reply listed only one image.
		assertNull(images.get(0).getImageList().get(1).getFileId());
	}
}
