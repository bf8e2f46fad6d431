/*
 * Loading callback for GalleryAdapter: when a load starts it sets the default camera drawable on
 * the holder's image, then defers to the base listener. As a result, a recycled row shows that
 * drawable rather than its previous picture while the new image loads.
 */
package com.braledex.base.common.photo.adapter;

import android.view.View;

import com.braledex.base.R;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class GalleryImageListener extends SimpleImageLoadingListener {
    final GalleryAdapter adapter;
    final GalleryAdapter.GalleryViewHolder holder;

    GalleryImageListener(GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.image.setImageResource(R.drawable.comm_attach_camera_default);
        super.onLoadingStarted(imageUri, view);
    }
}
