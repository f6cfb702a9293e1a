package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.DistinguishManager;
import cn.org.bjca.anysign.android.api.core.UI.DoodleView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.InsureTypeVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignVO;
import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The holder's signing step: the document is signed on the signature kit's pad, and the signature
 * and its encrypted package are saved with the holder's photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsureHoderSignActivityTest {

	private final ServerReplies server = new ServerReplies();
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		server.start();
		AuthorizationManager.saveLoginChecked(context, HttpClient.CLIENT_TYPE_ANDROID);
		AuthorizationManager.setIsThisLogin(true);
		// the pad checks each character with the kit's handwriting recognition service, which is not to be had here
		DistinguishManager.getInstance().enabled = false;
		SignVO document = new SignVO();
		document.setFileType("05");
		document.setFileTypeName("投保书");
		document.setSignKeyWord("投保人签名");
		InsureTypeVO holder = new InsureTypeVO();
		holder.setInsureTypeSubtype("01");
		holder.setInsureName("张伟");
		holder.setInsureSex("先生");
		holder.setCertiType("1");
		holder.setCertiCode("110105199001021238");
		holder.setSignList(new ArrayList<SignVO>(Arrays.asList(document)));
		InsuredSignVO sign = new InsuredSignVO();
		sign.setPolicyId("88");
		sign.setInsureType("01");
		sign.setSendCode("T0088");
		sign.setSignDate("2026-03-01");
		sign.setInsureTypeList(new ArrayList<InsureTypeVO>(Arrays.asList(holder)));
		InsuredSignResponseVO loaded = new InsuredSignResponseVO();
		loaded.setInsuredSignVO(sign);
		server.reply("7040", loaded);
		server.reply("7039", new MapResponseVO());
	}

	@After
	public void stop() {
		server.stop();
		AuthorizationManager.setIsThisLogin(false);
		AuthorizationManager.saveLoginChecked(context, "");
		DistinguishManager.getInstance().enabled = true;
	}

	private static void collect(View view, Class<?> type, List<View> found) {
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	private static <T extends View> T find(View root, Class<T> type, int index) {
		List<View> found = new ArrayList<View>();
		collect(root, type, found);
		return type.cast(found.get(index));
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Writes the signer's name on the kit's pad, a character at a time (its SuperSign pad), and confirms it. */
	private static void signOn(Activity pad, int characters) throws InterruptedException {
		View content = pad.findViewById(android.R.id.content);
		DoodleView doodle = find(content, DoodleView.class, 0);
		Button confirm = find(content, Button.class, 1);
		for (int c = 0; c < characters; c++) {
			touch(confirm, MotionEvent.ACTION_UP, 1, 1);
			ShadowLooper.idleMainLooper();
			touch(doodle, MotionEvent.ACTION_DOWN, 50, 80);
			for (int i = 1; i <= 15; i++) {
				touch(doodle, MotionEvent.ACTION_MOVE, 50 + i * 8, 80 + (i % 5) * 9);
			}
			touch(doodle, MotionEvent.ACTION_UP, 178, 120);
			Thread.sleep(1500);
			ShadowLooper.idleMainLooper();
		}
		touch(confirm, MotionEvent.ACTION_UP, 1, 1);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void documentSignedOnTheKitsPadIsSavedWithThePhotoAndLeadsBackToTheSignatures() throws Exception {
		InsureHoderSignActivity activity = Robolectric.buildActivity(InsureHoderSignActivity.class, new Intent()
				.putExtra("POLICYID", "88").putExtra("insureType", "01").putExtra("state", "未签名")).setup().get();
		server.settle();
		assertEquals("01", server.last("7040", MapRequestVO.class).get("insureType"));
		View document = activity.findViewById(R.id.line_book_set);
		TextView sign = (TextView) document.findViewById(R.id.tv_book_sign);

		sign.performClick();
		assertEquals("请先拍摄手持身份证影像", ShadowToast.getTextOfLatestToast());
		File photo = new File(activity.getCacheDir(), "01_01.jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		activity.onPhotoBack(bitmap, "01", "01_01.jpg", photo.getPath());
		sign.performClick();
		assertEquals("请先阅读投保书才能进行签名", ShadowToast.getTextOfLatestToast());

		document.findViewById(R.id.tv_book_name).performClick();
		assertEquals(InsureBookViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		sign.performClick();
		Intent pad = shadowOf(activity).getNextStartedActivity();
		assertEquals(cn.org.bjca.anysign.android.api.core.SignatureActivity.class.getName(), pad.getComponent().getClassName());
		signOn(Robolectric.buildActivity(cn.org.bjca.anysign.android.api.core.SignatureActivity.class, pad).setup().get(), 2);
		assertEquals(Boolean.TRUE, sign.getTag());

		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		assertEquals(Arrays.asList("01_01.jpg"), server.uploads());
		InsuredSignVO saved = server.last("7039", InsuredSignRequestVO.class).getInsuredSignVO();
		assertEquals("88", saved.getPolicyId());
		List<SignVO> signs = saved.getInsureTypeList().get(0).getSignList();
		assertEquals(2, signs.size());
		assertEquals("05", signs.get(0).getFileType());
		assertTrue(signs.get(0).getSignPicStr().length() > 100);
		assertTrue(signs.get(0).getEncrptContent().startsWith("ulicImage{"));
		assertEquals("01", signs.get(1).getFileType());
		assertEquals("9001", signs.get(1).getFileId());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("88", next.getStringExtra("POLICYID"));
	}
}
