// Stand-in for the charting library's series renderer (outside code that can't be had here).
package org.achartengine.renderer;

/** How one series is drawn: its colour. */
public class SimpleSeriesRenderer {
	private int color;

	/** Sets the colour. */
	public void setColor(int color) {
		this.color = color;
	}
}
