/*
 * Display callback for circular avatar images: a loaded bitmap is put on the view only when the
 * view and the image URI are both present.
 */
package com.zenrevex.ipai.team.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braledex.base.common.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Bitmap 加载回调类
 */
class CircleAvatarLoadCallback extends BitmapLoadCallBack<CircleImageView> {

    final PersonalHomepageActivity activity;

    CircleAvatarLoadCallback(PersonalHomepageActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load changes nothing, so the view keeps whatever image it already shows.
     */
    @Override
    public void onLoadFailed(final CircleImageView imageView, String uri, Drawable drawable) {
    }

    @Override
    public void onLoadCompleted(CircleImageView imageView, String uri, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom from) {
        // Both guards must pass, and the bitmap must be non-null, before the view is touched;
        // otherwise the load result is dropped silently.
        if (imageView != null && StringUtils.isNotEmpty(uri)) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
