/*
 * Reports earned points to the server through a single process-wide instance. getInstance keeps
 * the application context in a static field. Both report methods send a MapRequestVO with taskType
 * through HttpClient.requestTextSetUser to one shared handler. The handler shows the server's
 * prompt as a long toast only when the response code is "200" and the prompt is not empty.
 */
package com.talrolix.misp.asp.ui.sell.integralsystem;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.servicePoints.TaskResponseVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

/**
 * 通知相应的服务器，将相应的积分传送到服务器
 * 
 */
public class IntegralGetUtils {
	/**
	 * Uses double-checked locking on a volatile field; only the first caller's context is kept,
	 * and later context arguments are ignored.
	 */
	private static volatile IntegralGetUtils integraglGetUtils = null;
	private static Context context;

	private IntegralGetUtils(Context context) {
		IntegralGetUtils.context = context;
	}

	/**
	 * 获取单例
	 */
	public static IntegralGetUtils getInstance(Context context) {
		if (integraglGetUtils == null) {
			synchronized (IntegralGetUtils.class) {
				if (integraglGetUtils == null) {
					integraglGetUtils = new IntegralGetUtils(
							context.getApplicationContext());
				}
			}
		}
		return integraglGetUtils;
	}

	/**
	 * Bound to the looper of the thread that first calls getInstance, so responses are handled
	 * there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				TaskResponseVO responseVO = (TaskResponseVO) msg.obj;
				if ("200".equals(responseVO.getCode())) {
					if (!TextUtils.isEmpty(responseVO.getPrompt())) {
						ToastUtil.showLongToastMy(context, responseVO.getPrompt());
					}
				}
			}
		};
	};

	/**
	 * 代理人获取积分提交服务器
	 */
	public void agentGetIntegral(String taskType) {
		// Nothing is sent unless the login type is "01"; students' reports skip this check.
		String userType = AuthorizationManager.getLoginChecked(context);
		if ("01".equals(userType)) {
			MapRequestVO requestVO = new MapRequestVO();
			requestVO.put("taskType", taskType);
			HttpClient.requestTextSetUser(context, handler, ServerCode.AGENT_INTEGRAL_GET, requestVO);
		}
	}

	/**
	 * 学生获取积分直接提交服务器
	 */
	public void studentGetIntegral(String taskType) {
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("taskType", taskType);
		HttpClient.requestTextSetUser(context, handler, ServerCode.STUDENT_INTEGRAL_GET, requestVO);
	}
}
