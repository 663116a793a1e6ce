// Stand-in for the wheel library's scrolling listener (outside code that can't be had here).
package kankan.wheel.widget;

/** onScrollingStarted() when a scroll starts, onScrollingFinished() when it has ended. */
public interface OnWheelScrollListener {
	void onScrollingStarted();

	void onScrollingFinished();
}
