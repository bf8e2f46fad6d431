// Stand-in for com.baidu.mapapi.map.MapView of the Baidu map SDK (not served by any registry).
// Plain stand-in: an empty view (no tiles) holding its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The SDK's onResume, onPause and onDestroy are absent.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }
}
