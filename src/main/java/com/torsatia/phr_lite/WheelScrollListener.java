package com.torsatia.phr_lite;

final class WheelScrollListener implements
		kankan.wheel.widget.c {
	
	WheelScrollListener(glucose_rec_activity glucose_rec_activity) {
		this.activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	
	/**
	 * Raising scrolling makes WheelIdleListener skip updates until b() clears it and updates once.
	 */
	@Override
	public final void a() {
		activity.scrolling = true;
	}

	@Override
	public final void b() {
		activity.scrolling = false;
		activity.updateStatus();
	}
		
}
