// Stand-in for com.baidu.mapapi.map.MapStatus of the Baidu map SDK (not served by any registry):
// the map's centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
