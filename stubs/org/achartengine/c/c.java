// Stand-in for the charting library's series renderer (outside code that can't be had here).
package org.achartengine.c;

/** How one series is drawn: its colour. */
public class c {
	private int color;

	/** Sets the colour. */
	public void a(int color) {
		this.color = color;
	}
}
