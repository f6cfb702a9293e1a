/*
 * Tests that the video capture activity, launched through its static startActivity with a
 * VcsParams, fetches its configuration from a local HTTP server and then either finishes or shows
 * the business form. Before each test, setUp starts that server on a free port and points every
 * test's base URL at it. The server records each request path in paths and answers with a JSON
 * code and content, and configFails switches the config reply to a failure. Each test takes the
 * launch intent captured from a plain host activity, drives it through Robolectric, and pumps the
 * main looper with waitFor so replies from the network threads reach the UI.
 */
package com.drarara.kit.modular.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.kit.R;
import com.drarara.kit.bean.BusinessMetaBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.VcsParams;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.modular.main.view.fragment.BusinessFragment;
import com.drarara.kit.type.MainTabType;
import com.drarara.kit.type.TransactionStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xjf.repository.view.DisplayToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The kit started from the double-record entry of a proposal: its page loads the configuration
 * from the kit's server (on 127.0.0.1) and opens the business form filled with the proposal's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YCoreVideoCaptureActivityTest {
    /**
     * Lenient fastjson text with unquoted keys and single quotes, parsed afresh for every config
     * reply; product p-1 and its name are what the second test expects the form to show, and the
     * tip refers to the agent_code attribute by key.
     */
    private static final String CONFIG = "{tenantId:'tenant', encrypt:false, bucketMap:{VIDEO:'vcs-video'},"
            + " org:{id:'org-1', name:'示例保险', orgUploadPolicy:{original:{ipAddr:'127.0.0.1'}, transaction:'127.0.0.1/tx'}},"
            + " productList:[{id:'p-1', name:'双录产品', attributes:["
            + "{key:'send_code', desc:'投保单号', type:'STRING', editable:true, required:true},"
            + "{key:'agent_code', desc:'代理人编码', type:'STRING', editable:true}],"
            + " tips:[{mainTitle:'出示{{agent_code}}的执业证', tipsList:[{content:'请面向镜头'}]}]}]}";

    private HttpServer server;
    private String host;
    /**
     * Filled from the server's handler threads, so each add takes the list's lock; the tests only
     * look at it after waitFor.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Read by the handler thread on every request; a test must set it before launching the
     * activity for the first config request to fail.
     */
    private boolean configFails;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the OS pick a free port, read back below to build host; a backlog of 0 asks
        // for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    synchronized (paths) {
                        paths.add(path);
                    }
                    JSONObject reply = new JSONObject();
                    // Only the config path fails; every other path still gets code 0, so a failing
                    // run differs from a good one in the config reply alone.
                    boolean failed = configFails && path.endsWith("/vcs/config/basic");
                    reply.put("code", failed ? 1 : 0);
                    // For example, with configFails false, "/vcs/config/basic" gets the parsed
                    // CONFIG object as content, and any other path gets the string "cms-token",
                    // which the second test expects to end up as the user's CMS token.
                    reply.put("content", failed ? null : path.endsWith("/vcs/config/basic") ? JSON.parseObject(CONFIG) : "cms-token");
                    byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
                    // The length is known up front, so the reply is sent with a fixed
                    // Content-Length rather than chunked.
                    exchange.sendResponseHeaders(200, out.length);
                    OutputStream os = exchange.getResponseBody();
                    os.write(out);
                    os.close();
                } catch (Exception e) {
                    // This override declares no checked exceptions, so I/O failures are rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The manager singleton and toast helper are set up with the Robolectric application
        // before any activity or startActivity call uses them.
        YCoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        DisplayToast.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port before the next test starts its own server.
        server.stop(0);
    }

    /**
     * Runs for a fixed wall-clock time rather than until a condition holds: every 20 ms it runs
     * all pending main-looper work, so 1500 ms gives about 75 passes for posted network results to
     * land.
     */
    private static void waitFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search that succeeds on the first TextView whose text equals the given string
     * exactly; a null view matches neither instanceof check and gives false.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aFailedConfigReplyClosesTheKit() throws Exception {
        // Set before launch so that the very first config request the activity makes gets code 1
        // with null content.
        configFails = true;
        Activity proposal = Robolectric.buildActivity(Activity.class).setup().get();
        VcsParams params = new VcsParams();
        params.setBaseUrl(host);
        params.setUserName("agent");
        params.setOrgName("示例保险");
        // With Robolectric the host activity only records the started intent; the next statement
        // takes it from the host's shadow.
        YCoreVideoCaptureActivity.startActivity(proposal, MainTabType.TAB_BUSINESS, params);
        ActivityController<YCoreVideoCaptureActivity> controller = Robolectric.buildActivity(YCoreVideoCaptureActivity.class,
                shadowOf(proposal).getNextStartedActivity());
        // The theme is set on the not-yet-created activity so that setup(), which runs onCreate,
        // inflates under an AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        YCoreVideoCaptureActivity activity = controller.setup().get();
        waitFor(1500);
        assertTrue(paths.contains("/vcs/config/basic"));
        assertTrue("a reply without content closes the kit", activity.isFinishing());
    }

    @Test
    public void doubleRecordEntryOpensTheFormWithTheProposalsData() throws Exception {
        Activity proposal = Robolectric.buildActivity(Activity.class).setup().get();
        VcsParams params = new VcsParams();
        params.setBaseUrl(host);
        params.setUserName("agent");
        params.setOrgName("示例保险");
        params.setTransactionId("tx-9");
        params.setProductId("p-1");
        List<BusinessMetaBean> meta = new ArrayList<>();
        BusinessMetaBean agentCode = new BusinessMetaBean();
        agentCode.setKey("agent_code");
        agentCode.setValue("A001");
        meta.add(agentCode);
        params.setBusinessMetaBeanList(meta);

        YCoreVideoCaptureActivity.startActivity(proposal, MainTabType.TAB_BUSINESS, params);

        Intent started = shadowOf(proposal).getNextStartedActivity();
        assertEquals(YCoreVideoCaptureActivity.class.getName(), started.getComponent().getClassName());
        // The tab type passed to startActivity travels in the intent under this extra key.
        assertEquals(MainTabType.TAB_BUSINESS, started.getSerializableExtra("http_start_key"));
        // startActivity has already stored the user name in the manager before the activity itself
        // runs.
        assertEquals("agent", YCoreManager.getInstance().getUserBean().getUser().getName());

        ActivityController<YCoreVideoCaptureActivity> controller = Robolectric.buildActivity(YCoreVideoCaptureActivity.class, started);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        YCoreVideoCaptureActivity activity = controller.setup().get();
        waitFor(1500);

        assertTrue(paths.contains("/vcs/config/basic"));
        // The token comes from a request on a path other than the config one, since only those get
        // "cms-token" as content.
        assertEquals("cms-token", YCoreManager.getInstance().getUserBean().getCmsToken());
        Fragment form = null;
        // If more than one BusinessFragment is present, the last one in the manager's list is
        // kept.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BusinessFragment) {
                form = fragment;
            }
        }
        assertTrue(form != null && form.isVisible());
        // A001 reaches the form only through the business meta list; the server's config never
        // contains it.
        assertTrue("the proposal's agent code is in the form", showsText(form.getView(), "A001"));
        assertTrue(showsText(form.getView(), "双录产品"));
        // A new form keeps a temporary transaction under the proposal's transaction id.
        List<TransactionBean> temp = TransactionDbUtil.queryByUserAndTransactionId("agent", "tx-9");
        // Exactly one row, so opening the form stores a single temporary transaction for user
        // "agent" and "tx-9".
        assertEquals(1, temp.size());
        assertEquals(TransactionStatus.TRANSACTION_STATUS_TEMP, temp.get(0).getType());
    }
}
