package com.talrolix.misp.pub.web.response;

/**
 * 返回报文: 报文头与报文体
 */
public class StandardResponseDTO {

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
}
