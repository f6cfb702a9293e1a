/*
 * Builds the request envelope that toJson serializes. Callers obtain one from get, set the header,
 * then set the body, then call toJson; the body depends on the header's service code.
 */
package com.talrolix.android.net.request;

import android.content.Context;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.misp.pub.vo.httpservice.IRequestVO;

import java.io.Serializable;

/**
 * 文本请求报文: 报文头(服务码、版本、客户端类型、令牌)与加密的报文体
 */
public class HttpRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private RequestHeader header;
	private RequestBody body;

	/**
	 * Private, so instances come only from get().
	 */
	private HttpRequest() {

	}

	public static HttpRequest get() {
		return new HttpRequest();
	}

	public RequestHeader getHeader() {
		return header;
	}

	public RequestBody getBody() {
		return body;
	}

	/**
	 * 设置报文头
	 * @param serviceCode 服务码(交易码)
	 * @param appVersion 客户端版本号
	 */
	public void setHeader(Context context, String serviceCode, int appVersion) {
		header = RequestHeader.get();
		header.setServiceCode(serviceCode);
		header.setAppVersion(appVersion);
		header.setClientType(HttpClient.CLIENT_TYPE_ANDROID);
		header.setAppToken(AuthorizationManager.getAppToken(context));
		// Token and signature are read when the header is set, so a header built before login
		// carries the values stored at that time.
		header.setSign(AuthorizationManager.getMd5Sign(context));
	}

	/**
	 * 设置报文体
	 * @param authorize 为true时以登录返回的密钥加密,否则以默认密钥加密
	 * @param autoSetUser 为true时自动填入本地存储的登录用户
	 */
	public void setBody(Context context, IRequestVO requestVO, boolean authorize, boolean autoSetUser) {
		// Order matters here: the body takes its service code from the header, so calling setBody
		// before setHeader passes null.
		body = RequestBody.get(context, requestVO, authorize, autoSetUser, header == null ? null : header.getServiceCode());
	}

	public String toJson() {
		return JacksonUtil.toJson(this);
	}
}
