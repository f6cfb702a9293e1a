/*
 * Reads every phone row from the system contacts and groups the rows into Contact objects by
 * contact id, in display-name order.
 */
package com.talrolix.misp.asp.util.contactloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统通讯录读出全部联系人及其电话号码（需要 READ_CONTACTS 权限）。
 */
public class ContactFetcher {
	private final Context context;

	public ContactFetcher(Context context) {
		this.context = context;
	}

	public List<Contact> fetchAll() {
		// Keyed by contact id, and insertion order follows the query's sort, so the result lists
		// contacts by display name.
		Map<String, Contact> contacts = new LinkedHashMap<String, Contact>();
		ContentResolver resolver = context.getContentResolver();
		String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.TYPE };
		Cursor cursor = null;
		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					// Each row holds one phone number, so a contact with several numbers appears
					// in several rows; only its first row creates the Contact.
					Contact contact = contacts.get(id);
					if (contact == null) {
						String name = cursor.getString(1);
						contact = new Contact(id, name == null ? "" : name);
						contacts.put(id, contact);
					}
					String number = cursor.getString(2);
					if (number != null) {
						// The phone type is the platform's integer code, stored as text.
						contact.numbers.add(new ContactPhone(number, String.valueOf(cursor.getInt(3))));
					}
				}
			}
		} catch (SecurityException e) {
			// 未授予通讯录权限时返回空列表
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The values are copied into a new list, so callers can change it without touching the
		// map.
		return new ArrayList<Contact>(contacts.values());
	}
}
