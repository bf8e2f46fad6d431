/*
 * Forwards every tap on a pager photo to the pager adapter's host callback, ignoring the tap
 * coordinates and always passing true.
 */
package com.zenrevex.ipai.photos.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    final  PhotoPagerAdapter  owner;
    PhotoTapListener(PhotoPagerAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onViewTap(View view, float v, float v2) {
        // When the context did not implement PhotoTapCallback, taps do nothing.
        if (owner.callback != null)
            owner.callback.onTap(true);
    }
}
