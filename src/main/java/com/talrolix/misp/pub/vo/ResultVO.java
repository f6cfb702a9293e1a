/*
 * Carries an error code and an array of error messages, and can be written both by Java
 * serialization and, through the root-element annotation, by JAXB.
 */
package com.talrolix.misp.pub.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResultVO implements Serializable {
	private static final long serialVersionUID = -7572896838400973659L;
	/**
	 * 错误编码，交易成功时返回空
	 */
	private String code;
	/**
	 * 错误描述，交易成功时返回空
	 */
	private String[] message;

	public String getCode() {
		return code;
	}

	/**
	 * Returns the stored array itself, so changes to its elements show up in this object.
	 */
	public String[] getMessage() {
		return message;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setMessage(final String[] message) {
		this.message = message;
	}
}
