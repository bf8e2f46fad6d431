/*
 * Receives the outcome of an xUtils bitmap load into a CircleImageView for CompleteInfoActivity
 * and puts a successfully loaded bitmap into that view.
 */
package com.zenrevex.ipai.user.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braledex.base.common.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class CompleteInfoAvatarCallback extends BitmapLoadCallBack<CircleImageView> {

    final CompleteInfoActivity activity;

    CompleteInfoAvatarCallback(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(CircleImageView view, String s, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom bitmapLoadFrom) {
        // The bitmap is applied only when the view, the load's string key and the bitmap are all
        // present; otherwise the view keeps what it showed before.
        if (view != null && StringUtils.isNotEmpty(s) && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * A failed load is ignored, so the view keeps its current image.
     */
    @Override
    public void onLoadFailed(CircleImageView view, String s, Drawable drawable) {

    }
}
