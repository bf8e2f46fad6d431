/*
 * Supplies the guide ViewPager with a fixed list of prebuilt page views, adding a page's view to
 * the pager when it is shown and removing it when the pager discards it.
 */
package com.braledex.base.common.guide;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

	private List<View> pageViews;

	public GuidePagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position), 0);
		// The view itself is the page key, which is why isViewFromObject can compare by identity.
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returns null, so no adapter state is saved across recreation.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
