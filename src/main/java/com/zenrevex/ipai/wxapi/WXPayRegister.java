package com.zenrevex.ipai.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.b.b.h.d;

public class WXPayRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs on every broadcast this receiver gets, passing the same id string used in
        // onCreate.
        d.a(context, null).a("YOUR_WECHAT_APP_ID");
    }
}
