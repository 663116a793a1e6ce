// Stand-in for the charting library's time chart (outside code that can't be had here): it holds
// its data and renderer; nothing is drawn.
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class TimeChart {
	final XYMultipleSeriesDataset dataset;
	final XYMultipleSeriesRenderer renderer;
	private String dateFormat;

	public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Sets the date format of the x labels. */
	public void setDateFormat(String format) {
		dateFormat = format;
	}
}
