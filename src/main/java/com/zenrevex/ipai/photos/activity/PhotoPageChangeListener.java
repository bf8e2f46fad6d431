/*
 * Implements ViewPager.OnPageChangeListener for PhotoViewPagerActivity and holds a reference to
 * that activity. The position arguments it receives are the pager's 0-based page indexes.
 */
package com.zenrevex.ipai.photos.activity;

import android.support.v4.view.ViewPager;

/**
 * Page changes of PhotoViewPagerActivity's pager; the screen keeps no state that follows the page.
 */
class PhotoPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PhotoViewPagerActivity activity;

  PhotoPageChangeListener(PhotoViewPagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
}
