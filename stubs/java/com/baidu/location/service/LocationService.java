// Stand-in for com.baidu.location.service.LocationService (the Baidu location SDK's sample
// wrapper; not served by any registry). Plain stand-in: no positioning. After start() it
// delivers one network fix, on the main thread, to the registered listeners; its province, city,
// address and coordinates come from the system properties baidu.location.province,
// baidu.location.city, baidu.location.address, baidu.location.latitude and
// baidu.location.longitude (defaults: Guangzhou). stop() drops a fix not yet delivered.
package com.baidu.location.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class LocationService {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            location.setLocType(BDLocation.TypeNetWorkLocation);
            location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.latitude", "23.1291")));
            location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.longitude", "113.2644")));
            location.setAddr(new Address(System.getProperty("baidu.location.province", "广东省"),
                    System.getProperty("baidu.location.city", "广州市"),
                    System.getProperty("baidu.location.address", "广东省广州市")));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationService(Context context) {
    }

    public LocationClientOption getDefaultLocationClientOption() {
        return new LocationClientOption();
    }

    /**
     * The option is ignored; the SDK's sample hands it to its LocationClient.
     */
    public void setLocationOption(LocationClientOption option) {
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
