/*
 * Keeps child views only for the visible width and rebuilds that window on every layout pass.
 * Scroll input only moves nextX: a drag adds the finger's distance, and a fling starts the
 * Scroller. Each onLayout then clamps nextX to 0..maxX, drops children that left the view, adds
 * adapter views on either side, and lays them out from displayOffset. Dropped views wait in
 * per-type queues and return as convertView. While the Scroller runs, onLayout keeps posting
 * layoutRunnable.
 */
package com.braledex.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 横向滚动的列表：只为可见的项建立视图，滑出的视图按类型回收再用。
 * Items are laid out left to right at their measured widths; drag and fling scroll them, a tap
 * reports an item click, and the scroll state goes to the OnScrollStateChangedListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/**
	 * 滚动状态回调
	 */
	public interface OnScrollStateChangedListener {

		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState scrollState);
	}

	/** Set by the data observer; the next layout rebuilds the children at the same scroll position. */
	boolean dataChanged;
	/** Cleared by the data observer whenever the adapter's data changes. */
	boolean notifiedForData;
	final GestureDetector gestureDetector;

	private final Scroller scroller;
	private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);
	private final Runnable layoutRunnable = new HorizontalListLayoutRunnable(this);
	/**
	 * One queue of spare views per adapter view type; rebuilt whenever the adapter is replaced.
	 */
	private final List<Queue<View>> recycled = new ArrayList<Queue<View>>();

	private ListAdapter adapter;
	/**
	 * Position just left of the first child, which is leftIndex + 1; -1 while item 0 is shown.
	 */
	private int leftIndex;
	/**
	 * Position of the next item to add on the right.
	 */
	private int rightIndex;
	/**
	 * Scroll offset the children are currently laid out for; nextX is the offset the next layout
	 * moves to.
	 */
	private int currentX;
	private int nextX;
	/**
	 * Largest scroll offset; Integer.MAX_VALUE until fillList adds the last item and finds the
	 * end.
	 */
	private int maxX;
	private int displayOffset;
	private int selectedIndex = INVALID_POSITION;
	private View touchedChild;
	private OnScrollStateChangedListener scrollStateListener;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
		setOnTouchListener(new HorizontalListTouchListener(this));
		// Comes after the scroller is assigned, because resetState calls scroller.forceFinished.
		resetState();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// Spare views fit the old adapter's view types, so one new queue is made per type of the
		// new adapter.
		recycled.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			for (int i = 0; i < adapter.getViewTypeCount(); i++) {
				recycled.add(new LinkedList<View>());
			}
		}
		resetState();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// With leftIndex 2 the first child is position 3, so a selection of 5 is child 2; null
		// when that position is not on screen.
		int index = selectedIndex - leftIndex - 1;
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	@Override
	public void setSelection(int position) {
		selectedIndex = position;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		this.scrollStateListener = listener;
	}

	/** Back to the first item, with no children and no scroll. */
	void resetState() {
		leftIndex = -1;
		rightIndex = 0;
		currentX = 0;
		nextX = 0;
		displayOffset = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		removeAllViewsInLayout();
	}

	/** Releases the pressed look of the child under the finger. */
	void clearTouchState() {
		if (touchedChild != null) {
			touchedChild.setPressed(false);
			touchedChild = null;
		}
	}

	private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
		if (state != scrollState && scrollStateListener != null) {
			scrollStateListener.onScrollStateChanged(state);
		}
		scrollState = state;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without a fixed height the list is as tall as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View first = obtainView(0);
			first.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			// The measured view goes back to its queue, so the first layout can reuse it for item
			// 0.
			recycle(0, first);
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			int oldX = currentX;
			resetState();
			// The rebuild starts empty at 0, then aims at the old offset so the fill reaches the
			// same place as before.
			nextX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		} else if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// Shift of the content: scrolling from 0 to 350 gives a dx of -350.
		int dx = currentX - nextX;
		// Removal runs first so freed views are queued before fillList asks for views;
		// positionItems runs last because only it lays the children out.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// Layout repeats while the scroller runs; when a fling ends, the state returns to idle.
		if (!scroller.isFinished()) {
			post(layoutRunnable);
		} else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private View obtainView(int position) {
		int type = adapter.getItemViewType(position);
		// Null when no spare view of this type is queued, and the adapter then builds a new one.
		View convertView = type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
		return adapter.getView(position, convertView, this);
	}

	private void recycle(int position, View view) {
		int type = adapter.getItemViewType(position);
		if (type >= 0 && type < recycled.size()) {
			recycled.get(type).offer(view);
		}
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// Adding during layout schedules no new layout, which this call would otherwise trigger
		// because it runs inside onLayout.
		addViewInLayout(child, viewPos, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int heightSpec = params.height == LayoutParams.MATCH_PARENT
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		// A positive fixed width is measured exactly; WRAP_CONTENT or MATCH_PARENT mean at most
		// the list's width.
		int widthSpec = params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		// Fills rightward until the shifted edge passes the width. At width 1000 with items 300
		// wide, an empty list at offset 0 gets items 0 to 3, ending at 1200.
		while (edge + dx < getWidth() && rightIndex < adapter.getCount()) {
			child = obtainView(rightIndex);
			addAndMeasureChild(child, -1);
			edge += child.getMeasuredWidth();
			if (rightIndex == adapter.getCount() - 1) {
				// The last item fixes the end: with four such items, maxX = 0 + 1200 - 1000 = 200.
				maxX = Math.max(currentX + edge - getWidth(), 0);
			}
			rightIndex++;
		}

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		while (edge + dx > 0 && leftIndex >= 0) {
			child = obtainView(leftIndex);
			addAndMeasureChild(child, 0);
			edge -= child.getMeasuredWidth();
			// Moving displayOffset left by the added width keeps the children already shown in
			// place.
			displayOffset -= child.getMeasuredWidth();
			leftIndex--;
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child ending at or left of 0 after the shift is dropped, and leftIndex becomes its
		// position. Dragging from 0 to 350 drops item 0 (spanning 0 to 300), and displayOffset
		// becomes 300.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			leftIndex++;
			recycle(leftIndex, child);
			removeViewInLayout(child);
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			rightIndex--;
			recycle(rightIndex, child);
			removeViewInLayout(child);
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// Continuing the example, 300 - 350 puts item 1 at -50, with the rest following it.
			displayOffset += dx;
			int left = displayOffset + getPaddingLeft();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		int action = ev.getActionMasked();
		// Runs after super, so the touch listener has already seen the release; a running fling
		// keeps its state until onLayout ends it.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			clearTouchState();
			if (scroller.isFinished()) {
				setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			}
		}
		return handled;
	}

	private int childIndexAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			clearTouchState();
			scroller.forceFinished(true);
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			int index = childIndexAt(e.getX(), e.getY());
			if (index >= 0) {
				touchedChild = getChildAt(index);
				touchedChild.setPressed(true);
			}
			// Consuming the down event lets the detector report the scroll, fling or tap that
			// follows.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			clearTouchState();
			if (getParent() != null) {
				// Keeps a parent from taking over the touch stream in the middle of a drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
			// distanceX is the previous x minus the current x, so a finger moving left raises
			// nextX.
			nextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Velocity is negated for the same reason, and the fling stays between 0 and maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			clearTouchState();
			int index = childIndexAt(e.getX(), e.getY());
			if (index >= 0) {
				// With leftIndex 2, a tap on child 1 reports position 4.
				int position = leftIndex + 1 + index;
				performItemClick(getChildAt(index), position, adapter.getItemId(position));
			}
			return true;
		}
	}
}
