// Stand-in for the charting library's orientation (outside code that can't be had here).
package org.achartengine.c;

public enum e {
	HORIZONTAL
}
