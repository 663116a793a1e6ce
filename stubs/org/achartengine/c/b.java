// Stand-in for the charting library's renderer (outside code that can't be had here): it keeps the
// series renderers and records the settings; nothing is drawn.
package org.achartengine.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b {
	private final List<c> renderers = new ArrayList<c>();
	/** Every setting made, by its method's name: the value, or TRUE for a switch. */
	protected final Map<String, Object> settings = new HashMap<String, Object>();

	/** Adds a series renderer. */
	public void a(c renderer) {
		renderers.add(renderer);
	}

	/** The number of series renderers. */
	public int d() {
		return renderers.size();
	}

	/** The series renderer at index. */
	public c a(int index) {
		return renderers.get(index);
	}

	public void a(float size) {
		settings.put("a(float)", size);
	}

	public void b(float size) {
		settings.put("b(float)", size);
	}

	/** Sets the background colour. */
	public void b(int color) {
		settings.put("b(int)", color);
	}

	/** Sets the font name. */
	public void b(String font) {
		settings.put("b(String)", font);
	}

	/** Sets the margins. */
	public void a(int[] margins) {
		settings.put("a(int[])", margins);
	}

	public void c() {
		settings.put("c()", Boolean.TRUE);
	}

	public void h() {
		settings.put("h()", Boolean.TRUE);
	}

	public void j() {
		settings.put("j()", Boolean.TRUE);
	}

	public void l() {
		settings.put("l()", Boolean.TRUE);
	}

	public void r() {
		settings.put("r()", Boolean.TRUE);
	}
}
