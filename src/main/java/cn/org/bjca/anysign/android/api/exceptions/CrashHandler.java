/*
 * Handles uncaught exceptions by formatting the throwable and its direct cause into text, logging
 * it at error level and writing it to the log file. It then passes the crash to the handler that
 * was the default when this instance was built, or kills the process when there is none. The two
 * path constants, built on external storage, are also used by AnySignLogger's file writers.
 */
package cn.org.bjca.anysign.android.api.exceptions;

import android.os.Environment;

import cn.org.bjca.anysign.android.api.core.UI.DoodleView.ExceptionListener;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String LAST_CRASH_PATH = Environment.getExternalStorageDirectory() + "/AnySign/lastCrash.txt";
	public static final String LOG_PATH = Environment.getExternalStorageDirectory() + "/AnySign/log.txt";
	private ExceptionListener callback;
	/**
	 * Read once when the instance is built, so it holds whichever handler was the default before
	 * this one is installed.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	
	private ExceptionListener getCallback() {
		return callback;
	}
	private void setCallback(ExceptionListener callback) {
		this.callback = callback;
	}
	@Override
    public final void uncaughtException(Thread thread, Throwable throwable1){ 
    	
    	String detailMsg = "";

		detailMsg += throwable1.getMessage();
		StackTraceElement[] stackTraceElements = throwable1.getStackTrace();

		for(StackTraceElement e:stackTraceElements) {
			detailMsg += "at:" + e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")\n";
		}
		
		detailMsg += "Caused by:";
		if(throwable1.getCause() != null) {
			detailMsg +=  throwable1.getCause().getMessage() + "\n";
			stackTraceElements = throwable1.getCause().getStackTrace();
			for(StackTraceElement e:stackTraceElements) {
				detailMsg += "at:" + e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")\n";
			}
		}else {
			detailMsg +=  "null pointer exception";
		}

		//输出崩溃信息并保存到日志文件
		AnySignLogger.e(detailMsg);
		
		// saveStringToPath deletes and recreates the file, so each crash replaces the previous log
		// contents instead of adding to them.
		FileManager.saveStringToPath(detailMsg, LOG_PATH);

		// Checking against this stops the handler from calling itself; with no other handler the
		// process is killed and exit status 10 is requested.
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, throwable1);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
    }
}
