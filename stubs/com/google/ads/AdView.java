// Stand-in for the ad service's banner view, so the app runs without it: shows nothing and asks no server.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * adSize and adUnitId are ignored here, while the library's AdView sizes and fills its banner
	 * by them.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
