// Stand-in for the charting library's multiple-series dataset (outside code that can't be had here).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of one x/y chart, in the order added. */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	/** Adds a series. */
	public void addSeries(XYSeries s) {
		series.add(s);
	}

	/** The number of series. */
	public int getSeriesCount() {
		return series.size();
	}
}
