/*
 * Mutable point holding position, timestamp and width. Its public fields are overwritten in place,
 * so StrokeRenderer reuses four instances instead of allocating one per touch event.
 */
package cn.org.bjca.anysign.android.api.core.core.stroke;

public final class TracePoint {
	public float x = 0;
	public float y = 0;
	public long time = 0;
	public float width = 0;

	private TracePoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	private TracePoint(float x, float y, long time) {
		this.x = x;
		this.y = y;
		this.time = time;
	}

	public TracePoint(float x, float y, long time, float width) {
		this.x = x;
		this.y = y;
		this.time = time;
		this.width = width;
	}

	private TracePoint(TracePoint other) {
		this.x = other.x;
		this.y = other.y;
		this.time = other.time;
		this.width = other.width;
	}

	private void setPosition(float x, float y, long time) {
		this.x = x;
		this.y = y;
		this.time = time;
	}

	public final void setPositionAndWidth(float x, float y, float width) {
		this.x = x;
		this.y = y;
		this.width = width;
	}

	public TracePoint() {
	}

	public final void setAll(float x, float y, long time, float width) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.time = time;
	}

	/**
	 * Copies position and width only; the receiver keeps its own time.
	 */
	public final void copyFrom(TracePoint other) {
		this.x = other.x;
		this.y = other.y;
		this.width = other.width;
	}
}
