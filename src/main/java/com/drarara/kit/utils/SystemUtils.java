/*
 * Static helpers whose only shared state is the pair of upload-speed fields, which getUploadSpeed
 * reads and overwrites on each call under the class lock. blockSizeFor walks UploadBlockSize in
 * declared order, buildToken encodes the name pair, and abbreviate trims display text. showPrompt
 * builds a BaseDialog with a single right-hand button.
 */
package com.drarara.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.util.Base64;

import com.drarara.kit.R;
import com.drarara.kit.type.UploadBlockSize;
import com.drarara.kit.widget.BaseDialog;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The kit's system helpers: its term of use, the user token, upload block sizes and speed, and
 * short texts.
 */
public class SystemUtils {
    /**
     * Sent-byte count at the last speed sample. -1 means there is no sample yet, so the first call
     * always reports 0.
     */
    private static long lastTxBytes = -1;
    private static long lastSpeedTime;

    /**
     * Whether the SDK's term of use has ended. The end of the term is not part of this code, so
     * the term counts as ended and the SDK refuses recording, saving and uploading.
     */
    public static boolean isExpired() {
        return true;
    }

    /**
     * The user token the kit's server knows a user by: "userName:orgName" in Base64.
     */
    public static String buildToken(String userName, String orgName) {
        String plain = userName + ":" + orgName;
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The block size for a file of this length: the first UploadBlockSize whose size (MB) the
     * file stays under, the largest for bigger files.
     */
    public static long blockSizeFor(long fileLength) {
        UploadBlockSize[] sizes = UploadBlockSize.values();
        for (UploadBlockSize size : sizes) {
            // The size is widened to long before multiplying, so large MB values can't overflow
            // int. For example, a size of 5 gives 5242880 bytes, and a 3 MB file matches it if no
            // earlier entry matched.
            if (fileLength < (long) size.getSize() * 1024 * 1024) {
                return size.getBlockSize();
            }
        }
        // A file at or above every threshold falls through to the last declared entry.
        return sizes[sizes.length - 1].getBlockSize();
    }

    /**
     * The app's upload speed since the last call, e.g. "128kb/s".
     */
    public static synchronized String getUploadSpeed(Context context) {
        long txBytes = TrafficStats.getUidTxBytes(Process.myUid());
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        // A speed is computed only when there is a prior sample, the counter has not gone
        // backwards and time has passed. Otherwise 0 is reported, and the sample is still reset.
        if (lastTxBytes >= 0 && txBytes >= lastTxBytes && now > lastSpeedTime) {
            // Bytes times 1000 over elapsed milliseconds gives bytes per second, and dividing by
            // 1024 gives KB. For example, 262144 bytes over 2000 ms gives 131072, then 128. Each
            // division truncates.
            speed = (txBytes - lastTxBytes) * 1000 / (now - lastSpeedTime) / 1024;
        }
        lastTxBytes = txBytes;
        lastSpeedTime = now;
        // Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, "%dkb/s", speed);
    }

    /**
     * The text cut to maxLength characters with "..." when it is longer.
     */
    public static String abbreviate(String text, int maxLength) {
        // Null passes through as null, and a maxLength at or above the length returns the text
        // itself. A negative maxLength reaches substring and throws.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The result is maxLength characters plus three dots, so it is three characters longer
        // than maxLength.
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Shows the recording rules.
     */
    public static void showPrompt(Activity activity) {
        new BaseDialog(activity).setTitleText(R.string.tips_title)
                .setMessage("1. 录制前请完善业务单信息，关键点提示将根据填写的信息生成。\n"
                        + "2. 录制时请按关键点提示逐条讲解，讲解完毕后结束录制。\n"
                        + "3. 保存的业务单可在“我的”中上传，上传前请确认网络状况。")
                .setButton(2, R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
