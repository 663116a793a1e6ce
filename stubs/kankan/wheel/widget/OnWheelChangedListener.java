// Stand-in for the wheel library's "item changed" listener (outside code that can't be had here).
package kankan.wheel.widget;

/** Told after the wheel's current item changed. */
public interface OnWheelChangedListener {
	void onChanged();
}
