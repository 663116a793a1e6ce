// Stand-in for the charting library's x/y series (outside code that can't be had here).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A titled list of (x, y) points that keeps its bounds; an empty one has no bounds. */
public class XYSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();
	private double minX = Double.MAX_VALUE;
	private double maxX = -Double.MAX_VALUE;
	private double minY = Double.MAX_VALUE;
	private double maxY = -Double.MAX_VALUE;

	public XYSeries(String title) {
		this.title = title;
	}

	/** Adds the point (x, y). */
	public void add(double x, double y) {
		points.add(new double[] {x, y});
		minX = Math.min(minX, x);
		maxX = Math.max(maxX, x);
		minY = Math.min(minY, y);
		maxY = Math.max(maxY, y);
	}

	/** The smallest x. */
	public double getMinX() {
		return minX;
	}

	/** The largest x. */
	public double getMaxX() {
		return maxX;
	}

	/** The smallest y. */
	public double getMinY() {
		return minY;
	}

	/** The largest y. */
	public double getMaxY() {
		return maxY;
	}
}
