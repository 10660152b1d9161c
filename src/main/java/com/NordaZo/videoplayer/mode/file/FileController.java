/*
 * Eager singleton that holds the context passed to init. The context is null before the first call
 * and replaced by each later one.
 */
package com.NordaZo.videoplayer.mode.file;

import android.content.Context;

/**
 * The app's file access; started by MyApplication, which gives it the context.
 */
public class FileController {

	private static final FileController INSTANCE = new FileController();

	private Context context;

	public static FileController getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
	}

}
