/*
 * Forwards a click on the view it is attached to, so that the conversation activity opens its
 * conversation settings screen.
 */
package com.zenrevex.ipai.chat.activity;

import android.view.View;

class ConversationActivityClickListener implements View.OnClickListener{
final ConversationActivity activity;
ConversationActivityClickListener(ConversationActivity activity){this.activity=activity;}
@Override
public void onClick(View listener){
activity.openConversationSetting();
}
}
