// Stand-in for the charting library's x/y series renderer (outside code that can't be had here).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** How one line series is drawn: colour, point style and the switches the caller turns on. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private PointStyle pointStyle;
	private boolean filledPoints;
	private boolean lineSwitch;

	/** Sets the point style. */
	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	/** Turns on filled points. */
	public void setFillPoints() {
		filledPoints = true;
	}

	/** Turns on the line's second switch. */
	public void n() {
		lineSwitch = true;
	}
}
