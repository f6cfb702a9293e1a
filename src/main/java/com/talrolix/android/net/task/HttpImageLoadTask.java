/*
 * Loads a bitmap from a URL on a background pool and hands it to an OnImageLoadListener on the
 * main thread. execute submits the Runnable from wrapperTask to a pool of five threads, and every
 * instance of this class shares that pool. The Runnable fetches the image either through the
 * URLConnection path or with the configured request method. It then posts the result to the
 * main-looper handler and, if a save name was given, writes the image to the default image
 * directory. The listener receives the bitmap, or null when nothing came back or a step threw.
 */
package com.talrolix.android.net.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrolix.android.net.helper.HttpBase;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载网络图片
 *
 */
public class HttpImageLoadTask extends HttpNetTask {

	private static String tag = HttpImageLoadTask.class.getSimpleName();
	private static final ExecutorService executorService = Executors
			.newFixedThreadPool(5);
	private Context mContext;
	/**
	 * 图片加载监听
	 */
	private OnImageLoadListener loadListener;
	/**
	 * 图片保存名称
	 */
	private String saveName;
	/**
	 * 图片请求方式
	 */
	private String requesMean = "post";
	/**
	 * 是否调用URLConnection加载网络图片
	 */
	private boolean useURLConnection;

	public HttpImageLoadTask(Context context, OnImageLoadListener loadListener,
			boolean isUseURLConnection, String... saveName) {
		mContext = context;
		this.loadListener = loadListener;
		// Only the first save name is used; with none, saveName stays null and the image is never
		// written to disk.
		if (saveName != null && saveName.length > 0) {
			this.saveName = saveName[0];
		}
		this.useURLConnection = isUseURLConnection;
	}

	/**
	 * 设置图片请求方式
	 *
	 * @param requesMean
	 */
	public void setRequestMean(String requesMean) {
		this.requesMean = requesMean;
	}

	@Override
	public void execute(String params) {
		executorService.submit(wrapperTask(params));
	}

	@Override
	public Runnable wrapperTask(final String url) {
		return new Runnable() {

			public void run() {
				try {
					LogUtil.debug(tag, "ImageRequest: " + url);
					Bitmap bit = null;
					if (useURLConnection) {
						bit = HttpBase.requestImageByURLConnection(url);
					} else {
						// requesMean is read only on this branch, so setRequestMean has no effect
						// when useURLConnection is true.
						bit = HttpBase.requestImage(url, requesMean);
					}
					LogUtil.info(tag, url + " Response success");
					if (bit != null) {
						Message message = handler.obtainMessage();
						message.obj = bit;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(0);
					}
					// Saving happens after the message is posted; if writeImage throws, the catch
					// posts an empty message as well, so the listener then also gets onLoad(null).
					if (saveName != null && bit != null) {
						FileUtil.writeImage(bit,
								FilePathUtil.getDefaultImagePath(mContext),
								saveName);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		};
	}

	/**
	 * Bound to the main looper, so onLoad runs on the UI thread; as a field initializer it exists
	 * before the constructor body runs.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
				public void handleMessage(Message msg) {
					if (loadListener != null) {
						if (msg.obj != null) {
							loadListener.onLoad((Bitmap) msg.obj);
						} else {
							loadListener.onLoad(null);
						}
					}
				};
	};
}
