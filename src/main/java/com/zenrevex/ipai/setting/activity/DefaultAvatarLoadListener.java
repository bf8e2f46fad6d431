/*
 * Image-loading callback for the account info screen that shows the default camera drawable while
 * an avatar is loading.
 */
package com.zenrevex.ipai.setting.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.zenrevex.ipai.R;

class DefaultAvatarLoadListener extends SimpleImageLoadingListener {
    final AccountInfoActivity activity;
    DefaultAvatarLoadListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the placeholder on `activity.currentImageView`, not on the `view` argument, so it
     * depends on that field already pointing at the target image before loading begins. It then
     * defers to the base listener.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.currentImageView.setImageResource(R.drawable.comm_attach_camera_default);
        super.onLoadingStarted(imageUri, view);
    }
}
