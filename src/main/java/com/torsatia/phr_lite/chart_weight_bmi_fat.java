/*
 * Empty chart subclass; its protected constructor passes null context, id 0 and null title.
 */
package com.torsatia.phr_lite;

public class chart_weight_bmi_fat extends AbstractChartActivity {
	protected chart_weight_bmi_fat() {
		super(null, 0, null);
	}

}
