// Stand-in for the charting library's pie chart (outside code that can't be had here): it holds
// its data and renderer; nothing is drawn.
package org.achartengine.a;

public class d {
	final org.achartengine.b.a dataset;
	final org.achartengine.c.b renderer;

	public d(org.achartengine.b.a dataset, org.achartengine.c.b renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}
}
