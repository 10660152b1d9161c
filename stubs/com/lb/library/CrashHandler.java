package com.lb.library;

import android.util.Log;

/**
 * Stand-in for the outside utility library's crash handler (no registry serves it): start
 * installs it as the default uncaught-exception handler; a crash is logged under the tag and
 * handed on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private String tag;
	private Thread.UncaughtExceptionHandler previous;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void start(String tag) {
		this.tag = tag;
		// Started again (a new application in the same process), it keeps the handler it replaced.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(tag, "crash in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

}
