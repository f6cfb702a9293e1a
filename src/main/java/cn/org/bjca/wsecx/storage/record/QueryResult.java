/*
 * Walks a fixed array with a position index: nextSequence advances it, and close jumps to the end.
 * For {1, 3}, the calls return 1, 3, then -1.
 */
package cn.org.bjca.wsecx.storage.record;

/**
 * The record sequence numbers of a store, read in order with {@link #nextSequence()}.
 */
public class QueryResult {
	private final int[] sequences;
	private int position;

	QueryResult(int[] sequences) {
		this.sequences = sequences;
	}

	public int getCount() {
		return sequences.length;
	}

	/** the next sequence number, or -1 after the last */
	public int nextSequence() {
		return position < sequences.length ? sequences[position++] : -1;
	}

	public void close() {
		position = sequences.length;
	}
}
