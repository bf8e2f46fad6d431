/*
 * Sets the action bar title from a discussion lookup. Success shows the discussion's name, and the
 * not-in-discussion error shows a fixed notice title instead.
 */
package com.zenrevex.ipai.chat.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class RongActivityDiscussionCallback extends RongIMClient.ResultCallback<Discussion>{
final RongActivity activity;
RongActivityDiscussionCallback(RongActivity activity){this.activity=activity;}
@Override
public void onError(RongIMClient.ErrorCode e){
if(e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)){
activity.getSupportActionBar().setTitle("不在讨论组中");
// Invalidating the options menu makes the activity rebuild it for the changed state. Any other
// error code leaves the title and menu untouched.
activity.supportInvalidateOptionsMenu();
}
}
@Override
public void onSuccess(Discussion discussion){
showDiscussionName(discussion);
}
public void showDiscussionName(Discussion discussion){
activity.getSupportActionBar().setTitle(discussion.getName());
}
}
