/*
 * Menu of chart buttons for one person. onCreate reads the person id from the launching intent,
 * using 0 when there are no extras, and gives each of the eight chart buttons its own click
 * listener built with this activity. onResume, when the inherited active flag is set, makes the
 * button table visible and gives each row the same entry animation.
 */
package com.torsatia.phr_lite;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.analytics.tracking.android.EasyTracker;

public class charts_activity extends phr_manager_base {
	/**
	 * A short, to match the "user_id" extra read with getShort, the same extra that chart_activity
	 * reads.
	 */
	short	userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charts);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			userId = 0;
		} else {
			userId = extras.getShort("user_id");
		}
		// One Button variable is reused for each lookup; every id must exist in the charts layout,
		// or the call on the missing view throws.
		Button button1 = ((Button) findViewById(R.id.button_chart_body));
		button1.setOnClickListener(new BodyWeightChartClickListener(this));
		button1 = ((Button) findViewById(R.id.button_chart_blood));
		button1.setOnClickListener(new BloodPressureChartClickListener(this));
		button1 = ((Button) findViewById(R.id.button_chart_weight_fat_bmi));
		button1.setOnClickListener(new WeightBmiFatChartClickListener(this));
		button1 = ((Button) findViewById(R.id.button_chart_pie));
		button1.setOnClickListener(new PieChartClickListener(this));
		button1 = ((Button) findViewById(R.id.button_chart_combined));
		button1.setOnClickListener(new CombinedChartClickListener(this));

		button1 = ((Button) findViewById(R.id.button_chart_body_size));
		button1.setOnClickListener(new BodySizeChartClickListener(this));
		button1 = ((Button) findViewById(R.id.button_chart_glucose));
		button1.setOnClickListener(new GlucoseChartClickListener(this));
		button1 = ((Button) findViewById(R.id.button_chart_glucose_weight));
		button1.setOnClickListener(new GlucoseWeightChartClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (active) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.layout_in);
			// Fill-before applies the animation's starting state before it runs.
			anim.setFillBefore(true);
			LayoutAnimationController controller = new LayoutAnimationController(anim);
			TableLayout tableLayoutBtns = (TableLayout) findViewById(R.id.TableLayout_main_menu);
			tableLayoutBtns.setVisibility(View.VISIBLE);
			TableRow tRow;
			// Each child of the table is cast to TableRow, so the layout must hold only rows.
			for (int i = 0; i < tableLayoutBtns.getChildCount(); i++) {
				tRow = (TableRow) tableLayoutBtns.getChildAt(i);
				tRow.setLayoutAnimation(controller);
			}
		}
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
