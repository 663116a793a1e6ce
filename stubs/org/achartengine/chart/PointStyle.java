// Stand-in for the charting library's point styles (outside code that can't be had here).
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE, TRIANGLE, SQUARE, POINT
}
