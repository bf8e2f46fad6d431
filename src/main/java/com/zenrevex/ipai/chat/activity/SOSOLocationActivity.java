/*
 * Shows a location on a Baidu map in one of two modes, picked by the "location" extra. With a
 * LocationMessage extra, its lat, lng and poi become a BDLocation that is shown with iscalculate
 * 0. Without it, the activity starts the application's LocationService and shows the first fix
 * with iscalculate 1, offering a send button. showLocation hands the location to
 * SOSOLocationHandler, and results come back to handler as SOSOPoiItem messages. Those update the
 * address text and, for what 2, store the item that onClick passes to the RongIM location callback
 * kept in ChatDataCache.
 */
package com.zenrevex.ipai.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.chat.ChatDataCache;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * 位置页面：带 extra "location"（LocationMessage）时显示消息里的位置；
 * 否则定位当前位置，点“发送”交给 ChatDataCache 中保存的融云位置回调
 */
public class SOSOLocationActivity extends BaseActivity implements Handler.Callback, BDLocationListener, View.OnClickListener {

    BaiduMap baiduMap;

    // 接收 SOSOLocationPoiRunnable 的结果：1 消息中的位置，2 当前定位的位置
    Handler handler;

    // 收到位置后画点、移动地图
    private SOSOLocationHandler locationHandler;

    private MapView mapView;

    private TextView addressView;

    private ListController titleBar;

    private LocationService locationService;

    // 可发送的位置（仅定位模式）
    private SOSOPoiItem poiItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_soso_location_activity);
        getSupportActionBar().hide();
        mapView = (MapView) findViewById(R.id.bmapView);
        addressView = (TextView) findViewById(R.id.tv_location_address);
        baiduMap = mapView.getMap();
        // A Handler built with a callback and no looper runs on the creating thread, here the main
        // thread, so handleMessage may touch the views directly.
        handler = new Handler(this);
        locationHandler = new SOSOLocationHandler(this);
        titleBar = new ListController(this);
        titleBar.setTitle("位置");
        if (getIntent().hasExtra("location")) {
            titleBar.setState(2);
            LocationMessage locationMessage = getIntent().getParcelableExtra("location");
            BDLocation location = new BDLocation();
            location.setLatitude(locationMessage.getLat());
            location.setLongitude(locationMessage.getLng());
            location.setAddr(new Address(null, null, locationMessage.getPoi()));
            showLocation(location, 0);
        } else {
            titleBar.setState(0);
            // Only locating mode gets the send text and click listener; viewing mode uses state 2
            // and never assigns locationService.
            titleBar.getRightText().setText("发送");
            titleBar.setRightTextClickListener(this);
            locationService = BaseApplication.getInstance().locationService;
            // The listener stays registered until the first fix arrives or the activity is
            // destroyed.
            locationService.registerListener(this);
            locationService.start();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // One fix is enough.
        locationService.unregisterListener(this);
        showLocation(location, 1);
    }

    /**
     * The location and the flag travel in the message bundle under "loc" and "iscalculate"; the
     * message goes to locationHandler, not to handler, whose results come back later.
     */
    private void showLocation(BDLocation location, int iscalculate) {
        Message msg = locationHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putParcelable("loc", location);
        data.putInt("iscalculate", iscalculate);
        msg.setData(data);
        msg.sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must hold a SOSOPoiItem; a message without one fails here.
        SOSOPoiItem item = (SOSOPoiItem) msg.obj;
        addressView.setText(item.getAddress());
        // A what 1 result (the message's location) only updates the text; a what 2 result (the
        // current fix) also becomes the item that can be sent.
        if (msg.what == 2) {
            poiItem = item;
        }
        return true;
    }

    /**
     * 发送：位置交给融云的位置回调；还没有定位结果时不做任何事
     */
    @Override
    public void onClick(View v) {
        RongIM.LocationProvider.LocationCallback callback = ChatDataCache.getInstance().getLocationCallback();
        // Before the first what 2 result, or with no stored callback, the click does nothing and
        // the page stays open.
        if (poiItem != null && callback != null) {
            // Coordinates are held in microdegrees, so dividing by 1e6 gives degrees: a latitude
            // of 39916527 becomes 39.916527.
            callback.onSuccess(LocationMessage.obtain(poiItem.getLatitude() / 1e6, poiItem.getLongitude() / 1e6,
                    poiItem.getAddress(), null));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Null in viewing mode, where the service is never used.
        if (locationService != null) {
            locationService.unregisterListener(this);
        }
        super.onDestroy();
    }

    /**
     * 一个位置点：地址与微度坐标（度 × 1E6）
     */
    public class SOSOPoiItem implements Parcelable {

        final SOSOLocationActivity activity = SOSOLocationActivity.this;

        public final Parcelable.Creator<SOSOPoiItem> CREATOR = new SOSOPoiItemCreator(this);

        private String address;

        /**
         * Whole microdegrees; the fractional part below one millionth of a degree is not kept.
         */
        private int latitude;

        private int longitude;

        public SOSOPoiItem() {
        }

        public SOSOPoiItem(Parcel in) {
            address = in.readString();
            latitude = in.readInt();
            longitude = in.readInt();
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getLatitude() {
            return latitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeInt(latitude);
            dest.writeInt(longitude);
        }
    }
}
