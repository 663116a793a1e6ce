package com.torsatia.phr_lite;

final class WheelChangedListener implements kankan.wheel.widget.OnWheelChangedListener {
	WheelChangedListener(glucose_rec_activity glucose_rec_activity) {
		activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	@Override
	public final void onChanged() {
		// While a scroll is in progress, the update is left to WheelScrollListener.onScrollingFinished().
		if (!activity.scrolling) {
			activity.updateStatus();
	    }
	}
	

}
