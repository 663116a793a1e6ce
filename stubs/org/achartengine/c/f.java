// Stand-in for the charting library's x/y series renderer (outside code that can't be had here).
package org.achartengine.c;

/** How one line series is drawn: colour, point style and the switches the caller turns on. */
public class f extends c {
	private org.achartengine.a.g pointStyle;
	private boolean filledPoints;
	private boolean lineSwitch;

	/** Sets the point style. */
	public void a(org.achartengine.a.g style) {
		pointStyle = style;
	}

	/** Turns on filled points. */
	public void j() {
		filledPoints = true;
	}

	/** Turns on the line's second switch. */
	public void n() {
		lineSwitch = true;
	}
}
