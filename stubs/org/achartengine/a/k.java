// Stand-in for the charting library's time chart (outside code that can't be had here): it holds
// its data and renderer; nothing is drawn.
package org.achartengine.a;

public class k {
	final org.achartengine.b.c dataset;
	final org.achartengine.c.d renderer;
	private String dateFormat;

	public k(org.achartengine.b.c dataset, org.achartengine.c.d renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Sets the date format of the x labels. */
	public void a(String format) {
		dateFormat = format;
	}
}
