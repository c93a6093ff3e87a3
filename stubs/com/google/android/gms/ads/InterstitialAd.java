// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	/**
	 * Shows nothing here, unlike the SDK's InterstitialAd, which shows a loaded ad.
	 */
	public void show() {
	}
}
