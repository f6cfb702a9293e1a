/*
 * A lazily created singleton holding process-wide state that other classes reach through
 * getInstance. init fills the context, screen width and app info, and starts the database and
 * image loader. The user is kept in memory and mirrored to preferences as JSON, so getUserBean can
 * restore it after a restart, and isCheckUserStatus builds on that. The session parameters and
 * basic configuration live only in memory and stay null until set.
 */
package com.drarara.kit.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.kit.bean.UserBean;
import com.drarara.kit.bean.VcsParams;
import com.drarara.kit.bean.basicConfig.BasicConfigBean;
import com.drarara.kit.prefs.SharedPrefsHelper;
import com.drarara.kit.type.SwitchState;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

/**
 * Holds what the whole kit shares: the application context, the screen width, the app info sent
 * with every request, the user, the parameters of the current session and the basic configuration.
 * init must run first, from the application.
 */
public class YCoreManager {
    /**
     * Sent inside the app info as sdkVersion.
     */
    private static final String SDK_VERSION = "hz-sdk-1.0.17";
    private static final String PREF_USER = "ycore_user_bean";
    private static YCoreManager instance;

    private Context context;
    private int screenWidth;
    private String appInfo;
    private UserBean userBean;
    private VcsParams vcsParams;
    private BasicConfigBean basicConfigBean;

    public static synchronized YCoreManager getInstance() {
        if (instance == null) {
            instance = new YCoreManager();
        }
        return instance;
    }

    /**
     * Keeps the application context, measures the screen, builds the app info, opens the kit's
     * database, starts the image loader of its thumbnails and resets the Wi-Fi-only upload switch
     * to off.
     */
    public void init(Context context) {
        // Keeping the application context rather than the caller's means this long-lived singleton
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        initImageLoader(this.context);
        // Read once at init, from the display metrics in effect at that moment.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        appInfo = buildAppInfo(this.context);
        DatabaseManager.getInstance().init(this.context);
        SwitchState.init();
    }

    /**
     * Starts Fresco, which shows the thumbnails. Where the app has no native library folder (a host
     * that runs no native code) it runs on the platform's image decoders alone.
     */
    private static void initImageLoader(Context context) {
        // Either flag means an image pipeline already exists, so a repeated init leaves it as it
        // is.
        if (Fresco.hasBeenInitialized() || ImagePipelineFactory.hasBeenInitialized()) {
            return;
        }
        if (context.getApplicationInfo().nativeLibraryDir != null) {
            Fresco.initialize(context);
        } else {
            // This path sets up the pipeline and the drawee views as two separate steps, which
            // Fresco.initialize would otherwise do together.
            ImagePipelineFactory.initialize(context);
            SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(context));
        }
    }

    private static String buildAppInfo(Context context) {
        JSONObject info = new JSONObject();
        info.put("packageName", context.getPackageName());
        try {
            // Flag 0 asks for basic package info only. If the lookup throws, the failure is logged
            // and the JSON is built without versionName and versionCode.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("versionName", packageInfo.versionName);
            info.put("versionCode", packageInfo.versionCode);
        } catch (Exception e) {
            CrashLogger.reportException(e);
        }
        info.put("sdkVersion", SDK_VERSION);
        info.put("mobileModel", Build.MODEL);
        info.put("systemVersion", Build.VERSION.RELEASE);
        // Serialized once, so getAppInfo returns this same text until init runs again.
        return info.toJSONString();
    }

    public Context getContext() {
        return context;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getAppInfo() {
        return appInfo;
    }

    /**
     * The user set last, read back from the kit's preferences after a restart.
     */
    public UserBean getUserBean() {
        // The preferences are read only when nothing is cached and init has run. A stored null or
        // empty string leaves the result null.
        if (userBean == null && context != null) {
            String json = SharedPrefsHelper.getInstance().getString(PREF_USER, null);
            if (!TextUtils.isEmpty(json)) {
                userBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return userBean;
    }

    /**
     * Keeps the user and stores it in the kit's preferences, so a changed token survives.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        // A null user is stored as null, which getUserBean treats as no user after a restart.
        SharedPrefsHelper.getInstance().putString(PREF_USER, userBean == null ? null : JSON.toJSONString(userBean));
    }

    /**
     * True when a user with a name is set.
     */
    public boolean isCheckUserStatus() {
        UserBean bean = getUserBean();
        // Each check guards the next: no bean, no user inside it, or an empty name all give false.
        return bean != null && bean.getUser() != null && !TextUtils.isEmpty(bean.getUser().getName());
    }

    public VcsParams getVcsParams() {
        return vcsParams;
    }

    /**
     * Held in memory only, unlike the user, so it is null again after a process restart until it
     * is set.
     */
    public void setVcsParams(VcsParams vcsParams) {
        this.vcsParams = vcsParams;
    }

    public BasicConfigBean getBasicConfigBean() {
        return basicConfigBean;
    }

    public void setBasicConfigBean(BasicConfigBean basicConfigBean) {
        this.basicConfigBean = basicConfigBean;
    }
}
