// Stand-in for the ad SDK's AdListener: c() is called when an interstitial is closed; each callback is empty.
package com.google.android.gms.ads;

public class AdListener {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}

	public void onAdFailedToLoad(int error) {
	}
}
