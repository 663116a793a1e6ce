// Stand-in for the charting library's chart view (outside code that can't be had here; the
// library's renderer is not rebuilt): a plain view holding its chart.
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
	private final Object chart;

	public GraphicalView(Context context, org.achartengine.a.k chart) {
		super(context);
		this.chart = chart;
	}

	public GraphicalView(Context context, org.achartengine.a.d chart) {
		super(context);
		this.chart = chart;
	}

	/** Redraws the chart. */
	public void e() {
		invalidate();
	}
}
