/*
 * Touch is handled in two stages. onInterceptTouchEvent watches the moves the content receives
 * and, past the touch slop, takes the gesture when the header can fold or unfold. onTouchEvent
 * then resizes the header by each move and snaps it on release. The full height is learned from
 * the first layout, and the current height is applied through the header's layout params.
 */
package com.braledex.base.common.widget.pinnedexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that folds away as the finger drags up and
 * unfolds as it drags down; the content below (a list) takes the rest. Dragging down unfolds the
 * header only when the listener gives up the touch (the list is at its top). On release the header
 * snaps fully open or shut, whichever is nearer.
 */
public class StickyLayout extends LinearLayout {

    /**
     * Asked, while the header is folded, whether the content hands a downward drag to the header.
     */
    public interface OnGiveUpTouchEventListener {

        boolean giveUpTouchEvent(MotionEvent event);
    }

    private OnGiveUpTouchEventListener giveUpTouchEventListener;
    private final int touchSlop;
    private int headerFullHeight;
    private int headerHeight;
    private float lastY;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        giveUpTouchEventListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read once, from the first layout where the header has a size. Later layouts must not
        // reset it, since setHeaderHeight changes the header's real height.
        if (headerFullHeight == 0 && getChildCount() > 1) {
            headerFullHeight = getChildAt(0).getHeight();
            headerHeight = headerFullHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && headerFullHeight > 0) {
            float dy = ev.getY() - lastY;
            if (Math.abs(dy) > touchSlop) {
                // An upward drag folds without asking the listener, so the header always folds
                // before the content scrolls.
                boolean fold = dy < 0 && headerHeight > 0;
                boolean unfold = dy > 0 && headerHeight < headerFullHeight
                        && giveUpTouchEventListener != null && giveUpTouchEventListener.giveUpTouchEvent(ev);
                if (fold || unfold) {
                    // Restarting from here means onTouchEvent's first move adds only what follows,
                    // not the slop already moved.
                    lastY = ev.getY();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(headerHeight + (int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with a full height of 200, the header snaps open from 120 and shut from
                // 100, since exactly half counts as shut.
                setHeaderHeight(headerHeight > headerFullHeight / 2 ? headerFullHeight : 0);
                break;
            default:
                break;
        }
        // Always true, so once the gesture is taken every later event of it comes here.
        return true;
    }

    private void setHeaderHeight(int height) {
        // Clamped to 0..full: with a 200 px header, 230 becomes 200 and -15 becomes 0. The new
        // layout params move the content below along with the header.
        headerHeight = Math.max(0, Math.min(height, headerFullHeight));
        View headerView = getChildAt(0);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = headerHeight;
        headerView.setLayoutParams(params);
    }
}
