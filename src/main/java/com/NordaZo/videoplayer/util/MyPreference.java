/*
 * Opens the private shared preferences file named "preference" for the given context and keeps it.
 */
package com.NordaZo.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file.
 */
public class MyPreference {

	private SharedPreferences preferences;

	public MyPreference(Context context) {
		preferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

}
