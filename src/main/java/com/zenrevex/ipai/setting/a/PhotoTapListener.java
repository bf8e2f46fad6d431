/*
 * Forwards a tap on a page's PhotoView to the adapter's tapListener, and ignores it when none was
 * found on the context; the tap coordinates are not used.
 */
package com.zenrevex.ipai.setting.a;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.tapListener != null) {
            adapter.tapListener.onPhotoTap();
        }
    }
}
