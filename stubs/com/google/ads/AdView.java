// Stand-in for the ad service's banner view (ad services are not rebuilt here): an empty view
// that loads no ads.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for an ad: there is no ad service, so the banner stays empty. */
	public void loadAd(AdRequest request) {
	}

	/** Destroys the banner. */
	public void destroy() {
	}
}
