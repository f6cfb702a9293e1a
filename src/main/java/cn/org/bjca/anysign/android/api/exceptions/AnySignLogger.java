/*
 * Wraps android.util.Log under one tag, gated by a compile-time flag, and builds text for log
 * files. It can append the current thread's stack frames, prefix a timestamp and a class:line
 * marker taken from the stack, and flatten a throwable plus its direct cause into "at:" lines.
 * File output goes through FileManager to the paths CrashHandler defines, while printMemoryUsage
 * reports Java and native heap figures at info level.
 */
package cn.org.bjca.anysign.android.api.exceptions;

import android.os.Debug;
import android.util.Log;

import cn.org.bjca.anysign.android.api.memory.MemoryUtils;

import java.util.Date;

public class AnySignLogger {
	
	/**
	 * Checked by every method that calls Log; when false those become no-ops, but saveLog and the
	 * file write in saveExceptionInfo still run.
	 */
	private static final boolean ENABLED = true;
	public static final String TAG = "AnySignLogger"; 
	
	/**
	 * Adds one "at:Class.method(File:line)" line per frame of the current thread, so the text also
	 * holds frames from inside the logger, such as appendStackTrace and w_full, before the
	 * caller's frames.
	 */
	private static final String appendStackTrace(String str) {
		str += "\n"; 
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		for(StackTraceElement e : elements) {
			if(e == null) {
				continue;
			} 
			str += "at:" + e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")\n";
		}
		return str;
	}
	
	public static final void d(String str) {
		if(ENABLED) {			
			Log.d(TAG, str);
		}
	}
	public static final void i(String str) {
		if(ENABLED) {
			Log.i(TAG, str);
		}
	}
	public static final void v(String str) {
		if(ENABLED) {
			Log.v(TAG, str);
		}
	}
	public static final void e(String str) {
		if(ENABLED) {
			Log.e(TAG, str);
		}
	}
	public static final void w(String str) {
		if(ENABLED) {
			Log.w(TAG, str);
		}
	}
	public static final void w_full(String str) {
		if(ENABLED) {
			Log.w(TAG, appendStackTrace(str));
		}
	}

	// 获得调用者的行号
	public static final int getLineNumber() {
		// Stays 0 when the frame at index 2 is null.
		int num = 0;
 		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		if(stackTraceElements.length >= 2 && stackTraceElements[2] != null) {
			num = stackTraceElements[2].getLineNumber();
		}
		return num;
	}
	public static final String getClsAndLineStr() {
 		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		// Index 2 is read only when at least three frames exist; otherwise null is returned, and
		// saveLog then writes no marker.
		if(stackTraceElements != null && stackTraceElements.length >= 3) {
			return String.format("%s:%d", stackTraceElements[2].getClassName(), stackTraceElements[2].getLineNumber());
		}
		return null;
	}
	public 	static final void saveLog(String logStr, boolean isClean) {
		Date date = new Date();
		String clsAndLineStr = getClsAndLineStr();
		if(clsAndLineStr != null) {
			// %30s left-pads to 30 characters, so "a.B:7" (5 chars) becomes ":" plus 25 spaces
			// plus "a.B:7"; longer strings are kept whole, not cut.
			clsAndLineStr = String.format(":%30s", clsAndLineStr);
		}
		logStr = date.toGMTString() + (clsAndLineStr == null ? "" : clsAndLineStr) + "\t:\t" + logStr;
		// The entry gets no trailing newline, and isClean is passed unchanged to FileManager,
		// where it acts as the append flag.
		FileManager.saveStringToDefaultSdPath(logStr, CrashHandler.LOG_PATH, isClean);
	}
	public 	static final void saveLogIfDebug(String logStr, boolean isClean) {
		saveLog(logStr, isClean);
	}
	public 	static final void d(Exception e, String logStr) {
		if(ENABLED) {
			Log.d(TAG, logStr);
		}
	}	
	public 	static final void e(Exception e, String logStr) {
		if(ENABLED) {
				// Puts the first element of e's stack trace in front of the message, as
				// Class.method():line.
				StackTraceElement stackTraceElement = e.getStackTrace()[0];
				logStr = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "():" + stackTraceElement.getLineNumber() + " :" + logStr;
			Log.e(TAG, logStr);
		}
	}
	public 	static final void w(Exception e, String logStr) {
		if(ENABLED) {
			Log.w(TAG, logStr);
		}
	}
	public 	static final void v(Exception e, String logStr) {
		if(ENABLED) {
			Log.v(TAG, logStr);
		}
	}
	public 	static final void i(Exception e, String logStr) {
		if(ENABLED) {
			Log.i(TAG, logStr);
		}
	}
	public 	static final void saveExceptionInfo(Throwable te, boolean isClean) {
		String detailMsg = "";

		// A null message is concatenated as the text "null", and the first frame line follows it
		// with no newline in between.
		detailMsg += te.getMessage();
		StackTraceElement[] stackTraceElement0 = te.getStackTrace();
		Throwable cause = te.getCause();
		for(StackTraceElement e:stackTraceElement0) {
			detailMsg += "at:" + e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")\n";
		}
		
		detailMsg += "Caused by:";
		// Only the immediate cause is expanded; causes further down the chain are not followed.
		if(cause != null) {
			detailMsg += te.getCause().getMessage() + "\n";
			for(StackTraceElement e1:(cause.getStackTrace())) {
				detailMsg += "at:" + e1.getClassName() + "." + e1.getMethodName() + "(" + e1.getFileName() + ":" + e1.getLineNumber() + ")\n";
			}
		}else {
			detailMsg += "null pointer exception";
		}
		
		// Logged at error level first, which depends on ENABLED, then written to the crash file in
		// every case.
		e(detailMsg);
		
		FileManager.saveStringToDefaultSdPath(detailMsg, CrashHandler.LAST_CRASH_PATH, isClean);
	}

	public final static void printMemoryUsage() {
        // >>10 divides byte counts by 1024 and drops the remainder, e.g. 8388608 bytes becomes
        // 8192 KB.
        String s1 = String.format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB", MemoryUtils.getTotalMemory()>>10, MemoryUtils.getUsedMemory()>>10, MemoryUtils.getMaxMemory()>>10);
        String s2 = String.format("Memory usage native : native heap allocated: %d KB, free: %d KB", Debug.getNativeHeapAllocatedSize()>>10, Debug.getNativeHeapFreeSize()>>10);
        i(s1);
        i(s2);
    }
	
	
}
