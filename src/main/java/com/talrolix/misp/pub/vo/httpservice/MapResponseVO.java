/*
 * Response object built on a HashMap: code, message and devMessage are map entries, while
 * serverCode sits in an ordinary field outside the map. A new instance starts with code "200"
 * (ResultCode.OK). setMultiMessage joins several lines through generateMessage into the single
 * message entry, and getShowMessage reads that entry back.
 */
package com.talrolix.misp.pub.vo.httpservice;

import com.talrolix.misp.pub.cst.httpservice.ResultCode;
import com.talrolix.misp.pub.util.JacksonUtils;

import java.io.IOException;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 基于Map实现的返回VO对象
 * 
 * 
 */
public final class MapResponseVO extends HashMap<String, Object> implements IResponseVO{

	private String serverCode;
	
	/**
	 * Defaults the code to success, so a caller only needs setCode for another result such as
	 * ResultCode.ERROR.
	 */
	public MapResponseVO(){
		setCode(ResultCode.OK);
	}
	
	@Override
	public String getCode() {
		return (String) get("code");
	}

	@Override
	public String getMessage() {
		return (String)get("message");
	}

	@Override
	public String getDevMessage() {
		return (String)get("devMessage");
	}

	@Override
	public void setCode(String code) {
		put("code",code);
	}
	
	/**
	 * Replaces any earlier message; {"1","2"} becomes "1\n2".
	 */
	public void setMultiMessage(String[] message) {
		String msg = generateMessage(message);
		setMessage(msg);
	}

	@Override
	public void setMessage(String message) {
		put("message",message);
	}

	@Override
	public void setDevMessage(String devMessage) {
		put("devMessage",devMessage);
	}

	/**
	 * Returns the same value as getMessage.
	 */
	public String getShowMessage(){
		return getMessage();
	}
	
	/**
	 * Joins the array with a newline between elements and none after the last; null or an empty
	 * array gives "", and a null element adds the text "null".
	 */
	private String generateMessage(String[] message) {
		String msg = "";
		if (message != null && message.length > 0) {
			for(int i =0;i<message.length;i++){
				msg += message[i];
				if(i<message.length-1){
					msg += "\n";
				}
			}
		} 
		return msg;
	}
	/**
	 * Manual check: serializes a response with JacksonUtils, then reads a JSON string back and
	 * prints its message, shown message and code.
	 */
	public static void main(String[] args) throws JsonGenerationException, JsonMappingException, IOException {
		MapResponseVO r = new MapResponseVO();
		r.setCode("122");
		r.setMultiMessage(new String[]{"1","2"});
		System.out.println(JacksonUtils.toJson(r));
		
		String json =  "{\"message\":\"1,2\",\"code\":\"122\"}";
		MapResponseVO res = (MapResponseVO) JacksonUtils.fromJson(json, MapResponseVO.class);
		System.out.println(res.getMessage());
		System.out.println(res.getShowMessage());
		System.out.println(res.getCode());
	}

	@Override
	public String getServerCode() {
		return serverCode;
	}

	@Override
	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}
}
