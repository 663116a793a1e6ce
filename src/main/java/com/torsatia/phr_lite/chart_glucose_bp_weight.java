/*
 * Empty chart subclass; its protected constructor passes null context, id 0 and null title.
 */
package com.torsatia.phr_lite;

public class chart_glucose_bp_weight extends AbstractChartActivity {
	protected chart_glucose_bp_weight() {
		super(null, 0, null);
	}

}
