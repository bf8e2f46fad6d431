// Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK (not served by any
// registry): names the image of a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
