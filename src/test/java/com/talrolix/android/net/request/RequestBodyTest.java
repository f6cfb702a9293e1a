/*
 * Tests RequestBody.get by undoing its sealing step by step: the param is decrypted with DES3D and
 * a key, uncompressed with ZipUtil, and parsed back into the VO, whose fields must match. With
 * false as the third argument the default key opens the body. With true, only the key stored
 * through saveAppTokenAndDesKey opens it.
 */
package com.talrolix.android.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;


import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.java.ZipUtil;
import com.talrolix.android.util.secret.DES3D;
import com.talrolix.misp.business.vo.appManager.CheckVersionRequestVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The request body: the VO's JSON, compressed, then triple-DES encrypted with the session key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestBodyTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Fixed values so that the round trip can be checked field by field.
	 */
	private static CheckVersionRequestVO request() {
		CheckVersionRequestVO vo = new CheckVersionRequestVO();
		vo.setCurrentVersion(37);
		vo.setAppType("02");
		return vo;
	}

	@Test
	public void unauthorizedBodyDecryptsWithTheDefaultKey() throws Exception {
		String param = RequestBody.get(context, request(), false, false, "9999").getParam();

		String json = ZipUtil.uncompress(DES3D.decrypt(param, AuthorizationManager.defaultKey));
		CheckVersionRequestVO back = JacksonUtil.toObject(json, CheckVersionRequestVO.class);
		assertEquals(37, back.getCurrentVersion());
		assertEquals("02", back.getAppType());
	}

	@Test
	public void authorizedBodyUsesTheKeyHandedAtLogin() throws Exception {
		String loginKey = "abcdefghijklmnopqrstuvwxyz0123";
		// Stores the token and key that a later authorized body is sealed with.
		AuthorizationManager.saveAppTokenAndDesKey(context, "token-1", loginKey);

		String param = RequestBody.get(context, request(), true, false, "9999").getParam();

		String json = ZipUtil.uncompress(DES3D.decrypt(param, loginKey));
		assertEquals(37, JacksonUtil.toObject(json, CheckVersionRequestVO.class).getCurrentVersion());
		// Decrypting with the wrong key or uncompressing the result must throw, and any exception
		// counts as a pass.
		try {
			ZipUtil.uncompress(DES3D.decrypt(param, AuthorizationManager.defaultKey));
			fail("the default key must not open a body sealed with the login key");
		} catch (Exception expected) {
		}
	}
}
