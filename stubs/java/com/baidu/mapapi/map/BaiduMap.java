// Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK (not served by any registry).
// Plain stand-in: draws nothing and keeps neither the markers added nor the centre set.
package com.baidu.mapapi.map;

public class BaiduMap {

    public void addOverlay(MarkerOptions options) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }
}
