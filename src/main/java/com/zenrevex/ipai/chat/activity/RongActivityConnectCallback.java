/*
 * After the IM client connects, has the activity process the intent that launched it, if there is
 * one. Errors and bad tokens are ignored.
 */
package com.zenrevex.ipai.chat.activity;

import android.content.Intent;

import io.rong.imlib.RongIMClient;

class RongActivityConnectCallback extends RongIMClient.ConnectCallback{
final RongActivity activity;
RongActivityConnectCallback(RongActivity activity){this.activity=activity;}
@Override
public void onTokenIncorrect(){
}
@Override
public void onSuccess(String userid){
handleIntent(userid);
}
public void handleIntent(String s){
Intent intent=activity.getIntent();
// getIntent can be null, and then nothing is processed. The user id passed in is not used.
if(intent!=null){
activity.processIntent(intent);
}
}
@Override
public void onError(RongIMClient.ErrorCode ErrorCode){
}
}
