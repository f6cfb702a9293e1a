/*
 * One phone-book contact with an id, a name, and the phone numbers that ContactFetcher adds to
 * numbers.
 */
package com.talrolix.misp.asp.util.contactloader;

import java.util.ArrayList;

/**
 * 通讯录中的一个联系人及其电话。
 */
public class Contact {
	public String id;
	public String name;
	public ArrayList<ContactPhone> numbers = new ArrayList<ContactPhone>();

	public Contact(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
