/*
 * Eager singleton whose init does no work and which keeps no state.
 */
package com.NordaZo.videoplayer.mode;

/**
 * The app's timer; started by MyApplication, which gives it nothing to keep.
 */
public class CountTimer {

	private static final CountTimer INSTANCE = new CountTimer();

	public static CountTimer getInstance() {
		return INSTANCE;
	}

	public void init() {
	}

}
