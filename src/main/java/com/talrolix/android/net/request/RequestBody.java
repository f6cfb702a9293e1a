/*
 * Builds the encrypted parameter string for an outgoing request. get can first copy a stored user
 * id and password into the request VO, choosing the account by the stored login-check value. It
 * then serializes the VO to JSON, compresses it and encrypts it with DES3D, keeping the result in
 * param. The private constructor means instances come only from get.
 */
package com.talrolix.android.net.request;

import android.content.Context;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.java.ZipUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.secret.DES3D;
import com.talrolix.misp.pub.vo.httpservice.IRequestVO;

import java.io.Serializable;

public class RequestBody  implements Serializable{

	private static final long serialVersionUID = 1L;

	private static String tag = RequestBody.class.getSimpleName();
	
	private String param;

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}
	
	private RequestBody(){
		
	}
	
	public static RequestBody get(Context c ,IRequestVO requestParams, boolean authorize,boolean autoSetUser,String serviceCode){
		
		// The login-check value picks the credential source: "01" AuthorizationManager, "03"
		// StudentInfo, "02" InternalInfo. Any other value leaves the VO untouched.
		if (autoSetUser) {
			String logincheckValue = AuthorizationManager.getLoginChecked(c);
			if ("01".equals(logincheckValue)){
				// A stored user id of -1 means no saved user; in that case, or when the VO is
				// null, only a warning is logged and the request goes on without credentials.
				if (AuthorizationManager.getUserId(c).longValue() != -1L && requestParams != null) {
					requestParams.setUserId(AuthorizationManager.getUserId(c));
					requestParams.setPassword(AuthorizationManager.getPassWord(c));
				} else {
					LogUtil.warn(tag, "自动设置业务员User,未获得本地存储的用户信息");
				}
				
			}else if("03".equals(logincheckValue))//学员
			{
				if (StudentInfo.getUserId(c).longValue() != -1L && requestParams != null) {
					requestParams.setUserId(StudentInfo.getUserId(c));
					requestParams.setPassword(StudentInfo.getPassWord(c));
				} else {
					LogUtil.warn(tag, "自动设置学员User,未获得本地存储的用户信息");
				}
			}
			else if("02".equals(logincheckValue))//内勤
			{
				if (InternalInfo.getUserId(c).longValue() != -1L && requestParams != null) {
					requestParams.setUserId(InternalInfo.getUserId(c));
					requestParams.setPassword(InternalInfo.getPassWord(c));
				} else {
					LogUtil.warn(tag, "自动设置内勤User,未获得本地存储的用户信息");
				}
			}
			
		}
		RequestBody body = new RequestBody();
		String head = JacksonUtil.toJson(requestParams);
		
		LogUtil.debug(tag, "接口请求 -- ServiceCode:"+serviceCode);
		
		try {
			if(authorize){
				
				// The stored DES key is used unless it is empty, in which case defaultKey is used;
				// without authorize, defaultKey is always used.
				String deskey = !AuthorizationManager.getDesKey(c).equals("") ? AuthorizationManager.getDesKey(c) : AuthorizationManager.defaultKey;
				body.param = DES3D.encrypt(ZipUtil.compress(head),deskey);
			}else{
				
				body.param = DES3D.encrypt(ZipUtil.compress(head), AuthorizationManager.defaultKey);
			}
		} catch (Exception e) {
			// On any compression or encryption failure, param holds a fixed error text instead of
			// ciphertext, so the caller still gets a body and sends that text.
			e.printStackTrace();
			body.param = "Request body secret exception!";
		}
		
		return body;
	}

}
