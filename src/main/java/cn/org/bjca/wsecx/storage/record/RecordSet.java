/*
 * Pairs a name with an array of records, storing and returning the array as given without copying.
 */
package cn.org.bjca.wsecx.storage.record;

/**
 * A named group of records.
 */
public class RecordSet {
	private String name;
	private Record[] records;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Record[] getRecords() {
		return records;
	}

	public void setRecords(Record[] records) {
		this.records = records;
	}
}
