/*
 * Opens a RongIM conversation described by the intent's data uri and titles the action bar.
 * processIntent takes the conversation type from the uri's last path segment and the targetId and
 * title from its query parameters, then hands the uri to the layout's ConversationFragment. For
 * discussions and both kinds of public service it also asks the client for details through
 * callbacks bound to this activity. When the client isn't ready, onCreate connects first with
 * RongActivityConnectCallback.
 */
package com.zenrevex.ipai.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.braledex.base.common.base.BaseActivity;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 融云会话的通用页面（带 ActionBar 标题）：讨论组显示讨论组名，公众号显示公众号名，其他显示 title 参数
 */
public class RongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_rong_activity);
        // Without a client the intent is handled only once the connect has succeeded.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            processIntent(getIntent());
        } else {
            RongIM.connect(UserSession.getRcToken(), new RongActivityConnectCallback(this));
        }
    }

    final void processIntent(Intent intent) {
        // An intent without a data uri sets nothing up: no fragment uri, no title, no request.
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String targetId = uri.getQueryParameter("targetId");
        // Upper-casing with Locale.US keeps the match independent of the device language;
        // "discussion" becomes DISCUSSION, and a segment naming no constant makes valueOf throw
        // IllegalArgumentException.
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        ConversationFragment conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        conversationFragment.setUri(uri);
        // Every type first shows the title query parameter here; only the three types below go on
        // to ask the client for more.
        getSupportActionBar().setTitle(uri.getQueryParameter("title"));

        // Any other type, such as a private chat, makes no further request and keeps the title set
        // above.
        if (type == Conversation.ConversationType.DISCUSSION) {
            RongIM.getInstance().getRongIMClient().getDiscussion(targetId, new RongActivityDiscussionCallback(this));
        } else if (type == Conversation.ConversationType.PUBLIC_SERVICE) {
            RongIM.getInstance().getRongIMClient().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, targetId, new RongActivityServiceNameCallback(this));
        } else if (type == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            RongIM.getInstance().getRongIMClient().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, targetId, new RongActivityServiceTitleCallback(this));
        }
    }
}
