/*
 * Holds the provider that began the location pick and routes each outcome either to that provider
 * or to the log.
 */
package com.zenrevex.ipai.chat.provider;

import com.braledex.base.common.utils.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * The callback the location page gets (kept in ChatDataCache): the chosen location is sent to the
 * provider's conversation; a failure is only logged.
 */
class LocationSendCallback implements RongIM.LocationProvider.LocationCallback {
    /**
     * Set once in the constructor; while the callback is held, the provider it points to stays
     * reachable.
     */
    final LocationInputProvider provider;

    LocationSendCallback(LocationInputProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(LocationMessage locationMessage) {
        provider.sendLocation(locationMessage);
    }

    @Override
    public void onFailure(String msg) {
        LogUtil.error("LocationInputProvider", "location failure: " + msg);
    }
}
