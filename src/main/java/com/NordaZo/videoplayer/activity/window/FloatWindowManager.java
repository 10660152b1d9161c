/*
 * Singleton over the system WindowManager that adds and removes the floating player's views as
 * overlay windows. init must run with a context before addView or removeView, because both go
 * through mWindowManager.
 */
package com.NordaZo.videoplayer.activity.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows and removes the floating windows, as application overlays, through the WindowManager.
 */
public class FloatWindowManager {

	private static final FloatWindowManager INSTANCE = new FloatWindowManager();

	private WindowManager mWindowManager;

	public static FloatWindowManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void addView(View view) {
		// Each view gets its own wrap-content overlay window that does not take key focus, so the
		// screen beneath keeps key input. The translucent format lets transparent parts of the
		// layout show through.
		mWindowManager.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
	}

	public void removeView(View view) {
		mWindowManager.removeView(view);
	}

}
