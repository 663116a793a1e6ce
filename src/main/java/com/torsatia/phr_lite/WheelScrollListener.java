package com.torsatia.phr_lite;

final class WheelScrollListener implements
		kankan.wheel.widget.OnWheelScrollListener {
	
	WheelScrollListener(glucose_rec_activity glucose_rec_activity) {
		this.activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	
	/**
	 * Raising scrolling makes WheelChangedListener skip updates until onScrollingFinished() clears it and updates once.
	 */
	@Override
	public final void onScrollingStarted() {
		activity.scrolling = true;
	}

	@Override
	public final void onScrollingFinished() {
		activity.scrolling = false;
		activity.updateStatus();
	}
		
}
