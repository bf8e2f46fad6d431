package com.braledex.base.common.widget.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager whose adapter registers each page view under its position (setObjectForPosition in
 * instantiateItem). The registered views are what a page transition effect animates; callers set
 * none, so pages slide with ViewPager's standard transition.
 */
public class JazzyViewPager extends ViewPager {

    private final SparseArray<View> pages = new SparseArray<View>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }
}
