/*
 * Application class that sets up process-wide state at startup. It keeps static handles to itself
 * and its application context and runs business setup only in the main process. It then resets and
 * copies the bundled database and starts the recording, toast and Stetho helpers. getContext and
 * getInstance return null until onCreate has run.
 */
package com.talrolix.misp.asp.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.stetho.Stetho;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.dao.DatabaseHelper;
import com.talrolix.misp.asp.widget.suixinbo.presenters.InitBusinessHelper;
import com.xjf.repository.view.DisplayToast;
import com.drarara.kit.manager.YCoreManager;

import java.io.File;
import java.util.List;

public class BaseApplication extends MultiDexApplication {
    private static BaseApplication app;
    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so code run by the helpers below can already reach getContext and
        // getInstance.
        app = this;
        context = getApplicationContext();
        // shouldInit is true only in the process named after the package; every step after this
        // block runs in each process of the app.
        if(shouldInit()){
            InitBusinessHelper.initApp(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Installs a VM policy built with no detections or penalties, replacing any earlier VM
            // policy on Android N and later.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        databaseInit();
        doubleRecordInit();
        LogUtil.init(context);

    }

    private void doubleRecordInit(){
        //双录初始化
        YCoreManager.getInstance().init(this);
        //调试工具初始化
        DisplayToast.getInstance().init(this);
        Stetho.initializeWithDefaults(this);
    }

    private void databaseInit() {//更新APP时重新创建表单
        // The stored "databaseKey" holds a version code as text; when it is null or empty the old
        // code stays 0, and a non-numeric value makes parseInt throw NumberFormatException.
        // Example: stored "12" with installed code 13 deletes both database files, while stored
        // "13" with 13 keeps them. copyDatabase runs in both cases.
        int oldVerisonCode = 0;
        if (SharedUtil.getString(context, "databaseKey") != null
                && !"".equals(SharedUtil.getString(context, "databaseKey")))
            oldVerisonCode = Integer.parseInt(SharedUtil.getString(context, "databaseKey"));
        final int newVersionCode = AppUtil.getAppVersionCode(context, context.getPackageName());
        if (newVersionCode > oldVerisonCode) {// 升级更新，数据库删除
            File oldDatabaseFile = new File(
                    "/data/data/com.talrolix.misp.asp/databases/ulic_agent.db");
            oldDatabaseFile.delete();
            File newDatabaseFile = new File(
                    "/data/data/com.talrolix.misp.asp/databases/misp_top_job.db");
            newDatabaseFile.delete();
        }
        DatabaseHelper.copyDatabase("misp_top_job.db", context);
    }

    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns false when no running process entry matches both this pid and the package name.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getInstance() {
        return app;
    }
}
