/*
 * IQ payload for push notifications, made Serializable so it can travel as an Intent extra.
 * PNMessageProvider fills it through the setters. getChildElementXML rebuilds the notification
 * element, writing only the non-null fields, in a fixed order, with their text escaped.
 */
package com.talrolix.android.net.push.content;

import org.jivesoftware.smack.packet.IQ;

import java.io.Serializable;

/**
 * 推送消息(androidpn 的 notification IQ): 标题、摘要、业务类型与业务内容
 */
public class PNMessage extends IQ implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Element name and namespace must match both the pair XmppManager registers the provider under
	 * and what getChildElementXML writes.
	 */
	public static final String ELEMENT_NAME = "notification";
	public static final String NAMESPACE = "androidpn:iq:notification";

	/**
	 * Separate from the IQ packet id; it holds the payload's id child element.
	 */
	private String id;
	private String title;
	private String summary;
	private String businessType;
	private String businessContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessContent() {
		return businessContent;
	}

	public void setBusinessContent(String businessContent) {
		this.businessContent = businessContent;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
		append(buf, "id", id);
		append(buf, "title", title);
		append(buf, "summary", summary);
		append(buf, "businessType", businessType);
		append(buf, "businessContent", businessContent);
		buf.append("</").append(ELEMENT_NAME).append(">");
		return buf.toString();
	}

	/**
	 * Null fields are left out entirely instead of written as empty elements; for example, a null
	 * summary produces no summary tag.
	 */
	private static void append(StringBuilder buf, String name, String value) {
		if (value != null) {
			buf.append("<").append(name).append(">").append(escape(value)).append("</").append(name).append(">");
		}
	}

	private static String escape(String value) {
		// The ampersand is replaced first. Replacing it later would turn the &lt; just produced
		// into &amp;lt;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString() {
		return "PNMessage[id=" + id + ", title=" + title + ", summary=" + summary + ", businessType="
				+ businessType + ", businessContent=" + businessContent + "]";
	}
}
