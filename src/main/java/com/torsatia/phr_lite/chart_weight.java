/*
 * Builds a weight line chart for one person with the weight readings and their running average.
 * The constructor queries weight records for chartId. With rows, loadSeries fills the dataset and
 * axis bounds and setupChart styles a horizontal renderer titled Body Weight; with none, it shows
 * a notice, closes the cursor and calls finish().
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
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class chart_weight extends AbstractChartActivity {
	public chart_weight(Context _context, int _id, String _title) {
		super(_context, _id, _title);
		chartTitle = "Weight";
		dbAdapter = new medic_db_adapter(_context);
		dbAdapter.openReadable();
		cursors = new Cursor[1];
		cursors[0] = dbAdapter.getWeightRecords(chartId);
		if (cursors[0].getCount()>0) {
			startManagingCursor(cursors[0]);
			loadSeries(cursors, chartTitle);
			setupChart("Body Weight", "Weight");
		} else {
			Toast.makeText(_context, R.string.no_data_exist, Toast.LENGTH_SHORT).show();
			cursors[0].close();
			this.finish();
		}
	}


	private void setupChart(String title, String yTitle) {
		// Blue circles for Weight and green points for Average, the order named at the end of
		// loadSeries.
		renderer = buildRenderer(new int[] {Color.BLUE, Color.GREEN},
				new PointStyle[] {PointStyle.CIRCLE, PointStyle.POINT});
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.h();
		renderer.setBackgroundColor(Color.parseColor("#FBFBFC"));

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

		double[] weigValues = new double[cursors[0].getCount()];
		double[] avgWeigValues = new double[cursors[0].getCount()];
		double[] dates = new double[cursors[0].getCount()];
		double weighSum = 0;

		// Holds both the weight and the average points only so that its min and max can set the
		// axis bounds.
		XYSeries tempSeries = new XYSeries(dataName);
		int idx = 0;
		cursors[0].moveToFirst();
		while (!cursors[0].isAfterLast()) {
			// Only rows whose column 1 weight is above zero are plotted; column 0 holds the date.
			if (cursors[0].getDouble(1)>0) {
				dates[idx] = cursors[0].getLong(0);
				weigValues[idx] = cursors[0].getDouble(1);
				weighSum += weigValues[idx];
				// Average over the weights kept so far: readings of 80 then 82 give averages of 80
				// and 81.
				avgWeigValues[idx] = weighSum/(idx+1);
				tempSeries.add(dates[idx], weigValues[idx]);
				tempSeries.add(dates[idx], avgWeigValues[idx]);
				if (weigValues[idx]>yMax) yMax = weigValues[idx];
				idx++;
			}
			cursors[0].moveToNext();
		}
		xMin = tempSeries.getMinX();
		xMax = tempSeries.getMaxX();
		// Y bounds get 5% padding: weights from 76 to 90 give a range of 72.2 to 94.5.
		yMin = tempSeries.getMinY()*0.95;
		yMax = tempSeries.getMaxY()*1.05;
		yValues.add(weigValues);
		yValues.add(avgWeigValues);
		xValues.add(dates);
		xValues.add(dates);
		dataset = buildDataset(new String[] {"Weight", "Average"}, xValues, yValues);
	}
}
