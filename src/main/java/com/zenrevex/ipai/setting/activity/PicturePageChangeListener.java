/*
 * Pager listener tied to one ScanPictureActivity; all three callbacks are empty, so scrolling,
 * settling or selecting a page runs no code.
 */
package com.zenrevex.ipai.setting.activity;

import android.support.v4.view.ViewPager;

/**
 * Page changes of the picture pager; nothing on the screen follows the page.
 */
class PicturePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Kept from the constructor, but none of the callbacks below read it.
     */
    final ScanPictureActivity activity;

    PicturePageChangeListener(ScanPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
