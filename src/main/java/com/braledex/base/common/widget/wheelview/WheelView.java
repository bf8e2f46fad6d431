/*
 * Drags, flings and settling all feed pixel distances to doScroll. The GestureDetector sends drags
 * directly, while flings and settling run a Scroller whose position computeScroll reads each
 * frame. doScroll keeps scrollOffset within one item height by moving currentItem through
 * setCurrentItem, which notifies the listeners. onDraw places each row at the middle, plus its
 * distance from the current item, plus scrollOffset.
 */
package com.braledex.base.common.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of adapter items: the middle row is the current item, drawn in the value colour
 * with the label after it; the rows above and below are drawn in the items colour. Dragging moves
 * the items with the finger, a fling keeps them turning, and on release the nearest item settles
 * in the middle. A cyclic wheel runs from the last item on to the first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private int itemsTextColor = 0xFF979797;
    /**
     * Defaults are ARGB values; setValueTextColor takes a colour resource id, while
     * setItemsTextColor takes an ARGB value.
     */
    private int valueTextColor = 0xFF000000;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    /** How far the items are dragged from their rest position, in px; positive is downwards. */
    private int scrollOffset;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Twice the text's line height; for example, ascent -34 and descent 9 give 86 px per row.
        itemHeight = (fm.descent - fm.ascent) * 2;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping the scroller lets a touch catch a turning wheel where it is.
                scroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current one, so it is negated to match
                // scrollOffset, where down is positive.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at 0 with lastScrollY reset, so computeScroll gives doScroll
                // the change per frame; the fling may travel up to 1000 rows either way.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -itemHeight * 1000, itemHeight * 1000);
                invalidate();
                return true;
            }
        });
        // With long press enabled, holding still before a drag would stop the detector's onScroll
        // calls.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // The drag offset belongs to the old items, so it is dropped.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and are ignored otherwise. A change is
     * reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Example with 12 items: -1 wraps to 11 and 25 wraps to 1; adding count turns negative
            // remainders positive.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setItemsTextColor(int argb) {
        this.itemsTextColor = argb;
        invalidate();
    }

    public void setValueTextColor(int colorResId) {
        this.valueTextColor = getResources().getColor(colorResId);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Moves the items by delta px; each whole item height passed makes the next (or previous) item
     * current. A non-cyclic wheel stops at its first and last items.
     */
    private void doScroll(int delta) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        scrollOffset += delta;
        // Dragging down shows earlier items. Example: itemHeight 80, currentItem 5, offset 30 and
        // delta 100 give 130, so one row is passed, item 4 becomes current and the offset ends at
        // 50. Division truncates toward zero, so -130 also passes one row, towards item 6.
        int passed = scrollOffset / itemHeight;
        int target = currentItem - passed;
        if (!cyclic) {
            if (target < 0) {
                // Example: item 1 with offset 200 would pass two rows. It passes one, to item 0,
                // and the check below drops the leftover 120 and stops any fling.
                passed = currentItem;
                target = 0;
            } else if (target >= count) {
                passed = currentItem - count + 1;
                target = count - 1;
            }
        }
        int offset = scrollOffset;
        setCurrentItem(target);
        scrollOffset = offset - passed * itemHeight;
        if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0))) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /** Starts the scroll that brings the nearest item to the middle. */
    private void justify() {
        int delta = -scrollOffset;
        // Example with itemHeight 80: an offset of 30 scrolls back by 30. An offset of 50 scrolls
        // on by 30 to 80, which doScroll turns into the previous item at offset 0; -50 likewise
        // moves to the next item.
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            delta = (scrollOffset > 0 ? itemHeight : -itemHeight) - scrollOffset;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs as the view draws while the scroller is active. Passing only the change since
        // lastScrollY keeps doScroll's deltas additive.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // When a fling ends between rows, a settling scroll follows. That scroll ends at
            // offset 0, so the chain stops there.
            if (scroller.isFinished() && scrollOffset != 0) {
                justify();
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        // The detector runs first, so a fling on release has already started the scroller, and the
        // check below leaves it alone.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished() && scrollOffset != 0) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                textWidth = Math.max(textWidth, (int) paint.measureText(adapter.getItem(i)));
            }
        }
        if (label != null) {
            textWidth += (int) paint.measureText(label);
        }
        // One extra item height is added to the width. Five rows of 86 px make the height 430 plus
        // padding.
        int width = textWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Shifts the baseline so the text is centred vertically on y; for example, ascent -34 and
        // descent 9 give 12.
        int baseline = -(fm.ascent + fm.descent) / 2;
        // Example: a height of 430 and itemHeight 86 give 3, so rows -3..3 are drawn, one beyond
        // each edge for rows that scrollOffset slides into view.
        int rows = getHeight() / itemHeight / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            int y = centerY + i * itemHeight + scrollOffset;
            // With itemHeight 80 and offset 40, two rows are each 40 px from the middle, and
            // neither is highlighted.
            boolean middle = Math.abs(y - centerY) < itemHeight / 2;
            paint.setColor(middle ? valueTextColor : itemsTextColor);
            String text = adapter.getItem(index);
            canvas.drawText(text, centerX, y + baseline, paint);
            if (middle && label != null) {
                paint.setTextAlign(Paint.Align.LEFT);
                // The label starts at the right edge of the centred value. Alignment is restored
                // because the same paint measures and draws the later rows.
                canvas.drawText(label, centerX + paint.measureText(text) / 2, y + baseline, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
        paint.setColor(itemsTextColor);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
