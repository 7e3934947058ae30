// Stand-in for the old AdMob banner SDK, which no registry serves: an empty view that shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * Ignores the size and ad unit id, which the SDK's view uses to measure itself and request
	 * ads.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Loads nothing: no ad service is reached. */
	public void loadAd(AdRequest request) {
	}

	/** Releases nothing: nothing was loaded. */
	public void destroy() {
	}
}
