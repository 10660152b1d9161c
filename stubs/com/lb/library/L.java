package com.lb.library;

import android.util.Log;

/**
 * Stand-in for the outside utility library's logger (no registry serves it): only the members
 * this app calls, writing through android.util.Log.
 */
public class L {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

}
