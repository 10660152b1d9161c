/*
 * Reads the screen size class and the orientation from the context's current configuration.
 */
package com.NordaZo.videoplayer.util;

import android.content.Context;
import android.content.res.Configuration;

public class Util {

	/** A large screen or more. */
	public static boolean isTablet(Context context) {
		// The mask keeps only the size bits. Because the size constants ascend, large and xlarge
		// give true, while small and normal give false.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** True in landscape. */
	public static boolean isOrientation(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

}
