// Stand-in for com.lidroid.xutils.bitmap.callback.BitmapLoadFrom of the xUtils 2.x fork; no
// registry serves that fork.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    /**
     * xUtils adds DISK_CACHE.
     */
    MEMORY_CACHE, URI
}
