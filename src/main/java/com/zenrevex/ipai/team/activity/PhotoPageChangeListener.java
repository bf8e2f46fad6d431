/*
 * Tracks paging in the photo viewer. Scrolling to the last loaded photo requests another page
 * unless the activity's isLast flag is set. Selecting a page shows that photo's info and updates
 * the action bar title. It then sets infoVisible to true and passes that value to onTap.
 */
package com.zenrevex.ipai.team.activity;

import android.support.v4.view.ViewPager;

import com.zenrevex.ipai.meta.bean.ProductItem;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener{

    final TeamScanPhotoActivity activity;

    PhotoPageChangeListener(TeamScanPhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int total = activity.photoAdapter.getItems().size();
        // Only positions inside the loaded list count. With 10 items loaded, position > 8 means
        // only the last page, index 9, can trigger a fetch, and only while isLast is false.
        if (total > position) {
            // 滑到最后一张且还有更多时加载下一页
            if (position > total - 2 && !activity.isLast) {
                activity.requestPhotos(activity.userId);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // An out-of-range position skips the info and title updates but still reaches the
        // visibility reset below.
        if (position >= 0 && position < activity.photoAdapter.getCount()) {
            ProductItem item = activity.photoAdapter.getItems().get(position);
            activity.showPhotoInfo(item);

            // The title is updated only when a photo count is known and the page index lies below
            // it.
            if (activity.photoNum > 0 && position < activity.photoNum) {
                activity.actionBar.setTitle(position + 1 + "" + activity.photoNum);
            }
        }

        // Any page change, valid or not, forces the info back to visible and pushes that state
        // through onTap.
        activity.infoVisible = true;
        activity.onTap(activity.infoVisible);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
