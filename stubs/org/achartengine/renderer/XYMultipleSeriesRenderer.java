// Stand-in for the charting library's x/y renderer (outside code that can't be had here): the
// renderer's settings plus the axis bounds and titles; nothing is drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	/** The chart's orientation. */
	public enum Orientation {
		HORIZONTAL
	}

	/** Sets the orientation. */
	public void setOrientation(Orientation orientation) {
		settings.put("setOrientation", orientation);
	}

	/** Sets the label alignment. */
	public void a(Paint.Align align) {
		settings.put("a(Align)", align);
	}

	/** Sets the smallest x shown. */
	public void setXAxisMin(double minX) {
		settings.put("setXAxisMin", minX);
	}

	/** Sets the largest x shown. */
	public void setXAxisMax(double maxX) {
		settings.put("setXAxisMax", maxX);
	}

	/** Sets the smallest y shown. */
	public void setYAxisMin(double minY) {
		settings.put("setYAxisMin", minY);
	}

	/** Sets the largest y shown. */
	public void setYAxisMax(double maxY) {
		settings.put("setYAxisMax", maxY);
	}

	/** Sets the chart title. */
	public void setChartTitle(String title) {
		settings.put("setChartTitle", title);
	}

	/** Sets the y axis title. */
	public void setYTitle(String title) {
		settings.put("setYTitle", title);
	}

	/** Sets the grid colour. */
	public void setGridColor(int color) {
		settings.put("setGridColor", color);
	}

	public void P() {
		settings.put("P()", Boolean.TRUE);
	}

	public void R() {
		settings.put("R()", Boolean.TRUE);
	}

	public void U() {
		settings.put("U()", Boolean.TRUE);
	}

	public void V() {
		settings.put("V()", Boolean.TRUE);
	}

	public void ac() {
		settings.put("ac()", Boolean.TRUE);
	}

	public void ak() {
		settings.put("ak()", Boolean.TRUE);
	}

	public void al() {
		settings.put("al()", Boolean.TRUE);
	}
}
