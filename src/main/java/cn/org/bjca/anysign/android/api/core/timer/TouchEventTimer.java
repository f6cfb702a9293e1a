/*
 * Posts one Runnable to a main-looper Handler, so onTick always runs on the main thread.
 */
package cn.org.bjca.anysign.android.api.core.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer on the main thread that calls {@link #onTick()} after its interval each time it is
 * (re)started, and remembers the last touch event given to it.
 */
public abstract class TouchEventTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long interval;
	private Object lastEvent;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};

	public TouchEventTimer(float interval) {
		// The float interval is cut down to whole milliseconds, so 500.9 becomes 500.
		this.interval = (long) interval;
	}

	public abstract void onTick();

	/** runs {@link #onTick()} once the interval has passed again */
	public final void restart() {
		// Removing the pending tick first keeps at most one waiting, so repeated restarts push the
		// tick back instead of stacking it.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, interval);
	}


	public final Object getLastEvent() {
		return lastEvent;
	}
}
