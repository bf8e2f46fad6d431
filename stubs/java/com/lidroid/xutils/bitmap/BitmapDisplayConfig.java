// Stand-in for com.lidroid.xutils.bitmap.BitmapDisplayConfig of the xUtils 2.x fork (also named
// bitmap.c_2 in the decompiled callers; its setters keep the obfuscated names a and b); no
// registry serves that fork.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/**
 * Holds only the two drawables; xUtils's config also carries maximum size and animation settings.
 */
public class BitmapDisplayConfig {

    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;

    /** Sets the drawable shown while the image loads. */
    public void a(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    /** Sets the drawable shown when the image cannot be loaded. */
    public void b(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }
}
