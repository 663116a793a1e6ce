package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.GraphicalView;

abstract class AbstractChartActivity extends phr_manager_base {

	protected Cursor[] cursors;
	protected int chartId = 0;
	protected String chartTitle = null;
	protected double yMax = 0, xMax = 0, yMin = 0, xMin = 0;
	protected Context context;
	protected org.achartengine.b.c dataset = new org.achartengine.b.c();
	protected org.achartengine.c.d renderer = new org.achartengine.c.d();
	protected medic_db_adapter dbAdapter;
	protected String label;

	/**
	 * Only stores these values; cursors and dbAdapter stay unset here.
	 */
	public AbstractChartActivity(Context context,  int chartId, String chartTitle) {
		this.chartId = chartId;
		this.chartTitle = chartTitle;
		this.context = context;
	}

	/**
	 * Series i pairs titles[i] with the double[] at index i of each list. Each y array needs as
	 * many values as its x array.
	 */
	protected static org.achartengine.b.c buildDataset(String[] titles, List xValues,
			List yValues) {
		org.achartengine.b.c dataset = new org.achartengine.b.c();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			org.achartengine.b.d series = new org.achartengine.b.d(titles[i]);
			double[] xV = (double[]) xValues.get(i);
			double[] yV = (double[]) yValues.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				series.a(xV[k], yV[k]);
			}
			dataset.a(series);
		}
		return dataset;
	}

	/**
	 * styles must hold at least colors.length entries, and one series renderer is added per color,
	 * in order.
	 */
	protected static org.achartengine.c.d buildRenderer(int[] colors,
			org.achartengine.a.g[] styles) {
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			org.achartengine.c.f r = new org.achartengine.c.f();
			r.a(colors[i]);
			r.a(styles[i]);
			r.n();
			renderer.a(r);
		}
		return renderer;
	}

	protected GraphicalView buildChart() {
		org.achartengine.a.k chart = null;
		Context context = this.context;
		org.achartengine.b.c dataset = this.dataset;
		org.achartengine.c.d renderer = this.renderer;
	    // Throws IllegalArgumentException when either is null or their two counts differ, so build
	    // both from arrays of equal length.
	    if ((dataset != null) && (renderer != null) && (dataset.a() == renderer.d())) {
	    	chart = new org.achartengine.a.k(dataset, renderer);
	    	chart.a("dd-MMM\nyyyy");
	    	return new GraphicalView(context, chart);
	    }
	    throw new IllegalArgumentException(
			"Dataset and renderer should be not null and should have the same number of series");
	}
	
	protected final void applyDefaultStyle(org.achartengine.c.d renderer) {
		renderer.a(org.achartengine.c.e.HORIZONTAL);
		renderer.h();
		renderer.b(Color.parseColor("#FBFBFC"));
		renderer.a(Paint.Align.RIGHT);
		// These read the current bounds fields, so set xMin, xMax, yMin and yMax before calling.
		renderer.a(this.xMin);
		renderer.b(this.xMax);
		renderer.c(this.yMin);
		renderer.d(this.yMax);
		renderer.a(new int[] {25, 45, 25, 15});
		renderer.j();
		renderer.l();
		renderer.R();
		renderer.U();
		renderer.b("sans_serif");
		renderer.V();
		renderer.a(12.0F);
		renderer.r();
		renderer.ac();
		renderer.m(Color.parseColor("#EEEDED"));
		renderer.ak();
		renderer.al();
		renderer.P();
		renderer.c();
		renderer.a(18.0F);
		renderer.b(24.0F);
	}		
}
