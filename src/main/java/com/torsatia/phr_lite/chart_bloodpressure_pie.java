package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.achartengine.GraphicalView;

/**
 * Pie chart counting how many blood readings fall into the low, ideal, pre high and high bands.
 */
public class chart_bloodpressure_pie extends AbstractChartActivity {
	NumberFormat	percentFormat	= new DecimalFormat("#0.0");
	org.achartengine.b.a dataset2 = null;
	org.achartengine.c.b renderer2 = null;

	public chart_bloodpressure_pie(Context _context, int _id, String _title) {
		super(_context, _id, _title);        
		chartTitle = new String("Blood Pressure");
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
			// The cursor is closed by hand here because startManagingCursor is not called on this
			// path.
			cursors[0].close();
			this.finish();
		}
	}

	private org.achartengine.b.a buildDataset() {
		double low = 0, ideal = 0, pre_high = 0, high = 0;
		Cursor bloodCursor = dbAdapter.getBloodRecordsNonZero(chartId);
		bloodCursor.moveToFirst();
		for (int i = 0; !bloodCursor.isAfterLast(); i++) {
			int sys = bloodCursor.getInt(1);
			int dys = bloodCursor.getInt(2);

			// Bands are tested from high downward and the first match wins, so one value decides:
			// 118/92 counts as high because dys > 90.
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
		// Each label shows its band's share of counted readings to one decimal; 3 high out of 8
		// gives "High 37.5%".
		int tot = (int) (high + ideal + low + pre_high);
		org.achartengine.b.a series = new org.achartengine.b.a("Blood Pressure Distribution");
		series.a("Low " + percentFormat.format(100 * low / tot) + "%", low);
		series.a("Ideal " + percentFormat.format(100 * ideal / tot) + "%", ideal);
		series.a("Pre High " + percentFormat.format(100 * pre_high / tot) + "%", pre_high);
		series.a("High " + percentFormat.format(100 * high / tot) + "%", high);
		return series;
	}

	private static org.achartengine.c.b buildRenderer() {
		// Four colours, one per slice in the order buildDataset adds them: low, ideal, pre high,
		// high.
		int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA, Color.RED };

		org.achartengine.c.b renderer = new org.achartengine.c.b();
		renderer.a(15.0F);
		renderer.b(15.0F);
		for (int color : colors) {
			org.achartengine.c.c r = new org.achartengine.c.c();
			r.a(color);
			renderer.a(r);
		}
		renderer.h();
		renderer.b(Color.parseColor("#FBFBFC"));
		renderer.j();

		renderer.l();
		renderer.b("sans_serif");
		renderer.a(12.0F);
		renderer.r();

		renderer.a(new int[] { 20, 45, 5, 15 });
		renderer.c();

		renderer.a(18.0F);
		renderer.b(24.0F);
		return renderer;
	}

	@Override
	protected final GraphicalView buildChart() {
		Context context = this.context;
		org.achartengine.b.a dataSetStub = this.dataset2;
		org.achartengine.c.b renderer = this.renderer2;
		// When the constructor found no rows, both fields are null and this throws. Adding a band
		// needs both a slice and a colour, or the counts differ and it throws too.
		if (dataSetStub == null || renderer == null || dataSetStub.a() != renderer.d()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items "
					+ "should be equal to the number of series renderers");
		}
		org.achartengine.a.d chart = new org.achartengine.a.d(dataSetStub, renderer);
		return new GraphicalView(context, chart);
	}

}
