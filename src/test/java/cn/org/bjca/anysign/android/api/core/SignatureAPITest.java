package cn.org.bjca.anysign.android.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.UI.DoodleView;
import cn.org.bjca.anysign.android.api.core.UI.FaceEditText;
import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

import com.bjca.xinshoushu.utils.EncryptEngine;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignatureAPITest {

    private final List<SignResult> results = new ArrayList<SignResult>();

    private SignatureAPI newApi(Activity host, SignatureObj signature) {
        SignatureAPI api = new SignatureAPI(host);
        assertEquals(SignatureAPI.SUCCESS, api.setChannel("999999"));
        assertEquals(SignatureAPI.SUCCESS, api.setOrigialContent(new OriginalContent(OriginalContent.CONTENT_TYPE_PDF, new byte[] {1}, "P001")));
        assertEquals(SignatureAPI.SUCCESS, api.addSignatureObj(signature));
        api.setOnSignatureResultListener(new OnSignatureResultListener() {
            @Override
            public void onSignResult(SignResult result) {
                results.add(result);
            }

            @Override
            public void onCancel(int code, SignatureType type) {
            }

            @Override
            public void onDismiss(int code, SignatureType type) {
            }
        });
        return api;
    }

    private static SignatureObj signatureOf(String name) {
        SignRule rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
        rule.setKWRule(new SignRule.KWRule("投保人签名", SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 0, 1, 1));
        SignatureObj signature = new SignatureObj(0, rule, new Signer(name, "110101199001011234", Signer.SignerCardType.TYPE_IDENTITY_CARD));
        signature.sign_dlg_type = SignInputType.Normal;
        return signature;
    }

    private static <T extends View> T find(View root, Class<T> type, int skip) {
        List<View> found = new ArrayList<View>();
        collect(root, type, found);
        return type.cast(found.get(skip));
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void stroke(View pad, float x, float y) {
        touch(pad, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 15; i++) {
            touch(pad, MotionEvent.ACTION_MOVE, x + i * 8, y + (i % 5) * 9);
        }
        touch(pad, MotionEvent.ACTION_UP, x + 128, y + 40);
    }

    @Test
    public void strokesOnThePadComeBackAsImageAndEncryptedSignRequest() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureAPI api = newApi(host, signatureOf("张三"));
        assertEquals(SignatureAPI.ERROR_GENREQUEST_NULL_SIGN, api.isReadyToGen());
        assertEquals(SignatureAPI.SUCCESS, api.showSignatureDialog(0));

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(200, intent.getIntExtra("index", -1));
        Activity dialog = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        View content = dialog.findViewById(android.R.id.content);
        DoodleView pad = find(content, DoodleView.class, 0);
        stroke(pad, 40, 60);
        ImageButton confirm = find(content, ImageButton.class, 0);
        touch(confirm, MotionEvent.ACTION_DOWN, 1, 1);
        touch(confirm, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        SignResult result = results.get(0);
        assertEquals(0, result.signIndex);
        assertEquals(SignatureType.SIGN_TYPE_SIGN, result.signType);
        assertEquals(0, result.resultCode);
        assertNotNull(result.signature);
        assertTrue(dialog.isFinishing());

        assertEquals(SignatureAPI.SUCCESS, api.isReadyToGen());
        JSONObject root = new JSONObject((String) api.genSignRequest());
        assertEquals("4.7", root.getString("Version"));
        // the symmetric key comes wrapped with the server certificate's RSA key
        PrivateKey serverKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(
                new Scanner(getClass().getResourceAsStream("/cn/org/bjca/anysign/server-key.b64")).next(), Base64.DEFAULT)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, serverKey);
        byte[] symmetricKey = rsa.doFinal(Base64.decode(root.getString("EncKey"), Base64.DEFAULT));
        assertEquals(24, symmetricKey.length);
        JSONObject form = new JSONObject(new String(EncryptEngine.decrypt(Base64.decode(root.getString("EncData"), Base64.DEFAULT), symmetricKey), "UTF-8"));
        assertEquals("999999", form.getString("Channel"));
        JSONObject signature = form.getJSONArray("USignArray").getJSONObject(0);
        assertEquals("image/png", signature.getString("ImageFMT"));
        assertTrue(signature.getString("Image").length() > 100);
        assertEquals("张三", signature.getJSONObject("Signer").getString("UName"));
        JSONObject script = signature.getJSONObject("Points").getJSONObject("CertOID").getJSONObject("BioFeature").getJSONObject("Script");
        assertTrue(Integer.parseInt(script.getString("Count")) >= 15);
        assertEquals(1, form.getJSONArray("DataArray").length());
    }

    @Test
    public void commentIsRefusedWhileEmptyAndComesBackOnceWritten() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureAPI api = newApi(host, signatureOf("赵六"));
        SignRule rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
        rule.setKWRule(new SignRule.KWRule("抄录", SignRule.KWRule.SigAlignMethod.below_keyword, 5, 1, 1));
        CommentObj comment = new CommentObj(0, rule, new Signer("赵六", "110101199001011234"));
        comment.mass_dlg_type = CommentInputType.Normal;
        comment.commitment = "是";
        assertEquals(SignatureAPI.SUCCESS, api.addCommentObj(comment));
        assertEquals(SignatureAPI.SUCCESS, api.showCommentDialog(0));

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(300, intent.getIntExtra("MassIndex", -1));
        Activity dialog = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        View content = dialog.findViewById(android.R.id.content);
        Button confirm = find(content, Button.class, 1);
        touch(confirm, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
        assertTrue(!dialog.isFinishing());

        DoodleView pad = find(content, DoodleView.class, 0);
        stroke(pad, 60, 60);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        touch(confirm, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals(SignatureType.SIGN_TYPE_COMMENT, results.get(0).signType);
        assertEquals(0, results.get(0).signIndex);
        assertNotNull(results.get(0).signature);
        assertNotNull(comment.Image);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void superSignTakesTheNameCharacterByCharacter() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureObj signature = signatureOf("张三");
        signature.sign_dlg_type = SignInputType.SuperSign;
        SignatureAPI api = newApi(host, signature);
        assertEquals(SignatureAPI.SUCCESS, api.showSignatureDialog(0));
        Activity dialog = Robolectric.buildActivity(SignatureActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View content = dialog.findViewById(android.R.id.content);
        DoodleView pad = find(content, DoodleView.class, 0);
        Button confirm = find(content, Button.class, 1);
        for (int character = 0; character < 2; character++) {
            touch(confirm, MotionEvent.ACTION_UP, 1, 1);
            ShadowLooper.idleMainLooper();
            assertTrue(results.isEmpty());
            stroke(pad, 50, 80);
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
        }
        touch(confirm, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertNotNull(results.get(0).signature);
        assertEquals(SignatureAPI.SUCCESS, api.isReadyToGen());
        assertNotNull(api.genSignRequest());
    }

    @Test
    public void characterWrittenAtTheCaretKeepsTheOrderOfTheName() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureObj signature = signatureOf("欧阳娜娜");
        signature.sign_dlg_type = SignInputType.SuperSign;
        SignatureAPI api = newApi(host, signature);
        assertEquals(SignatureAPI.SUCCESS, api.showSignatureDialog(0));
        Activity dialog = Robolectric.buildActivity(SignatureActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View content = dialog.findViewById(android.R.id.content);
        DoodleView pad = find(content, DoodleView.class, 0);
        FaceEditText editor = find(content, FaceEditText.class, 0);
        for (int character = 0; character < 4; character++) {
            // the third and fourth characters go between the first and the second
            if (character == 2) editor.setSelection(4);
            stroke(pad, 50, 80);
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
        }
        Editable text = editor.getEditableText();
        SignImageSpan[] spans = text.getSpans(0, text.length(), SignImageSpan.class);
        assertEquals(4, spans.length);
        for (SignImageSpan span : spans) {
            assertEquals(text.getSpanStart(span) / 4, span.spanIndex);
        }
    }

    @Test
    public void cacheDataIsBufferedUnderItsSessionUntilDeleted() {
        SignatureAPI api = new SignatureAPI(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(SignatureAPI.SUCCESS, api.saveCacheDataWithSessionId("S1", "{\"page\":1}"));
        assertTrue(api.hasBufferedRecord("S1"));
        assertEquals(SignatureAPI.SUCCESS, api.readCacheDataWithSessionId("S1", "{\"page\":1}"));
        assertEquals(SignatureAPI.ERROR_READ_CACHEDATA_FAILURE, api.readCacheDataWithSessionId("S1", "{}"));
        assertEquals(SignatureAPI.ERROR_READ_CACHEDATA_FAILURE, api.readCacheDataWithSessionId("S2", "{}"));
        assertEquals(SignatureAPI.SUCCESS, api.deleteCacheDataWithSessionId("S1"));
        assertTrue(!api.hasBufferedRecord("S1"));
    }

    @Test
    public void dialogsAreRefusedForUnknownIndexesAndBadObjects() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureAPI api = newApi(host, signatureOf("李四"));
        assertEquals(SignatureAPI.ERROR_WRONG_SIGNINDEX, api.showSignatureDialog(1));
        assertEquals(SignatureAPI.ERROR_WRONG_SIGNINDEX, api.showCommentDialog(0));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(SignatureAPI.ERROR_SIGNATURE_CONFIG_WRONG_INDEX, api.addSignatureObj(signatureOf("王五")));
        assertEquals(SignatureAPI.ERROR_SIGNATURE_CONFIG_NULL_SIGNRULE, api.addSignatureObj(new SignatureObj(1, null, new Signer("王五", "1"))));
        assertEquals(SignatureAPI.ERROR_ORIGINAL_ALREADY_SET, api.setOrigialContent(new OriginalContent(OriginalContent.CONTENT_TYPE_PDF, new byte[] {2}, "P002")));
        assertNull(api.genSignRequest());
    }
}
