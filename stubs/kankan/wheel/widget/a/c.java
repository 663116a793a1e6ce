// Stand-in for the wheel library's array adapter (outside code that can't be had here).
package kankan.wheel.widget.a;

import android.content.Context;

/** Holds the texts a wheel shows, one a row. */
public class c {
	private final String[] items;

	public c(Context context, String[] items) {
		this.items = items;
	}

	/** The number of items. */
	public int a() {
		return items.length;
	}

	/** The text of the item at index, or null outside the items. */
	public String a(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}
}
