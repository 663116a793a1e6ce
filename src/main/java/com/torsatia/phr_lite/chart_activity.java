/*
 * Shows one chart for one person. onCreate reads the person id and a chart kind from the launching
 * intent, looks up the person's name for the title and picks the chart object for that kind.
 * onResume later asks that object for its view, adds it to the chart layout and loads an ad. A
 * missing or non-positive id, or a kind with no chart class here, ends with a notice and finish().
 * onStart and onStop pair the analytics tracker's start and stop calls.
 */
package com.torsatia.phr_lite;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class chart_activity extends phr_manager_base {
	private		AdView					adView;
	private     XYMultipleSeriesDataset chartDataset = new XYMultipleSeriesDataset();
	private     XYMultipleSeriesRenderer chartRenderer = new XYMultipleSeriesRenderer();
	private     GraphicalView chartView;
	private     double					minX					= 0;
	private     double					maxX					= 0;
	private     double					minY					= 0;
	private     double					maxY					= 0;

	private     int							userId;
	private     String					userName;
	private     medic_db_adapter	dbAdapter;

	/**
	 * Set in onCreate by the switch; stays null for kinds that only show the full-version notice.
	 */
	AbstractChartActivity chart = null;
	private     ChartType chartType = ChartType.CHART_NONE;
	NumberFormat				numberFormat	= new DecimalFormat("#0.0");

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart);
		final Bundle extras = getIntent().getExtras();
		if (extras == null) {
			Toast.makeText(this, "ERROR null bundle", Toast.LENGTH_LONG).show();
			userId = 0;
		} else {
			// Read with getShort, so the caller must put the id as a short; a missing key or a
			// value of another type yields 0, which takes the no-data branch below.
			userId = extras.getShort("user_id");
			chartType = ChartType.fromCode(extras.getInt("chartKey"));
		}
		if (userId > 0) {
			dbAdapter = new medic_db_adapter(this);
			dbAdapter.openReadable();
			userName = dbAdapter.getPersonName(userId);
			dbAdapter.close();
			if (userName.length() > 0)
				setTitle(getString(R.string.app_name) + " - " + userName);
		} else {
			Toast
			.makeText(this, "No Data Exist", Toast.LENGTH_SHORT).show();
			// finish() only asks for the activity to close, so the rest of onCreate, including the
			// switch, still runs.
			this.finish();
		}
		// Four kinds build a chart from the person's records; the other four show the full-version
		// notice and leave chart null.
		switch (chartType) {
		case CHART_BLOOD_PRESSURE:
			chart = new chart_bloodpressure(this, userId, userName);
			break;
		case CHART_PIE:
			chart = new chart_bloodpressure_pie(this, userId, userName);
			break;
		case CHART_GLUCOSE:
			chart = new chart_glucose(this, userId, userName);
			break;
		case CHART_BODY_WEIGHT:
			chart = new chart_weight(this, userId, userName);
			break;
		case CHART_BODY_SIZE:
			Toast.makeText(this, R.string.only_in_full_version, Toast.LENGTH_SHORT).show();
			break;
		case CHART_WEIGHT_BMI_FAT:
			Toast.makeText(this, R.string.only_in_full_version, Toast.LENGTH_SHORT).show();
			break;
		case CHART_GLUCOSE_WEIGHT:
			Toast.makeText(this, R.string.only_in_full_version, Toast.LENGTH_SHORT).show();
			break;
		case CHART_COMBINED:
			Toast.makeText(this, R.string.only_in_full_version, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		if (chart==null)
			this.finish();		
	}

	@Override
	public void onDestroy() {
		// adView is assigned only in onResume, so it is null if the activity ends before its first
		// resume.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The chart view is built and added to the layout once; later resumes only call repaint()
			// on the existing view.
			if (chartView==null) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
				chartView = chart.buildChart();
				layout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			} else
				chartView.repaint();
		} catch(Exception ex) {};
		// Create an ad request.
		AdRequest adRequest = new AdRequest();
		// A new ad request is made on every resume, not only the first.
		adView = (AdView)this.findViewById(R.id.admob_view);
		adView.loadAd(adRequest);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Get an EasyTracker instance and set it to collect data
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stop data tracking
		EasyTracker.getInstance().activityStop(this);
	}

}
