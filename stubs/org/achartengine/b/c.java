// Stand-in for the charting library's multiple-series dataset (outside code that can't be had here).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

/** The series of one x/y chart, in the order added. */
public class c {
	private final List<d> series = new ArrayList<d>();

	/** Adds a series. */
	public void a(d s) {
		series.add(s);
	}

	/** The number of series. */
	public int a() {
		return series.size();
	}
}
