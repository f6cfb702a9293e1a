/*
 * Holds a response header and body and turns the body's result string back into a typed response
 * VO. getResponseVO reverses the request encoding. It decrypts with DES3D using the same key
 * choice as RequestBody, then decompresses. It reads the VO class name from the header and maps
 * the JSON onto that class with Jackson.
 */
package com.talrolix.android.net.response;

import android.content.Context;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.java.ZipUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.secret.DES3D;
import com.talrolix.misp.pub.vo.httpservice.IResponseVO;
import com.talrolix.misp.pub.web.response.ResponseBody;
import com.talrolix.misp.pub.web.response.ResponseHeader;

import java.io.Serializable;

public class HttpResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private static String tag = HttpResponse.class.getSimpleName();
	
	private ResponseHeader header;
	private ResponseBody body;
	public ResponseHeader getHeader() {
		return header;
	}
	public void setHeader(ResponseHeader header) {
		this.header = header;
	}
	public ResponseBody getBody() {
		return body;
	}
	public void setBody(ResponseBody body) {
		this.body = body;
	}
	
	/**
	 * The authorize flag picks the key, so it must match the key the body was encrypted with, or
	 * decryption fails and null is returned.
	 */
	public static IResponseVO getResponseVO(Context c,HttpResponse response ,boolean authorize){
		
		IResponseVO vo = null;
		
		try {
			String body = response.getBody().getResult();
			String str;
			if (authorize){
				String deskey = !AuthorizationManager.getDesKey(c).equals("") ? AuthorizationManager.getDesKey(c) : AuthorizationManager.defaultKey;
				str = ZipUtil.uncompress(DES3D.decrypt(body,deskey));
			} else {
				str = ZipUtil.uncompress(DES3D.decrypt(body,AuthorizationManager.defaultKey));
			}
			LogUtil.debug(tag, "接口返回 -- ServiceCode:"+response.getHeader().getServiceCode() + " Body： " + str);
			LogUtil.debug(tag, "接口返回 -- ServiceCode:"+response.getHeader().getServiceCode() + " 类名： " + response.getHeader().getResponseVOClass());
			
			// The class is loaded through this class's loader without being initialized;
			// asSubclass throws if the named class is not an IResponseVO, and the catch turns that
			// into a null result.
			Class<? extends IResponseVO> voClass = Class.forName(response.getHeader().getResponseVOClass().trim(), false, HttpResponse.class.getClassLoader()).asSubclass(IResponseVO.class);
			vo =  (IResponseVO)JacksonUtil.toObject(str,voClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null means the body or header was missing, or decryption, decompression, class lookup or
		// JSON mapping failed.
		return vo;
	}
	
}
