/*
 * Adds only the registration hook to ViewPager; since the hook stores nothing, paging and drawing
 * are ViewPager's own.
 */
package com.braledex.base.common.widget.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose adapter registers each page view under its position (setObjectForPosition in
 * instantiateItem), for a page transition effect to animate; callers set none, so pages slide
 * with ViewPager's standard transition and nothing is kept.
 */
public class JazzyViewPager extends ViewPager {

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps neither argument, so calling it has no effect on the pager.
     */
    public void setObjectForPosition(View view, int position) {
    }
}
