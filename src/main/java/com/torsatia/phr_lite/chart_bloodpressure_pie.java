/*
 * Builds a pie chart of how a person's blood pressure readings spread over four bands: Low, Ideal,
 * Pre High and High. The constructor first checks that non-zero blood records exist. buildDataset
 * then queries them again, counts each reading into one band and labels each slice with its share,
 * while buildRenderer gives one color per slice in the same order. buildChart turns the pair into
 * a PieChart view.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class chart_bloodpressure_pie extends AbstractChartActivity {
	NumberFormat	percentFormat	= new DecimalFormat("#0.0");
	CategorySeries dataset2 = null;
	DefaultRenderer renderer2 = null;

	public chart_bloodpressure_pie(Context _context, int _id, String _title) {
		super(_context, _id, _title);        
		chartTitle = "Blood Pressure";
		dbAdapter = new medic_db_adapter(_context);
		dbAdapter.openReadable();
		cursors = new Cursor[1];        
		cursors[0] = dbAdapter.getBloodRecordsNonZero(chartId);
		if (cursors[0].getCount()>0) {
			startManagingCursor(cursors[0]);
			dataset2 = buildDataset();
			renderer2 = buildRenderer();
		} else { // NO blood recordset. Exit
			Toast.makeText(_context, R.string.no_data_exist, Toast.LENGTH_SHORT).show();
			cursors[0].close();
			this.finish();
		}
	}

	private CategorySeries buildDataset() {
		double low = 0, ideal = 0, pre_high = 0, high = 0;
		Cursor bloodCursor = dbAdapter.getBloodRecordsNonZero(chartId);
		bloodCursor.moveToFirst();
		for (int i = 0; !bloodCursor.isAfterLast(); i++) {
			int sys = bloodCursor.getInt(1);
			int dys = bloodCursor.getInt(2);

			// Bands are tested from High down, so the worse of the two values wins: 150/70 is
			// High, 130/75 is Pre High and 110/70 is Ideal. A reading of exactly 90/60 matches no
			// branch and is not counted.
			if (sys > 140 || dys > 90) {
				high++;
			} else if ((sys > 120 && sys <= 140) || (dys > 80 && dys <= 90)) {
				pre_high++;
			} else if ((sys > 90 && sys <= 120) || (dys > 60 && dys <= 80)) {
				ideal++;
			} else if (sys < 90 || dys < 60) {
				low++;
			}
			bloodCursor.moveToNext();
		}
		bloodCursor.close();
		// The counts are doubles, so 100 * low / tot divides in floating point: 1 low reading out
		// of 4 gives the label "Low 25.0%".
		int tot = (int) (high + ideal + low + pre_high);
		CategorySeries series = new CategorySeries("Blood Pressure Distribution");
		series.add("Low " + percentFormat.format(100 * low / tot) + "%", low);
		series.add("Ideal " + percentFormat.format(100 * ideal / tot) + "%", ideal);
		series.add("Pre High " + percentFormat.format(100 * pre_high / tot) + "%", pre_high);
		series.add("High " + percentFormat.format(100 * high / tot) + "%", high);
		return series;
	}

	private static DefaultRenderer buildRenderer() {
		// Slice colors follow the order the slices are added: blue Low, green Ideal, magenta Pre
		// High, red High.
		int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA, Color.RED };

		DefaultRenderer renderer = new DefaultRenderer();
		renderer.a(15.0F);
		renderer.b(15.0F);
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		renderer.h();
		renderer.setBackgroundColor(Color.parseColor("#FBFBFC"));
		renderer.j();

		renderer.l();
		renderer.setTextTypeface("sans_serif");
		renderer.a(12.0F);
		renderer.r();

		renderer.setMargins(new int[] { 20, 45, 5, 15 });
		renderer.c();

		renderer.a(18.0F);
		renderer.b(24.0F);
		return renderer;
	}

	@Override
	protected final GraphicalView buildChart() {
		Context context = this.context;
		CategorySeries pieDataset = this.dataset2;
		DefaultRenderer renderer = this.renderer2;
		// Both fields stay null when the constructor took the no-data branch, which makes this
		// throw; chart_activity's onResume catches the exception.
		if (pieDataset == null || renderer == null || pieDataset.getItemCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items "
					+ "should be equal to the number of series renderers");
		}
		PieChart chart = new PieChart(pieDataset, renderer);
		return new GraphicalView(context, chart);
	}

}
