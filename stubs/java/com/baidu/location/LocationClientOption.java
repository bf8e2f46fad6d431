// Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK (not served by
// any registry): takes the options and keeps none; the stand-in's fix does not depend on them.
package com.baidu.location;

public class LocationClientOption {

    /**
     * The SDK defines further modes.
     */
    public enum LocationMode {
        Battery_Saving
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }
}
