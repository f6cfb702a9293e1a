package com.talrolix.android.net.task;

import android.content.Context;
import android.os.Handler;

import com.talrolix.android.net.helper.HttpBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a download on a shared pool of five threads and reports start and end to the handler as
 * what=20000 and what=20001.
 */
public class HttpDownloadTask extends HttpNetTask {
	private static final ExecutorService EXECUTOR_SERVICE_DOWNLOAD = Executors.newFixedThreadPool(5);
	private Handler mHandler;
	private Context mContext;
	
	public HttpDownloadTask(Handler handler, Context context){
		mHandler = handler;
		mContext = context;
	}

	public void execute(String params) {
		EXECUTOR_SERVICE_DOWNLOAD.submit(wrapperTask(params));
	}

	@Override
	public Runnable wrapperTask(final String param) {
		return new Runnable() {	
			@Override
			public void run() {
				try {
					// Start and end are sent from this thread; if download throws, 20001 is still
					// sent so the caller always sees the end.
					mHandler.sendEmptyMessage(20000);
					HttpBase.download(mContext, param, 0, mHandler);
					mHandler.sendEmptyMessage(20001);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(20001);
				}
			}
		};
	}
}
