// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Loads nothing here, unlike the SDK's AdView, which requests a banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
