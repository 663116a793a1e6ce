/*
 * Empty chart subclass; its protected constructor passes null context, id 0 and null title.
 */
package com.torsatia.phr_lite;

public class chart_body_sizes extends AbstractChartActivity {
	protected chart_body_sizes() {
		super(null, 0, null);
	}

}
