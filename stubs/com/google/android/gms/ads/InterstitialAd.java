// Stand-in for the ad SDK's interstitial: with no network, loadAd loads at once; b() shows the ad,
// which is then no longer loaded, and closes it as a user would, calling the listener's c().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded = false;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * The ad unit id is dropped here; the SDK's InterstitialAd throws on loadAd when no unit id
	 * has been set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		loaded = false;
		if (listener != null) {
			listener.c();
		}
	}
}
