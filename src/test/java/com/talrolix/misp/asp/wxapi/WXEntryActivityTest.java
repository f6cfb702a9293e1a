/*
 * Follows a WeChat web-page share out and back. With a package named com.tencent.mm installed,
 * ShareUtil.shareToWx must start an intent aimed at that package that carries the URL and scene.
 * WXEntryActivity is then started with a reply that echoes that intent's command and transaction,
 * plus error code 0. It must close and show a success toast.
 */
package com.talrolix.misp.asp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.talrolix.android.util.app.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXEntryActivityTest {

    /** A web page shared to WeChat goes to the WeChat app; its reply is shown and the entry closes. */
    @Test
    public void shareGoesToWeChatAndReplyIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a PackageInfo under this name is what makes the package manager report WeChat
        // as present.
        shadowOf(app.getPackageManager()).installPackage(wechat);

        Activity caller = Robolectric.setupActivity(Activity.class);
        ShareUtil.shareToWx(caller, "标题", "描述", 0, "http://example.com/p/1", true);
        // Read from the application shadow's record of started activities.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("http://example.com/p/1", sent.getStringExtra("wx_webpage_url"));
        // The test expects scene 1 for the arguments passed above.
        assertEquals(1, sent.getIntExtra("wx_scene", -1));

        // Echoes the command and transaction of the sent intent, as a reply to that request would;
        // error code 0 is the success case.
        Intent reply = new Intent(app, WXEntryActivity.class)
                .putExtra("wx_command", sent.getIntExtra("wx_command", 0))
                .putExtra("wx_transaction", sent.getStringExtra("wx_transaction"))
                .putExtra("wx_errcode", 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
