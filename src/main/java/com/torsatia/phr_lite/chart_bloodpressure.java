package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of systolic, diastolic and heart rate for one user, from the non-zero blood records.
 */
public class chart_bloodpressure extends AbstractChartActivity {
	public chart_bloodpressure(Context _context, int _id, String _title) {
		super(_context, _id, _title);
		chartTitle = new String("Blood Pressure");
		dbAdapter = new medic_db_adapter(_context);
		dbAdapter.openReadable();
		cursors = new Cursor[1];        
		cursors[0] = dbAdapter.getBloodRecordsNonZero(chartId);
		// With no rows nothing is loaded or styled.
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
		// Three colours and marker shapes, one per series in the order loadSeries builds them:
		// Systolic, Diastolic, Heart Rate.
		renderer = buildRenderer(new int[] {Color.RED, Color.GREEN, Color.BLUE},
				new org.achartengine.a.g[] {org.achartengine.a.g.CIRCLE, org.achartengine.a.g.TRIANGLE, org.achartengine.a.g.SQUARE});
		int length = renderer.d();
		for (int i = 0; i < length; i++) {
			((org.achartengine.c.f) renderer.a(i)).j();
		}
		applyDefaultStyle(renderer);
		renderer.a(title);
		renderer.c(yTitle);
	}
	
	/**
	 * Columns are read by index: 0 date, 1 systolic, 2 diastolic, 3 heart rate. Every row takes
	 * one slot, so the arrays are sized from getCount().
	 */
	private void loadSeries(Cursor[] cursors, String dataName) {
		List yValues = new ArrayList();
		List xValues = new ArrayList();

		double[] systolicValues = new double[cursors[0].getCount()];
		double[] diastolicValues = new double[cursors[0].getCount()];
		double[] heartRateValues = new double[cursors[0].getCount()];
		double[] dates = new double[cursors[0].getCount()];
		org.achartengine.b.d tempSeries = new org.achartengine.b.d(dataName);
		int idx = 0;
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
		// All three series share the same dates array as x values.
		xValues.add(dates);
		xValues.add(dates);
		xValues.add(dates);
		xMin = tempSeries.d();
		xMax = tempSeries.f();
		yMin = tempSeries.e();
		yMax = tempSeries.g();
		dataset = buildDataset(new String[] {"Systolic", "Diastolic", "Heart Rate"}, xValues, yValues);			
	}
}
