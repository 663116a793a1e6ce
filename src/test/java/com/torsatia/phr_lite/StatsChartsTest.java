/*
 * Seeds body, blood and glucose rows at fixed offsets before now, then checks the statistics
 * screen's averages and the charts built from the same rows. Statistics come from day-range
 * buttons or a typed number of days. Each shown value is the mean of that value's non-zero
 * readings in range, or "No Data" if there are none. Chart tests open chart_activity through the
 * charts screen's buttons and inspect the chart's dataset, renderer and axis bounds, reading
 * private lists by reflection.
 */
package com.torsatia.phr_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatsChartsTest extends FromMenuTest {

	private static long daysAgo(int days) {
		// days is promoted to long when multiplied by DAY_IN_MILLIS, so large offsets do not
		// overflow int.
		return System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS;
	}

	private void addRecords() {
		// Weights are 70, 72 and 80 at 3, 20 and 100 days ago. A zero marks a value that was not
		// measured, such as fat everywhere except at 3 days and abdomen everywhere except at 20
		// days.
		db.insertBody(userId, daysAgo(3), 70f, 20, 0f, 0f, 0f, "");
		db.insertBody(userId, daysAgo(20), 72f, 0, 90f, 0f, 0f, "");
		db.insertBody(userId, daysAgo(100), 80f, 0, 0f, 0f, 0f, "");
		// Blood readings are 120/80/60 at 3 days and 140/90/0 at 20 days. Glucose is 5 with
		// glycated 0 at 3 days and 7 with 40 at 20 days.
		db.insertBlood(userId, daysAgo(3), 120, 80, 60, "");
		db.insertBlood(userId, daysAgo(20), 140, 90, 0, "");
		db.insertGlucose(userId, daysAgo(3), 5f, 0, 0f, "");
		db.insertGlucose(userId, daysAgo(20), 7f, 0, 40f, "");
	}

	private static String text(statistics_activity stats, int id) {
		return ((TextView) stats.findViewById(id)).getText().toString();
	}

	@Test
	public void dayButtonsAverageTheNonZeroValuesOfTheirRange() {
		addRecords();
		statistics_activity stats = openFromMenu(R.id.button_calcs, statistics_activity.class);

		stats.findViewById(R.id.button_calc_week).performClick();
		// The week holds only the 3-day rows, so weight is 70, and abdomen, whose only value there
		// is 0, shows "No Data".
		assertEquals("70.0", text(stats, R.id.TextView_weightVal));
		assertEquals("20.0", text(stats, R.id.TextView_fatVal));
		assertEquals("No Data", text(stats, R.id.TextView_abdomenVal));
		assertEquals("120.0", text(stats, R.id.EditText_systolic));
		assertEquals("No Data", text(stats, R.id.EditText_glycated_hemoglobin));

		stats.findViewById(R.id.button_calc_month).performClick();
		// The month adds the 20-day rows: weight is (70 + 72) / 2 = 71 and systolic (120 + 140) /
		// 2 = 130. Fat stays 20 and heart rate 60 because the zeros are skipped.
		assertEquals("71.0", text(stats, R.id.TextView_weightVal));
		assertEquals("20.0", text(stats, R.id.TextView_fatVal));
		assertEquals("90.0", text(stats, R.id.TextView_abdomenVal));
		assertEquals("130.0", text(stats, R.id.EditText_systolic));
		assertEquals("85.0", text(stats, R.id.EditText_diastolic));
		assertEquals("60.0", text(stats, R.id.EditText_user_age));
		assertEquals("6.0", text(stats, R.id.EditText_glucose));
		assertEquals("40.0", text(stats, R.id.EditText_glycated_hemoglobin));

		stats.findViewById(R.id.button_calc_6_months).performClick();
		// Six months add the 100-day weight: (70 + 72 + 80) / 3 = 74.
		assertEquals("74.0", text(stats, R.id.TextView_weightVal));
		assertEquals("No Data", text(stats, R.id.TextView_hipVal));
	}

	@Test
	public void typedDaysAreAveragedAndBadEntriesCleared() {
		addRecords();
		statistics_activity stats = openFromMenu(R.id.button_calcs, statistics_activity.class);
		// Surrounding spaces are trimmed, so 25 days cover the 3- and 20-day rows and weight is 71
		// again.
		stats.statsEditText.setText(" 25 ");
		stats.findViewById(R.id.button_calc).performClick();
		assertEquals("71.0", text(stats, R.id.TextView_weightVal));

		// A non-number shows the toast, clears the field and resets the values to "No Data".
		stats.statsEditText.setText("a week");
		stats.findViewById(R.id.button_calc).performClick();
		assertEquals("Please enter legitimate number", ShadowToast.getTextOfLatestToast());
		assertEquals("", stats.statsEditText.getText().toString());
		assertEquals("No Data", text(stats, R.id.TextView_weightVal));

		for (String bad : new String[] {"-3", "x"}) {
			ShadowToast.reset();
			stats.statsEditText.setText(bad);
			// Pressing Enter runs the same check as the button: a negative count and plain text
			// are both refused and cleared.
			assertTrue(stats.statsEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
			assertEquals("Please enter legitimate number", ShadowToast.getTextOfLatestToast());
			assertEquals("", stats.statsEditText.getText().toString());
		}
	}

	/** chart_activity as the charts screen's button starts it. */
	private chart_activity openChart(int button) {
		charts_activity charts = openFromMenu(R.id.button_graphs, charts_activity.class);
		charts.findViewById(button).performClick();
		Intent intent = shadowOf(charts).getNextStartedActivity();
		// The chart screen receives the user id as a short extra.
		assertEquals(userId, intent.getShortExtra("user_id", (short) -1));
		return Robolectric.buildActivity(chart_activity.class, intent).setup().get();
	}

	private static void assertShown(chart_activity screen) {
		assertFalse(screen.isFinishing());
		// A shown chart is the single child added to the chart layout.
		assertEquals(1, ((LinearLayout) screen.findViewById(R.id.chart)).getChildCount());
	}

	@Test
	public void weightChartIsBuiltFromTheWeightsAndTheirRunningAverage() {
		addRecords();
		chart_activity screen = openChart(R.id.button_chart_body);
		AbstractChartActivity chart = screen.chart;

		assertShown(screen);
		assertEquals(2, chart.dataset.getSeriesCount());
		assertEquals(2, chart.renderer.getSeriesRendererCount());
		// daysAgo is evaluated after the inserts, so the bounds are compared within a minute.
		assertEquals(daysAgo(100), chart.xMin, DateUtils.MINUTE_IN_MILLIS);
		assertEquals(daysAgo(3), chart.xMax, DateUtils.MINUTE_IN_MILLIS);
		// The y bounds pad the lowest and highest weights: 70 × 0.95 = 66.5 and 80 × 1.05 = 84.
		assertEquals(70 * 0.95, chart.yMin, 0.001);
		assertEquals(80 * 1.05, chart.yMax, 0.001);
	}

	@Test
	public void pressureAndGlucoseChartsHaveASeriesForEachValue() throws Exception {
		addRecords();
		chart_activity pressure = openChart(R.id.button_chart_blood);
		assertShown(pressure);
		assertEquals(3, pressure.chart.dataset.getSeriesCount());
		assertEquals(3, pressure.chart.renderer.getSeriesRendererCount());

		// This row, 30 days back, has glucose 0 and glycated 50.
		db.insertGlucose(userId, daysAgo(30), 0f, 0, 50f, "");
		chart_activity glucose = openChart(R.id.button_chart_glucose);
		assertShown(glucose);
		assertEquals(3, glucose.chart.dataset.getSeriesCount());
		// The zero glucose is left out of the minimum, which is 5 × 0.9 = 4.5; the maximum is 50 ×
		// 1.1 = 55.
		assertEquals(5.0 * 0.9, glucose.chart.yMin, 0.001);
		assertEquals(50.0 * 1.1, glucose.chart.yMax, 0.001);
		List<?> series = field(glucose.chart.dataset, "series");
		// Points run oldest first and skip zeros: glucose is 7 then 5, the second series is 7 then
		// 6 (the mean of 7 and 5), and glycated is 50 then 40.
		double[][] values = {{7, 5}, {7, 6}, {50, 40}};
		for (int i = 0; i < values.length; i++) {
			List<?> points = field(series.get(i), "points");
			assertEquals(values[i].length, points.size());
			for (int k = 0; k < points.size(); k++) {
				// Each point is an array whose index 1 holds the y value.
				assertEquals(values[i][k], ((double[]) points.get(k))[1], 0.001);
			}
		}
	}

	@Test
	public void pieCountsEachReadingInTheFirstBandItReaches() throws Exception {
		db.insertBlood(userId, daysAgo(1), 118, 92, 0, "");
		db.insertBlood(userId, daysAgo(2), 130, 70, 0, "");
		db.insertBlood(userId, daysAgo(3), 110, 70, 0, "");
		db.insertBlood(userId, daysAgo(4), 85, 55, 0, "");
		db.insertBlood(userId, daysAgo(5), 90, 60, 0, "");
		chart_activity screen = openChart(R.id.button_chart_pie);
		assertShown(screen);

		Object slices = ((chart_bloodpressure_pie) screen.chart).dataset2;
		// Each category label carries its share, and each of the four bands counts one reading, so
		// each shows 25.0%.
		assertEquals(Arrays.asList("Low 25.0%", "Ideal 25.0%", "Pre High 25.0%", "High 25.0%"), field(slices, "categories"));
		assertEquals(Arrays.asList(1.0, 1.0, 1.0, 1.0), field(slices, "values"));
	}

	private static List<?> field(Object stub, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field field = stub.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (List<?>) field.get(stub);
	}

	@Test
	public void chartsOfAUserWithoutRowsSayNoData() {
		openChart(R.id.button_chart_pie);
		// With no rows, the chart screen only shows the "No Data Exist" toast.
		assertEquals("No Data Exist", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		openChart(R.id.button_chart_body);
		assertEquals("No Data Exist", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullVersionChartsOnlySayItAndClose() {
		addRecords();
		for (int button : new int[] {R.id.button_chart_body_size, R.id.button_chart_weight_fat_bmi,
				R.id.button_chart_combined, R.id.button_chart_glucose_weight}) {
			ShadowToast.reset();
			chart_activity screen = openChart(button);
			// These buttons open chart screens that show the toast and finish at once.
			assertEquals("Only in the full version", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
		}
	}
}
