/*
 * Eager singleton that holds the context passed to init. The context is null before the first call
 * and replaced by each later one.
 */
package com.NordaZo.videoplayer.mode;

import android.content.Context;

/**
 * The app's colour settings; started by MyApplication, which gives it the context.
 */
public class ColorManager {

	private static final ColorManager INSTANCE = new ColorManager();

	private Context context;

	public static ColorManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
	}

}
