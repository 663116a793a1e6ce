/*
 * Builds a blood pressure line chart for one person with three series: systolic, diastolic and
 * heart rate. The constructor opens the database for reading and queries non-zero blood records
 * for chartId. With rows, loadSeries fills the inherited dataset and setupChart styles the
 * inherited renderer; with none, it shows a notice, closes the cursor and calls finish().
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;

public class chart_bloodpressure extends AbstractChartActivity {
	public chart_bloodpressure(Context _context, int _id, String _title) {
		super(_context, _id, _title);
		chartTitle = "Blood Pressure";
		dbAdapter = new medic_db_adapter(_context);
		dbAdapter.openReadable();
		cursors = new Cursor[1];        
		cursors[0] = dbAdapter.getBloodRecordsNonZero(chartId);
		if (cursors[0].getCount()>0) {
			startManagingCursor(cursors[0]);
			loadSeries(cursors, chartTitle);
			setupChart(chartTitle, "Pressure");
		} else {
			Toast.makeText(_context, "No Data Exist", Toast.LENGTH_SHORT).show();
			cursors[0].close();
			this.finish();
		}
	}


	private void setupChart(String title, String yTitle) {
		// One color and point style per series, in the order the series are named at the end of
		// loadSeries: red systolic, green diastolic, blue heart rate.
		renderer = buildRenderer(new int[] {Color.RED, Color.GREEN, Color.BLUE},
				new PointStyle[] {PointStyle.CIRCLE, PointStyle.TRIANGLE, PointStyle.SQUARE});
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints();
		}
		applyDefaultStyle(renderer);
		renderer.setChartTitle(title);
		renderer.setYTitle(yTitle);
	}
	
	private void loadSeries(Cursor[] cursors, String dataName) {
		List yValues = new ArrayList();
		List xValues = new ArrayList();

		// Arrays are sized to the full row count and every row fills one slot, so the three series
		// share one dates array.
		double[] systolicValues = new double[cursors[0].getCount()];
		double[] diastolicValues = new double[cursors[0].getCount()];
		double[] heartRateValues = new double[cursors[0].getCount()];
		double[] dates = new double[cursors[0].getCount()];
		XYSeries tempSeries = new XYSeries(dataName);
		int idx = 0;
		// Columns are read by position: 0 date, 1 systolic, 2 diastolic, 3 heart rate, each
		// through getLong.
		cursors[0].moveToFirst();
		while (!cursors[0].isAfterLast()) {
			dates[idx] = cursors[0].getLong(0);
			systolicValues[idx] = cursors[0].getLong(1);
			diastolicValues[idx] = cursors[0].getLong(2);
			heartRateValues[idx] = cursors[0].getLong(3);
			idx++;
			cursors[0].moveToNext();
		}
		yValues.add(systolicValues);
		yValues.add(diastolicValues);
		yValues.add(heartRateValues);
		xValues.add(dates);
		xValues.add(dates);
		xValues.add(dates);
		xMin = tempSeries.getMinX();
		xMax = tempSeries.getMaxX();
		yMin = tempSeries.getMinY();
		yMax = tempSeries.getMaxY();
		dataset = buildDataset(new String[] {"Systolic", "Diastolic", "Heart Rate"}, xValues, yValues);			
	}
}
