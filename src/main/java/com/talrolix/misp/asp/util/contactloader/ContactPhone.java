/*
 * Holds one phone number of a contact together with its type, both as public fields that anyone
 * may change.
 */
package com.talrolix.misp.asp.util.contactloader;

/**
 * 联系人的一个电话号码及其类型。
 */
public class ContactPhone {
	public String number;
	public String type;

	public ContactPhone(String number, String type) {
		this.number = number;
		this.type = type;
	}
}
