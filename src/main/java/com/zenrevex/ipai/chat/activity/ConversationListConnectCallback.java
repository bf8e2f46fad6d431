/*
 * Reacts to the IM connection started for the conversation list activity. A successful connect
 * shows the list and logs the user id. A bad token or a connection error is only logged, so the
 * list stays hidden.
 */
package com.zenrevex.ipai.chat.activity;

import com.braledex.base.common.utils.LogUtil;

import io.rong.imlib.RongIMClient;

class ConversationListConnectCallback extends RongIMClient.ConnectCallback{
final ConversationListActivity activity;
ConversationListConnectCallback(ConversationListActivity activity){this.activity=activity;}
@Override
public void onTokenIncorrect(){
LogUtil.error(activity.TAG,"token is error , please check token and appkey ");
}
@Override
public void onSuccess(String userId){
onConnectSuccess(userId);
}
public void onConnectSuccess(String s){

activity.showConversationList();

LogUtil.error(activity.TAG,"connect userId is :"+s);
}
@Override
public void onError(RongIMClient.ErrorCode errorCode){
// getValue gives the SDK's numeric error code, which makes failures easy to match in the log.
LogUtil.error(activity.TAG,"connect failure errorCode is :"+errorCode.getValue());
}
}
