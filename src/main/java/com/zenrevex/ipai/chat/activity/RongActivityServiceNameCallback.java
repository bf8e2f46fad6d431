/*
 * Sets the action bar title to a public service profile's name once the lookup succeeds. A failed
 * lookup leaves the title as it was.
 */
package com.zenrevex.ipai.chat.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.PublicServiceProfile;

class RongActivityServiceNameCallback extends RongIMClient.ResultCallback<PublicServiceProfile>{
final RongActivity activity;
RongActivityServiceNameCallback(RongActivity activity){this.activity=activity;}
@Override
public void onError(RongIMClient.ErrorCode e){
}
@Override
public void onSuccess(PublicServiceProfile publicServiceProfile){
showServiceName(publicServiceProfile);
}
public void showServiceName(PublicServiceProfile publicServiceProfile){
// The name is turned into a String with toString before it becomes the title text.
activity.getSupportActionBar().setTitle(publicServiceProfile.getName().toString());
}
}
