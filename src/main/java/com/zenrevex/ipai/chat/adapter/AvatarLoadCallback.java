/*
 * Bitmap load callback tied to one SystemMessageAdapter row: the loader draws into a throwaway
 * ImageView, so results are written into the holder's avatar instead of the container passed in. A
 * completed load sets the bitmap only when container, URI and bitmap are all present; a failed
 * load shows whatever drawable the loader supplies.
 */
package com.zenrevex.ipai.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.braledex.base.common.utils.StringUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class AvatarLoadCallback extends BitmapLoadCallBack<ImageView> {
    final SystemMessageAdapter adapter;
    final SystemMessageAdapter.ViewHolder holder;

    AvatarLoadCallback(SystemMessageAdapter adapter, SystemMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // If any of these is missing the avatar keeps its previous image, which after view reuse
        // may belong to another row.
        if (container != null && StringUtils.isNotEmpty(uri) && bitmap != null) {
            holder.avatar.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        holder.avatar.setImageDrawable(drawable);
    }

}
