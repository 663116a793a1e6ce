// Stand-in for the wheel library's array adapter (outside code that can't be had here).
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Holds the texts a wheel shows, one a row. */
public class ArrayWheelAdapter {
	private final String[] items;

	public ArrayWheelAdapter(Context context, String[] items) {
		this.items = items;
	}

	/** The number of items. */
	public int getItemsCount() {
		return items.length;
	}

	/** The text of the item at index, or null outside the items. */
	public String getItemText(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}
}
