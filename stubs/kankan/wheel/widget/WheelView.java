// Stand-in for the wheel library's WheelView (outside code that can't be had here): a plain view
// that shows the current item's text; a tap moves to the next item as a short scroll would.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private ArrayWheelAdapter adapter;
	private int current;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		setClickable(true);
	}

	/** Sets the items to show. */
	public void setViewAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	/** Adds a listener told after each change of the current item. */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Adds a listener told when a scroll starts and ends. */
	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Redraws the wheel. */
	public void invalidateWheel() {
		invalidate();
	}

	/** The index of the current item. */
	public int getCurrentItem() {
		return current;
	}

	/** Makes index the current item. */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Makes index the current item, telling the change listeners when it changed. */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0 || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		if (index != current) {
			current = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged();
			}
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && adapter.getItemsCount() > 0) {
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted();
			}
			setCurrentItem((current + 1) % adapter.getItemsCount(), true);
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished();
			}
			performClick();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = adapter == null ? null : adapter.getItemText(current);
		if (text != null) {
			canvas.drawText(text, getPaddingLeft() + 8, getHeight() / 2f + paint.getTextSize() / 3, paint);
		}
	}
}
