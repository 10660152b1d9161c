/*
 * Eager singleton that keeps the context handed to init. Each call overwrites it, and the field
 * stays null until init has run.
 */
package com.NordaZo.videoplayer.mode.music;

import android.content.Context;

/**
 * The app's audio settings; started by MyApplication, which gives it the context.
 */
public class AudioInstance {

	private static final AudioInstance INSTANCE = new AudioInstance();

	private Context context;

	public static AudioInstance getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
	}

}
