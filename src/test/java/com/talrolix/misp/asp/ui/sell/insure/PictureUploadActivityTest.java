/*
 * Drives PictureUploadActivity under Robolectric against a ServerReplies instance, which answers
 * request "7012" with a policy detail row and one image page (type id 898, one detail name, upload
 * status "0"). The test checks three things in order. The activity sends the intent's operateId in
 * its 7012 request. Submitting before any photo is refused with a toast. Once the page's only
 * photo is taken, it can be previewed full screen and submitting asks for confirmation in a
 * dialog. The server is started before and stopped after each test, so it runs only while a test's
 * activity talks to it.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceImageVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsurePolicyInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PolicyReturnDetailVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.widget.SupportZoomImageView;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Receipt picture upload: the pages asked for by the server, a photo taken previewed, and the upload only once each page's photos are taken. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PictureUploadActivityTest {

	/**
	 * JUnit makes a new test instance per test method, so each test gets its own ServerReplies.
	 */
	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		// Started before the activity is built, because the activity asks for its pages while it
		// is being set up.
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void uploadIsAskedForOnlyWhenEveryPhotoOfThePageIsTaken() throws Exception {
		RowVO row = new RowVO();
		row.setRowName("保单号");
		row.setRowValue("P000188");
		RowGroupVO group = new RowGroupVO();
		group.setRows(new ArrayList<RowVO>(Arrays.asList(row)));
		PolicyReturnDetailVO detail = new PolicyReturnDetailVO();
		detail.setPolicyReturnGroup(group);
		InsuranceImageVO page = new InsuranceImageVO();
		page.setImageTypeId("898");
		page.setImageTypeDesc("回执");
		page.setUploadStatus("0");
		page.setImagDetailNames(new ArrayList<String>(Arrays.asList("回执签字页")));
		List<InsuranceImageVO> pages = new ArrayList<InsuranceImageVO>();
		pages.add(page);
		InsurePolicyInfoResponseVO reply = new InsurePolicyInfoResponseVO();
		reply.setReturnDetailVO(detail);
		reply.setInsuranceImageVOList(pages);
		// Registered before the activity is built, so the 7012 request made during setup finds
		// this reply.
		server.reply("7012", reply);

		PictureUploadActivity activity = Robolectric.buildActivity(PictureUploadActivity.class, new Intent()
				.putExtra("policyId", "88").putExtra("typeId", "5").putExtra("imageState", "Y")
				.putExtra("operateId", "03-02").putExtra("TitleName", "电子回执")).setup().get();
		// Waits for pending exchanges before reading the last 7012 request. Without it, the
		// operateId check could read a request not yet recorded.
		server.settle();
		assertEquals("03-02", server.last("7012", MapRequestVO.class).get("operateId"));

		// submit is a click handler, so it takes a view, and null is passed. With no photo taken
		// yet the activity refuses with the toast checked below.
		activity.submit(null);
		assertEquals("请把照片添加完整再进行上传", ShadowToast.getTextOfLatestToast());

		// A GridView creates its child cells only during layout, so the window is measured and
		// laid out at 1080x1920; otherwise grid.getChildAt(0) below would be null.
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		// The file name is built from the page's type id and slot index 0, the same values handed
		// to onPhotoBack.
		File photo = new File(activity.getCacheDir(), "898_0.jpg");
		Bitmap bitmap = AgentStandIn.photo(photo, 40, 60);
		// Hands the bitmap, type id, file name and path to the activity as a camera return would;
		// this fills the page's only slot.
		activity.onPhotoBack(bitmap, "898", "898_0.jpg", photo.getPath());
		// a photo taken is previewed full screen from its grid cell (重拍 or 预览)
		GridView grid = (GridView) activity.findViewById(898).findViewById(R.id.flowLayout);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The dialog's cancel button is the one that leads to the preview; the popup window it
		// opens must hold a SupportZoomImageView.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		assertTrue(Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_perview)
				instanceof SupportZoomImageView);

		// With every photo of the page now taken, the same call shows the confirmation dialog
		// instead of the toast.
		activity.submit(null);
		TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		assertEquals("请确认上传图像准确，一旦提交无法更改，如上传请点击“继续”", content.getText().toString());
	}
}
