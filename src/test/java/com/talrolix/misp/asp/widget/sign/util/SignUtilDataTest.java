/*
 * Tests SignUtilData.natureCommentModel, which wraps one model in a NatureCommentModel. Given a
 * SignatureObjModel it fills the SignatureObj slot, and given a CommentObjModel it fills the
 * CommentObj slot. The other slot stays null, and the signer and rule built by modelSinger and
 * modelSignRule are passed through by reference.
 */
package com.talrolix.misp.asp.widget.sign.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureObj;
import cn.org.bjca.anysign.android.api.core.Signer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** How the sign screens' models become the signature kit's objects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignUtilDataTest {

	/**
	 * The SignatureObj shares the exact Signer and SignRule instances passed in. Its title wraps
	 * the model's title text as "请 <text> 签名".
	 */
	@Test
	public void signatureModelBecomesAnObjectBoundToItsSignerAndRule() {
		Signer signer = SignUtilData.modelSinger("张三", "110101199003071234", null);
		// A null alignment method still yields a rule, which the assertSame below needs.
		SignRule rule = SignUtilData.modelSignRule("投保人签名", null, 0, 0, 0);
		SignatureObjModel model = new SignatureObjModel();
		model.setTitleText("张三");

		NatureCommentModel nature = SignUtilData.natureCommentModel(0, signer, rule, new HashMap<String, Bitmap>(), model);

		SignatureObj obj = nature.getSignatureObj();
		assertSame(signer, obj.Signer);
		assertSame(rule, obj.SignRule);
		assertEquals("请 张三 签名", obj.title);
		assertNull(nature.getCommentObj());
	}

	@Test
	public void commentModelCarriesTheTextToCopyAndNoKeywordGivesNoRule() {
		Signer signer = SignUtilData.modelSinger(null, null, null);
		SignRule rule = SignUtilData.modelSignRule("本人已阅读", SignRule.KWRule.SigAlignMethod.below_keyword, 5, 0, 0);
		CommentObjModel model = new CommentObjModel();
		model.setCommitment("本人已阅读保险条款");

		NatureCommentModel nature = SignUtilData.natureCommentModel(0, signer, rule, new HashMap<String, Bitmap>(), model);

		assertEquals("本人已阅读保险条款", nature.getCommentObj().commitment);
		assertSame(signer, nature.getCommentObj().Signer);
		assertNull(nature.getSignatureObj());
		// Unlike the null alignment in the first test, a null keyword makes modelSignRule return
		// null.
		assertNull(SignUtilData.modelSignRule(null, null, 0, 0, 0));
	}
}
