// Stand-in for the ad SDK's banner view: an empty View that shows no ad; a() resumes, b() pauses,
// c() destroys.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * loadAd ignores its request and fetches nothing, unlike the SDK's AdView, which requests a
	 * banner and displays it.
	 */
	public void loadAd(AdRequest request) {
	}

	public void a() {
	}

	public void b() {
	}

	public void c() {
	}
}
