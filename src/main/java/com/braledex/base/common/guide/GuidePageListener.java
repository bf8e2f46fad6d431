/*
 * On each page change, moves the dot and schedules showing the open button 500 ms after reaching
 * the last page, or hiding it 100 ms after leaving the last page.
 */
package com.braledex.base.common.guide;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		int[] images = activity.getGuideImages();

		activity.moveDotTo(position);
		if (position == images.length - 1) {
			activity.handler.sendEmptyMessageDelayed(0, 500);
		} else
			if (activity.currentIndex == images.length - 1) {
				activity.handler.sendEmptyMessageDelayed(1, 100);
			}

		// Updated last because moveDotTo and the leaving-last-page check both need the previous
		// index.
		activity.currentIndex = position;
	}

}
