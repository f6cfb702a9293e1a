/*
 * Base for network tasks: execute submits the Runnable that wrapperTask builds.
 */
package com.talrolix.android.net.task;

public abstract class HttpNetTask {

	public abstract void execute(String params);
	
	public abstract Runnable wrapperTask(String params);
}
