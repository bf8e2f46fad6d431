/*
 * Adds a "location" button to the RongIM extension bar. A click hands the current context and a
 * LocationSendCallback bound to this provider to the location provider registered on RongContext.
 * When that callback succeeds it calls sendLocation, which sends the LocationMessage into this
 * provider's conversation.
 */
package com.zenrevex.ipai.chat.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenrevex.ipai.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.LocationMessage;

/**
 * 会话扩展栏的“位置”：交给融云的位置提供者（选点页面），选好的位置发到当前会话
 */
public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.red_location);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider locationProvider = RongContext.getInstance().getLocationProvider();
        // No provider set: the button does nothing.
        if (locationProvider != null) {
            locationProvider.onStartLocation(getContext(), new LocationSendCallback(this));
        }
    }

    /**
     * Lets LocationSendCallback, in the same package, send through the provider's inherited
     * sendMessage.
     */
    final void sendLocation(LocationMessage locationMessage) {
        sendMessage(locationMessage);
    }
}
