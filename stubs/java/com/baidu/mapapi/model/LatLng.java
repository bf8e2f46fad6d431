// Stand-in for com.baidu.mapapi.model.LatLng of the Baidu map SDK (not served by any registry):
// a point on the map (the stand-in's map keeps none).
package com.baidu.mapapi.model;

public class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}
