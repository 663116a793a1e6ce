// Stand-in for the charting library's pie chart (outside code that can't be had here): it holds
// its data and renderer; nothing is drawn.
package org.achartengine.chart;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart {
	final CategorySeries dataset;
	final DefaultRenderer renderer;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}
}
