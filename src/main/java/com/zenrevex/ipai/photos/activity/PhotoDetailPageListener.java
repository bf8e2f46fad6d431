/*
 * Keeps the detail activity in step with its pager. Scrolling onto the last page loads more items
 * for the current group, and selecting a page shows that item and turns editing on.
 */
package com.zenrevex.ipai.photos.activity;

import android.support.v4.view.ViewPager;

import com.zenrevex.ipai.meta.bean.ProductItem;

class PhotoDetailPageListener
implements ViewPager.OnPageChangeListener
{
  final PhotoDetailActivity activity;

  PhotoDetailPageListener(PhotoDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // position > count - 2 holds only on the last page; with 10 items, only position 9 triggers a
    // load. isLastPage stops further loading.
    if ((position > this.activity.photoAdapter.getCount() - 2) && (!this.activity.isLastPage))
      this.activity.loadItems(this.activity.photoGroupId);
  }

  @Override
  public void onPageSelected(int position)
  {
    if ((position >= 0) && (position < this.activity.photoAdapter.getCount()))
    {
      ProductItem item = (ProductItem)this.activity.photoAdapter.getItems().get(position);
      this.activity.showItem(item);
    }
    // Editing is forced on and passed to onTap on every selection, even when the position was out
    // of range.
    this.activity.editing = true;
    this.activity.onTap(this.activity.editing);
  }
}
