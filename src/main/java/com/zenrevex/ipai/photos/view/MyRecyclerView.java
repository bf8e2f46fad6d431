/*
 * RecyclerView that reports its first child on screen, with that child's adapter position, to an
 * optional listener. onLayout records the first child in firstChild and reports it after every
 * layout pass. onScrollChanged reports only when a non-null first child differs from the recorded
 * one, then records it. firstChild is the shared state that limits scroll reports to changes of
 * the first child.
 */
package com.zenrevex.ipai.photos.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends RecyclerView {
    private View firstChild;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        firstChild = getChildAt(0);
        if (itemScrollListener != null) {
            // Reports on every layout pass, even when the first child is unchanged, and may pass a
            // null view when the list is empty; getChildAdapterPosition(...) then receives that null.
            itemScrollListener.onItemScrolled(firstChild, getChildAdapterPosition(firstChild));
        }
    }

    /**
     * Null until set; without a listener both callbacks still keep firstChild up to date in
     * onLayout.
     */
    private OnItemScrollChangeListener itemScrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View firstVisibleItem = getChildAt(0);
        if (itemScrollListener != null && firstVisibleItem != null && firstVisibleItem != firstChild) { //判断firstVisibleItem是否为空
            firstChild = firstVisibleItem;
            itemScrollListener.onItemScrolled(firstChild, getChildAdapterPosition(firstChild));
        }
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        this.itemScrollListener = listener;
    }

    public interface OnItemScrollChangeListener {
        void onItemScrolled(View view, int position);
    }
}
