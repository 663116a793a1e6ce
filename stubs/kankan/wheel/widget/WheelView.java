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

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private kankan.wheel.widget.a.c adapter;
	private int current;
	private final List<b> changingListeners = new ArrayList<b>();
	private final List<c> scrollingListeners = new ArrayList<c>();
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
	public void a(kankan.wheel.widget.a.c adapter) {
		this.adapter = adapter;
		invalidate();
	}

	/** Adds a listener told after each change of the current item. */
	public void a(b listener) {
		changingListeners.add(listener);
	}

	/** Adds a listener told when a scroll starts and ends. */
	public void a(c listener) {
		scrollingListeners.add(listener);
	}

	/** Redraws the wheel. */
	public void a() {
		invalidate();
	}

	/** The index of the current item. */
	public int e() {
		return current;
	}

	/** Makes index the current item. */
	public void a(int index) {
		a(index, false);
	}

	/** Makes index the current item, telling the change listeners when it changed. */
	public void a(int index, boolean animated) {
		if (adapter == null || adapter.a() == 0 || index < 0 || index >= adapter.a()) {
			return;
		}
		if (index != current) {
			current = index;
			for (b listener : new ArrayList<b>(changingListeners)) {
				listener.a();
			}
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && adapter.a() > 0) {
			for (c listener : new ArrayList<c>(scrollingListeners)) {
				listener.a();
			}
			a((current + 1) % adapter.a(), true);
			for (c listener : new ArrayList<c>(scrollingListeners)) {
				listener.b();
			}
			performClick();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = adapter == null ? null : adapter.a(current);
		if (text != null) {
			canvas.drawText(text, getPaddingLeft() + 8, getHeight() / 2f + paint.getTextSize() / 3, paint);
		}
	}
}
