/*
 * Static helper that opens the video capture activity with a given tab type and parameter object.
 * It makes the same launch call that DoubleRecordActivity.startRecored makes inline.
 */
package com.talrolix.misp.asp.ui.sell.doublerecord;

import android.app.Activity;

import com.drarara.kit.bean.VcsParams;
import com.drarara.kit.modular.main.view.activity.YCoreVideoCaptureActivity;
import com.drarara.kit.type.MainTabType;

public class DoubleRecordHelper {
    /**
     * 跳转到yc_sdk
     * @param context 上下文
     * @param mainTabType 录制类型
     * @param vcsParams 传递的双录参数类
     */
    public static void startRecored(Activity context, MainTabType mainTabType, VcsParams vcsParams) {
        YCoreVideoCaptureActivity.startActivity(context, mainTabType, vcsParams);
    }
}
