/*
 * Uploads a local file to the URL passed to execute, on a five-thread pool shared by all upload
 * tasks, then posts one BigFileUploadResponseVO to the caller's Handler. The VO always carries the
 * file name given at construction. When the upload returns null or throws, a VO with code "201" is
 * built instead, so a non-null handler gets exactly one message in every outcome.
 */
package com.talrolix.android.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrolix.android.net.helper.HttpBase;
import com.talrolix.android.net.response.BigFileUploadResponseVO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUploadTask extends HttpNetTask {
	private static final ExecutorService EXECUTOR_SERVICE_UPLOAD = Executors.newFixedThreadPool(5);
	private Handler mHandler;
	private String mFilePath;
	private String mFileName;
	private Context mContext;
	
	public HttpUploadTask(Handler handler, String filePath, String fileName, Context context){
		mHandler = handler;
		mFilePath = filePath;
		mFileName = fileName;
		mContext = context;
	}

	@Override
	public void execute(String params) {
		EXECUTOR_SERVICE_UPLOAD.submit(wrapperTask(params));
	}

	@Override
	public Runnable wrapperTask(final String param) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					BigFileUploadResponseVO bigFileUploadResponseVO = HttpBase.upload(param, mFilePath, mContext);
					if (bigFileUploadResponseVO != null) {
						bigFileUploadResponseVO.setFileName(mFileName);
					} else {
						// A null result is treated like an exception: code "201" plus the file
						// name.
						bigFileUploadResponseVO = new BigFileUploadResponseVO();
						bigFileUploadResponseVO.setCode("201");
						bigFileUploadResponseVO.setFileName(mFileName);
					}
					if (mHandler != null) {
						// what stays at the obtainMessage default of 0, so the VO's code is the
						// only outcome signal.
						Message message = mHandler.obtainMessage();
						message.obj = bigFileUploadResponseVO;
						mHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					BigFileUploadResponseVO bigFileUploadResponseVO = new BigFileUploadResponseVO();
					bigFileUploadResponseVO.setCode("201");
					bigFileUploadResponseVO.setFileName(mFileName);
					if (mHandler != null) {
						Message message = mHandler.obtainMessage();
						message.obj = bigFileUploadResponseVO;
						mHandler.sendMessage(message);
					}
				}				
			}
		};
	}
}
