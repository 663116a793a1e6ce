/*
 * Holds the chart state shared by subclasses and turns it into an AChartEngine TimeChart view. The
 * static buildDataset and buildRenderer helpers build a dataset and a renderer from parallel
 * arrays. buildChart wraps the instance fields dataset and renderer, not any arguments, in a
 * GraphicalView. applyDefaultStyle copies xMin, xMax, yMin and yMax into a renderer, so a subclass
 * sets those bounds first. It then fills dataset and renderer with the same number of series and
 * calls buildChart last.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.TimeChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

abstract class AbstractChartActivity extends phr_manager_base {

	protected Cursor[] cursors;
	protected int chartId = 0;
	protected String chartTitle = null;
	/**
	 * These bounds start at 0 and are copied by value in applyDefaultStyle, so changing them after
	 * that call leaves the styled renderer unchanged.
	 */
	protected double yMax = 0, xMax = 0, yMin = 0, xMin = 0;
	protected Context context;
	protected XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	protected XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	protected medic_db_adapter dbAdapter;
	protected String label;

	public AbstractChartActivity(Context context,  int chartId, String chartTitle) {
		this.chartId = chartId;
		this.chartTitle = chartTitle;
		this.context = context;
	}

	/**
	 * titles drives the series count and each xV length drives the point count. Every xValues and
	 * yValues entry must be a double[], or the cast fails, and yV must be at least as long as xV.
	 * Example: titles {"A"}, x {{1,2}}, y {{5,6}} gives one series with points (1,5) and (2,6).
	 */
	protected static XYMultipleSeriesDataset buildDataset(String[] titles, List xValues,
			List yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xV = (double[]) xValues.get(i);
			double[] yV = (double[]) yValues.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * styles needs at least as many entries as colors; renderer i is later paired with series i of
	 * the dataset.
	 */
	protected static XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.n();
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	protected GraphicalView buildChart() {
		TimeChart chart = null;
		Context context = this.context;
		XYMultipleSeriesDataset dataset = this.dataset;
		XYMultipleSeriesRenderer renderer = this.renderer;
	    // A mismatch in series counts, or a null field, ends in the IllegalArgumentException below
	    // instead of a chart.
	    if ((dataset != null) && (renderer != null) && (dataset.getSeriesCount() == renderer.getSeriesRendererCount())) {
	    	chart = new TimeChart(dataset, renderer);
	    	// X values are read as times; the "\n" puts day and short month above the year on each
	    	// axis label.
	    	chart.setDateFormat("dd-MMM\nyyyy");
	    	return new GraphicalView(context, chart);
	    }
	    throw new IllegalArgumentException(
			"Dataset and renderer should be not null and should have the same number of series");
	}
	
	protected final void applyDefaultStyle(XYMultipleSeriesRenderer renderer) {
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.h();
		renderer.setBackgroundColor(Color.parseColor("#FBFBFC"));
		renderer.a(Paint.Align.RIGHT);
		renderer.setXAxisMin(this.xMin);
		renderer.setXAxisMax(this.xMax);
		renderer.setYAxisMin(this.yMin);
		renderer.setYAxisMax(this.yMax);
		// AChartEngine reads the margins as top, left, bottom, right.
		renderer.setMargins(new int[] {25, 45, 25, 15});
		renderer.j();
		renderer.l();
		renderer.R();
		renderer.U();
		renderer.setTextTypeface("sans_serif");
		renderer.V();
		renderer.a(12.0F);
		renderer.r();
		renderer.ac();
		renderer.setGridColor(Color.parseColor("#EEEDED"));
		renderer.ak();
		renderer.al();
		renderer.P();
		renderer.c();
		renderer.a(18.0F);
		renderer.b(24.0F);
	}		
}
