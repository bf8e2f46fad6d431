/*
 * The list measures the header in onMeasure, positions it by hand in refreshHeader and paints it
 * after its rows in dispatchDraw, so the header covers them. Every scroll callback refreshes the
 * header's group, visibility and offset, then redraws. The list is its own scroll listener, so if
 * a caller later sets another scroll listener, it replaces this one and the header stops
 * following.
 */
package com.braledex.base.common.widget.pinnedexpandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that draws a header for the group of its first visible row over the top of
 * the list. When the next group's row reaches the header, it pushes the header up out of view.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Supplies the header view once and fills it for the group it stands for.
     */
    public interface OnHeaderUpdateListener {

        View getPinnedHeader();

        void updatePinnedHeader(View header, int groupPosition);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View header;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header is asked for once per listener. The cached size is cleared until the
        // requested layout measures the new header.
        header = listener == null ? null : listener.getPinnedHeader();
        headerWidth = 0;
        headerHeight = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // Measured against the list's own specs on each pass; refreshHeader lays it out with
            // the width and height stored here.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && header.getVisibility() == VISIBLE) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    /**
     * Fills the header for the first visible row's group and places it at the top, raised by as
     * much as the next group's row overlaps it. Hidden while the list is empty.
     */
    private void refreshHeader() {
        if (header == null) {
            return;
        }
        int firstVisible = getFirstVisiblePosition();
        // Converts the flat row to a packed position and then to a group; a position outside any
        // group gives -1.
        int group = getPackedPositionGroup(getExpandableListPosition(firstVisible));
        if (group < 0 || getChildCount() == 0) {
            header.setVisibility(GONE);
            return;
        }
        header.setVisibility(VISIBLE);
        int offset = 0;
        if (group + 1 < getExpandableListAdapter().getGroupCount()) {
            int nextGroupRow = getFlatListPosition(getPackedPositionForGroup(group + 1));
            // Child indexes count from the first visible row, so this is the next group's row if
            // it is on screen and null otherwise.
            View next = getChildAt(nextGroupRow - firstVisible);
            if (next != null && next.getTop() < headerHeight) {
                // Example: a 60 px header with the next group's row at top 40 gives an offset of
                // -20, so the header spans -20 to 40 and its bottom meets that row.
                offset = next.getTop() - headerHeight;
            }
        }
        header.layout(0, offset, headerWidth, offset + headerHeight);
        if (headerUpdateListener != null) {
            headerUpdateListener.updatePinnedHeader(header, group);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
        invalidate();
    }
}
