// Stand-in for com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack of the xUtils 2.x fork (also
// named bitmap.callback.a in the decompiled callers); no registry serves that fork.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Called on the main thread by BitmapUtils.display.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /**
     * xUtils also offers onPreLoad, onLoadStarted and onLoading hooks, which this stub neither
     * declares nor calls.
     */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);

    /** Shows the drawable as the image of an ImageView, else as the view's background. */
    public void setDrawable(T container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackgroundDrawable(drawable);
        }
    }
}
