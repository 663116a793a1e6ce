// Stand-in for the charting library's renderer (outside code that can't be had here): it keeps the
// series renderers and records the settings; nothing is drawn.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	/** Every setting made, by its method's name: the value, or TRUE for a switch. */
	protected final Map<String, Object> settings = new HashMap<String, Object>();

	/** Adds a series renderer. */
	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	/** The number of series renderers. */
	public int getSeriesRendererCount() {
		return renderers.size();
	}

	/** The series renderer at index. */
	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void a(float size) {
		settings.put("a(float)", size);
	}

	public void b(float size) {
		settings.put("b(float)", size);
	}

	/** Sets the background colour. */
	public void setBackgroundColor(int color) {
		settings.put("setBackgroundColor", color);
	}

	/** Sets the font name. */
	public void setTextTypeface(String font) {
		settings.put("setTextTypeface", font);
	}

	/** Sets the margins. */
	public void setMargins(int[] margins) {
		settings.put("setMargins", margins);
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
