/*
 * Builds a glucose line chart for one person with three series: each glucose reading, the running
 * average of those readings, and glycated hemoglobin. The constructor reads the glucose and
 * hemoglobin unit preferences, falling back to resource defaults, then queries non-zero glucose
 * records. With rows, loadSeries fills the dataset and axis bounds and setupChart styles the
 * renderer; with none, it shows a notice, closes the cursor and calls finish().
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;

public class chart_glucose extends AbstractChartActivity {
	private String	glucoseUnits;
	private String	hemoglobinUnits;

	public chart_glucose(Context _context, int _id, String _title) {
		super(_context, _id, _title);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		glucoseUnits = preferences.getString(context.getResources().getString(R.string.glucose_units_prefs_key), context.getResources().getString(
				R.string.defaults_glucose_units));
		hemoglobinUnits = preferences.getString(context.getResources().getString(R.string.glycated_hemoglobin_units_prefs_key), context
				.getResources().getString(R.string.defaults_glycated_hemoglobin_units));

		chartTitle = "Glucose";
		dbAdapter = new medic_db_adapter(_context);
		dbAdapter.openReadable();
		cursors = new Cursor[1];
		cursors[0] = dbAdapter.getGlucoseRecordsNonZero(chartId);
		if (cursors[0].getCount()>0) {
			startManagingCursor(cursors[0]);
			loadSeries(cursors, chartTitle);
			setupChart(chartTitle, "Glucose");
		} else {
			Toast.makeText(_context, R.string.no_data_exist, Toast.LENGTH_SHORT).show();
			cursors[0].close();
			this.finish();
		}
	}


	private void setupChart(String title, String yTitle) {
		// Colors and point styles match the series order Glucose, Average, Gly Hemo: blue circles,
		// red points, green triangles.
		renderer = buildRenderer(new int[] {Color.BLUE, Color.RED, Color.GREEN},
				new PointStyle[] {PointStyle.CIRCLE, PointStyle.POINT, PointStyle.TRIANGLE});

		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints();
		}
		renderer.setChartTitle(title);
		renderer.setYTitle(yTitle);
		applyDefaultStyle(renderer);
	}
	
	private void loadSeries(Cursor[] cursors, String dataName) {
		List yValues = new ArrayList();
		List xValues = new ArrayList();

		double[] glucValues = new double[cursors[0].getCount()];
		double[] avgGucValues = new double[cursors[0].getCount()];
		double[] hb1acValues = new double[cursors[0].getCount()];
		double[] dates = new double[cursors[0].getCount()];
		// Hemoglobin gets its own dates array because its rows need not be the rows that hold a
		// glucose value.
		double[] hb1acDates = new double[cursors[0].getCount()];
		double glucSum = 0;
		// Collects every point of all three series and is used only for the overall axis bounds
		// below.
		XYSeries tempSeries = new XYSeries(dataName);
		int idx = 0;
		int hb1acIdx = 0;
		cursors[0].moveToFirst();
		while (!cursors[0].isAfterLast()) {
			// Columns are read by position: 0 date, 1 glucose, 2 glycated hemoglobin; a row with
			// both values at zero adds nothing.
			double _glucose = cursors[0].getDouble(1);
			double _hb1ac = cursors[0].getDouble(2);
			// Each series takes only the rows that hold its value, each with its own index, so no
			// zero point is plotted.
			if (_glucose>0 || _hb1ac>0) {
				if (_glucose>0) {
					dates[idx] = cursors[0].getLong(0);
					glucValues[idx] = cursors[0].getDouble(1);
					glucSum += glucValues[idx];
					// The running average divides by idx+1, the count of glucose readings so far:
					// consecutive readings 100 and 120 give averages 100 and 110.
					avgGucValues[idx] = glucSum/(idx+1);
					tempSeries.add(dates[idx], glucValues[idx]);
					tempSeries.add(dates[idx], avgGucValues[idx]);
					if (glucValues[idx]>yMax) yMax = glucValues[idx];
					idx++;
				}
				if (_hb1ac>0) {
					hb1acDates[hb1acIdx] = cursors[0].getLong(0);
					hb1acValues[hb1acIdx] = cursors[0].getDouble(2);
					tempSeries.add(hb1acDates[hb1acIdx], hb1acValues[hb1acIdx]);
					if (hb1acValues[hb1acIdx]>yMax) yMax = hb1acValues[hb1acIdx];
					hb1acIdx++;
				}
			}
			cursors[0].moveToNext();
		}
		xMin = tempSeries.getMinX();
		xMax = tempSeries.getMaxX();
		// Y bounds get 10% padding: values from 80 to 200 give a range of 72 to 220.
		yMin = tempSeries.getMinY()*0.9;
		yMax = tempSeries.getMaxY()*1.1;
		// copyOf trims each array to its filled count: 5 rows with 3 glucose and 2 hemoglobin
		// values give arrays of length 3, 3 and 2, and the average reuses the glucose dates.
		yValues.add(Arrays.copyOf(glucValues, idx));
		yValues.add(Arrays.copyOf(avgGucValues, idx));
		yValues.add(Arrays.copyOf(hb1acValues, hb1acIdx));
		xValues.add(Arrays.copyOf(dates, idx));
		xValues.add(Arrays.copyOf(dates, idx));
		xValues.add(Arrays.copyOf(hb1acDates, hb1acIdx));
		dataset = buildDataset(new String[] {"Glucose", "Average", "Gly Hemo"}, xValues, yValues);
	}
}
