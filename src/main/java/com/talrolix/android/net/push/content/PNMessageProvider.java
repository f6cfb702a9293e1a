/*
 * Pull-parses one notification element into a PNMessage. It reads the text of known child tags and
 * stops at the closing notification tag or at the end of input.
 */
package com.talrolix.android.net.push.content;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 将 notification IQ 解析为 {@link PNMessage}
 */
public class PNMessageProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		PNMessage message = new PNMessage();
		while (true) {
			int eventType = parser.next();
			// Unknown start tags are passed over without reading their text. nextText reads a
			// known tag's text and leaves the parser on that tag's end.
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("id".equals(name)) {
					message.setId(parser.nextText());
				} else if ("title".equals(name)) {
					message.setTitle(parser.nextText());
				} else if ("summary".equals(name)) {
					message.setSummary(parser.nextText());
				} else if ("businessType".equals(name)) {
					message.setBusinessType(parser.nextText());
				} else if ("businessContent".equals(name)) {
					message.setBusinessContent(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG && PNMessage.ELEMENT_NAME.equals(parser.getName())) {
				break;
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
		}
		return message;
	}
}
