/*
 * Starts background tasks for the app's text and image requests, building their URLs from manifest
 * meta-data. Each base URL is read once through AppUtil.getMetaData and HttpClient.configUrl and
 * then kept in a static field for later calls. A missing key throws a RuntimeException on first
 * use. Text requests carry a digest query parameter, and image requests carry the picture id.
 */
package com.talrolix.android.net.helper;

import android.content.Context;
import android.os.Handler;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.net.request.HttpRequest;
import com.talrolix.android.net.task.HttpImageLoadTask;
import com.talrolix.android.net.task.HttpTextTask;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.java.ConvertUtil;
import com.talrolix.android.util.secret.MD5;

import java.io.UnsupportedEncodingException;

public class HttpHelper {
    /**
     * Null until the first text request; once set it is reused for every later call, and because
     * it is public it can also be assigned directly, which skips the meta-data lookup.
     */
    public static String HTTP_REQUEST_TEXT_URL = null;
    public static String HTTP_REQUEST_IMAGE_URL = null;
    private static String HTTP_REQUEST_STUDY_IMAGE_URL = null;

    /**
     * 发送数据文本
     * 
     * @param request
     * @param mHandler
     */
    public static HttpTextTask request(HttpRequest request, Handler mHandler, Context context) {
        return excute(request, mHandler, context, false);
    }

    /**
     * 发送请求图片
     * 
     * @param context
     * @param loadListener
     * @param picId
     */
    public static void requestStudy(Context context, OnImageLoadListener loadListener, long picId, String... saveName) {
        if (HTTP_REQUEST_STUDY_IMAGE_URL == null) {
            Object imagePath = AppUtil.getMetaData(context, "REQUEST_STUDY_IMAGE_PATH");
            if (imagePath == null) {
                throw new RuntimeException("未在清单文件中找到\"REQUEST_STUDY_IMAGE_PATH\"相关配置");
            }
            HTTP_REQUEST_STUDY_IMAGE_URL = HttpClient.configUrl(context, imagePath.toString());
        }

        // The id is appended as fileId=<id> right after the configured URL, with no separator
        // added.
        new HttpImageLoadTask(context, loadListener, false, saveName).execute(HTTP_REQUEST_STUDY_IMAGE_URL + "fileId=" + picId);
    }

    /**
     * 发送请求图片
     * 
     * @param context
     * @param loadListener
     * @param picId
     */
    public static void request(Context context, OnImageLoadListener loadListener, long picId, String... saveName) {
        if (HTTP_REQUEST_IMAGE_URL == null) {
            Object imagePath = AppUtil.getMetaData(context, "REQUEST_IMAGE_PATH");
            if (imagePath == null) {
                throw new RuntimeException("未在清单文件中找到\"REQUEST_IMAGE_PATH\"相关配置");
            }
            HTTP_REQUEST_IMAGE_URL = HttpClient.configUrl(context, imagePath.toString());
        }

        // Same lazy lookup as requestStudy, but from REQUEST_IMAGE_PATH and with the id sent as
        // pictureId.
        new HttpImageLoadTask(context, loadListener, false, saveName).execute(HTTP_REQUEST_IMAGE_URL + "pictureId=" + picId);
    }

    /**
     * 处理请求
     * 
     * @param request
     * @param mHandler
     * @return
     */
    @SuppressWarnings("unused")
	private static HttpTextTask excute(HttpRequest request, Handler mHandler, Context context, boolean forceFlush) {
        StringBuffer strBuffer = new StringBuffer();
        // The digest is the MD5 of the app token, the request JSON and the token again, after
        // UTF-8 conversion; the token itself is not added to the URL here.
        strBuffer.append(AuthorizationManager.getAppToken(context));
        strBuffer.append(request.toJson());
        strBuffer.append(AuthorizationManager.getAppToken(context));

        HttpTextTask httpTextTask = null;
        String entryStr;
        try {
            entryStr = MD5.MD5Hashing(ConvertUtil.convertToUTF_8(strBuffer.toString()));
            
            if (HTTP_REQUEST_TEXT_URL == null) {
            	Object textPath = AppUtil.getMetaData(context, "REQUEST_TEXT_PATH");
            	if (textPath == null) {
            		throw new RuntimeException("未在清单文件中找到\"REQUEST_TEXT_PATH\"相关配置");
            	}
            	HTTP_REQUEST_TEXT_URL = HttpClient.configUrl(context, textPath.toString());
            }
            httpTextTask = new HttpTextTask(request, mHandler, context);
            // Only the digest travels in this URL; the request object is handed to HttpTextTask
            // along with the Handler.
            httpTextTask.execute(HTTP_REQUEST_TEXT_URL + "digest=" + entryStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null when the UTF-8 conversion throws, in which case no task is started.
        return httpTextTask;
    }

}
