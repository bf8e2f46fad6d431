/*
 * A GridView that, unless scrolling is turned on, measures itself tall enough to show every row
 * instead of scrolling inside a bounded height.
 */
package com.braledex.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自己适应最大高度的底层GridView
 */
public class CommGridView extends GridView {
	
	private boolean scrollable = false;

	public CommGridView(Context context) {
		super(context);
	}

	public CommGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// scrollable starts false, so by default the parent's height spec is swapped for a huge
		// AT_MOST spec and the grid reports its full content height; the shift keeps the size
		// inside the bits a MeasureSpec leaves beside its mode.
		if (scrollable) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}

	public void setScrollaable(boolean scrollable) {
		this.scrollable = scrollable;
	}

}
