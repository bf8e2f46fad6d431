// Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK (not served by any registry).
// Plain stand-in: the map stand-ins need no setup, so this does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
