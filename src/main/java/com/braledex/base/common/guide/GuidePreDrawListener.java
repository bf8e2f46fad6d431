/*
 * Before each draw, sets the guide's dot spacing to the off-dot's width plus 5 pixels, so a
 * 20-pixel dot gives a step of 25.
 */
package com.braledex.base.common.guide;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class GuidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final GuideActivity activity;
	final ImageView dotView;

	GuidePreDrawListener(GuideActivity activity, ImageView dotView) {
		this.activity = activity;
		this.dotView = dotView;
	}

	@Override
	public boolean onPreDraw() {
		this.activity.dotStep = (this.dotView.getWidth() + 5);
		// Returning true lets the draw go ahead.
		return true;
	}

}
