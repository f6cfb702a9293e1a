/*
 * Sleeps on its own monitor until an armed deadline passes, then disarms and calls onTimeout;
 * start, resetTimer, pause and quit change the deadline and flags under that same lock.
 */
package cn.org.bjca.anysign.android.api.core.common;

/**
 * A worker thread that calls {@link #onTimeout()} once the given delay has passed since it was
 * started or its timer was last reset; after a timeout it waits until the next reset.
 */
public abstract class DelayedThread extends Thread {
	private final long delay;
	private long deadline;
	private boolean armed;
	private boolean quit;

	public DelayedThread(int delayMs) {
		this.delay = delayMs;
		setDaemon(true);
	}

	@Override
	public synchronized void start() {
		deadline = System.currentTimeMillis() + delay;
		armed = true;
		super.start();
	}

	/** what to do when the delay has passed */
	public abstract void onTimeout();

	/** starts the delay again */
	public final synchronized void resetTimer() {
		deadline = System.currentTimeMillis() + delay;
		armed = true;
		notifyAll();
	}

	/** stops waiting for a timeout until the next reset */
	public final synchronized void pause() {
		// There is no notify here: a waiting thread wakes at the old deadline, finds itself
		// unarmed, and sleeps until the next reset or quit.
		armed = false;
	}

	/** ends the thread */
	public final synchronized void quit() {
		quit = true;
		notifyAll();
	}

	@Override
	public final void run() {
		while (true) {
			synchronized (this) {
				try {
					while (!quit && (!armed || System.currentTimeMillis() < deadline)) {
						long wait = armed ? deadline - System.currentTimeMillis() : 0;
						// An armed wait lasts at least 1 ms, because a deadline reached in between
						// gives zero or less, and wait(0) would sleep until notified.
						wait(Math.max(wait, armed ? 1 : 0));
					}
				} catch (InterruptedException e) {
					return;
				}
				if (quit) {
					return;
				}
				// Disarming first gives one onTimeout per reset, and the call runs outside the
				// lock so other threads can reset or quit while it runs.
				armed = false;
			}
			onTimeout();
		}
	}
}
