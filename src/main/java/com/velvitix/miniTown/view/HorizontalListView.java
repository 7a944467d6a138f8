/*
 * Builds every child from the adapter on each layout pass, without reusing views, and places the
 * children side by side from x = 0. The row moves with scrollTo and is kept between 0 and the
 * content's right edge minus the view's width. A new adapter, or any change in it, resets the view
 * to no children and scroll 0 and asks for a new layout. A touch becomes a drag once it moves past
 * the touch slop, and the drag is then taken from the children. A release without a drag clicks
 * the item under the finger.
 */
package com.velvitix.miniTown.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows the adapter's items in one row, left to right, scrolled sideways by dragging. A tap calls
 * the item click listener with the item under it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Unregistering first stops the old adapter's changes from resetting this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reset();
	}

	private void reset() {
		removeAllViewsInLayout();
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		removeAllViewsInLayout();
		int x = 0;
		int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			// Width is unspecified, so each child takes its own width; height is capped at the
			// view's height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		scrollTo(clamp(getScrollX()), 0);
	}

	private int clamp(int scrollX) {
		int content = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
		// Content 500 wide in a view 300 wide allows scroll 0 to 200, so 250 becomes 200; content
		// narrower than the view allows only 0.
		return Math.max(0, Math.min(scrollX, content - getWidth()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// A finger moving from x 100 to 80 raises the scroll by 20, showing items further
				// right.
				scrollTo(clamp(getScrollX() + (int) (lastX - ev.getX())), 0);
			}
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				// Children are laid out in content coordinates, so the scroll is added: a tap at
				// 50 with scroll 120 hits x 170.
				int x = (int) ev.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child's index equals its adapter position, since onLayout adds every
						// item in order.
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
			}
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}
}
