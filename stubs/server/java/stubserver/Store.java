/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in backend (see StubServer): what the app saves through it, kept while it
 * runs. Records are plain maps in named collections (customers, labels, proposals, signatures,
 * claims, ...), each under an id field; uploads are kept by file id.
 */
public class Store {

	public static class Upload {
		public long id;
		public String name;
		public byte[] bytes;
		public Map<String, String> params;
	}

	private final AtomicLong ids = new AtomicLong(1000);
	private final Map<String, List<Map<String, Object>>> collections = new LinkedHashMap<String, List<Map<String, Object>>>();
	private final Map<Long, Upload> uploads = new LinkedHashMap<Long, Upload>();

	public long nextId() {
		return ids.incrementAndGet();
	}

	public synchronized List<Map<String, Object>> all(String collection) {
		List<Map<String, Object>> list = collections.get(collection);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			collections.put(collection, list);
		}
		return list;
	}

	/** The records whose fields hold all the given values (compared as text). */
	public synchronized List<Map<String, Object>> find(String collection, Map<String, ?> where) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : all(collection)) {
			boolean match = true;
			for (Map.Entry<String, ?> e : where.entrySet()) {
				if (e.getValue() != null && !String.valueOf(e.getValue()).equals(String.valueOf(record.get(e.getKey())))) {
					match = false;
				}
			}
			if (match) {
				found.add(record);
			}
		}
		return found;
	}

	public synchronized Map<String, Object> get(String collection, String idField, Object id) {
		if (id == null) {
			return null;
		}
		for (Map<String, Object> record : all(collection)) {
			if (String.valueOf(id).equals(String.valueOf(record.get(idField)))) {
				return record;
			}
		}
		return null;
	}

	/**
	 * Saves a record: one with an id already kept is updated with the new fields, any other is
	 * added under a new id. Returns the record as kept.
	 */
	public synchronized Map<String, Object> save(String collection, String idField, Map<String, ?> fields) {
		Object id = fields.get(idField);
		Map<String, Object> record = id == null || "".equals(id) || "0".equals(String.valueOf(id)) ? null : get(collection, idField, id);
		if (record == null) {
			record = new LinkedHashMap<String, Object>();
			all(collection).add(record);
			record.putAll(fields);
			record.put(idField, nextId());
		} else {
			record.putAll(fields);
		}
		return record;
	}

	public synchronized boolean remove(String collection, String idField, Object id) {
		Map<String, Object> record = get(collection, idField, id);
		return record != null && all(collection).remove(record);
	}

	public synchronized Upload keep(String name, byte[] bytes, Map<String, String> params) {
		Upload upload = new Upload();
		upload.id = nextId();
		upload.name = name;
		upload.bytes = bytes;
		upload.params = params;
		uploads.put(upload.id, upload);
		return upload;
	}

	public synchronized Upload upload(String id) {
		try {
			return id == null ? null : uploads.get(Long.valueOf(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public synchronized List<Upload> uploads() {
		return new ArrayList<Upload>(uploads.values());
	}
}
