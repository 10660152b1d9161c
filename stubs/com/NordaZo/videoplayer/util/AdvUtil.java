package com.NordaZo.videoplayer.util;

import android.content.Context;

/**
 * Stand-in for the app's ad set-up (there is no ad network here): init does nothing.
 */
public class AdvUtil {

	public static void init(Context context) {
	}

}
