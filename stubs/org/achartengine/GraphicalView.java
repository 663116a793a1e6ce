// Stand-in for the charting library's chart view (outside code that can't be had here; the
// library's renderer is not rebuilt): a plain view holding its chart.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.PieChart;
import org.achartengine.chart.TimeChart;

public class GraphicalView extends View {
	private final Object chart;

	public GraphicalView(Context context, TimeChart chart) {
		super(context);
		this.chart = chart;
	}

	public GraphicalView(Context context, PieChart chart) {
		super(context);
		this.chart = chart;
	}

	/** Redraws the chart. */
	public void repaint() {
		invalidate();
	}
}
