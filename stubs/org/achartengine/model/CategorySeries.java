// Stand-in for the charting library's category series (outside code that can't be had here).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Named values, one a slice of a pie. */
public class CategorySeries {
	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	/** Adds the category with its value. */
	public void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	/** The number of categories. */
	public int getItemCount() {
		return categories.size();
	}
}
