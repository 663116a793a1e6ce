// Stand-in for the charting library's x/y renderer (outside code that can't be had here): the
// renderer's settings plus the axis bounds and titles; nothing is drawn.
package org.achartengine.c;

import android.graphics.Paint;

public class d extends b {
	/** Sets the orientation. */
	public void a(e orientation) {
		settings.put("a(e)", orientation);
	}

	/** Sets the label alignment. */
	public void a(Paint.Align align) {
		settings.put("a(Align)", align);
	}

	/** Sets the smallest x shown. */
	public void a(double minX) {
		settings.put("a(double)", minX);
	}

	/** Sets the largest x shown. */
	public void b(double maxX) {
		settings.put("b(double)", maxX);
	}

	/** Sets the smallest y shown. */
	public void c(double minY) {
		settings.put("c(double)", minY);
	}

	/** Sets the largest y shown. */
	public void d(double maxY) {
		settings.put("d(double)", maxY);
	}

	/** Sets the chart title. */
	public void a(String title) {
		settings.put("a(String)", title);
	}

	/** Sets the y axis title. */
	public void c(String title) {
		settings.put("c(String)", title);
	}

	/** Sets the grid colour. */
	public void m(int color) {
		settings.put("m(int)", color);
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
