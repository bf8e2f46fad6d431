/*
 * Once the IM client connects, points the conversation activity at its current conversation type
 * and target. A bad token or a connection error is ignored, so nothing is loaded then.
 */
package com.zenrevex.ipai.chat.activity;

import io.rong.imlib.RongIMClient;

class ConversationConnectCallback extends RongIMClient.ConnectCallback{
final ConversationActivity activity;
ConversationConnectCallback(ConversationActivity activity){this.activity=activity;}
@Override
public void onTokenIncorrect(){
}
@Override
public void onSuccess(String userId){
onConnectSuccess(userId);
}
public void onConnectSuccess(String s){
						// Reads the activity's own fields, not the connected user id, so they must
						// hold the wanted conversation before the connect result arrives.
						activity.setConversationUri(activity.conversationType, activity.targetId);

}
@Override
public void onError(RongIMClient.ErrorCode ErrorCode){
}
}
