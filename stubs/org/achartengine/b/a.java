// Stand-in for the charting library's category series (outside code that can't be had here).
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

/** Named values, one a slice of a pie. */
public class a {
	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public a(String title) {
		this.title = title;
	}

	/** Adds the category with its value. */
	public void a(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	/** The number of categories. */
	public int a() {
		return categories.size();
	}
}
