/*
 * Posts a JSON request on a background pool and reports the parsed outcome to a caller's Handler
 * as messages. The Runnable from wrapperTask sends request.toJson() to the URL given to execute
 * and maps the reply with JacksonUtil into an HttpResponse. It then branches on the header code: 1
 * yields a response VO, 0 a server error, 2 a re-login request. Each branch and both send helpers
 * skip posting when the handler is null, so a task built without one runs silently.
 */
package com.talrolix.android.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrolix.android.net.helper.HttpBase;
import com.talrolix.android.net.request.HttpRequest;
import com.talrolix.android.net.response.HttpResponse;
import com.talrolix.misp.pub.web.response.ResponseHeader;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.pub.vo.httpservice.IResponseVO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpTextTask extends HttpNetTask {
	private static final String tag = HttpTextTask.class.getSimpleName();
	/**
	 * These are compared with the reply header's code in the switch; they are not used as message
	 * what values.
	 */
	public static final int SERVER_ERROR = 0; 		//服务器错误/没有连上网络
	public static final int SERVER_SUCCESS = 1;		//服务器正常回复
	public static final int SERVER_LONGIN = 2;		//请求重新登录
	
	private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(5);
	private Handler mHandler;
	private Context mContext;
	private HttpRequest request;
	
	public HttpTextTask(HttpRequest request, Handler handler, Context context){
		mHandler = handler;
		mContext = context;
		this.request = request;
	}
	
	public void execute(String params) {
		EXECUTOR_SERVICE.submit(wrapperTask(params));
	}

	@Override
	public Runnable wrapperTask(final String params) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					String returnText = HttpBase.requestTextByPostInputStream(params, request.toJson());
					if (null != returnText) {
						HttpResponse httpResponse = JacksonUtil.toObject(returnText, HttpResponse.class);
						ResponseHeader rh = httpResponse.getHeader();
						// Header codes other than 0, 1 or 2 post nothing at all. A null header
						// throws here and is reported as 10000 by the catch.
						switch (rh.getCode()) {
							case SERVER_SUCCESS:
								IResponseVO ivo = HttpResponse.getResponseVO(mContext, httpResponse, rh.isAuth());
								if (null != ivo) {
									ivo.setServerCode(rh.getServiceCode());
									// A success message keeps the what of 0 set by obtainMessage
									// and carries the VO in obj, so callers tell it apart from
									// 10000 to 10003 by what.
									sendTouser(ivo);
								} else {
									sendException(10003);
								}
								break;
							case SERVER_ERROR:
								if (null != mHandler) {
									Message message = mHandler.obtainMessage();
									message.obj = rh.getMessage();
									message.what = 10001;
									mHandler.sendMessage(message);
								}
								break;
							case SERVER_LONGIN:
								if (null != mHandler) {
									Message message = mHandler.obtainMessage();
									message.obj = rh.getMessage();
									message.what = 10002;
									mHandler.sendMessage(message);
								}
								break;
						}
					} else {
						sendException(10000);
					}
				} catch (Exception e) {
					// Any failure while sending, parsing or building the VO ends here and is
					// reported exactly like a null reply, as 10000.
					LogUtil.error(tag, "HttpClient.HTTP_NET_EXCEPTION,网络异常");
					sendException(10000);
					e.printStackTrace();
				}				
			}
		};
	}
	
	private void sendTouser(IResponseVO ivo) {
		if (null != mHandler) {
			Message message = mHandler.obtainMessage();
			message.obj = ivo;
			mHandler.sendMessage(message);
		}
	}
	
	private void sendException(int excep) {
		if (null != mHandler) {
			mHandler.sendEmptyMessage(excep);
		}
	}
}
