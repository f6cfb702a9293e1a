/*
 * Appends each point as a text line to one buffer and counts the lines; times are made relative to
 * the first point added since construction or the last clear.
 */
package cn.org.bjca.anysign.android.api.core.common;

/**
 * Records the handwriting track, one point per line: "x,y,width,time", with the time in
 * milliseconds since the first point; a width of -1 marks the pen lifting.
 */
public final class PointRecorder {
	private final StringBuilder data = new StringBuilder();
	private int count;
	private long startTime = -1;

	public void addPoint(int x, int y, int width, long time) {
		// For example, points stamped 5000 and then 5040 are written with times 0 and 40.
		if (startTime < 0) {
			startTime = time;
		}
		data.append(x).append(',').append(y).append(',').append(width).append(',').append(time - startTime).append('\n');
		count++;
	}

	/** the recorded track */
	public String getData() {
		return data.toString();
	}

	/** the recorded track, as {@link #getData()} */
	public String getSignature() {
		return getData();
	}

	/** the number of recorded points */
	public int getCount() {
		return count;
	}

	public void clear() {
		data.setLength(0);
		count = 0;
		// Setting it back to -1 makes the next point time 0 again.
		startTime = -1;
	}
}
