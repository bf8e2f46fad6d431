package com.zenrevex.ipai.photos.adapter;

import android.view.View;

/**
 * Forwards photo taps to the pager's callback, always with isLocal set to true.
 */
class PhotoTapListener implements uk.co.senab.cphotoview.d.f {

    final  PhotoPagerAdapter  owner;
    PhotoTapListener(PhotoPagerAdapter owner){
        this.owner = owner;
    }

    @Override
    public void a(View view, float v, float v2) {
        if (owner.callback != null)
            owner.callback.onTap(true);
    }
}
