// Stand-in for the charting library's point styles (outside code that can't be had here).
package org.achartengine.a;

public enum g {
	CIRCLE, TRIANGLE, SQUARE, POINT
}
