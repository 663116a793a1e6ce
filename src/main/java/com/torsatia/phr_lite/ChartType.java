/*
 * Numbered chart kinds, with a lookup from a numeric code back to its constant that is built once
 * in a static block.
 */
package com.torsatia.phr_lite;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ChartType {
	CHART_NONE(0),
	CHART_BLOOD_PRESSURE(1),
	CHART_BODY_SIZE(2),
	CHART_BODY_WEIGHT(3),
	CHART_PIE(4),
	CHART_COMBINED(5),
	CHART_WEIGHT_BMI_FAT(6),
	CHART_GLUCOSE(7),
	CHART_GLUCOSE_WEIGHT(8);

	private static final Map chartByCode = new HashMap();
	static {
		// Keys are autoboxed Integer codes, so fromCode finds a chart by value; an unknown code
		// such as 9 returns null.
		for (ChartType chart : EnumSet.allOf(ChartType.class))
			ChartType.chartByCode.put(chart.getCode(), chart);
	}

	/* Enum properties */
	private int code;

	private ChartType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public static ChartType fromCode(int code) {
		return (ChartType) chartByCode.get(code);
	}

}
