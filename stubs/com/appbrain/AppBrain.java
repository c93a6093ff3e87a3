// Stand-in for the AppBrain ad SDK, which no registry here serves: it shows no ads.
package com.appbrain;

import android.content.Context;

public class AppBrain {
	static final AppBrain ads = new AppBrain();

	public static AppBrain getAds() {
		return ads;
	}

	// shows nothing; false: no interstitial was shown
	public boolean showInterstitial(Context context) {
		return false;
	}
}
