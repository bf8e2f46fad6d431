/*
 * Wraps both of ViewPager's touch entry points in the same catch; any other exception still
 * propagates.
 */
package com.braledex.base.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages of zoomable photos: a second finger lifted during a pinch makes ViewPager
 * throw IllegalArgumentException (pointer index out of range); that touch event is dropped.
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false reports only this event as not consumed; later events go through
			// super again.
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// False here means the pager does not intercept, so the event goes on to the page's
			// children.
			return false;
		}
	}
}
