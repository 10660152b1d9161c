package com.NordaZo.adv;

import android.app.Activity;

/**
 * Stand-in for the ad network (there is none here): no interstitial is ever loaded, so showing
 * the enter ad runs its continuation at once.
 */
public class AdvManager {

	private static final AdvManager INSTANCE = new AdvManager();

	public static AdvManager getInstance() {
		return INSTANCE;
	}

	public void loadInterstitialAdv(Activity activity) {
	}

	public void showEnterInterstitialAdv(Activity activity, Runnable next) {
		next.run();
	}

}
