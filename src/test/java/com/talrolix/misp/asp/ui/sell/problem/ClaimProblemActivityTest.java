package com.talrolix.misp.asp.ui.sell.problem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimProblemImageRequestVO;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
import com.talrolix.misp.asp.pub.vo.servicePoints.TaskResponseVO;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** A claim problem item: the case is shown (7030), the missing pictures are taken, uploaded and answered (7124). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClaimProblemActivityTest {

	private final ServerReplies server = new ServerReplies();
	private final UploadReplies uploads = new UploadReplies();

	@Before
	public void start() throws Exception {
		server.start();
		uploads.start(RuntimeEnvironment.getApplication());
		RowVO row = new RowVO();
		row.setRowName("受理号");
		row.setRowValue("A0001");
		RowGroupVO group = new RowGroupVO();
		group.setGroupTitle("案件信息");
		group.setRows(new ArrayList<RowVO>(Arrays.asList(row)));
		ClaimCaseDetailResponseVO detail = new ClaimCaseDetailResponseVO();
		detail.setCode("200");
		detail.setRowGroupList(new ArrayList<RowGroupVO>(Arrays.asList(group)));
		server.reply("7030", detail);
		server.reply("7124", new MapResponseVO());
		TaskResponseVO points = new TaskResponseVO();
		points.setCode("200");
		server.reply("6111", points);
	}

	@After
	public void stop() {
		uploads.stop();
		server.stop();
	}

	@Test
	public void picturesAreUploadedAndTheAnswerCarriesThem() throws Exception {
		ClaimProblemActivity activity = Robolectric.buildActivity(ClaimProblemActivity.class, new Intent()
				.putExtra("acceptNo", "A0001").putExtra("inspectNo", "I0001").putExtra("problemSummary", "请补充医疗发票"))
				.create().start().visible().get();
		UploadReplies.await(server, "7030", 1);
		MapRequestVO asked = server.last("7030", MapRequestVO.class);
		assertEquals("1", asked.get("requestType"));
		assertEquals("I0001", asked.get("inspectNo"));
		assertEquals(5, ((LinearLayout) activity.findViewById(R.id.claim_problem_additem)).getChildCount());

		activity.findViewById(R.id.bt_singlebutton).performClick();
		assertEquals("请先补充资料拍照上传", ShadowToast.getTextOfLatestToast());

		File file = new File(activity.getFilesDir(), "data0.jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		activity.onPhotoBack(null, "problem", "data0.jpg", file.getAbsolutePath());
		activity.findViewById(R.id.bt_singlebutton).performClick();
		UploadReplies.settle(server);

		assertEquals(Arrays.asList("data0.jpg"), uploads.names);
		ClaimProblemImageRequestVO answer = server.last("7124", ClaimProblemImageRequestVO.class);
		assertEquals("I0001", answer.getInspectNo());
		ImageVO image = answer.getImageList().get(0);
		assertEquals("data0", image.getImageName());
		assertEquals("501", image.getFileId());
	}
}
